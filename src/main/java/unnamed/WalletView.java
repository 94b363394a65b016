package unnamed;

import com.garrilix.common.bean.ccy.RuleBean;

/** The screen of the quiz's red packet wallet, as WalletPresenter drives it. */
public interface WalletView {
    void showInterAd();

    void showRules(String rules);

    void showTxFail(RuleBean ruleBean);
}
