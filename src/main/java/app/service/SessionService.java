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
     * connect and disconnect take no callback, so nothing reports back through a parameter.
     */
    void connect(final String phone, final String symbol);

    void sendImage(File file, ErrorHandler<BaseResponse> callback);

    void sendMessage(String code, ErrorHandler<BaseResponse> callback);

    void loadFaq(ErrorHandler<SessionListResponse> callback);

    void loadHistory(ErrorHandler<ItemListResponse> callback);

    void disconnect();

    /**
     * The loadHistory taking a ResultCallback marks the messages read; the ErrorHandler one loads them.
     */
    void loadHistory(ResultCallback<BaseResponse> callback);

    void subscribe(SessionListener listener);
}
