package app.dispatch;

/**
 * Work that runs inside a guard and hands back what it read (TaggedHolder's event store reads).
 */
public interface PortfolioTabSelectRunnable {
    Object values();
}
