/*
 * Each constant keeps a lowercase name that curString returns: Admob.curString() is admob, while
 * Admob.name() is Admob.
 */
package unnamed;

/**
 * The ad platforms by the names the platform list uses.
 */
public enum AdPlatform {
    Admob("admob"),
    Vungle("vungle"),
    None("none");

    public final String name;

    AdPlatform(String name) {
        this.name = name;
    }

    public String curString() {
        return name;
    }
}
