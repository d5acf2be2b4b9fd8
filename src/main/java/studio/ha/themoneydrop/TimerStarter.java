/*
 * Posted two seconds after round setup, it passes the top panel and a TimerRestarter to
 * showThenRun on the play screen.
 */
package studio.ha.themoneydrop;

class TimerStarter implements Runnable {
    final RoundSetupTask setupTask;

    TimerStarter(RoundSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    public void run() {
        this.setupTask.play.showThenRun(this.setupTask.play.topPanel, new TimerRestarter(this));
    }
}
