// Stand-in for MagicIndicator's navigator interface (net.lucode.hackware.magicindicator, not served), written from its callers.
package net.lucode.hackware.magicindicator.abs;

/** What draws an indicator's tabs; notifyDataSetChanged() redraws them after the tabs changed. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);

    void notifyDataSetChanged();
}
