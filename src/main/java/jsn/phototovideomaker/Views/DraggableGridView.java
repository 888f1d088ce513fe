package jsn.phototovideomaker.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ItemMoveListener;

/**
 * Lays its children out in a grid of square cells, three to a row. Dragging a child onto another
 * cell moves it there: the child is removed at its index and inserted at the target index, the
 * same way ChooseTypeActivity.RearrangeListener moves the matching path in imageList.
 */
public class DraggableGridView extends ViewGroup {

    /**
     * Both the layout and the hit test divide the width by this, so they must agree.
     */
    private static final int COLUMNS = 3;

    private ItemMoveListener rearrangeListener;
    /**
     * Index of the child being dragged, or -1 when no drag is in progress.
     */
    private int draggedIndex = -1;
    private float downX, downY;

    public DraggableGridView(Context context) {
        super(context);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRearrangeListener(ItemMoveListener listener) {
        rearrangeListener = listener;
    }

    private int getCellSize() {
        // Uses the laid-out width, so it is 0 before the first layout and indexAt then finds no
        // cell.
        return getWidth() / COLUMNS;
    }

    /**
     * Returns the index of the child whose cell holds the point, or -1 when the point is outside
     * every occupied cell.
     */
    private int indexAt(float x, float y) {
        int cell = getCellSize();
        // Pixels left over when the width is not a multiple of three belong to no cell: width 301
        // gives cell 100, and x 300 is outside.
        if (cell <= 0 || x < 0 || y < 0 || x >= cell * COLUMNS) {
            return -1;
        }
        // Row, then column: with 100 px cells, (250, 50) is row 0, column 2, index 2, and (50,
        // 150) is index 3. A point in an empty cell of the last row fails the next check.
        int index = (int) (y / cell) * COLUMNS + (int) (x / cell);
        return index < getChildCount() ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the grid takes the screen width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int cell = width / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rounds up: four children need two rows.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // wrap_content gets the height of the rows needed; an exact height is kept.
        setMeasuredDimension(width, resolveSize(rows * cell, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize();
        for (int i = 0; i < getChildCount(); i++) {
            // With three columns, child 4 sits in column 1 of row 1.
            int left = (i % COLUMNS) * cell;
            int top = (i / COLUMNS) * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Children are plain images, so a press on one starts a drag here.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN
                && indexAt(event.getX(), event.getY()) != -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedIndex = indexAt(x, y);
                if (draggedIndex == -1) {
                    return false;
                }
                downX = x;
                downY = y;
                // Keeps a scrolling parent from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedIndex != -1) {
                    // Only the dragged child moves, by translation; the layout stays as it is
                    // until the finger lifts.
                    View child = getChildAt(draggedIndex);
                    child.setTranslationX(x - downX);
                    child.setTranslationY(y - downY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (draggedIndex != -1) {
                    int from = draggedIndex;
                    // The translation is cleared while draggedIndex still names the dragged child;
                    // after moveChild that index holds another view.
                    endDrag();
                    // Dropping outside every occupied cell, or on the start cell, leaves the order
                    // unchanged.
                    int to = indexAt(x, y);
                    if (to != -1 && to != from) {
                        moveChild(from, to);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void endDrag() {
        // The count check keeps a stale index from reaching getChildAt after children were removed
        // mid-drag.
        if (draggedIndex != -1 && draggedIndex < getChildCount()) {
            View child = getChildAt(draggedIndex);
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
        draggedIndex = -1;
    }

    /**
     * Remove then insert, e.g. [a, b, c] moved from 0 to 2 becomes [b, c, a].
     */
    private void moveChild(int from, int to) {
        View child = getChildAt(from);
        removeViewAt(from);
        addView(child, to);
        requestLayout();
        if (rearrangeListener != null) {
            // The listener gets the same from and to, so its list repeats the same remove then
            // insert.
            rearrangeListener.onItemMoved(from, to);
        }
    }
}
