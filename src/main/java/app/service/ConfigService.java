package app.service;

import app.network.ErrorHandler;
import app.network.ResultCallback;
import app.feed.rx.FeedPresenter;
import app.session.request.AppSessionRequest;
import app.session.response.AccountResponse;
import app.session.response.BaseResponse;
import app.session.response.DetailResponse;

public interface ConfigService {

    void loadStatus(ErrorHandler<DetailResponse> callback);

    /**
     * loadItems is the only call here that takes a listener besides the callback; fillDB
     * alone uses ResultCallback.
     */
    void loadItems(AppSessionRequest request, ErrorHandler<BaseResponse> callback, FeedPresenter.FeedListener listener);

    void fillDB(final String id, final ResultCallback<AccountResponse> callback);

}
