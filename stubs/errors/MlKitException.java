// Stand-in for a library-internal type: ML Kit MlKitException. Signatures only, as the code uses them.
package errors;

public class MlKitException extends Exception {
    public final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }
}
