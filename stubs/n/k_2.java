// Stand-in for a library-internal type: camera2 session config updater (obfuscated). Signatures only.
package n;

import java.util.concurrent.Executor;

public class k_2 {
    public Executor c;
}
