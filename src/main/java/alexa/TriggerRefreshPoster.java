/*
 * Main-thread runnable that re-applies trigger-row button visibility for its task's fragment, row
 * and trigger.
 */
package alexa;

public class TriggerRefreshPoster implements Runnable {

	public final TriggerRefreshTask task;

	public TriggerRefreshPoster(TriggerRefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.updateTriggerButtons(task.view, task.trigger);
	}
}
