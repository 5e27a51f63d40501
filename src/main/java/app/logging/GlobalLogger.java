package app.logging;

import hk.com.lanberel.ExtendedApplication;

import java.util.logging.Logger;

public final class GlobalLogger extends Logger
{
    public static final String lastLoggingMessage = null;
    /**
     * One shared logger named "lanberel_global" with no resource bundle. getAGlobal always returns
     * this same instance.
     */
    public static final GlobalLogger globalLogger = new GlobalLogger("lanberel_global", null);

    static
    {
        boolean debugMode = ExtendedApplication.debugMode;
    }

    public GlobalLogger(String name, String resourceBundleName)
    {
        super(name, resourceBundleName);
    }

    public static GlobalLogger getAGlobal()
    {
        return globalLogger;
    }

    public static String getLastLoggingMessage()
    {
        return lastLoggingMessage;
    }

}
