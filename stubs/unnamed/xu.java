package unnamed;

import java.io.File;

/**
 * STAND-IN for a crash reporter's file store (written under its minified name): resolves a file
 * name in its folder.
 */
public class xu {

    public final File root;

    public xu(File root) {
        this.root = root;
    }

    public File d(String fileName) {
        return new File(root, fileName);
    }
}
