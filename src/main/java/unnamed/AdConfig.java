package unnamed;

/**
 * The ad settings: ad unit ids that override the built-in ones when set, the odds of a random
 * interstitial, and the promo dialog's texts and link. ConfigManager fills them from the remote
 * config.
 */
public class AdConfig {

    public static final AdConfig instance = new AdConfig();

    public String bannerAdUnitId = "";
    public String interstitialAdUnitId = "";
    public String videoAdUnitId = "";

    /** Percent of calls that may show a random interstitial. */
    public int randomAdPercent = 30;
    /** Calls before the counted random interstitial may show. */
    public double randomAdStartCount = 2;

    public String dialogTitle = "";
    public String dialogMessage = "";
    public String dialogButtonText = "";
    public String dialogLink = "";

    public static AdConfig getInstance() {
        return instance;
    }
}
