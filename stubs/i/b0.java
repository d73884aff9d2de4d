// Stand-in for OkHttp's MultipartBody (obfuscated name i.b0), handing on to okhttp3.MultipartBody.
package i;

public final class b0 extends j0 {
    // MultipartBody.FORM
    public static final a0 f = new a0(okhttp3.MultipartBody.FORM);

    public b0(okhttp3.MultipartBody body) {
        super(body);
    }

    // appendQuotedString: the key in double quotes, with newline, carriage return and quote percent-escaped
    public static void a(StringBuilder sb, String key) {
        sb.append('"');
        for (int n = 0; n < key.length(); n++) {
            char ch = key.charAt(n);
            if (ch == '\n') {
                sb.append("%0A");
            } else if (ch == '\r') {
                sb.append("%0D");
            } else if (ch == '"') {
                sb.append("%22");
            } else {
                sb.append(ch);
            }
        }
        sb.append('"');
    }

    // Stand-in for MultipartBody.Part (obfuscated name i.b0.b_2), handing on to okhttp3.MultipartBody.Part.
    public static final class b_2 {
        public final okhttp3.MultipartBody.Part delegate;

        private b_2(okhttp3.MultipartBody.Part delegate) {
            this.delegate = delegate;
        }

        // Part.create(Headers, RequestBody)
        public static b_2 a(x headers, j0 body) {
            if (body == null) {
                throw new NullPointerException("body == null");
            }
            return new b_2(okhttp3.MultipartBody.Part.create(headers == null ? null : headers.delegate, body.delegate));
        }
    }
}
