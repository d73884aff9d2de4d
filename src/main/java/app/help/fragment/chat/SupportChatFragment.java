/*
 * Support chat screen that acts as the SupportChatView for SupportChatPresenter. onCreate takes
 * the presenter from the global component, subscribes to pushed messages, and connects when both
 * stored session hashes exist; onStart loads history and onDestroy disconnects. Send taps go to
 * sendMessage. A captured photo comes back in onActivityResult and is uploaded with sendImage. A
 * tapped image opens ImageChatFragment with a shared-element transition. After list changes, and
 * when the list's bottom edge moves up, layoutManager.h is called with the last item index.
 */
package app.help.fragment.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;

import b.l.a.v;

import c.e.a.c.z.q;

import h.a.a.c_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.base.fragment.PresenterFragment;
import app.chat.ChatMessage;
import app.di.activation.ActivationComponentImpl;
import app.help.adapter.MessageAdapter;
import app.help.fragment.ImageChatFragment;
import app.mvp.core.MvpPresenter;

import ru.obmetra.idabonent.domain.Globals;
import ru.obmetra.idabonent.presentation.feature.help.fragment.chat.SupportChatPresenter;

import tele2.id.abonent.R;

public class SupportChatFragment extends PresenterFragment implements SupportChatView {

    public static final String TAG = SupportChatFragment.class.getCanonicalName();

