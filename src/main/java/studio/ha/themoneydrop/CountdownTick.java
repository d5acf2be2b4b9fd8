/*
 * Runs on the UI thread to show the seconds left in a 60-second round, and resolves the round once
 * no time is left.
 */
package studio.ha.themoneydrop;

class CountdownTick implements Runnable {
    final CountdownThread countdownThread;

    CountdownTick(CountdownThread countdownThread) {
        this.countdownThread = countdownThread;
    }

    public void run() {
        // Elapsed time is cut to whole seconds: 12,900 ms elapsed gives 60 - 12 = 48.
        long secondsLeft = 60L - (System.currentTimeMillis() - this.countdownThread.play.roundStartTime) / 1000L;
        this.countdownThread.play.timerText.setText(secondsLeft + "");
        if (secondsLeft <= 0L)
            this.countdownThread.play.resolveRound();
    }
}
