/*
 * Abstract base for chat message views that shows a date header only when a message's day differs
 * from the previous message's. Subclasses find titleView, timeView and dateView in initViews,
 * which onFinishInflate calls once the layout's children exist. bindDate then sets the header for
 * each message, and an ImageLoader can be supplied through setListener.
 */
package app.ui.dateview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.b.a.d_2;

import c.e.a.c.z.q;

import app.chat.ChatMessage;

import java.util.Calendar;
import java.util.Date;

public abstract class DateHeaderView extends ConstraintLayout {

    public TextView titleView;
    public TextView timeView;
    public TextView dateView;

    public d_2<ImageLoader> imageListener = (d_2<ImageLoader>) d_2.b;

    public DateHeaderView(final Context context) {
        super(context);
    }

    public DateHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DateHeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(final ImageLoader imageListener) {
        this.imageListener = d_2.a(imageListener);
    }

    @Override
    public void onFinishInflate() {
        // initViews runs here because children declared in XML are attached only once inflation
        // finishes, so lookups inside it can find them.
        super.onFinishInflate();

        initViews();
    }

    public abstract void initViews();

    /**
     * Shows the message date unless it falls on the same day as the previous one.
     */
    public void bindDate(final ChatMessage message, final Date previousDate) {
        // With no previous message the date is always shown, as for the first message in a list.
        if (previousDate == null) {
            dateView.setText(q.a(message.createDate));
            dateView.setVisibility(VISIBLE);
        } else {
            final Calendar calendar1 = Calendar.getInstance();
            final Calendar calendar2 = Calendar.getInstance();

            calendar1.setTime(message.createDate);
            calendar2.setTime(previousDate);

            // Day, month and year are all compared in the default time zone: two messages on the
            // same day at different hours hide the header, while the same day of the month in
            // another month shows it.
            if (calendar2.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH)
                    && calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
                    && calendar2.get(Calendar.DAY_OF_MONTH) == calendar1.get(Calendar.DAY_OF_MONTH)) {
                dateView.setVisibility(GONE);
            } else {
                dateView.setText(q.a(calendar1.getTime()));
                dateView.setVisibility(VISIBLE);
            }
        }
    }

    public interface ImageLoader {
        void load(final String url, final ImageView imageView);
    }
}
