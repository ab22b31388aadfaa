package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

/**
 * STAND-IN for Crashlytics' FileStore (the crash reporter is not served): resolves a file name in
 * its folder.
 */
public class FileStore {

    private final File root;

    public FileStore(File root) {
        this.root = root;
    }

    public File getCommonFile(String fileName) {
        return new File(root, fileName);
    }
}
