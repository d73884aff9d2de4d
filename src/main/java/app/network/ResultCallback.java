/*
 * Receives a request's typed response, its failure, or a change in its loading state.
 */
package app.network;

import app.session.response.BaseResponse;

public interface ResultCallback<T extends BaseResponse> {

    void onResult(final T response);

    void onError(final Throwable throwable);

    void onState(final boolean loading);
}
