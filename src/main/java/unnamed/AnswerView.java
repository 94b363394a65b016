package unnamed;

import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.RedPackageBean;

/** What the idiom quiz's page views ask of their screen: its dialogs, ads and the pass red packet's video. */
public interface AnswerView {
    void showInterAd();

    /** Plays the video of the pass red packet redId, which then opens it. */
    void openPassRed(String redId);

    void showIdiomGuide();

    void showRules(String rules);

    void showTxTask();

    void showAddLife(LiveBean liveBean);

    /** The level red packet redId (isLast: the last of the day); canShow false only records it for later. */
    void showRandomRedPack(int redId, boolean isLast, boolean canShow);

    void showRedPack(RedPackageBean redPackage);
}
