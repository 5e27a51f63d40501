// Stand-in for a library-internal type: datatransport retry step. Signatures only, as the code uses them.
package task;

public interface RetryableTask {
    Object retryAuthentication();
}
