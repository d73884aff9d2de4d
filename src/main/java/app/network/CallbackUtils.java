/*
 * Holds notifyError, whose empty body leaves callback and throwable untouched.
 */
package app.network;

public final class CallbackUtils {

    public static void notifyError(ResultCallback callback, Throwable throwable) {
    }
}
