/*
 * Rewrites the owning listener's label with its action's display name, using the fragment's
 * context; it runs as a posted Runnable.
 */
package app.tables7;

public class ActionLabelRefresher implements Runnable {

    private final ActionTypePickListener owner;

    ActionLabelRefresher(ActionTypePickListener actionLabelRefresher) {
        this.owner = actionLabelRefresher;
    }

    @Override
    public void run() {
        this.owner.label.setText(this.owner.action.getDisplayName(this.owner.owner.getContext()));
    }
}
