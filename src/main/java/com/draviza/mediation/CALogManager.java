package com.draviza.mediation;

/**
 * Writes the mediation's log lines to android.util.Log, tagged with the calling class's name.
 */
public class CALogManager {
    private static CALogManager _instance;

    public enum LogType {
        INFO
    }

    public static CALogManager Instance() {
        if (_instance == null) {
            _instance = new CALogManager();
        }
        return _instance;
    }

    public void Log(LogType p_type, String p_className, String p_methodName, String p_message, String p_value) {
        android.util.Log.i(p_className, p_methodName + ": " + p_message + " " + p_value);
    }
}
