// Stand-in for a library-internal type: GMS GoogleApiManager. Signatures only, as the code uses them.
package app.connection;

import android.os.Handler;

import java.util.Map;

public class ApiManager {
    public Handler handler;
    public Map sessionManagers;
}
