// Stand-in for OkHttp's ResponseBody (obfuscated name i.m0), handing on to okhttp3.ResponseBody.
package i;

public class m0 {
    public final okhttp3.ResponseBody delegate;

    public m0(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    // string()
    public final String e() throws java.io.IOException {
        return delegate.string();
    }
}
