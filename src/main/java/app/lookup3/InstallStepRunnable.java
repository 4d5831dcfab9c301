/*
 * Worker-thread step that calls requestWithIds with the stored id and array and hands over
 * InstallDoneRunnable as its runnable.
 */
package app.lookup3;

public class InstallStepRunnable implements Runnable {
    public final InstallRunnable install;

    public InstallStepRunnable(InstallRunnable r) {
        this.install = r;
    }

    public void run() {

        install.handler.requestWithIds(install.id, install.ids, new InstallDoneRunnable(this));
    }
}
