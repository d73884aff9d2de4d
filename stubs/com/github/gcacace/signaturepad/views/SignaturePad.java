// Stand-in for android-signaturepad's com.github.gcacace.signaturepad.views.SignaturePad (real-named class,
// obfuscated members: a() = clear, a(boolean) = the signature Bitmap, field b = isEmpty). Working replacement:
// a View that records the touch strokes as paths, draws them, and renders them into a Bitmap on a white
// background; a(true) trims the Bitmap to the drawn strokes (plus a small margin).
package com.github.gcacace.signaturepad.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SignaturePad extends View {
    private static final int MARGIN = 8;

    /** isEmpty: true until a stroke is drawn, and again after a(). */
    public boolean b = true;

    private final List<Path> strokes = new ArrayList<>();
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path current;
    private boolean hasBounds;

    public SignaturePad(Context context) {
        super(context);
        init();
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width stays fixed at 3 dp, but the library varies the pen width with drawing
        // speed.
        paint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    /** clear. */
    public void a() {
        strokes.clear();
        current = null;
        bounds.setEmpty();
        hasBounds = false;
        b = true;
        invalidate();
    }

    /** The signature as a Bitmap on white; trimmed to the strokes when trimBlankSpace is true. */
    public Bitmap a(boolean trimBlankSpace) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        int left = 0;
        int top = 0;
        if (trimBlankSpace && !b) {
            left = Math.max(0, (int) Math.floor(bounds.left) - MARGIN);
            top = Math.max(0, (int) Math.floor(bounds.top) - MARGIN);
            int right = (int) Math.ceil(bounds.right) + MARGIN;
            int bottom = (int) Math.ceil(bounds.bottom) + MARGIN;
            if (getWidth() > 0) {
                right = Math.min(right, getWidth());
            }
            if (getHeight() > 0) {
                bottom = Math.min(bottom, getHeight());
            }
            width = Math.max(1, right - left);
            height = Math.max(1, bottom - top);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(-left, -top);
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, paint);
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                current = new Path();
                current.moveTo(x, y);
                strokes.add(current);
                include(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (current == null) {
                    return false;
                }
                // Each sampled point is joined by a straight segment, but the library smooths
                // strokes into Bezier curves, so signatures look more angular here.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    current.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    include(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                current.lineTo(x, y);
                include(x, y);
                b = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    current = null;
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void include(float x, float y) {
        if (!hasBounds) {
            bounds.set(x, y, x, y);
            hasBounds = true;
        } else {
            bounds.union(x, y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, paint);
        }
    }
}
