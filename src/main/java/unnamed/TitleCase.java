/*
 * Applies Character.toTitleCase to the first character of each whitespace-separated word and
 * leaves every other character as it is. For example, "hello  wORLD" becomes "Hello  WORLD". Null
 * and "" are returned unchanged.
 */
package unnamed;

public final class TitleCase {
    public static String toTitleCase(String str) {
        if (str == null || str.length() == 0)
            return str;
        int len = str.length();
        StringBuffer buffer = new StringBuffer(len);
        boolean firstLetter = true;

        for(int i = 0; i < len; ++i) {
            char ch = str.charAt(i);
            if (Character.isWhitespace(ch)) {
                buffer.append(ch);
                firstLetter = true;
            } else if (firstLetter) {
                buffer.append(Character.toTitleCase(ch));
                firstLetter = false;
            } else
                buffer.append(ch);
        }
        return buffer.toString();
    }
}
