/*
 * Counts a resend button down: each tick, about once a second, writes the remaining minutes and
 * seconds into the button through a formatted string resource, and when time runs out sets a fixed
 * label from a resource and enables the button.
 */
package app.chat.state;

import android.os.CountDownTimer;

import com.google.android.material.button.MaterialButton;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import format.TimeFormatter;

public final class ResendCountdownTimer extends CountDownTimer {

    public final MaterialButton button;
    public final AccountViewModel viewModel;

    public ResendCountdownTimer(MaterialButton button, AccountViewModel viewModel, long millisInFuture) {
        // The interval is fixed at 1000 ms; only the total length comes from the caller.
        super(millisInFuture, 1000L);
        this.button = button;
        this.viewModel = viewModel;
    }

    @Override  // android.os.CountDownTimer
    public final void onFinish() {
        MaterialButton button = this.button;
        button.setText(2132018332);
        button.setEnabled(true);
    }

    @Override  // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        Object[] minutesArgs = new Object[1];
        // Minutes within the current hour: for 3,725,000 ms, toMinutes gives 62 and the one whole
        // hour gives 60, so 2 is shown and the hour is dropped.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        minutesArgs[0] = minutes;
        String minutesText = String.format("%02d", Arrays.copyOf(minutesArgs, 1));
        String separator = ":";
        Object[] secondsArgs = new Object[1];
        // Seconds within the current minute: for 125,000 ms, 125 minus 120 gives 5, padded to 05.
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
        secondsArgs[0] = seconds;
        // The padded minutes, the colon and the padded seconds go to TimeFormatter.join, and its
        // result fills the format argument of the string resource.
        String text = this.viewModel.getApplication().getString(2132018161, new Object[]{TimeFormatter.join(minutesText, separator, String.format("%02d", Arrays.copyOf(secondsArgs, 1)))});
        this.button.setText(text);
    }
}
