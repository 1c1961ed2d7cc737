/*
 * Thin wrapper over android.util.Log that prefixes each message with the calling frame as
 * "Class.method(File:line)" and formats arguments with String.format. Tags are "Sweet/" plus the
 * given tag, and the untagged overloads pass the base tag, giving "Sweet/Sweet". Every level
 * except wtf is gated on the constant DEBUG, which is false, so those calls log nothing. wtf also
 * logs when Log.isLoggable reports ASSERT for the base tag.
 */
package cn.brirorel.sweet.util;

import android.support.annotation.NonNull;
import android.util.Log;

/**
 * Logger that prefixes messages with the caller's class, method and line.
 */
@SuppressWarnings("UnusedParameters")
public final class Logger {
    private static final String TAG = "Sweet";

    /**
     * Setting this to true enables every gated level at once.
     */
    public static final boolean DEBUG = false;

    private Logger() {
    }

    private static void appendCallerInfo(StringBuilder builder) {
        // The fixed depth 5 assumes one particular call chain from the public method through
        // formatMessage to here, so adding or removing a wrapper layer shifts which frame is
        // reported.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
        String className = caller.getClassName();
        // Treating $ as a dot keeps only the innermost name, so "a.b.Outer$Inner" becomes "Inner".
        int lastDot = className.replace("$", ".").lastIndexOf('.');
        builder.append(className.substring(lastDot + 1));
        builder.append(".").append(caller.getMethodName());

        if (caller.isNativeMethod()) {
            builder.append("(Native Method)");
        } else {
            String fileName = caller.getFileName();
            if (fileName == null) {
                builder.append("(Unknown Source)");
            } else {
                int lineNumber = caller.getLineNumber();
                builder.append('(').append(fileName);

                // A negative line number means the line is unknown, so only the file name is
                // shown.
                if (lineNumber >= 0) {
                    builder.append(':').append(lineNumber);
                }

                builder.append(')');
            }
        }
    }

    @NonNull
    private static String formatMessage(String message, Object... args) {
        StringBuilder builder = new StringBuilder();
        appendCallerInfo(builder);

        // Any non-null args, including the empty array from a call with no extra arguments, send
        // message through String.format, so a literal % must be written as %%.
        builder.append(' ').append(args == null ? message : String.format(message, args));
        return builder.toString();
    }

    /**
     * Verbose log message.
     */
    public static void verbose(String message, Object... args) {
        if (DEBUG && args != null && args.length > 0) {
            args[args.length - 1] = null;
        }

        if (DEBUG) {
            verbose(TAG, message, args);
        }
    }

    /**
     * Verbose log message.
     */
    public static void verbose(String tag, String message, Object... args) {
        // Overload resolution prefers this method for two string arguments, so verbose("x %s",
        // "v") treats "x %s" as the tag rather than formatting "v" into it; debug, info, warn and
        // error behave the same way.
        if (DEBUG) {
            Log.v(TAG + "/" + tag, formatMessage(message, args));
        }
    }

    /**
     * Log debug message.
     */
    public static void debug(String message, Object... args) {
        if (DEBUG && args != null && args.length > 0) {
            args[args.length - 1] = null;
        }

        if (DEBUG) {
            debug(TAG, message, args);
        }
    }

    /**
     * Log debug message.
     */
    public static void debug(String tag, String message, Object... args) {
        if (DEBUG) {
            Log.d(TAG + "/" + tag, formatMessage(message, args));
        }
    }


    /**
     * Log info message.
     */
    public static void info(String message, Object... args) {
        if (DEBUG && args != null && args.length > 0) {
            args[args.length - 1] = null;
        }

        if (DEBUG) {
            info(TAG, message, args);
        }
    }


    /**
     * Log info message.
     */
    public static void info(String tag, String message, Object... args) {
        if (DEBUG) {
            Log.i(TAG + "/" + tag, formatMessage(message, args));
        }
    }

    /**
     * Log warning message.
     */
    public static void warn(String message, Object... args) {
        if (DEBUG && args != null && args.length > 0) {
            args[args.length - 1] = null;
        }

        if (DEBUG) {
            warn(TAG, message, args);
        }
    }

    /**
     * Log warning message.
     */
    public static void warn(String tag, String message, Object... args) {
        if (DEBUG) {
            Log.w(TAG + "/" + tag, formatMessage(message, args));
        }
    }

    /**
     * Log verbose message with exception.
     */
    public static void verbose(String tag, String message, Throwable e, Object... args) {
        if (DEBUG) {
            Log.v(TAG + "/" + tag, formatMessage(message, args), e);
        }
    }

    /**
     * Log error message.
     */
    public static void error(String message, Object... args) {
        if (DEBUG && args != null && args.length > 0) {
            args[args.length - 1] = null;
        }

        if (DEBUG) {
            error(TAG, message, args);
        }
    }

    /**
     * Log error message.
     */
    public static void error(String tag, String message, Object... args) {
        if (DEBUG) {
            Log.e(TAG + "/" + tag, formatMessage(message, args));
        }
    }

    public static void verbose(String message, Throwable e, Object... args) {
        if (DEBUG) {
            verbose(TAG, message, e, args);
        }
    }

    public static void debug(String tag, String message, Throwable e, Object... args) {
        if (DEBUG) {
            Log.d(TAG + "/" + tag, formatMessage(message, args), e);
        }
    }

    public static void wtf(String message, Object... args) {
        if (DEBUG || Log.isLoggable(TAG, Log.ASSERT)) {
            Log.wtf(TAG, formatMessage(message, args));
        }
    }

    public static void wtf(String tag, String message, Object... args) {
        if (DEBUG || Log.isLoggable(TAG, Log.ASSERT)) {
            // Loggability is checked for the base tag, while the message is written under the
            // combined tag.
            Log.wtf(TAG + '/' + tag, formatMessage(message, args));
        }
    }
}
