/*
 * Chat row for a message sent by an officer. It binds optional HTML text, an optional tappable
 * image and a footer of officer name and time onto views inherited from DateHeaderView.
 */
package ru.obmetra.idabonent.presentation.feature.help.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.text.HtmlCompat;

import c.e.a.c.z.q;
import c.h.a.u;

import java.util.Date;

import app.chat.ChatMessage;
import app.ui.dateview.DateHeaderView;

import tele2.id.abonent.R;

public class ItemMessageOfficerView extends DateHeaderView {

    public ImageView imageView;

    public ItemMessageOfficerView(Context context) {
        super(context);
    }

    public ItemMessageOfficerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMessageOfficerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Assigns the inherited titleView, timeView and dateView plus this class's imageView. Each ID
     * must exist in the inflated layout.
     */
    @Override public void initViews() {
        titleView = findViewById(R.id.item_message_officer_text);
        timeView = findViewById(R.id.item_message_officer_date);
        dateView = findViewById(R.id.item_message_officer_header);
        imageView = findViewById(R.id.item_message_officer_image);
    }

    @Override public void bindDate(ChatMessage chatMessage, Date date) {
        super.bindDate(chatMessage, date);

        // An empty or null body hides the text, so an image-only message shows no blank text
        // bubble.
        if (!TextUtils.isEmpty(chatMessage.body)) {
            String text = k.a.a.a.a_2.a(chatMessage.body);
            // The body goes through k.a.a.a.a_2.a, then is parsed as legacy-mode HTML.
            // LinkMovementMethod makes the links in the result respond to taps.
            titleView.setText(HtmlCompat.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(chatMessage.attachment)) {
            // The transition name is the message ID, which gives each message image its own name
            // for shared-element transitions. A tap passes the attachment and this imageView to
            // imageListener's load.
            u.a().a(chatMessage.attachment).a(imageView, null);
            ViewCompat.setTransitionName(imageView,
                    String.valueOf(chatMessage.chatMessageId));
            imageView.setOnClickListener(v ->
                    imageListener.a(listener -> listener.load(chatMessage.attachment, imageView)));
            imageView.setVisibility(VISIBLE);

            // With an image, the text takes a fixed width from item_chat_width_with_image. Without
            // one, it wraps its content. Both branches set new params, so a view bound again does
            // not keep the width from an earlier message.
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.item_chat_width_with_image);

            titleView.setLayoutParams(new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            imageView.setVisibility(GONE);
            titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Officer name and formatted time joined by a comma: name N and q.b result T give "N, T".
        timeView.setText(String.format("%s, %s", chatMessage.officer.name, q.b(chatMessage.createDate)));
    }
}
