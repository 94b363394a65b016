package unnamed;

/** The video-gold reward dialog's choices: close it after the reward, take the normal reward, or double it with a video. */
public interface RewardDialogListener {
    void onReceive();

    void onNormalClick();

    void onDoubleClick();
}
