/*
 * onMeasure measures every child with the inner width as an upper bound and unlimited height. It
 * then walks the rows with placeChildren, placing nothing, to get the height; onLayout walks them
 * again and places the children. Both passes use the same walk, so the rows wrap the same way in
 * each. A 4 dp gap separates children within a row and rows from each other, and GONE children
 * take no space.
 */
package audioBook.archigenie.english_audio_stories.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right at their own size, whatever layout params they were added
 * with, and wraps them into a new row when a row is full.
 */
public class PredicateLayout extends ViewGroup {
    private final int spacing;

    public PredicateLayout(Context context) {
        this(context, null);
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, density 2.0 gives 8 px and density 1.5 gives 6; the cast drops any
        // fraction.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        // With no width limit the width is Integer.MAX_VALUE, so every child stays on one row.
        int width = unbounded ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = unbounded ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        int height = placeChildren(width, false) + getPaddingTop() + getPaddingBottom();
        // The width is the parent's size whatever its mode. The height is the rows' height plus
        // padding, limited by the parent's spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the rows for the given inner width, laying the children out when asked, and returns
     * the rows' height.
     */
    private int placeChildren(int width, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The x > 0 test puts a child wider than the row alone on its own row, instead of
            // leaving an empty row first. Example with width 100, spacing 4 and widths 40, 40, 30:
            // the first child goes at 0 (x becomes 44) and the second at 44, since 84 ≤ 100 (x
            // becomes 88). The third starts a new row, since 88 + 30 > 100.
            if (x > 0 && x + childWidth > width) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + childWidth, top + childHeight);
            }
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // No spacing is counted after the last row; with no visible children the result is 0.
        return y + rowHeight;
    }
}
