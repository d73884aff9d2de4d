/*
 * Draws a fixed document image centred in the view, with a coloured horizontal bar sweeping down
 * and back up across it as a scanning cue. The constructor builds the bitmap, paint and looping
 * animator once. Attaching to a window starts the animator, each frame turns its 0..1 value into a
 * pixel offset and invalidates, and onDraw paints the bitmap and then the bar at that offset.
 * Detaching ends the animator. The measured size is the bitmap's size unless the parent's spec
 * narrows or fixes it.
 */
package ru.obmetra.idabonent.presentation.base.view.flow.document;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import tele2.id.abonent.R;

public class AnimatedDocumentView extends View implements ValueAnimator.AnimatorUpdateListener {

    //region: ПАРАМЕТРЫ

    public ValueAnimator scanAnimator;
    public Bitmap documentBitmap;
    public Paint paint;
    public Rect clipRect;

    //Толщина линии сканирования
    public float strokeWidth = 0.0f;
    //Смещение линии сканирования
    public float scanOffset = 0.0f;
    //endregion

    //region: КОНСТРУКТОРЫ

    public AnimatedDocumentView(Context context) {
        this(context, null);
    }

    public AnimatedDocumentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //Инициализация анимации
        scanAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // Linear timing with REVERSE and INFINITE repeat moves the bar at constant speed from top
        // to bottom in 2000 ms, then from bottom to top in 2000 ms, without end.
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setDuration(2000L);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.addUpdateListener(this);

        //Инициализация краски для линии сканирования
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.line_animate_scan_document));

        //Формирование изображения для визуализации
        documentBitmap = getBitmap();
        //Формирование прямоугольной области
        clipRect = new Rect();
        //Толщина линии сканирования
        strokeWidth = getContext().getResources().getDisplayMetrics().density * 3.0F;
    }
    //endregion

    //region: ПРИВАТНЫЕ МЕТОДЫ

    private Bitmap getBitmap() {
        //Получаем изображение документа для сканирования
        final Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_document);
        if (drawable != null) {
            // Rasterises the drawable once at its intrinsic size so that onDraw only copies
            // pixels; ARGB_8888 keeps the transparent parts of the image.
            final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }
    //endregion

    //region: РЕАЛИЗАЦИЯ ИНТЕРФЕЙСА - ValueAnimator.AnimatorUpdateListener

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //Вычисляем смещение линии сканирования
        final float animHeight = documentBitmap.getHeight() - 5;
        // Maps the animated fraction onto the image height minus 5 px: for a 205 px tall image,
        // fraction 0.5 gives an offset of 100 px from the image top.
        scanOffset = (Float) animation.getAnimatedValue() * animHeight;
        //Вызов перерисовки
        invalidate();
    }
    //endregion

    //region: ПЕРЕОПРЕДЕЛЕННЫЕ МЕТОДЫ

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        scanAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        // Ending the animator before super stops the loop, so the detached view no longer keeps
        // invalidating itself.
        scanAnimator.end();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (documentBitmap != null) {
            // Centres the image: a 400 px wide view and a 200 px wide bitmap give left = 100.
            final float left = getWidth() / 2.0f - documentBitmap.getWidth() / 2.0f;
            final float top = getHeight() / 2.0f - documentBitmap.getHeight() / 2.0f;
            //Выводим изображение затем, то что на нем мы отобразим область сканирования
            canvas.drawBitmap(documentBitmap, left, top, null);
            //Дописываем прямоугольник, который помогает определить область сканирования
            clipRect.set((int) left, (int) (top + scanOffset), (int) left + documentBitmap.getWidth(), (int) (top + strokeWidth + scanOffset));
            // The bar spans the full image width and is strokeWidth tall, which is 3 dp, for
            // example 6 px at density 2.0.
            canvas.drawRect(clipRect, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //Получаем данные о ширине и высоте изображения, чтобы понимать что рисовать в каких цифрах
        int width = documentBitmap.getWidth();
        int height = documentBitmap.getHeight();
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //Получаем размеры изображения, которые будут отображены
        switch (widthMode) {
            // AT_MOST caps the image size at the parent's limit (a 300 px image with a 250 px
            // limit gives 250); EXACTLY takes the parent's size; UNSPECIFIED matches no case and
            // keeps the image size.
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

        //Сохраняем измеренные размеры
        setMeasuredDimension(width, height);
    }
    //endregion
}
