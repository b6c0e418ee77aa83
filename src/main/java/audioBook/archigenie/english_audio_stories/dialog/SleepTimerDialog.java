/*
 * Lets the user pick a sleep delay of 0–23 hours and 0–59 minutes and starts it. Start converts
 * the pickers to milliseconds, and TimerManager schedules the timer and returns its stop time. A
 * countdown notification is posted for that time before the dialog closes.
 */
package audioBook.archigenie.english_audio_stories.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.notifier.CountdownNotifier;
import audioBook.archigenie.english_audio_stories.timer.TimerManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Date;

/**
 * Picks the hours and minutes after which the sleep timer pauses the music.
 */
public class SleepTimerDialog extends DialogFragment {
    NumberPicker hoursPicker;
    NumberPicker minutesPicker;
    Button btnCancel;
    Button btnStart;
    private Unbinder unbinder;

    public static SleepTimerDialog getInstance() {
        return new SleepTimerDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sleep_timer, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Hours range 0–23 and minutes 0–59, so the longest delay is 23 h 59 min.
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(23);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        btnCancel.setOnClickListener(v -> dismiss());
        btnStart.setOnClickListener(v -> {
            // For example, 1 h 30 min gives (60 + 30) × 60000 = 5400000 ms; the L suffixes keep
            // the product in long.
            long span = (hoursPicker.getValue() * 60L + minutesPicker.getValue()) * 60000L;
            // A span of 0 is passed through as is.
            Date stopTime = TimerManager.get(requireContext()).setTimer(span);
            // Uses the returned stop time so the notification and the timer agree.
            CountdownNotifier.get(requireContext()).postNotification(stopTime);
            dismiss();
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings along with the view.
        unbinder.unbind();
    }
}
