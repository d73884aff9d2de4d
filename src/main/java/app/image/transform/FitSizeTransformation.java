package app.image.transform;

import android.graphics.Bitmap;

import c.a.a.a.a_2;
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
        // which is written back into the fields.
        float ratio = (float) source.getWidth() / source.getHeight();
        if ((float) targetWidth / targetHeight > ratio) {
            targetWidth = (int) (targetHeight * ratio);
        } else {
            targetHeight = (int) (targetWidth / ratio);
        }
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        // createScaledBitmap can return the source itself, and recycling it then would break the
        // result.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String a() {
        return a_2.a("m.b.a.d.a.j.c").append(targetHeight).append(targetWidth).toString();
    }
}
