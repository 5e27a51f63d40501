// Stand-in for a library-internal type: ML Kit MlKitException thrown by a task. Signatures only, as the code uses them.
package errors;

public class ProcessingException extends Exception {
    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
