package unnamed;

/** A reward progress has filled. */
public interface RewardListener {
    void onRewardComplete();
}
