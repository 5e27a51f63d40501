// Stand-in for a library-internal type: CameraX executor configuration. Signatures only, as the code uses them.
package app.registry;

public final class ExecutorConfig {
    public final int threads;

    public ExecutorConfig(int threads) {
        this.threads = threads;
    }
}
