package unnamed;

/** The video-gold bubble's host: the full bubble was tapped, and its reward dialog is done. */
public interface DpRewardCallback {
    void onClickReward();

    void onDialogFinish();
}
