/*
 * A plain holder: platforms stays null until setPlatforms runs, getPlatforms returns that same
 * list rather than a copy, and rate defaults to 100.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad platforms the banner loader tries, in order, and the overall show rate in percent.
 */
public class AdPlatformConfig {
    public ArrayList<AdPlatformItem> platforms;
    public int rate = 100;

    public List<AdPlatformItem> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(ArrayList<AdPlatformItem> platforms) {
        this.platforms = platforms;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
