/*
 * Construction reads the SSP rate and switch from AppConfigHolder without keeping either value.
 */
package unnamed;

public final class SspConfigLoader {

    public SspConfigLoader(SspConfig config) {
        AppConfigHolder.INSTANCE.getSsp_cp_rate();
        AppConfigHolder.INSTANCE.isSsp_cp_switch();
    }
}
