// Stand-in for OkHttp's Interceptor (obfuscated name i.z); i.c0 hands each one to okhttp3 as an okhttp3.Interceptor.
package i;

public interface z {
    // intercept(Chain); the chain passed in is always an i.r0.h.f_2
    k0 a(a_2 chain) throws java.io.IOException;

    // Stand-in for Interceptor.Chain (obfuscated name i.z.a_2); see i.r0.h.f_2.
    interface a_2 {
    }
}
