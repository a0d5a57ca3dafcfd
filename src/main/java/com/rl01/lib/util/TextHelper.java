/*
 * True for null or zero-length text; whitespace counts as content.
 */
package com.rl01.lib.util;

public class TextHelper {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
