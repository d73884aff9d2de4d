/*
 * Outlines recognized fields on a surface view. setLines scales each field's four corner points
 * into view coordinates and stores them flat, four slots per field, then invalidates. onDraw
 * strokes one closed quadrilateral per group of four. The scale fractions must be set before
 * setLines runs, and the area-of-interest rect is only stored and returned.
 */
package app.datacapture.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.mitavik.mobile.rtr.IDataCaptureService;

import tele2.id.abonent.R;

public class OverlayView extends SurfaceView {

    /**
     * Each axis scales by the integer fraction num/den, multiplying before dividing: x 640 with
     * 3/2 gives 1920/2 = 960, and any remainder is truncated.
     */
    public int scaleNumX = 1;
    public int scaleDenX = 1;
    public int scaleNumY = 1;
    public int scaleDenY = 1;
    public Rect areaOfInterest;
    public Path path;
    public Paint paint;
    public Point[] quadrangles;

    public OverlayView(Context context) {
        super(context);

        // SurfaceView skips onDraw by default, so without this no outlines would be drawn.
        setWillNotDraw(false);

        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.stroke_width_line));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.line_boundaries));
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        if (quadrangles != null) {
            // Steps four slots at a time. A null first slot marks a field without a quadrangle,
            // and that group is skipped.
            for (int i = 0; i < quadrangles.length; i = i + 4) {
                // One Path object is reused for every field, so it is reset here to keep earlier
                // outlines out of it.
                path.reset();
                if (quadrangles[i] != null) {
                    path.moveTo(quadrangles[i].x, quadrangles[i].y);
                    path.lineTo(quadrangles[i + 1].x, quadrangles[i + 1].y);
                    path.lineTo(quadrangles[i + 2].x, quadrangles[i + 2].y);
                    path.lineTo(quadrangles[i + 3].x, quadrangles[i + 3].y);
                    path.close();
                    canvas.drawPath(path, paint);
                }
            }
        }
        canvas.restore();
    }

    public void setLines(IDataCaptureService.DataField[] dataFields) {
        // A zero denominator would throw in the integer division below. A rejected or null call
        // leaves the previous outlines in place.
        if (dataFields == null || scaleDenX <= 0 || scaleDenY <= 0) {
            return;
        }

        // The array is rebuilt on every call, so outlines from an earlier call never linger. A
        // field with a null Quadrangle leaves its four slots null.
        quadrangles = new Point[dataFields.length * 4];

        for (int i = 0; i < dataFields.length; i++) {
            IDataCaptureService.DataField field = dataFields[i];
            for (int j = 0; j < 4; j++) {
                if (field.Quadrangle != null) {
                    quadrangles[i * 4 + j] = new Point(field.Quadrangle[j].x * scaleNumX / scaleDenX, field.Quadrangle[j].y * scaleNumY / scaleDenY);
                }
            }
        }

        invalidate();
    }

    public Rect getAreaOfInterest() {
        return areaOfInterest;
    }

    public void setAreaOfInterest(Rect areaOfInterest) {
        this.areaOfInterest = areaOfInterest;
    }
    
}
