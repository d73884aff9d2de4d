package app.service;

import app.network.ErrorHandler;
import app.network.ResultCallback;
import app.session.room.SessionListener;
import app.session.response.BaseResponse;
import app.session.response.ItemListResponse;
import app.session.response.SessionListResponse;
import java.io.File;

public interface SessionService {

    /**
     * login and clear take no callback, so nothing reports back through a parameter.
     */
    void login(final String phone, final String symbol);

    void uploadPhoto(File file, ErrorHandler<BaseResponse> callback);

    void checkCode(String code, ErrorHandler<BaseResponse> callback);

    void getSessions(ErrorHandler<SessionListResponse> callback);

    void getItemList(ErrorHandler<ItemListResponse> callback);

    void clear();

    /**
     * getSession alone uses ResultCallback instead of ErrorHandler.
     */
    void getSession(ResultCallback<BaseResponse> callback);

    void addListener(SessionListener listener);
}
