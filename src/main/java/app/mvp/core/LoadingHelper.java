package app.mvp.core;

/**
 * Both methods ignore their view argument, so these loading calls have no visible effect.
 */
public final class LoadingHelper {

    // No-op by default.
    public static void showLoading(MvpView view) {
    }

    // No-op by default.
    public static void hideLoading(MvpView view) {
    }
}