    public RecyclerView listView;
    public EditText messageInput;
    public View loadingView;
    public View loaderMessageView;
    public View sendView;
    public LinearLayoutManager layoutManager;
    public MessageAdapter messageAdapter;
    public View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Set by ChatPhotoHandler to the MediaStore entry the camera writes into; read and then
     * deleted in onActivityResult.
     */
    public Uri photoUri;
    public SupportChatPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is set before the base onCreate runs;
        // getPresenter returns this field.
        presenter = ((ActivationComponentImpl) Globals.component).supportChatPresenter.get();
        super.onCreate(savedInstanceState);
        // A pushed message is dropped while no view is attached. Otherwise a history reload with a
        // no-op callback is issued and the message is appended.
        presenter.interactor.subscribe(message -> {
            if (!presenter.isViewAttached()) return;
            presenter.interactor.loadHistory(new EmptyChatCallback(presenter));
            presenter.getView().addMessage(message);
        });
        // Both hashes are read from the session preferences. If either is null or empty, no
        // connection is opened and only the history load in onStart fills the list.
        String sessionId = hostActivity.getSharedPreferences("APP_SESSION_PREFERENCES", Context.MODE_PRIVATE).getString("APP_SESSION_SOCKET_ROOM_HASH_KEY", null);
        String token = hostActivity.getSharedPreferences("APP_SESSION_PREFERENCES", Context.MODE_PRIVATE).getString("APP_SESSION_WEB_SOCKET_HASH_KEY", null);
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(token)) {
            presenter.interactor.connect(sessionId, token);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, and each result replaces the whole list through setMessages.
        presenter.interactor.loadHistory(new ChatHistoryCallback(presenter, hostActivity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_chat_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fullscreen setup
        exitFullscreen();

        // Toolbar view setup
        Toolbar toolbarView = view.findViewById(R.id.chat_toolbar);
        toolbarView.setNavigationOnClickListener(view1 -> hostActivity.onBackPressed());

        // Send view setup
        sendView = view.findViewById(R.id.chat_send_view);
        // Send starts disabled and at half alpha; ChatInputWatcher enables it once the input has
        // text.
        sendView.setEnabled(false);
        sendView.setAlpha(0.5F);
        sendView.setOnClickListener(view1 -> {
            // The input is cleared right after the request is handed off, and the now-empty text
            // disables send again through the watcher.
            presenter.interactor.sendMessage(messageInput.getText().toString(), new ChatSendCallback(presenter, hostActivity));
            messageInput.getText()
                    .clear();
        });

        // Message view setup
        messageInput = view.findViewById(R.id.chat_message_view);
        messageInput.addTextChangedListener(new ChatInputWatcher(this));

        // List view setup
        listView = view.findViewById(R.id.chat_list_view);
        layoutManager = new LinearLayoutManager(hostActivity);
        listView.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter();
        // A tapped image opens the viewer only if the tapped view has a transition name. The URL
        // and that name travel as arguments so the viewer can load the image and take the same
        // name.
        messageAdapter.imageCallbackHolder = c.b.a.d_2.a((MessageAdapter.MessageImageCallback) (url, view1) -> {
            String transitionName = ViewCompat.getTransitionName(view1);
            if (!TextUtils.isEmpty(transitionName)) {
                Fragment fragment = new ImageChatFragment();
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_IMAGE_URL", url);
                bundle.putString("EXTRA_TRANSITION_NAME", transitionName);
                fragment.setArguments(bundle);
                b.l.a.j_2 fragmentManager = (b.l.a.j_2) hostActivity.getSupportFragmentManager();
                b.l.a.q transaction = new b.l.a.a_2(fragmentManager);
                String targetName = Objects.requireNonNull(transitionName);
                // Shared element of the image transition
                if (v.b_4 != null || v.c != null) {
                    String sourceName = ViewCompat.getTransitionName(view1);
                    if (sourceName == null) {
                        throw new IllegalArgumentException("Unique transitionNames are required for all sharedElements");
                    }
                    // Both lists are created together, so a null o means p is null too. Source
                    // names go in o and target names at the same index in p.
                    if (transaction.o == null) {
                        transaction.o = new ArrayList<>();
                        transaction.p = new ArrayList<>();
                    } else {
                        if (transaction.p.contains(targetName)) {
                            throw new IllegalArgumentException("A shared element with the target name '"
                                    + targetName + "' has already been added to the transaction.");
                        }
                        if (transaction.o.contains(sourceName)) {
                            throw new IllegalArgumentException("A shared element with the source name '"
                                    + sourceName + "' has already been added to the transaction.");
                        }
                    }
                    transaction.o.add(sourceName);
                    transaction.p.add(targetName);
                }
                // Passes ImageChatFragment.TAG to transaction.a, then adds the viewer into
                // frame_layout under the same tag, and finally calls transaction.a().
                transaction.a(ImageChatFragment.TAG);
                transaction.a(R.id.frame_layout, fragment, ImageChatFragment.TAG);
                transaction.a();
            }
        });
        // Runs on every layout change of the list. When its bottom edge moves up, for example as
        // the keyboard opens, it calls layoutManager.h with the last index: 4 for five messages,
        // -1 for an empty list.
        layoutChangeListener = (view1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                // Posted so the call runs after the current layout pass rather than inside it.
                listView.post(() -> layoutManager.h(messageAdapter.getItemCount() - 1));
            }
        };
        listView.setAdapter(messageAdapter);
        listView.addOnLayoutChangeListener(layoutChangeListener);

        // Photo action view setup
        view.findViewById(R.id.chat_take_photo_action_view)
                .setOnClickListener(view1 -> q.a(
                        hostActivity,
                        new ChatPhotoHandler(this),
                        new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"}
                ));

        // Progress view setup
        loadingView = view.findViewById(R.id.chat_loading_view);
        loaderMessageView = view.findViewById(R.id.chat_loader_message_view);
    }

    @Override
    public void onDestroyView() {
        q.a(hostActivity);
        q.b(hostActivity, 0);
        // Removed and dropped with the view because it captures listView and layoutManager, which
        // the next onViewCreated rebuilds.
        listView.removeOnLayoutChangeListener(layoutChangeListener);
        layoutChangeListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The connection lives as long as the fragment, not its view; disconnect is called here
        // even when onCreate never connected.
        presenter.interactor.disconnect();
        super.onDestroy();
    }

    @Override
    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void addMessage(ChatMessage message) {
        // notifyItemInserted only follows a successful add, but layoutManager.h is called with the
        // last index either way.
        if (messageAdapter.items.add(message)) {
            messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        }
        layoutManager.h(messageAdapter.getItemCount() - 1);
    }

    @Override
    public void setMessages(List<ChatMessage> items) {
        // Reverses the caller's list in place, so the list passed in is changed before the adapter
        // copies it.
        Collections.reverse(items);
        messageAdapter.clear();
        messageAdapter.addItems(items);
        layoutManager.h(messageAdapter.getItemCount() - 1);
        q.b(hostActivity, 0);
        c_2.a(hostActivity, 0);
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        sendView.setEnabled(!enabled);
        sendView.setAlpha(enabled ? 0.5F : 1.0F);
    }

    @Override
    public void setLoaderVisible(boolean visible) {
        // Loader and send view are never visible together, so the send view is gone while an
        // upload runs.
        loaderMessageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        sendView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 730 is handled here; every result still reaches the
        // base implementation below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 730: {
                    if (photoUri != null) {
                        try {
                            // The entry is opened read-only and decoded to a bitmap. The
                            // descriptor is then closed, and the file written from that bitmap is
                            // uploaded; an IOException is only logged.
                            ParcelFileDescriptor fileDescriptor = hostActivity.getContentResolver().openFileDescriptor(photoUri, "r");
                            if (fileDescriptor != null) {
                                Bitmap bitmap = q.a(fileDescriptor.getFileDescriptor());
                                fileDescriptor.close();
                                File file = q.a(hostActivity, bitmap);
                                if (file != null) {
                                    presenter.interactor.sendImage(file, new ChatLoadCallback(presenter, hostActivity));
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The MediaStore entry is deleted whether decoding and file creation
                            // succeed or fail.
                            hostActivity.getContentResolver()
                                    .delete(photoUri, null, null);
                        }
                    }
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
