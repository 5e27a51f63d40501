package app.mode;

/**
 * Maps the 1-based codes the screens keep (cash tab 1 deposit, 2 withdrawal, 3 eDDA; statement 1
 * daily, 2 monthly; camera states) to the 0-based index their switches use.
 */
public final class CountryModeUtil {

    private CountryModeUtil() {
    }

    public static int toIndex(int code) {
        return code - 1;
    }

    public static int getTabIndex(int statementType) {
        return statementType - 1;
    }

    public static int stateIndex(int state) {
        return state - 1;
    }

    /** A camera state for the log, e.g. "STATE_3". */
    public static String stateName(int state) {
        return "STATE_" + state;
    }
}
