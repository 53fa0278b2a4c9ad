/*
 * Upper-cases only the first character; null and empty text come back unchanged.
 */
package com.app.util;

public class StringUtil {

    /**
     * "height" becomes "Height".
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
