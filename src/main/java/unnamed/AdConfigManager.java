/*
 * One shared instance holds the banner's platform list in a public field that stays null until
 * something assigns it, and getConfig returns it as is.
 */
package unnamed;

/**
 * Holds the banner's platform list. With none set, the banner loader uses its default list.
 */
public class AdConfigManager {
    public static final AdConfigManager instance = new AdConfigManager();
    public AdPlatformConfig config;

    public static AdConfigManager getInstance() {
        return instance;
    }

    public AdPlatformConfig getConfig() {
        return config;
    }
}
