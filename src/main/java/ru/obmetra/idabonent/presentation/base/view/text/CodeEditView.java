/*
 * Draws a fixed-length numeric code entry as a row of filled grey cells, with one digit centred in
 * each, in place of the normal EditText look. The constructors first read the cell count into
 * codeLength. Then init() sets up input: digits only, a length filter, no cursor, no selection
 * menu. After that, initPaints() converts spacing to pixels and builds the paints that onDraw
 * uses. Whenever the text becomes exactly codeLength characters long, the watcher passes the whole
 * code to codeListener.a.
 */
package ru.obmetra.idabonent.presentation.base.view.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.TextViewCompat;

import c.b.a.d_2;
import c.e.a.c.z.q;

import java.util.Objects;

import app.input.watcher.ExtendedTextWatcher;

import tele2.id.abonent.R;

public class CodeEditView extends AppCompatEditText implements ActionMode.Callback {
    public Paint backgroundPaint;
    public Paint textPaint;

    public d_2<CodeListener> codeListener = (d_2<CodeListener>) d_2.b;

    /**
     * Given in dp and converted to pixels once by initPaints; a negative value selects the layout
     * in onDraw where each gap is as wide as a cell.
     */
    public float cellSpacing = 5f;
    public float textBottomMargin = 10f;
    /**
     * Number of cells and the maximum text length; it must hold its final value before init()
     * runs, because the length filter copies it then.
     */
    public int codeLength = 4;

    public CodeEditView(Context context) {
        super(context);
        init();
        initPaints();
    }

    public CodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read before init() so that the length filter and onDraw use the XML value; index 0 is
        // the first styleable attribute, and a missing attribute keeps 4, as the one-argument
        // constructor always does.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeEditView, 0, 0);
        codeLength = typedArray.getInteger(0, 4);
        typedArray.recycle();

        init();
        initPaints();
    }

    public CodeEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeEditView, defStyleAttr, 0);
        codeLength = typedArray.getInteger(0, 4);
        typedArray.recycle();

        init();
        initPaints();
    }

    public final void init() {
        setCursorVisible(false);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        setTextIsSelectable(false);
        setFocusable(true);

        // Caps typed and set text at codeLength, so there are never more characters than cells to
        // draw them in.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setBackgroundResource(0);
        // applies the code text appearance
        TextViewCompat.setTextAppearance(this, R.style.TextView_22sp_Code);

        // Returning false from onCreateActionMode stops the cut/copy/paste menu from opening at
        // all.
        setCustomSelectionActionModeCallback(this);

        addTextChangedListener(new ExtendedTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves the text exactly full, so deleting one digit
                // and typing it again reports the code a second time.
                if (s.length() == codeLength) {
                    codeListener.a(l -> l.onCodeEntered(s.toString()));
                }
            }
        });

        // Deferred with post, so q.a runs on a later pass of the main thread after construction
        // has finished.
        post(() -> q.a(this));
        requestFocus();
    }

    public final void initPaints() {
        final float scale = getContext().getResources().getDisplayMetrics().density;

        // Scaled in place, so initPaints must run only once per instance; at density 2, 5dp of
        // spacing becomes 10px.
        cellSpacing = cellSpacing * scale;
        textBottomMargin = textBottomMargin * scale;

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.grey_F9));
        backgroundPaint.setPathEffect(new CornerPathEffect(10));

        // getPaint() returns the view's own text paint, so these settings also change the
        // inherited text drawing; the size comes from the text appearance set in init().
        textPaint = getPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // Example: 300px content width, 4 cells and 10px spacing give cellWidth = (300 - 30) / 4 =
        // 67.5; with negative spacing, 300 / 7 is integer division and gives 42.
        final int width = getWidth() - getPaddingRight() - getPaddingLeft();

        // a negative spacing makes the gap between cells as wide as a cell
        final float cellWidth = cellSpacing < 0 ? width / (codeLength * 2 - 1)
                : (width - (cellSpacing * (codeLength - 1))) / codeLength;

        int cellLeft = getPaddingLeft();
        Editable content = getText();
        final int contentSize = Objects.requireNonNull(content).length();

        // One advance width per typed character, used to centre each digit horizontally in its
        // cell.
        float[] widths = new float[contentSize];
        textPaint.getTextWidths(content, 0, contentSize, widths);

        for (int i = 0; i < codeLength; i++) {
            // Every one of the codeLength cells is drawn even when empty; each runs from 5px below
            // the top to the full view height, ignoring vertical padding.
            canvas.drawRect(
                    cellLeft,
                    5,
                    cellLeft + cellWidth,
                    getHeight(),
                    backgroundPaint
            );

            if (content.length() > i) {
                // The baseline sits textBottomMargin above the bottom padding, and x is the cell
                // centre minus half the glyph width.
                canvas.drawText(
                        content,
                        i,
                        i + 1,
                        cellLeft + cellWidth / 2f - widths[i] / 2f,
                        getHeight() - getPaddingBottom() - textBottomMargin,
                        textPaint
                );
            }

            // The next left edge is cut to an int each step: with the numbers above and no left
            // padding, the edges are 0, 77, 154 and 231.
            cellLeft = cellSpacing < 0 ? (int) (cellLeft + 2 * cellWidth) : (int) (cellSpacing + cellWidth + cellLeft);
        }
    }

    /**
     * Once creation is refused, the mode is aborted, so the prepare and click callbacks are not
     * reached.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }

    /**
     * The watcher reads this field on each change, so a listener set after construction still
     * receives the next full code.
     */
    public void setCodeListener(CodeListener listener) {
        this.codeListener = d_2.a(listener);
    }

    public interface CodeListener {
        void onCodeEntered(String code);
    }
}
