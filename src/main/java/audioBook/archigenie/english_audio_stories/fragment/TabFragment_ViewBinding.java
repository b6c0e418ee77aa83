/*
 * Fills TabFragment's two view fields from an inflated layout and clears them again on unbind. The
 * constructor throws if either id is missing or the view has the wrong type.
 */
package audioBook.archigenie.english_audio_stories.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ObservableListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'emptyView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind throw IllegalStateException
    // instead of repeating quietly.
    this.target = null;

    target.mListView = null;
    target.emptyView = null;
  }
}
