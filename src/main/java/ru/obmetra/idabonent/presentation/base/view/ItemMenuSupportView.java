/*
 * Menu item layout that finds its badge and support-action text views once inflation is done. It
 * lets callers recolor the support action, both its text and its compound drawables, from a single
 * color resource.
 */
package ru.obmetra.idabonent.presentation.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.content.ContextCompat;

import c.e.a.c.z.q;

import tele2.id.abonent.R;

public class ItemMenuSupportView extends CoordinatorLayout {

    public TextView badgeView;
    public TextView supportActionView;

    public ItemMenuSupportView(Context context) {
        super(context);
    }

    public ItemMenuSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMenuSupportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups need the children inflated from XML; before onFinishInflate the fields are
        // null and the setters below would throw.
        badgeView = (TextView) findViewById(R.id.item_menu_badge_view);
        supportActionView = (TextView) findViewById(R.id.item_menu_support_action_view);
    }

    /**
     * Applies the resolved color to the text, then passes the same resource id on so the drawables
     * are tinted to match.
     */
    public void setColorActionSupport(@ColorRes int resId) {
        supportActionView.setTextColor(ContextCompat.getColor(getContext(), resId));
        setColorSupportDrawable(resId);
    }

    /**
     * getCompoundDrawables always returns four entries (left, top, right, bottom), and any of them
     * may be null.
     */
    public void setColorSupportDrawable(@ColorRes int resId) {
        // tint the compound drawables of the support action view
        c.b.a.e_2.a(supportActionView.getCompoundDrawables()).a((c.b.a.f.c_2<Drawable>) c.b.a.c_2::c).b()
                .a(drawable -> q.a(getContext(), resId, drawable));
    }
}
