package overlaylistener;

/**
 * Told when a tutorial overlay closes: onSkip when the user touched it away, onDismiss when the
 * code closed it. Both get the overlay's show-once id (null without one).
 */
public interface TutorialListener {
    void onSkip(String tag);

    void onDismiss(String tag);
}
