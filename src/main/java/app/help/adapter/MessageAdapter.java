/*
 * Shows chat messages in three layouts, officer, user and system, chosen per message by
 * getItemViewType. Each row also gets the previous message's date. User and officer rows forward
 * avatar clicks to the MessageImageCallback held in imageCallbackHolder. The click does nothing
 * while that holder's field a is null.
 */
package app.help.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatMessage;
import app.ui.dateview.DateHeaderView;
import app.ui.list.ListAdapter;

import c.b.a.d_2;

import java.util.Date;

import ru.obmetra.idabonent.presentation.feature.help.view.ItemMessageOfficerView;
import ru.obmetra.idabonent.presentation.feature.help.view.ItemMessageSystemView;
import ru.obmetra.idabonent.presentation.feature.help.view.ItemMessageUserView;

import tele2.id.abonent.R;

public class MessageAdapter extends ListAdapter {

    /**
     * These view-type ids link getItemViewType to the matching layout in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_OFFICER_MESSAGE = 0;
    private static final int VIEW_TYPE_USER_MESSAGE = 1;
    private static final int VIEW_TYPE_SYSTEM_MESSAGE = 2;

    /**
     * Avatar clicks read this field's a member at click time. Replacing the holder changes which
     * callback later clicks reach.
     */
    public d_2<MessageImageCallback> imageCallbackHolder = (d_2<MessageImageCallback>) d_2.b;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case inflates a layout whose root is a DateHeaderView subclass, so the holder can
        // work with any of the three layouts.
        DateHeaderView messageView = null;
        switch (viewType) {
            case VIEW_TYPE_OFFICER_MESSAGE: {
                messageView = (ItemMessageOfficerView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_officer_view, parent, false);
                break;
            }

            case VIEW_TYPE_USER_MESSAGE: {
                messageView = (ItemMessageUserView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_user_view, parent, false);
                break;
            }

            case VIEW_TYPE_SYSTEM_MESSAGE: {
                messageView = (ItemMessageSystemView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_message_system_view, parent, false);
            }
        }

        return new MessageViewHolder(messageView);
    }

    @Override
    public int getItemViewType(int position) {
        final ChatMessage message = (ChatMessage) items.get(position);

        // The system flag is checked first, so it wins whatever the ids are. A message with
        // officerId 5 and appSessionId 0 maps to officer. officerId 0 with appSessionId 7 maps to
        // user. Messages matching none of the rules fall back to the base class's type.
        if (message.systemMessage == 1) {
            return VIEW_TYPE_SYSTEM_MESSAGE;
        } else if (message.officerId != 0 && message.appSessionId == 0) {
            return VIEW_TYPE_OFFICER_MESSAGE;
        } else if (message.officerId == 0 && message.appSessionId != 0) {
            return VIEW_TYPE_USER_MESSAGE;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MessageViewHolder viewHolder = (MessageViewHolder) holder;

        // The first message has no predecessor, so bindDate receives null for it.
        Date previousDate = null;
        if (position != 0) {
            previousDate = ((ChatMessage) getItem(position - 1)).createDate;
        }

        final ChatMessage message = (ChatMessage) items.get(position);
        viewHolder.messageView.bindDate(message, previousDate);


        // Only user and officer rows get an avatar listener. System rows are bound with the date
        // alone.
        if (viewHolder.messageView instanceof ItemMessageUserView) {
            viewHolder.messageView.setListener((avatarUrl, avatarView) ->
                    viewHolder.onUserImageClick(avatarUrl, avatarView));
        }

        if (viewHolder.messageView instanceof ItemMessageOfficerView) {
            viewHolder.messageView.setListener((avatarUrl, avatarView) ->
                    viewHolder.onOfficerImageClick(avatarUrl, avatarView));
        }
    }

    /**
     * Implemented by the host to load the image at avatarUrl into the given ImageView.
     */
    public interface MessageImageCallback {
        void loadImage(String avatarUrl, ImageView avatarView);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public DateHeaderView messageView;

        /**
         * The callback is looked up on every click rather than captured at bind time.
         */
        public void onUserImageClick(String avatarUrl, ImageView avatarView) {
            final d_2<MessageImageCallback> holder = MessageAdapter.this.imageCallbackHolder;
            final c.b.a.f.a_2 action = (c.b.a.f.a_2<MessageImageCallback>) callback ->
                    callback.loadImage(avatarUrl, avatarView);
            final Object listener = holder.a;
            if (listener != null) {
                action.accept(listener);
            }
        }

        /**
         * Same as onUserImageClick. The two click paths are kept separate at the bind step.
         */
        public void onOfficerImageClick(String avatarUrl, ImageView avatarView) {
            final d_2<MessageImageCallback> holder = MessageAdapter.this.imageCallbackHolder;
            final c.b.a.f.a_2 action = (c.b.a.f.a_2<MessageImageCallback>) callback ->
                    callback.loadImage(avatarUrl, avatarView);
            final Object listener = holder.a;
            if (listener != null) {
                action.accept(listener);
            }
        }

        public MessageViewHolder(@NonNull DateHeaderView itemView) {
            super(itemView);
            this.messageView = itemView;
        }
    }
}
