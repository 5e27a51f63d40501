// Stand-in for a library-internal type: Firebase components Consumer. Signatures only, as the code uses them.
package consumers;

public interface ValueConsumer {
    void accept(Object value);
}
