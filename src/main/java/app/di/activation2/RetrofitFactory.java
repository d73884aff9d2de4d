/*
 * Assembles a new f0 on every get() from a c0 client, a base URL, converter and call-adapter
 * lists, and an executor taken from b0.c. The base URL comes from the api.url system property with
 * a built-in default and must end in a slash. The client gets three 60-second settings and two
 * entries in its e list. The second entry is a SessionInterceptor bound to the injected Context,
 * which is the only use of that Context. Both factory lists are copied, extended with
 * platform-dependent entries and made unmodifiable before f0 is built.
 */
package app.di.activation2;

import android.content.Context;

import com.google.gson.Gson;

import i.c0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.network.SessionInterceptor;
import l.b0;
import l.f0;

public final class RetrofitFactory implements d.a.b_2 {
    public final NetworkModule module;
    public final f.a.a_2<Context> contextProvider;

    public RetrofitFactory(NetworkModule module, f.a.a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        NetworkModule localModule = module;
        Context context = contextProvider.get();
        b0 platform;
        ArrayList converterFactories;
        ArrayList callAdapterFactories;
        i.y baseUrl;
        c0 client;
        Executor executor;
        ArrayList callAdapterFactories2;
        l.k_2 callbackExecutorFactory;
        ArrayList converterFactories2;
        c0.b_2 clientBuilder;
        f0 retrofit;

        if (localModule == null) {
            throw null;
        }

        platform = b0.c;
        converterFactories = new ArrayList();
        callAdapterFactories = new ArrayList();

        Objects.requireNonNull("https://api.service.example", "baseUrl == null");
        // Setting the api.url system property replaces the default; a null parse result fails on
        // the next line with the message baseUrl == null.
        baseUrl = i.y.c(System.getProperty("api.url", "https://api.service.example"));
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.f;
        // Only an empty last entry in baseUrl.f passes; anything else throws
        // IllegalArgumentException naming the URL, which the message states must end in /.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        // The scheduler-backed call-adapter factory is added first, so it precedes the platform
        // entries appended further down.
        e.c.k_2 scheduler = e.c.s.a_2.a;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        callAdapterFactories.add((l.e_2.a_2) Objects.requireNonNull(new l.k0.a.h_2(scheduler, false), "factory == null"));
        // A missing Gson stops construction with NullPointerException; otherwise it is wrapped
        // into the one custom converter factory.
        Gson gson = c.e.a.c.z.q.a();
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        converterFactories.add((l.j_2.a_2) Objects.requireNonNull(new l.l0.a.a_2(gson), "factory == null"));

        clientBuilder = new c0.b_2();
        // Each of y, z and A gets its own call with 60000 ms, i.e. 60 seconds, labelled timeout.
        clientBuilder.y = i.r0.e_2.a("timeout", 60000L, TimeUnit.MILLISECONDS);
        clientBuilder.z = i.r0.e_2.a("timeout", 60000L, TimeUnit.MILLISECONDS);
        clientBuilder.A = i.r0.e_2.a("timeout", 60000L, TimeUnit.MILLISECONDS);
        // Order is kept: c.g.a.a_2 sits before SessionInterceptor in the e list.
        clientBuilder.e.add(new c.g.a.a_2());
        clientBuilder.e.add(new SessionInterceptor(context));

        client = new c0(clientBuilder);
        client = Objects.requireNonNull(client, "client == null");
        Objects.requireNonNull(client, "factory == null");
        if (client == null) {
            client = new c0();
        }
        // platform.a decides whether extra entries join both lists; when true the call adapters
        // end with l.h_2.a and the executor-backed l.k_2, otherwise only with l.k_2.
        executor = platform.a();
        callAdapterFactories2 = new ArrayList(callAdapterFactories);
        callbackExecutorFactory = new l.k_2(executor);
        List<l.e_2.a_2> singletonList = platform.a
                ? Arrays.asList(l.h_2.a, callbackExecutorFactory)
                : Collections.singletonList(callbackExecutorFactory);
        callAdapterFactories2.addAll(singletonList);
        // Capacity matches the final size: with the one Gson factory and platform.a true it is 1 +
        // 1 + 1 = 3, holding l.c_2, the Gson factory and l.x.a in that order.
        converterFactories2 = new ArrayList(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        converterFactories2.add(new l.c_2());
        converterFactories2.addAll(converterFactories);
        converterFactories2.addAll(platform.a ? Collections.singletonList(l.x.a) : Collections.emptyList());
        // Both lists are wrapped unmodifiable, so changing them through these wrappers throws
        // UnsupportedOperationException; the executor is the same one given to l.k_2.
        retrofit = new f0(client, baseUrl, Collections.unmodifiableList(converterFactories2),
                Collections.unmodifiableList(callAdapterFactories2), executor, false);
        c.e.a.c.z.q.b(retrofit, "Cannot return null from a non-@Nullable @Provides method");
        return retrofit;
    }
}
