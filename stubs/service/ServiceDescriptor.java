// Stand-in for a library-internal type: CameraX executor descriptor. Signatures only, as the code uses them.
package service;

import java.util.concurrent.Executor;

public final class ServiceDescriptor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
