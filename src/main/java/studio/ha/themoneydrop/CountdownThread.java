/*
 * Background ticker that stamps the round start time, then every 200 ms posts a CountdownTick to
 * the UI thread while running is true.
 */
package studio.ha.themoneydrop;

class CountdownThread extends Thread {
    final NewMoneyPlay play;
    boolean running = true;

    CountdownThread(NewMoneyPlay play) {
        super();
        this.play = play;
    }

    public void run() {
        play.roundStartTime = System.currentTimeMillis();
        while (true) {
            try {
                Thread.sleep(200L);
                if (!running)
                    continue;
                play.runOnUiThread(new CountdownTick(this));
            } catch (InterruptedException e) {
                // The loop ends here when the thread is interrupted, as TimerRestarter does before
                // starting a new one.
                return;
            }
        }
    }
}
