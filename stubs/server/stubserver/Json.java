/*
 * A reader keeps one cursor, at, in the text: value() chooses what to read by the first non-space
 * character, nested calls move the same cursor on, and parse() then allows only whitespace after
 * the value. The writer walks a value the other way, writing every map key as a string and every
 * value that is not null, a map, a collection, a number or a boolean as a quoted String.valueOf.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes maps, lists, strings, numbers and booleans as JSON, and reads them back.
 */
final class Json {

    private final String text;
    private int at;

    private Json(String text) {
        this.text = text;
    }

    static Object parse(String text) {
        Json json = new Json(text);
        Object value = json.value();
        json.space();
        // For "1 2" the value ends at 1 and spaces end at 2, which is short of the length 3, so
        // this throws "JSON ends at 2".
        if (json.at != text.length()) {
            throw new IllegalArgumentException("JSON ends at " + json.at);
        }
        return value;
    }

    private void space() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
            at++;
        }
    }

    private Object value() {
        space();
        // Empty or cut-off input ends here or in a later charAt with
        // StringIndexOutOfBoundsException, not IllegalArgumentException.
        char c = text.charAt(at);
        if (c == '{') {
            Map<String, Object> map = new LinkedHashMap<>();
            at++;
            space();
            if (text.charAt(at) == '}') {
                at++;
                return map;
            }
            do {
                space();
                // A key that is not a string reaches this cast and fails with ClassCastException.
                String key = (String) value();
                space();
                expect(':');
                // A later duplicate key replaces the earlier value, while the LinkedHashMap keeps
                // the first key's place in the order.
                map.put(key, value());
                space();
            } while (text.charAt(at++) == ',');
            if (text.charAt(at - 1) != '}') {
                throw new IllegalArgumentException("} expected at " + at);
            }
            return map;
        }
        if (c == '[') {
            List<Object> list = new ArrayList<>();
            at++;
            space();
            if (text.charAt(at) == ']') {
                at++;
                return list;
            }
            do {
                list.add(value());
                space();
            } while (text.charAt(at++) == ',');
            if (text.charAt(at - 1) != ']') {
                throw new IllegalArgumentException("] expected at " + at);
            }
            return list;
        }
        if (c == '"') {
            StringBuilder out = new StringBuilder();
            at++;
            while ((c = text.charAt(at++)) != '"') {
                if (c == '\\') {
                    c = text.charAt(at++);
                    if (c == 'u') {
                        out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        at += 4;
                        continue;
                    }
                    // Escapes not named here, such as \" or \\, give the character itself.
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                }
                out.append(c);
            }
            return out.toString();
        }
        int start = at;
        // A bare word runs to the next comma, closing bracket or whitespace, or to the end of the
        // text.
        while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0) {
            at++;
        }
        String word = text.substring(start, at);
        if ("true".equals(word) || "false".equals(word)) {
            return Boolean.valueOf(word);
        }
        if ("null".equals(word)) {
            return null;
        }
        // Words with '.', 'e' or 'E' become Double ("1e3" gives 1000.0), the rest Long ("-3" gives
        // -3); a word such as "abc" throws NumberFormatException.
        return word.contains(".") || word.contains("e") || word.contains("E") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
    }

    private void expect(char c) {
        if (text.charAt(at++) != c) {
            throw new IllegalArgumentException(c + " expected at " + at);
        }
    }

    static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                // A key is written as its String.valueOf text, so a null key becomes the string
                // "null".
                write(String.valueOf(entry.getKey()), out);
                out.append(':');
                write(entry.getValue(), out);
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            boolean first = true;
            for (Object item : (Collection<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(item, out);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            // Numbers are written by toString, so Double 2.0 gives "2.0", which reads back as a
            // Double.
            out.append(value);
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
