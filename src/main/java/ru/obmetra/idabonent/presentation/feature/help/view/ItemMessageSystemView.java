/*
 * Chat row for a system message. It always binds the body as HTML with clickable links and the
 * formatted time, and shows an image only when the message has an attachment.
 */
package ru.obmetra.idabonent.presentation.feature.help.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.text.HtmlCompat;

import c.e.a.c.z.q;
import c.h.a.u;

import java.util.Date;

import app.chat.ChatMessage;
import app.ui.dateview.DateHeaderView;

import tele2.id.abonent.R;

public class ItemMessageSystemView extends DateHeaderView {

    public ImageView imageView;

    public ItemMessageSystemView(Context context) {
        super(context);
    }

    public ItemMessageSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMessageSystemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The inherited titleView, timeView and dateView come from the system-message IDs.
     */
    @Override
    public void initViews() {
        timeView = findViewById(R.id.item_message_system_date_view);
        titleView = findViewById(R.id.item_message_system_view);
        dateView = findViewById(R.id.item_message_system_header);
        imageView = findViewById(R.id.item_message_system_image_view);
    }

    @Override
    public void bindDate(ChatMessage chatMessage, Date date) {
        super.bindDate(chatMessage, date);
        timeView.setText(q.b(chatMessage.createDate));
        // Unlike the officer row, this has no empty-body check and never changes the text's
        // visibility, so the text view stays visible even when the body is empty.
        String text = k.a.a.a.a_2.a(chatMessage.body);
        titleView.setText(HtmlCompat.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        titleView.setMovementMethod(LinkMovementMethod.getInstance());

        // Unlike the other rows, the image here gets no click listener or transition name.
        if (!TextUtils.isEmpty(chatMessage.attachment)) {
            u.a()
                    .a(chatMessage.attachment)
                    .a(imageView, null);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
    }
}
