// Stand-in for Retrofit's RxJava2CallAdapterFactory (obfuscated name l.k0.a.h_2): l.f0 returns e.c.d_2 (Flowable)
// and e.c.h_2 (Observable) and subscribes the call on this scheduler.
package l.k0.a;

public final class h_2 extends l.e_2.a_2 {
    public final e.c.k_2 scheduler;
    public final boolean isAsync;

    public h_2(e.c.k_2 scheduler, boolean isAsync) {
        this.scheduler = scheduler;
        this.isAsync = isAsync;
    }
}
