package app.image.transform;

import android.graphics.Bitmap;

import c.h.a.f0;

public class FitSizeTransformation implements f0 {
    public int targetWidth;
    public int targetHeight;

    public FitSizeTransformation(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    @Override
    public Bitmap a(Bitmap source) {
        // Fits the target while keeping the source ratio: 400x200 into 300x300 gives 300x150,
        // and the fields keep the original target.
        float ratio = (float) source.getWidth() / source.getHeight();
        int width = targetWidth;
        int height = targetHeight;
        if ((float) width / height > ratio) {
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, false);
        // createScaledBitmap can return the source itself, and recycling it then would break the
        // result.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String a() {
        return new StringBuilder("m.b.a.d.a.j.c").append(targetHeight).append(targetWidth).toString();
    }
}
