/*
 * Callback for the photo upload started in SupportChatFragment.onActivityResult. It ignores the
 * response, and while the request runs setLoaderVisible swaps the send view for the loader view.
 */
package app.help.fragment.chat;

import app.mvp.android.BaseActivity;
import app.network.ErrorHandler;
import app.session.response.BaseResponse;

import ru.obmetra.idabonent.presentation.feature.help.fragment.chat.SupportChatPresenter;

public class ChatLoadCallback extends ErrorHandler<BaseResponse> {

    public final SupportChatPresenter presenter;

    public ChatLoadCallback(SupportChatPresenter presenter, BaseActivity activity) {
        super(activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(BaseResponse result) {
    }

    @Override
    public void onState(boolean isLoading) {
        presenter.getView().setLoaderVisible(isLoading);
    }
}
