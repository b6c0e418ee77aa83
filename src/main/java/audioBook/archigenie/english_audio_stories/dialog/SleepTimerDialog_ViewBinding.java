/*
 * Binds the hours and minutes pickers and two buttons of a sleep timer layout to a
 * SleepTimerDialog's fields, then clears them in unbind. Unbind must come after the constructor
 * and may be called only once per binding.
 */
package audioBook.archigenie.english_audio_stories.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import audioBook.archigenie.english_audio_stories.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SleepTimerDialog_ViewBinding implements Unbinder {
  private SleepTimerDialog target;

  /**
   * The fields are assigned directly, so they cannot be private in SleepTimerDialog.
   */
  public SleepTimerDialog_ViewBinding(SleepTimerDialog target, View source) {
    this.target = target;

    target.hoursPicker = Utils.findRequiredViewAsType(source, R.id.hours_picker, "field 'hoursPicker'", NumberPicker.class);
    target.minutesPicker = Utils.findRequiredViewAsType(source, R.id.minutes_picker, "field 'minutesPicker'", NumberPicker.class);
    // The countdown dialog uses the same id name, but each lookup searches only this source view.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.cancel_timer_button, "field 'btnCancel'", Button.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.start_timer_button, "field 'btnStart'", Button.class);
  }

  @Override
  public void unbind() {
    SleepTimerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind hits the check above.
    this.target = null;

    // Dropping these references lets the views be garbage collected once nothing else holds them.
    target.hoursPicker = null;
    target.minutesPicker = null;
    target.btnCancel = null;
    target.btnStart = null;
  }
}
