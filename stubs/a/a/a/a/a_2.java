// Stand-in for a merged androidx core helper (obfuscated name a.a.a.a.a_2): HtmlCompat.fromHtml,
// DrawableCompat.wrap and TextViewCompat.setTextAppearance, handing on to android.text.Html, the Drawable
// itself and TextView.setTextAppearance.
package a.a.a.a;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

public final class a_2 {

    private a_2() {
    }

    /** HtmlCompat.fromHtml(html, flags) */
    public static Spanned a(String html, int flags) {
        return Html.fromHtml(html, flags);
    }

    /** DrawableCompat.wrap(drawable): on current platforms the drawable tints itself. */
    public static Drawable c(Drawable drawable) {
        return drawable;
    }

    /** TextViewCompat.setTextAppearance(view, styleRes) */
    public static void d(TextView view, int styleRes) {
        view.setTextAppearance(styleRes);
    }
}
