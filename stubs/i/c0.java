// Stand-in for OkHttp's OkHttpClient (obfuscated name i.c0), handing on to okhttp3.OkHttpClient.
package i;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class c0 {
    public final okhttp3.OkHttpClient delegate;

    public c0() {
        this(new b_2());
    }

    public c0(b_2 builder) {
        okhttp3.OkHttpClient.Builder real = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(builder.y, TimeUnit.MILLISECONDS)
                .readTimeout(builder.z, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.A, TimeUnit.MILLISECONDS);
        for (z interceptor : new ArrayList<>(builder.e)) {
            real.addInterceptor(adapt(interceptor));
        }
        delegate = real.build();
    }

    // Runs an app-side interceptor inside okhttp3's chain; IOExceptions that crossed i.r0.h.f_2 unchecked go back to okhttp3 checked.
    private static okhttp3.Interceptor adapt(z interceptor) {
        return chain -> {
            try {
                k0 response = interceptor.a(new i.r0.h.f_2(chain));
                return response == null ? null : response.delegate;
            } catch (UncheckedIOException e) {
                throw e.getCause();
            }
        };
    }

    // Stand-in for OkHttpClient.Builder (obfuscated name i.c0.b_2): e = interceptors; y, z, A = connect, read, write timeouts in ms.
    public static final class b_2 {
        public final List<z> e = new ArrayList<>();
        public int y = 10_000;
        public int z = 10_000;
        public int A = 10_000;

        public b_2() {
        }
    }
}
