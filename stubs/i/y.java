// Stand-in for OkHttp's HttpUrl (obfuscated name i.y), handing on to okhttp3.HttpUrl.
package i;

public final class y {
    public final okhttp3.HttpUrl delegate;
    // pathSegments
    public final java.util.List<String> f;

    private y(okhttp3.HttpUrl delegate) {
        this.delegate = delegate;
        this.f = delegate.pathSegments();
    }

    // HttpUrl.get(String): throws IllegalArgumentException for an address that is not http(s)
    public static y c(String url) {
        return new y(okhttp3.HttpUrl.get(url));
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
