package unnamed;

import java.io.File;
import java.io.IOException;

public class MarkerFile {

    public final String fileName;
    public final xu fileStore;

    public MarkerFile(String markerFileName, xu fileStore) {
        this.fileName = markerFileName;
        this.fileStore = fileStore;
    }

    /**
     * Create the marker file.
     * @return true if the marker was created
     */
    public boolean createMarker() {
        boolean result = false;

        try {
            // createNewFile returns false when the file already exists. So false means either the
            // marker was already there or creation failed and was logged.
            result = getFile().createNewFile();
        } catch (IOException e) {
            qe0.f().e("Error creating marker: " + fileName, e);
        }

        return result;
    }

    public final File getFile() {
        // The file is resolved through fileStore on every call and never cached.
        return fileStore.d(fileName);
    }

    public boolean exists2() {
        return getFile().exists();
    }

    public boolean delete2() {
        return getFile().delete();
    }
}
