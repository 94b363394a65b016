package unnamed;

/** The SSP ad settings that SspConfigLoader is given; they come from the app config. */
public final class SspConfig {
}
