package start;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/**
 * The start command of the README (not a test: its name does not end in Test, so the normal test
 * run leaves it out):
 *
 *     mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * starts the local server, runs the app under Robolectric from its launcher (the Application, then
 * CHAOSplashActivity, allowing the permission it asks for) to the screen it reaches, and prints
 * what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public final AppHarness app = new AppHarness();

    @Test
    public void start() {
        Activity screen = app.launch();
        // the screen's first answers from the server
        app.runFor(2000);
        StringBuilder out = new StringBuilder();
        out.append("=== ").append(screen.getClass().getName()).append(" (local server on ")
                .append(app.server.host()).append(") ===\n");
        out.append(app.screenText());
        if (app.dialog() != null) {
            out.append("--- dialog ---\n").append(app.dialogText());
        }
        out.append("===\n");
        System.out.print(out);
        System.out.flush();
    }
}
