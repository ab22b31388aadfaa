/*
 * Pairs a platform name with a rate that defaults to 100; rate has a getter but is changed only
 * through its public field.
 */
package unnamed;

/**
 * One ad platform of the list and the percentage of loads that try it (all, unless set).
 */
public class AdPlatformItem {
    public String name = "";
    public int rate = 100;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRate() {
        return rate;
    }
}
