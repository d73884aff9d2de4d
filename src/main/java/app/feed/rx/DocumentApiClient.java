/*
 * Serves chat and FAQ calls. Network requests go through ChatApi, while joining, leaving and
 * listening to the room go through RoomSessionContract. Each network method sends the default
 * language code and hands its chain to the inherited disposables field. Each chain ends by calling
 * the emitter's onResult or onError. The room methods call localStore directly and do nothing
 * else.
 */
package app.feed.rx;

import i.j0;

import java.io.File;
import java.util.Locale;

import app.network.ErrorHandler;
import app.network.ResultCallback;
import app.service.SessionService;
import app.session.api.ChatApi;
import app.session.room.RoomSessionContract;
import app.session.room.SessionListener;
import app.session.response.BaseResponse;
import app.session.response.ItemListResponse;
import app.session.response.SessionListResponse;

public class DocumentApiClient extends BaseApiClient implements SessionService {

    public ChatApi remote;
    public RoomSessionContract localStore;

    public DocumentApiClient(ChatApi remote, RoomSessionContract localStore) {
        this.remote = remote;
        this.localStore = localStore;
    }

    @Override public void loadFaq(ErrorHandler<SessionListResponse> emitter) {
        disposables.c(remote.loadFaq(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new ChatReadAcceptorW0(emitter))
                .a(new ErrorRunnable(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * Despite its name, this overload calls markChatMessagesRead; the overload that takes an
     * ErrorHandler is the one that fetches messages.
     */
    @Override public void loadHistory(ResultCallback<BaseResponse> emitter) {
        disposables.c(remote.markChatMessagesRead(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new TrueCallbackConsumerG(emitter))
                .a(new ChatReadRunnableV2(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    @Override public void loadHistory(ErrorHandler<ItemListResponse> emitter) {
        disposables.c(remote.loadChatMessages(Locale.getDefault().getLanguage())
                .a(e.c.n.a.a_2.a())
                .a(new CallbackSuccessConsumer(emitter))
                .a(new CompleteRunnable(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    /**
     * text and image are passed unchanged as the two arguments of joinRoom.
     */
    @Override public void connect(String text, String image) {
        localStore.joinRoom(text, image);
    }

    @Override public void disconnect() {
        localStore.leaveRoom();
    }

    @Override public void subscribe(SessionListener stateListener) {
        this.localStore.setSessionListener(stateListener);
    }

    @Override public void sendMessage(String token, ErrorHandler<BaseResponse> emitter) {
        // The token and the language go out as two separate parts, both built by j0.a with i.b0.f.
        j0 request1Body = j0.a(i.b0.f, token);
        j0 loadLanguageBody = j0.a(i.b0.f, Locale.getDefault().getLanguage());

        disposables.c(remote.sendChatMessage(request1Body, loadLanguageBody)
                .a(e.c.n.a.a_2.a())
                .a(new ChatReadAcceptorV1(emitter))
                .a(new DisposeRunnable(emitter))
                .a(emitter::onResult, emitter::onError));
    }

    @Override public void sendImage(File file, ErrorHandler<BaseResponse> emitter) {
        // createFilePart throws NullPointerException for a null file, so no request starts in that
        // case.
        i.b0.b_2 uploadRequestFile = createFilePart("file", file);
        j0 loadLanguageBody = j0.a(i.b0.f, Locale.getDefault().getLanguage());

        // The photo is deleted only when a result arrives; on error it stays on disk. The
        // try/finally lets onResult run even if delete throws, and a false return from delete is
        // ignored.
        this.disposables.c(remote.sendChatPhotoMessage(uploadRequestFile, loadLanguageBody)
                .a(e.c.n.a.a_2.a())
                .a(new ChatReadAcceptorX1(emitter))
                .a(new ReleaseRunnable(emitter))
                .a(result -> { try{ file.delete(); } finally { emitter.onResult(result); } }, emitter::onError));
    }
}
