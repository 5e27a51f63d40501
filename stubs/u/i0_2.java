// Stand-in for a library-internal type: CameraX ExtendableBuilder (obfuscated). Signatures only, as the code uses them.
package u;

import x.x1_2;

public interface i0_2 {
    x1_2 getMutableConfig();
}
