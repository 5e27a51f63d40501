// Stand-in for a library-internal type: datatransport Uploader runner. Signatures only, as the code uses them.
package scheduling;

public final class UploadRunner {
    public JobTaskScheduler scheduler;
}
