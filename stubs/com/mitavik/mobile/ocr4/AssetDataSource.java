// Stand-in for the document capture SDK's AssetDataSource (com.mitavik.mobile.ocr4), written from its caller
// (EngineImpl). It hands on to android.content.res.AssetManager: data files are read from the app's assets.
package com.mitavik.mobile.ocr4;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource implements DataSource {
    private final AssetManager assetManager;

    public AssetDataSource(AssetManager assetManager) {
        if (assetManager == null) {
            throw new NullPointerException("assetManager is null.");
        }
        this.assetManager = assetManager;
    }

    @Override
    public SizedInputStream getSizedInputStream(String relativePath) throws IOException {
        // AssetManager.open throws FileNotFoundException for a missing asset. For an asset stream,
        // available() is the number of bytes left, which right after opening is the asset's size.
        InputStream in = assetManager.open(relativePath, AssetManager.ACCESS_STREAMING);
        return new SizedInputStream(in, in.available());
    }
}
