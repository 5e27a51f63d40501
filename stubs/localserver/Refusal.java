// Local stand-in for the broker's servers (trading server, price server, web APIs), for tests and
// the README's start command; see LocalServer. Not part of the app.
package localserver;

/**
 * A request the server turns down: the reply carries this status (never "0") and the message as
 * its error text, which the app shows on the screen that sent the request.
 */
public final class Refusal extends RuntimeException {

    public final String status;

    public Refusal(String status, String message) {
        super(message);
        this.status = status;
    }

    public Refusal(String message) {
        this("-1", message);
    }
}
