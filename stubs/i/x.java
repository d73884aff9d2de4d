// Stand-in for OkHttp's Headers (obfuscated name i.x), handing on to okhttp3.Headers.
package i;

public final class x {
    public final okhttp3.Headers delegate;

    public x(a_2 builder) {
        delegate = okhttp3.Headers.of(builder.a.toArray(new String[0]));
    }

    // checkName: a header name is non-empty printable ASCII without spaces
    public static void c(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int n = 0; n < name.length(); n++) {
            char ch = name.charAt(n);
            if (ch <= '\u0020' || ch >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char " + (int) ch + " at " + n + " in header name: " + name);
            }
        }
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    // Stand-in for Headers.Builder (obfuscated name i.x.a_2): names and values alternate in the list.
    public static final class a_2 {
        public final java.util.List<String> a = new java.util.ArrayList<>(20);

        public a_2() {
        }
    }
}
