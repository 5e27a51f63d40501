// Stand-in for a library-internal type: CameraX Config.OptionPriority (obfuscated). Signatures only, as the code uses them.
package x;

public enum z0_2 {
    ALWAYS_OVERRIDE,
    REQUIRED,
    OPTIONAL
}
