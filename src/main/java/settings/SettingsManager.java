package settings;

import java.util.HashMap;

/**
 * Holds the quote display parameters (for example "composite_index", a comma separated list of
 * type-code pairs naming composite indexes). Nothing in this app fills them, so each reads as null
 * and the views keep their defaults.
 */
public final class SettingsManager {
    public static final SettingsManager INSTANCE = new SettingsManager();
    public final ParamConfig paramConfig = new ParamConfig();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public ParamConfig getParamConfig() {
        return paramConfig;
    }

    /**
     * Named parameter values. A parameter that was never set reads as null.
     */
    public static final class ParamConfig {
        public final HashMap<String, String> values = new HashMap<>();

        public synchronized String getValue(String name) {
            return values.get(name);
        }
    }
}
