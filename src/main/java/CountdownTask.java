/*
 * Keeps a counter that starts at 45 and drops by one on each timer run; setSecondsLeft resets it.
 */
import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    int secondsLeft = 45;

    CountdownTask() {
    }

    public final void run() {
        --this.secondsLeft;
    }

    public final void setSecondsLeft(int seconds) {
        this.secondsLeft = seconds;
    }
}
