// Stand-in for an OkHttp logging interceptor of an unidentified library (obfuscated name c.g.a.a_2): logs each call and hands it on down the chain.
package c.g.a;

import java.util.logging.Logger;

import i.k0;
import i.r0.h.f_2;

public class a_2 implements i.z {
    private static final Logger LOG = Logger.getLogger("okhttp");

    public a_2() {
    }

    @Override
    public k0 a(i.z.a_2 chain) {
        f_2 realChain = (f_2) chain;
        okhttp3.Request request = realChain.e.delegate;
        LOG.fine("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        k0 response = realChain.a(realChain.e);
        LOG.fine("<-- " + response.delegate.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1_000_000 + "ms)");
        return response;
    }
}
