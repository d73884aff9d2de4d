/*
 * Chat row for a message written by the user. It shows either plain text or an image, never both,
 * and sets the formatted time.
 */
package ru.obmetra.idabonent.presentation.feature.help.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import c.e.a.c.z.q;
import c.h.a.u;

import java.util.Date;

import app.chat.ChatMessage;
import app.ui.dateview.DateHeaderView;

import tele2.id.abonent.R;

public class ItemMessageUserView extends DateHeaderView {

    public ImageView imageView;

    public ItemMessageUserView(Context context) {
        super(context);
    }

    public ItemMessageUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMessageUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the inherited titleView, timeView and dateView and this class's imageView from the
     * user-message IDs.
     */
    @Override public void initViews() {
        titleView = findViewById(R.id.item_message_user_text);
        timeView = findViewById(R.id.item_message_user_date);
        dateView = findViewById(R.id.item_message_user_header);
        imageView = findViewById(R.id.item_message_user_image);
    }

    @Override public void bindDate(ChatMessage chatMessage, Date date) {
        super.bindDate(chatMessage, date);

        // A non-empty body wins: the text is set without HTML parsing and the image is hidden.
        // Only an empty body leads to the attachment branch.
        if (!TextUtils.isEmpty(chatMessage.body)) {
            titleView.setText(k.a.a.a.a_2.a(chatMessage.body));
            titleView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        } else {
            // The transition name is the message ID, and a tap passes the attachment and this
            // imageView to imageListener's load. Each branch sets both visibilities, so a view
            // bound again shows only the current kind of content.
            u.a()
                    .a(chatMessage.attachment)
                    .a(imageView, null);
            ViewCompat.setTransitionName(imageView,
                    String.valueOf(chatMessage.chatMessageId));
            imageView.setOnClickListener(view -> imageListener.a(listener ->
                        listener.load(chatMessage.attachment, imageView)));
            titleView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        }

        timeView.setText(q.b(chatMessage.createDate));
    }
}
