// Stand-in for androidx.core.widget.TextViewCompat (setTextAppearance), handing on to
// TextView.setTextAppearance.
package androidx.core.widget;

import android.widget.TextView;

public final class TextViewCompat {
    private TextViewCompat() {
    }

    public static void setTextAppearance(TextView view, int styleRes) {
        view.setTextAppearance(styleRes);
    }
}
