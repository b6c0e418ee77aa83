/*
 * Shows how long until the sleep timer fires and lets the user stop it. onCreateView reads the
 * scheduled stop time from TimerManager and shows the remaining time. It then runs a
 * CountDownTimer that updates the text every second and closes the dialog at zero. Stop cancels
 * the timer and its countdown notification. onDestroyView cancels the CountDownTimer so it stops
 * writing to the views.
 */
package audioBook.archigenie.english_audio_stories.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.notifier.CountdownNotifier;
import audioBook.archigenie.english_audio_stories.timer.TimerManager;
import audioBook.archigenie.english_audio_stories.util.UIUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Date;

/**
 * Shows the time left on the pending sleep timer, counting down while open, and stops the timer.
 */
public class CountdownDialog extends DialogFragment {
    TextView timeRemainingView;
    Button btnCancel;
    Button btnStop;
    private Unbinder unbinder;
    /**
     * Created for each view and cancelled in onDestroyView.
     */
    private CountDownTimer countDownTimer;

    public static CountdownDialog getInstance() {
        return new CountdownDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_countdown, container, false);
        unbinder = ButterKnife.bind(this, view);
        Date stopTime = TimerManager.get(requireContext()).getScheduledTime();
        // No scheduled time gives 0, so the countdown finishes at once and the dialog closes. For
        // example, a stop time 90000 ms ahead starts the display at 90000 ms.
        long remaining = stopTime == null ? 0 : stopTime.getTime() - System.currentTimeMillis();
        timeRemainingView.setText(UIUtil.toTimeAudio(remaining));
        countDownTimer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeRemainingView.setText(UIUtil.toTimeAudio(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // A tick may arrive after state is saved, where plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        }.start();
        btnCancel.setOnClickListener(v -> dismiss());
        btnStop.setOnClickListener(v -> {
            // The scheduled timer and its notification are cancelled together.
            TimerManager.get(requireContext()).cancelTimer();
            CountdownNotifier.get(requireContext()).cancelNotification();
            dismiss();
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, ticks would keep writing to views after they are unbound.
        countDownTimer.cancel();
        unbinder.unbind();
    }
}
