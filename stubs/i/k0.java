// Stand-in for OkHttp's Response (obfuscated name i.k0), handing on to okhttp3.Response.
package i;

public final class k0 {
    public final okhttp3.Response delegate;

    public k0(okhttp3.Response delegate) {
        this.delegate = delegate;
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
