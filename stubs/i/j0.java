// Stand-in for OkHttp's RequestBody (obfuscated name i.j0), handing on to okhttp3.RequestBody.
package i;

public abstract class j0 {
    public final okhttp3.RequestBody delegate;

    protected j0(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    // RequestBody.create(MediaType, String)
    public static j0 a(a0 contentType, String content) {
        return new j0(okhttp3.RequestBody.create(contentType == null ? null : contentType.delegate, content)) { };
    }
}
