// Stand-in for OkHttp's MediaType (obfuscated name i.a0), handing on to okhttp3.MediaType.
package i;

public final class a0 {
    public final okhttp3.MediaType delegate;

    public a0(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    @Override
    public String toString() {
        return String.valueOf(delegate);
    }
}
