/*
 * Turns raw list scroll events into simple up or down signals for an OnScrollListener. It
 * remembers the previous top item index and that item's top offset. A change of top item decides
 * the direction at once, while movement within the same top item has to exceed 16 pixels.
 */
package audioBook.archigenie.english_audio_stories.listener;

import android.view.View;
import android.widget.AbsListView;

public class LVScrollListener implements AbsListView.OnScrollListener {

    private int mPreviousFirstVisibleItem;
    private int mLastScrollY;
    private OnScrollListener listener;

    public LVScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView lw, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list reports nothing and leaves the stored state unchanged.
        if (totalItemCount == 0) {
            return;
        }
        if (firstVisibleItem == mPreviousFirstVisibleItem) {
            int currentScrollY = getTopItemScrollY(lw);
            // Ignore small offset changes within the same top item
            if (Math.abs(mLastScrollY - currentScrollY) > 16) {
                // A falling top offset means the content moved up. For example, going from -10 to
                // -30 is a 20-pixel change and reports onScrollUp.
                if (mLastScrollY > currentScrollY) {
                    listener.onScrollUp();

                } else {
                    listener.onScrollDown();
                }
            }
            // Updated on every call, so the threshold applies to each step and not to the total
            // since the last report.
            mLastScrollY = currentScrollY;
        } else {
            if (firstVisibleItem > mPreviousFirstVisibleItem) {
                listener.onScrollUp();
            } else {
                listener.onScrollDown();
            }
            // Resets the baseline to the new top item's offset.
            mLastScrollY = getTopItemScrollY(lw);
            mPreviousFirstVisibleItem = firstVisibleItem;

        }
    }

    private int getTopItemScrollY(AbsListView listView) {
        // With no visible child the offset counts as 0.
        if (listView == null || listView.getChildAt(0) == null) {
            return 0;
        }

        View topChild = listView.getChildAt(0);
        return topChild.getTop();
    }

    public interface OnScrollListener {
        void onScrollUp();

        void onScrollDown();
    }

}
