// Stand-in for OkHttp's Request (obfuscated name i.f0), handing on to okhttp3.Request.
package i;

public final class f0 {
    public final okhttp3.Request delegate;

    public f0(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    // Stand-in for Request.Builder (obfuscated name i.f0.a_2), handing on to okhttp3.Request.Builder.
    public static final class a_2 {
        private final okhttp3.Request.Builder builder;

        public a_2(f0 request) {
            builder = request.delegate.newBuilder();
        }

        // header(name, value): replaces any header of that name
        public a_2 a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        // build
        public f0 a() {
            return new f0(builder.build());
        }
    }
}
