/*
 * Given to requestWithIds as its runnable; when run, it sends the command for the stored install
 * id.
 */
package app.lookup3;

public class InstallDoneRunnable implements Runnable {
    private final InstallStepRunnable step;

    public InstallDoneRunnable(InstallStepRunnable r) {
        this.step = r;
    }

    public void run() {

        step.install.handler.sendCommandById(step.install.id);

    }
}
