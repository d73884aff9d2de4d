/*
 * Implements Engine on top of a core engine instance from the ocr4 package, and serves as its own
 * EngineSettings. create loads the native libraries, reads the license through an asset data
 * source and builds the core engine. The resulting object then passes its context, itself or the
 * core engine to the services and core-API objects it creates. Data capture for a profile id is
 * first offered to an optional id-capture service class found by reflection. When that class is
 * absent or does not claim the id, capture falls back to DataCaptureService and
 * DataSchemesListings. unload releases the core instance and clears the engine and context fields.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;

import com.mitavik.mobile.ocr4.AssetDataSource;
import com.mitavik.mobile.ocr4.DataSource;
import com.mitavik.mobile.ocr4.DirectoryDataSource;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EngineImpl extends Engine implements Engine.EngineSettings {
	public static final String ARGUMENT_CALLBACK_IS_NULL_MESSAGE =  "Argument 'callback' is null";

	public Context context;
	/**
	 * Kept so that setExternalAssetsPath can rebuild the data-source list with the asset source
	 * always first.
	 */
	public DataSource assetDataSource;
	public com.mitavik.mobile.ocr4.Engine engine;
    /**
     * Null until setExternalAssetsPath is called, and afterwards holds the last path passed, null
     * included.
     */
    public String resourcesPath = null;

	public EngineImpl(Context context,
					   com.mitavik.mobile.ocr4.Engine engine,
					   DataSource assetDataSource) {
		this.context = context;
		this.engine = engine;
		this.assetDataSource = assetDataSource;
	}

	public static Engine create(Context context,
								 String licenseFileName) throws LicenseException, IOException {
		if (licenseFileName == null) {
			throw new IllegalArgumentException("Argument 'licenseFileName' is null");
		}

		// ExtendedDC is optional and a missing library is ignored. The two libraries loaded next
		// are required, and an UnsatisfiedLinkError from them propagates to the caller.
		try {
			System.loadLibrary("ExtendedDC");
		} catch ( UnsatisfiedLinkError unsatisfiedLinkError ) {
			// no extended library
		}
		com.mitavik.mobile.ocr4.Engine.loadNativeLibrary();
		System.loadLibrary("mitavik-mi-sdk");

		AssetDataSource tmDataSource = new AssetDataSource(context.getAssets());

		List<DataSource> dataSources = new ArrayList<>();
		dataSources.add(tmDataSource);

		// The same asset source reads the license file and also serves as the core engine's only
		// initial resource source through dataSources.
		FileLicense license = new FileLicense(tmDataSource, licenseFileName);
		Protection.SetFilesDir( context );
		com.mitavik.mobile.ocr4.Engine engine = com.mitavik.mobile.ocr4.Engine
				.createInstance(context, dataSources, license);


		Engine enginePackage = new EngineImpl(context, engine, tmDataSource);
		return enginePackage;
	}

	@Override
	public void unload() {
		// The check on engine makes a second unload do nothing. destroyInstance is static and is
		// called without the stored reference.
		if (engine != null) {
			com.mitavik.mobile.ocr4.Engine.destroyInstance();
			engine = null;
			context = null;
		}
	}

	@Override
	public void finalize() {

	}

	public com.mitavik.mobile.ocr4.Engine instance() {
		return engine;
	}


    @Override
    public ITextCaptureService createTextCaptureService(ITextCaptureService.Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException(ARGUMENT_CALLBACK_IS_NULL_MESSAGE);
        return new TextCaptureService(context, this, callback);
    }

    @Override
    public IImageCaptureService createImageCaptureService(IImageCaptureService.Callback callback) {
        return new ImageCaptureService(context, this, callback);
    }

    @Override
    public DataCapture.DataScheme[] getDataSchemesForProfile(String profileId) {
        // Id-capture schemes take priority. Only when that lookup returns null does the id go to
        // DataSchemesListings, which throws IllegalArgumentException for an unknown id.
        DataCapture.DataScheme[] scheme = getDataSchemesForIdCaptureProfile(profileId);

        return scheme != null?scheme:DataSchemesListings.getDataSchemesForProfile(profileId);
    }

    @Override
    public IDataCaptureService createDataCaptureService(String profileId, IDataCaptureService.Callback callback) {
        if (callback == null)
            throw new IllegalArgumentException(ARGUMENT_CALLBACK_IS_NULL_MESSAGE);

        // The id-capture service is looked up by name at runtime, so this method works whether or
        // not that class is present.
        Class idServiceClass = null;

        try {
            idServiceClass = Class.forName("com.mitavik.mobile.rtr.idcapture.IdCaptureService");
        } catch (ClassNotFoundException e) {
            // no id capture library available
        }

        // isIdCaptureProfile runs inside this try, so its reflection failures are reported the
        // same way as a failed constructor lookup.
        try {
            if (idServiceClass != null && isIdCaptureProfile(profileId, idServiceClass)) {
                return (IDataCaptureService) idServiceClass.getConstructor(Context.class,
                        com.mitavik.mobile.ocr4.Engine.class, String.class, IDataCaptureService.Callback.class)
                        .newInstance(context, engine, profileId, callback);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException();
        } catch (InvocationTargetException e) {
            // Runtime exceptions thrown by the id-capture constructor are rethrown unchanged, so
            // its argument errors reach the caller as-is. Checked ones become an
            // IllegalStateException without a message.
            if (e.getTargetException() instanceof java.lang.RuntimeException) {
                throw (java.lang.RuntimeException)e.getTargetException();
            } else {
                throw new IllegalStateException();
            }
        }

        // Reached when the id-capture class is missing or does not claim the id. A
        // BadSchemeException becomes an IllegalArgumentException that keeps its message.
        try {
            return new DataCaptureService(context, this, profileId, callback);
        }
        catch(DataCaptureService.BadSchemeException e)
        {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

	@Override
    public IRecognitionCoreAPI createRecognitionCoreAPI()
    { return new RecognitionCoreAPI(this); }

	@Override
    public IImagingCoreAPI createImagingCoreAPI()
    { return new ImagingCoreAPI(this); }

	@Override
    public IDataCaptureCoreAPI createDataCaptureCoreAPI()
    { return new DataCaptureCoreAPI(this); }

    @Override
    public EngineSettings getExtendedSettings() {
        // The settings object is this same engine, so changes act directly on its data sources.
        return this;
    }

    @Override
    public String getExternalAssetsPath() {
        return resourcesPath;
    }

    @Override
    public void setExternalAssetsPath( String path ) {
        // The list is rebuilt from scratch on each call. Passing null drops any earlier directory
        // and leaves only the assets, while a path adds a DirectoryDataSource after the asset
        // source. resourcesPath is stored only after setDataSources returns.
        List<DataSource> dataSources = new ArrayList<>();
        dataSources.add(assetDataSource);

        if (path != null) {
            dataSources.add(new DirectoryDataSource(path));
        }

        engine.setDataSources(dataSources);
        resourcesPath = path;
    }

    /**
     * Returns null in two cases, letting the caller fall back: the id-capture class is absent, or
     * it does not claim the id. Reflection or invocation failures throw IllegalArgumentException
     * instead. The target method is invoked as a static method, with a null receiver.
     */
    private DataCapture.DataScheme[] getDataSchemesForIdCaptureProfile(String profileId) {
        try {
            Class idServiceClass = Class.forName("com.mitavik.mobile.rtr.idcapture.IdCaptureService");
            if (isIdCaptureProfile(profileId, idServiceClass)) {
                Method m = idServiceClass.getMethod("getDataSchemesForProfile",
                        String.class, Context.class, com.mitavik.mobile.ocr4.Engine.class);
                return (DataCapture.DataScheme[]) m.invoke(null, profileId, context, engine);
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot resolve schemes for profile");
        }

        return null;
    }

    private boolean isIdCaptureProfile(String profileId, Class idServiceClass)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The method lookup happens before the null check, so even a null profileId needs
        // isIdCaptureScheme to exist. It then returns false without invoking that method.
        Method m = idServiceClass.getMethod("isIdCaptureScheme", String.class, com.mitavik.mobile.ocr4.Engine.class);
        return profileId != null && (Boolean)m.invoke(null, profileId, engine);
    }
}
