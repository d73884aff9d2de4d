// Stand-in for Material Components' com.google.android.material.snackbar.Snackbar. Working replacement: a message
// bar (a TextView with the text) added at the bottom of the screen's content FrameLayout (android.R.id.content,
// or the view's topmost FrameLayout/root), shown for the duration (LENGTH_LONG = 0: 2.75 s, LENGTH_SHORT = -1:
// 1.5 s, LENGTH_INDEFINITE = -2: until the next one) and then removed. A newer bar replaces the one showing.
// The sources set no action, so none is offered.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class Snackbar {
    /**
     * Private here, while Material's Snackbar makes LENGTH_SHORT and LENGTH_INDEFINITE public, so
     * callers can pass only LENGTH_LONG or milliseconds.
     */
    private static final int LENGTH_INDEFINITE = -2;
    private static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private static WeakReference<Snackbar> showing = new WeakReference<>(null);

    private final ViewGroup parent;
    private final TextView bar;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new TextView(parent.getContext());
        bar.setText(text);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF323232);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getContext().getResources().getDisplayMetrics());
        bar.setPadding(padding, padding, padding, padding);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                    "No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    public void show() {
        Snackbar previous = showing.get();
        if (previous != null && previous != this) {
            previous.dismiss();
        }
        showing = new WeakReference<>(this);
        if (bar.getParent() == null) {
            ViewGroup.LayoutParams params;
            if (parent instanceof FrameLayout) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            } else {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            parent.addView(bar, params);
        }
        if (duration != LENGTH_INDEFINITE) {
            bar.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 1500L : duration == LENGTH_LONG ? 2750L : duration);
        }
    }

    /**
     * Removes the bar at once, with no animation; Material's dismiss() is public and animates the
     * bar out.
     */
    private void dismiss() {
        if (bar.getParent() == parent) {
            parent.removeView(bar);
        }
    }

    /**
     * Unlike Material, which also stops at a CoordinatorLayout, only FrameLayouts are looked for
     * here.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        if (fallback == null && view instanceof ViewGroup) {
            fallback = (ViewGroup) view;
        }
        return fallback;
    }
}
