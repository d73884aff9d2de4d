// Stand-in for a text unescape helper (obfuscated name k.a.a.a.a_2): a(s) turns backslash escapes
// (\n, \t, \r, \", \', \\, \/, \\uXXXX) back into the characters they stand for; other text is kept.
package k.a.a.a;

public final class a_2 {

    private a_2() {
    }

    public static String a(String s) {
        if (s == null || s.indexOf('\\') < 0) {
            return s;
        }
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch != '\\' || i + 1 >= s.length()) {
                out.append(ch);
                continue;
            }
            char next = s.charAt(++i);
            switch (next) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case '"': case '\'': case '\\': case '/': out.append(next); break;
                case 'u':
                    if (i + 4 < s.length() && isHex(s, i + 1, i + 5)) {
                        out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                        break;
                    }
                    out.append('\\').append(next);
                    break;
                default: out.append('\\').append(next);
            }
        }
        return out.toString();
    }

    private static boolean isHex(String s, int from, int to) {
        for (int i = from; i < to; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
