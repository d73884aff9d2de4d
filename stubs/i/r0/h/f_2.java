// Stand-in for OkHttp's RealInterceptorChain (obfuscated name i.r0.h.f_2), handing on to an okhttp3.Interceptor.Chain.
package i.r0.h;

import java.io.IOException;
import java.io.UncheckedIOException;

import i.f0;
import i.k0;

public final class f_2 implements i.z.a_2 {
    // request
    public final f0 e;
    private final okhttp3.Interceptor.Chain chain;

    public f_2(okhttp3.Interceptor.Chain chain) {
        this.chain = chain;
        this.e = new f0(chain.request());
    }

    // proceed(Request). The callers declare no IOException, so it travels as UncheckedIOException
    // and i.c0 turns it back into the IOException.
    public k0 a(f0 request) {
        try {
            return new k0(chain.proceed(request.delegate));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
