// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: a framework ViewGroup that places
// each child by the common constraints of its layout attributes (app:layout_constraint{Left,Right,
// Start,End,Top,Bottom}_to{Left,Right,Start,End,Top,Bottom}Of = "parent" or a sibling id,
// app:layout_constraint{Horizontal,Vertical}_bias, 0dp = fill between its two anchors) plus the
// android:layout_* size and margins. Left/right and top/bottom are solved apart, one child after its
// anchors; a cycle (chains) drops the anchor that closes it. Not covered: chain styles, ratios,
// percent sizes, baselines, guidelines, barriers, gone margins, RTL.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ConstraintLayout extends ViewGroup {

    private final Axis horizontal = new Axis(true);
    private final Axis vertical = new Axis(false);
    private final Map<Integer, Integer> indexById = new HashMap<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        indexById.clear();
        for (int i = 0; i < count; i++) {
            int id = getChildAt(i).getId();
            if (id != View.NO_ID) indexById.put(id, i);
        }
        int width = horizontal.solve(count, widthMeasureSpec, heightMeasureSpec);
        int height = vertical.solve(count, heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < horizontal.pos.length; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(horizontal.pos[i], vertical.pos[i],
                    horizontal.pos[i] + child.getMeasuredWidth(), vertical.pos[i] + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** One direction's solution: child positions (with padding) and sizes. */
    private final class Axis {
        final boolean isHorizontal;
        int[] pos = new int[0];
        int[] size = new int[0];
        byte[] state = new byte[0];
        int extent;
        boolean open;      // parent size not known yet (wrap_content pass): its far edge anchors nothing
        int parentSpec;
        int otherSpec;

        Axis(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }

        int solve(int count, int spec, int otherSpec) {
            this.parentSpec = spec;
            this.otherSpec = otherSpec;
            int mode = MeasureSpec.getMode(spec);
            int specSize = MeasureSpec.getSize(spec);
            int result;
            if (mode == MeasureSpec.EXACTLY) {
                result = specSize;
            } else {
                run(count, mode == MeasureSpec.AT_MOST ? specSize : Integer.MAX_VALUE / 4, true);
                int needed = padStart() + padEnd();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == GONE) continue;
                    needed = Math.max(needed, pos[i] + size[i] + marginEnd(child) + padEnd());
                }
                needed = Math.max(needed, isHorizontal ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
                result = mode == MeasureSpec.AT_MOST ? Math.min(needed, specSize) : needed;
            }
            run(count, result, false);
            return result;
        }

        private void run(int count, int extent, boolean open) {
            this.extent = extent;
            this.open = open;
            if (pos.length != count) {
                pos = new int[count];
                size = new int[count];
                state = new byte[count];
            }
            java.util.Arrays.fill(state, (byte) 0);
            for (int i = 0; i < count; i++) resolve(i);
        }

        private void resolve(int i) {
            if (state[i] != 0) return;
            state[i] = 1;
            View child = getChildAt(i);
            LayoutParams lp = params(child);
            Integer start = lp == null ? null
                    : anchorLine(isHorizontal ? lp.leftToLeft : lp.topToTop, false,
                    isHorizontal ? lp.leftToRight : lp.topToBottom);
            Integer end = lp == null ? null
                    : anchorLine(isHorizontal ? lp.rightToRight : lp.bottomToBottom, true,
                    isHorizontal ? lp.rightToLeft : lp.bottomToTop);
            boolean gone = child.getVisibility() == GONE;
            int marginStart = gone ? 0 : marginStart(child);
            int marginEnd = gone ? 0 : marginEnd(child);
            int childSize = 0;
            if (!gone) {
                int dimension = isHorizontal ? child.getLayoutParams().width : child.getLayoutParams().height;
                int available = Math.max(0, extent - padStart() - padEnd() - marginStart - marginEnd);
                boolean unbounded = open && MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED;
                int spec;
                if (dimension == 0 && start != null && end != null) {
                    spec = MeasureSpec.makeMeasureSpec(Math.max(0, end - start - marginStart - marginEnd), MeasureSpec.EXACTLY);
                } else if (dimension == LayoutParams.MATCH_PARENT && !open) {
                    spec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
                } else if (dimension <= 0) {
                    spec = unbounded ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                            : MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
                } else {
                    spec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
                }
                if (isHorizontal) {
                    child.measure(spec, provisionalHeightSpec(child));
                    childSize = child.getMeasuredWidth();
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(horizontal.size[i], MeasureSpec.EXACTLY), spec);
                    childSize = child.getMeasuredHeight();
                }
            }
            int position;
            if (start != null && end != null) {
                float bias = lp == null ? 0.5f : (isHorizontal ? lp.horizontalBias : lp.verticalBias);
                position = start + marginStart + Math.round((end - start - marginStart - marginEnd - childSize) * bias);
            } else if (start != null) {
                position = start + marginStart;
            } else if (end != null) {
                position = end - marginEnd - childSize;
            } else {
                position = padStart() + marginStart;
            }
            pos[i] = position;
            size[i] = childSize;
            state[i] = 2;
        }

        /** The line a child side is tied to: the first target given (same side / opposite side), if known. */
        private Integer anchorLine(int sameSideTarget, boolean endSide, int otherSideTarget) {
            if (sameSideTarget != LayoutParams.UNSET) {
                Integer line = line(sameSideTarget, endSide);
                if (line != null) return line;
            }
            if (otherSideTarget != LayoutParams.UNSET) return line(otherSideTarget, !endSide);
            return null;
        }

        private Integer line(int target, boolean endOfTarget) {
            if (target == LayoutParams.PARENT_ID) {
                if (!endOfTarget) return padStart();
                return open ? null : extent - padEnd();
            }
            Integer index = indexById.get(target);
            if (index == null || index >= state.length || state[index] == 1) return null;
            resolve(index);
            return endOfTarget ? pos[index] + size[index] : pos[index];
        }

        private int provisionalHeightSpec(View child) {
            int height = child.getLayoutParams().height;
            if (height > 0) return MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            int mode = MeasureSpec.getMode(otherSpec);
            if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int available = Math.max(0, MeasureSpec.getSize(otherSpec) - getPaddingTop() - getPaddingBottom()
                    - marginOf(child, false, false) - marginOf(child, false, true));
            return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        }

        private int padStart() {
            return isHorizontal ? getPaddingLeft() : getPaddingTop();
        }

        private int padEnd() {
            return isHorizontal ? getPaddingRight() : getPaddingBottom();
        }

        private int marginStart(View child) {
            return marginOf(child, isHorizontal, false);
        }

        private int marginEnd(View child) {
            return marginOf(child, isHorizontal, true);
        }
    }

    private static LayoutParams params(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? (LayoutParams) lp : null;
    }

    private static int marginOf(View child, boolean horizontalAxis, boolean end) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (!(lp instanceof MarginLayoutParams)) return 0;
        MarginLayoutParams m = (MarginLayoutParams) lp;
        if (horizontalAxis) return end ? m.rightMargin : m.leftMargin;
        return end ? m.bottomMargin : m.topMargin;
    }

    /** Child layout parameters: android:layout_* size and margins, and the app: constraints. */
    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (attrs == null) return;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("http://schemas.android.com/apk/res/android".equals(attrs.getAttributeNamespace(i))) continue;
                String name = attrs.getAttributeName(i);
                if (name == null || !name.startsWith("layout_constraint")) continue;
                switch (name) {
                    case "layout_constraintLeft_toLeftOf":
                    case "layout_constraintStart_toStartOf":
                        leftToLeft = anchor(context, attrs, i);
                        break;
                    case "layout_constraintLeft_toRightOf":
                    case "layout_constraintStart_toEndOf":
                        leftToRight = anchor(context, attrs, i);
                        break;
                    case "layout_constraintRight_toLeftOf":
                    case "layout_constraintEnd_toStartOf":
                        rightToLeft = anchor(context, attrs, i);
                        break;
                    case "layout_constraintRight_toRightOf":
                    case "layout_constraintEnd_toEndOf":
                        rightToRight = anchor(context, attrs, i);
                        break;
                    case "layout_constraintTop_toTopOf":
                        topToTop = anchor(context, attrs, i);
                        break;
                    case "layout_constraintTop_toBottomOf":
                        topToBottom = anchor(context, attrs, i);
                        break;
                    case "layout_constraintBottom_toTopOf":
                        bottomToTop = anchor(context, attrs, i);
                        break;
                    case "layout_constraintBottom_toBottomOf":
                        bottomToBottom = anchor(context, attrs, i);
                        break;
                    case "layout_constraintHorizontal_bias":
                        horizontalBias = fraction(attrs.getAttributeValue(i), horizontalBias);
                        break;
                    case "layout_constraintVertical_bias":
                        verticalBias = fraction(attrs.getAttributeValue(i), verticalBias);
                        break;
                    // Other constraint attributes, such as layout_constrainedWidth,
                    // layout_constraintWidth_min and _max, and layout_constraintCircle, are
                    // skipped here; the library class applies them.
                    default:
                        break;
                }
            }
        }

        /** "parent" (or its enum value 0) -> PARENT_ID; an id reference -> that id; else UNSET. */
        private static int anchor(Context context, AttributeSet attrs, int index) {
            int reference = attrs.getAttributeResourceValue(index, 0);
            if (reference != 0) return reference;
            String value = attrs.getAttributeValue(index);
            if (value == null) return UNSET;
            if (value.equals("parent") || value.equals("0")) return PARENT_ID;
            if (value.startsWith("@")) {
                int slash = value.indexOf('/');
                if (slash < 0) {
                    try {
                        return Integer.parseInt(value.substring(1));
                    } catch (NumberFormatException e) {
                        return UNSET;
                    }
                }
                int id = context.getResources().getIdentifier(value.substring(slash + 1), "id", context.getPackageName());
                return id != 0 ? id : UNSET;
            }
            return UNSET;
        }

        private static float fraction(String value, float fallback) {
            try {
                return value == null ? fallback : Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }
}
