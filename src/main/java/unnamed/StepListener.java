package unnamed;

import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;

/**
 * What the home step view tells its page. The page must act on the first group; the second group
 * is events that a page may ignore.
 */
public interface StepListener {
    /** The floating red packet was clicked. */
    void clickFloatHb();

    /** Sign-in (isSign) or flow gold was received. */
    void showSignGoldDialog(String gold, boolean isSign);

    /** The thousand-level pass was clicked: open the idiom page. */
    void toIdiomPage();

    /** The withdrawal info arrived: offer the money withdrawal. */
    void showMoneyWithdrawDialog(HomeWithdrawMoneyInfo info);

    /** A header task was clicked: offer its RTA withdrawal. */
    void showRtaDialog(MainHeaderTaskBean bean);

    /** Gold was credited. */
    void onGoldReward(String gold);

    void showHelpDialog();

    void showInnerSplash();

    void showRandomTxRewardDialog();

    /** Today's gold and the user's gold. */
    void onTodayGold(int todayGold, String gold);

    /** The user pulled to refresh or asked to reload after a failure. */
    default void onRefreshRequested() {
    }

    /** The balance changed: the RTA target should be checked again. */
    default void onRtaRequest() {
    }

    default void onStopPresenter() {
    }

    default void onStartLoading() {
    }

    default void onHeaderClick() {
    }
}
