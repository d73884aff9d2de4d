/*
 * Keeps the Context passed at construction; ContextProviderFactory returns it unchanged.
 */
package app.di.activation2;

import android.content.Context;

public class AppContextHolder {
    public Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
