/*
 * A plain record with public mutable fields. aspectX matches the title's first number and aspectY
 * its second, so 4:3 gives 4 and 3.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One aspect ratio of the crop screen: its title, its icon (plain and chosen) and its sides;
 * 0:0 means a free ratio.
 */
public class AspectRatioItem {
    public String title;
    public int icon;
    public int iconSelected;
    public int aspectX;
    public int aspectY;

    public AspectRatioItem(String title, int icon, int iconSelected, int aspectX, int aspectY) {
        this.title = title;
        this.icon = icon;
        this.iconSelected = iconSelected;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public static ArrayList<AspectRatioItem> getDefaultRatios() {
        // Builds a new list on each call, in the order 1:1, 4:3, 3:4, 16:9, 9:16; none of them is
        // the free 0:0 ratio.
        ArrayList<AspectRatioItem> items = new ArrayList<>();
        items.add(new AspectRatioItem("1:1", IconRes.ratio1x1, IconRes.ratio1x1Selected, 1, 1));
        items.add(new AspectRatioItem("4:3", IconRes.ratio4x3, IconRes.ratio4x3Selected, 4, 3));
        items.add(new AspectRatioItem("3:4", IconRes.ratio3x4, IconRes.ratio3x4Selected, 3, 4));
        items.add(new AspectRatioItem("16:9", IconRes.ratio16x9, IconRes.ratio16x9Selected, 16, 9));
        items.add(new AspectRatioItem("9:16", IconRes.ratio9x16, IconRes.ratio9x16Selected, 9, 16));
        return items;
    }
}
