/*
 * Built from a path, it decides once whether the image tiles and loads its bitmap through
 * ResourceManager on request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A collage background: an image under the assets' background/ (tiled when its name starts with
 * "tile"), or none (path null), which stands for the first photo blurred.
 */
public class BackgroundInfo {
    public final String path;
    public final boolean tiled;

    public BackgroundInfo(String path) {
        this.path = path;
        // background/tile_wood.png tiles and background/sky.jpg does not; the prefix includes the
        // folder, so a path without it never tiles.
        this.tiled = path != null && path.startsWith("background/tile");
    }

    public Bitmap getBitmap(Context context) {
        return path == null ? null : ResourceManager.getInstance().getBitmap(context, path);
    }

    public static ArrayList<BackgroundInfo> getBackgrounds(Context context) {
        ArrayList<BackgroundInfo> list = new ArrayList<>();
        for (String file : ResourceManager.list(context, "background")) {
            // Prefixing background/ gives the path form the tile check looks for. The list holds
            // only asset entries, never the null-path one.
            list.add(new BackgroundInfo("background/" + file));
        }
        return list;
    }
}
