// Stand-in for the document capture SDK's DirectoryDataSource (com.mitavik.mobile.ocr4), written from its
// caller (EngineImpl.setExternalAssetsPath): data files are read from a directory on the file system.
package com.mitavik.mobile.ocr4;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class DirectoryDataSource implements DataSource {
    private final String directory;

    public DirectoryDataSource(String directory) {
        if (directory == null) {
            throw new NullPointerException("directory is null.");
        }
        this.directory = directory;
    }

    @Override
    public SizedInputStream getSizedInputStream(String relativePath) throws IOException {
        File file = new File(directory, relativePath);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        return new SizedInputStream(new FileInputStream(file), (int) file.length());
    }
}
