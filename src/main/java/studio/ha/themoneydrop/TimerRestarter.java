/*
 * Starts a fresh CountdownThread for the round, first interrupting any live one so only one ticks.
 * It then sets roundComplete to true and captures the screen.
 */
package studio.ha.themoneydrop;

class TimerRestarter implements Runnable {
    final TimerStarter starter;

    TimerRestarter(TimerStarter starter) {
        this.starter = starter;
    }

    public void run() {
        if ((this.starter.setupTask.play.countdownThread != null) && (this.starter.setupTask.play.countdownThread.isAlive()))
            this.starter.setupTask.play.countdownThread.interrupt();
        this.starter.setupTask.play.countdownThread = new CountdownThread(this.starter.setupTask.play);
        this.starter.setupTask.play.countdownThread.start();
        this.starter.setupTask.play.roundComplete = true;
        this.starter.setupTask.play.captureScreen();
    }
}
