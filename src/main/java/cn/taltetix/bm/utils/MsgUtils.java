/*
 * Gives a throwable's message, or a fixed fallback text when the throwable or its message is null
 * or empty.
 */
package cn.taltetix.bm.utils;

/**
 * User-facing text for an error.
 */
public final class MsgUtils {
    private MsgUtils() {
    }

    public static String getThrowableMsg(Throwable t) {
        if (t == null || t.getMessage() == null || t.getMessage().isEmpty()) {
            return "出错了";
        }
        return t.getMessage();
    }
}
