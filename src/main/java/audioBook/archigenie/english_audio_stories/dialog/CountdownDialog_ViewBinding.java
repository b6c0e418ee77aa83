/*
 * Connects three views of a countdown layout to fields of a CountdownDialog and later releases
 * them under ButterKnife's Unbinder contract: the constructor binds them, and unbind may run once.
 */
package audioBook.archigenie.english_audio_stories.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CountdownDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CountdownDialog target;

  public CountdownDialog_ViewBinding(CountdownDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.timeRemainingView = Utils.findRequiredViewAsType(source, R.id.time_remaining_view, "field 'timeRemainingView'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancel_timer_button, "field 'btnCancel'", Button.class);
    target.btnStop = Utils.findRequiredViewAsType(source, R.id.stop_timer_button, "field 'btnStop'", Button.class);
  }

  @Override
  public void unbind() {
    CountdownDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails the check above.
    this.target = null;

    target.timeRemainingView = null;
    target.btnCancel = null;
    target.btnStop = null;
  }
}
