/*
 * Holds one instance, built when the class loads, whose public fields every caller reads and
 * writes directly. The field and getInstance return the same object, so a value written once is
 * seen by every reader.
 */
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

    /** Whether picking a locked colour or 3D item may ask for a rating, which unlocks it. */
    public boolean rateDialogEnabled = true;
    /** Launches counted before the rating is asked for. */
    public int rateDialogThreshold = 3;

    public String dialogTitle = "";
    public String dialogMessage = "";
    public String dialogButtonText = "";
    public String dialogLink = "";

    public static AdConfig getInstance() {
        return instance;
    }
}
