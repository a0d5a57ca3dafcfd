/*
 * Wraps android.util.Log so that the level methods prefix each message with the thread, file, line
 * and method of the code that called the logger. Each of them asks callerInfo for that prefix,
 * which reaches findCaller's stack walk through a single lazily kept instance. The result is then
 * written at the matching Log level, under the fixed tag or a tag the caller gives.
 */
package com.rl01.lib.util;

import android.util.Log;

public class Logger {
    public static final boolean DEBUG = true;

    /**
     * Only exists so the static methods can reach the instance method findCaller; callerInfo
     * rebuilds it if it is ever null.
     */
    private static Logger instance = new Logger();

    /**
     * Tag used by every overload that takes no tag argument.
     */
    private static final String TAG = "[rebirth]";

    private Logger() {
    }

    public static void debug(Object message) {
        String info = callerInfo();
        if (info != null) {
            Log.d(TAG, info + " - " + message);
        } else {
            Log.d(TAG, message != null ? message.toString() : "");
        }
    }

    /**
     * Same as debug(Object), but logged under the given tag instead of the default one.
     */
    public static void debug(String tag, Object message) {
        String info = callerInfo();
        if (info != null) {
            Log.d(tag, info + " - " + message);
        } else {
            Log.d(tag, message != null ? message.toString() : "");
        }
    }

    /**
     * Adds no caller info; a null exception still writes an empty error line, otherwise the fixed
     * text "error" plus the exception's stack trace.
     */
    public static void logException(Exception e) {
        if (null == e) {
            Log.e(TAG, "");
        } else {
            Log.e(TAG, "error", e);
        }
    }

    public static void error(Object message) {
        String info = callerInfo();
        if (info != null) {
            Log.e(TAG, info + " - " + message);
        } else {
            Log.e(TAG, message != null ? message.toString() : "");
        }
    }

    public static void error(String tag, Object message) {
        String info = callerInfo();
        if (info != null) {
            Log.e(tag, info + " - " + message);
        } else {
            Log.e(tag, message != null ? message.toString() : "");
        }
    }

    /**
     * Puts the thread name and caller info into the text itself and hands the throwable to Log.e
     * so its stack trace follows; if no caller frame is found the square brackets hold the word
     * null.
     */
    public static void logError(String message, Throwable tr) {
        String info = callerInfo();
        StringBuilder sb = new StringBuilder();
        sb.append("{Thread:").append(Thread.currentThread().getName()).append("}");
        sb.append("[").append(info).append(":").append("] ");
        sb.append(message).append("\n");
        Log.e(TAG, sb.toString(), tr);
    }

    public static void logError(String tag, String message, Throwable tr) {
        String info = callerInfo();
        StringBuilder sb = new StringBuilder();
        sb.append("{Thread:").append(Thread.currentThread().getName()).append("}");
        sb.append("[").append(info).append(":").append("] ");
        sb.append(message).append("\n");
        Log.e(tag, sb.toString(), tr);
    }

    /**
     * Makes sure findCaller has an object to run on; the result is null when no stack frame passes
     * the filter.
     */
    private static String callerInfo() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance.findCaller();
    }

    // Describes the first stack frame that is neither native, Thread nor this class.
    private String findCaller() {
        String fName = null;
        // The walk starts at the top of the stack, so the frames of the stack lookup itself and of
        // this class's own methods come first and must be skipped to reach the caller.
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        if (stacks != null) {
            for (StackTraceElement e : stacks) {
                if (e.isNativeMethod()
                        || (e.getClassName().equals(Thread.class.getName()))
                        || (e.getClassName().equals(this.getClass().getName()))) {
                    continue;
                }
                // Takes the first frame that survives the filter; the class name is left out, only
                // file, line and method are kept.
                fName = "[ " + Thread.currentThread().getName() + ": "
                        + e.getFileName() + ":" + e.getLineNumber()
                        + " " + e.getMethodName() + " ]";
                break;
            }
        }
        return fName;
    }

    /**
     * Info level, with the same prefix and null handling as debug(Object).
     */
    public static void info(Object message) {
        String info = callerInfo();
        if (info != null) {
            Log.i(TAG, info + " - " + message);
        } else {
            Log.i(TAG, message != null ? message.toString() : "");
        }
    }

    public static void info(String tag, Object message) {
        String info = callerInfo();
        if (info != null) {
            Log.i(tag, info + " - " + message);
        } else {
            Log.i(tag, message != null ? message.toString() : "");
        }
    }

    /**
     * Verbose level, with the same prefix and null handling as debug(Object).
     */
    public static void verbose(Object message) {
        String info = callerInfo();
        if (info != null) {
           Log.v(TAG, info + " - " + message);
        } else {
            Log.v(TAG, message != null ? message.toString() : "");
        }
    }

    public static void verbose(String tag, Object message) {
        String info = callerInfo();
        if (info != null) {
            Log.v(tag, info + " - " + message);
        } else {
            Log.v(tag, message != null ? message.toString() : "");
        }
    }

    /**
     * Warn level, with the same prefix and null handling as debug(Object).
     */
    public static void warn(Object message) {
        String info = callerInfo();
        if (info != null) {
            Log.w(TAG, info + " - " + message);
        } else {
            Log.w(TAG, message != null ? message.toString() : "");
        }
    }

    public static void warn(String tag, Object message) {
        String info = callerInfo();
        if (info != null) {
            Log.w(tag, info + " - " + message);
        } else {
            Log.w(tag, message != null ? message.toString() : "");
        }
    }
}
