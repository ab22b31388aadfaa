package unnamed;

/**
 * The ad settings: ad unit ids that override the built-in ones when set.
 */
public class AdConfig {

    public static final AdConfig instance = new AdConfig();

    public String bannerAdUnitId = "";
    public String interstitialAdUnitId = "";
    public String videoAdUnitId = "";

    public static AdConfig getInstance() {
        return instance;
    }
}
