// Stand-in for Retrofit's DefaultCallAdapterFactory (obfuscated name l.k_2); the API interfaces return only
// Rx types, so l.f0 has no use for it.
package l;

import java.util.concurrent.Executor;

public final class k_2 extends e_2.a_2 {
    public final Executor callbackExecutor;

    public k_2(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }
}
