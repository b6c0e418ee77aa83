/*
 * ScrollView whose height can be capped: changeMaxHeight stores a value in dp, and onMeasure swaps
 * the height spec for AT_MOST that many pixels; -1 means no cap.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
    int maxHeight = -1;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void changeMaxHeight(int maxHeight){
        this.maxHeight = maxHeight;
    }
    public int howMaxHeight(){
        return maxHeight;
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec is replaced, not combined. changeMaxHeight requests no layout, so a
        // new cap applies at the next measure pass.
        if(maxHeight > -1){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(ViewUtils.convertDpToPx(maxHeight), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
