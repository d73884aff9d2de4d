/*
 * Adds a session Authorization header: a reads the stored token and id and, only for a non-empty
 * token, rebuilds the chain's request with that header before passing it on.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import i.f0;
import i.k0;
import i.r0.h.f_2;
import i.z;

public class SessionInterceptor implements z {

    public Context context;

    public SessionInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public k0 a(z.a_2 chain) {
        final f_2 exchangeInterceptorChain = (f_2) chain;
        f0 request = exchangeInterceptorChain.e;

        String token = context.getSharedPreferences("APP_SESSION_PREFERENCES", Context.MODE_PRIVATE).getString("APP_SESSION_TOKEN_KEY", null);
        // Id, then a space, then the token. E.g. id 42 and token "abc" give "42 abc", and a
        // missing id gives -1.
        String cookie = context.getSharedPreferences("APP_SESSION_PREFERENCES", Context.MODE_PRIVATE).getInt("APP_SESSION_ID_KEY", -1) + " " + token;

        if (!TextUtils.isEmpty(token)) {
            f0.a_2 builder = new f0.a_2(request);
            builder.a("Authorization", cookie);
            request = builder.a();
        }
        return exchangeInterceptorChain.a(request);
    }
}
