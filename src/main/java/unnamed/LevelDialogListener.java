package unnamed;

/** What a dialog tells its owner: each call does nothing unless the owner overrides it. */
public interface LevelDialogListener {
    default void onDismiss() {
    }

    default void onFinish() {
    }

    default void onAgainClicked() {
    }

    default void onClosed() {
    }
}
