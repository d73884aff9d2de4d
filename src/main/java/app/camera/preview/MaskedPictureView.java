package app.camera.preview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DimenRes;

import tele2.id.abonent.R;

/**
 * Draws a centered picture after erasing the background under its mask, so whatever lies behind
 * this view shows through.
 */
public abstract class MaskedPictureView extends View {

    public Bitmap pictureBitmap = null;
    public Bitmap maskBitmap = null;
    public Paint maskPaint;

    public Drawable pictureDrawable;
    public Drawable maskDrawable = null;

    public int drawnWidth = 0;
    public int drawnHeight = 0;
    public int marginWidthPx = 0;
    public int marginHeightPx = 0;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bitmaps are rebuilt on every size change. Without a mask drawable, the picture itself
        // serves as the mask, so its own shape is cut out.
        pictureBitmap = renderBitmap(pictureDrawable);
        if (maskDrawable != null) {
            maskBitmap = renderBitmap(maskDrawable).extractAlpha();
        } else {
            maskBitmap = pictureBitmap;
        }
    }

    public abstract Drawable getPicture();

    public abstract Drawable getPictureMask();

    @DimenRes
    public abstract int getMarginWidth();

    @DimenRes
    public abstract int getMarginHeight();

    public MaskedPictureView(Context context) {
        super(context);
        init();
    }

    public MaskedPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public MaskedPictureView(Context context, AttributeSet attrs,
                             int defStyle, int defRes){
        super(context, attrs, defStyle, defRes);
        init();
    }

    public final Bitmap renderBitmap(Drawable drawable) {
        // Fits the drawable inside the view, then subtracts the margins. Example: a 1000x1000
        // view, a 400x200 drawable and 40/20 margins give 960x480. Margins at or above the fitted
        // size yield a size createBitmap rejects.
        float drawableRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        float maybeRatio = (float) getWidth() / getHeight();
        drawnWidth = getWidth();
        drawnHeight = getHeight();
        if (maybeRatio > drawableRatio) {
            // zoom by height
            drawnWidth = (int) (getHeight() * drawableRatio);
        } else {
            // zoom by width
            drawnHeight = (int) (getWidth() / drawableRatio);
        }
        drawnWidth -= marginWidthPx;
        drawnHeight -= marginHeightPx;
        Bitmap result = Bitmap.createBitmap(drawnWidth, drawnHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        drawable.setBounds(new Rect(0, 0, drawnWidth, drawnHeight));
        drawable.draw(canvas);
        return result;
    }

    /**
     * Runs from every constructor, so the abstract getters are called before subclass fields are
     * set.
     */
    public final void init() {
        // A software layer keeps the CLEAR erase inside this view, removing only its own grey
        // background.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        maskPaint = new Paint();
        maskPaint.setColor(Color.TRANSPARENT);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        pictureDrawable = getPicture();
        maskDrawable = getPictureMask();


        marginHeightPx = getContext().getResources().getDimensionPixelSize(getMarginHeight());
        marginWidthPx = getContext().getResources().getDimensionPixelSize(getMarginWidth());

        setBackgroundResource(R.color.grey_60);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Centers both bitmaps. The mask is drawn first so that its CLEAR paint does not erase the
        // picture.
        final float offsetX = getWidth() / 2f - drawnWidth / 2f;
        final float offsetY = getHeight() / 2f - drawnHeight / 2f;

        canvas.drawBitmap(maskBitmap, offsetX, offsetY, maskPaint);
        canvas.drawBitmap(pictureBitmap, offsetX, offsetY, null);
    }

    @Override
    public void onMeasure(final int widthSpec, final int heightSpec)
    {
        // For wrap_content or unspecified specs, the picture's intrinsic size is used.
        int width = Math.max(0, pictureDrawable.getIntrinsicWidth());
        int height = Math.max(0, pictureDrawable.getIntrinsicHeight());
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(height, heightSize);
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        setMeasuredDimension(width, height);
    }
}
