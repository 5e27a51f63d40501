package session;

/**
 * One trading session of a day for the intraday chart: open and close as minutes after midnight
 * (570 is 9:30, 720 is 12:00).
 */
public final class TradingSession {

    public final short openTime;
    public final short closeTime;

    public TradingSession(short openTime, short closeTime) {
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    public short getOpenTime() {
        return openTime;
    }

    public short getCloseTime() {
        return closeTime;
    }
}
