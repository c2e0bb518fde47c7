/*
 * Builds log lines prefixed with the caller's class, method and line number, gated by a static
 * minimum level that setLogLevel changes.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.util.Log;

public class ALog {
   
    private static boolean fullClassName = false;
    
    private static int logLevel = Log.VERBOSE;

    private static String getCallerTag() {
        // Index 4 is taken as the frame of the code that called logDebug or logInfo, so this must
        // stay called directly from those methods. It yields a tag like MainActivity.onCreate(42):
        // with the package dropped unless fullClassName is set.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[4];
        String method = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        String className = stackTraceElement.getClassName();

        if (!fullClassName) {
            int start = className.lastIndexOf('.');
            if (start != -1) {
                className = className.substring(start + 1);
            }
        }
        return className + '.' + method + '('+lineNumber+')' + ": ";
    }

    public static void logDebug(String messge){
        if (logLevel <= Log.DEBUG) {
            String line = getCallerTag() + messge;
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void logInfo(String message) {
        if (logLevel <= Log.INFO) {
            String line = getCallerTag() + message;
        }
    }
}
