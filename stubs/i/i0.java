// Stand-in for OkHttp's file RequestBody (RequestBody.create(MediaType, File); obfuscated name i.i0), handing on to okhttp3.RequestBody.
package i;

public class i0 extends j0 {
    public i0(a0 contentType, java.io.File file) {
        super(okhttp3.RequestBody.create(contentType == null ? null : contentType.delegate, file));
    }
}
