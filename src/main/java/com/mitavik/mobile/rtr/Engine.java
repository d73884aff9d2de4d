package com.mitavik.mobile.rtr;

import android.content.Context;

import java.io.IOException;

/**
 * The class contains functionality to:
 * load/unload the engine and resources
 * create objects for handling specific data capture use cases.
 */
@SuppressWarnings("unused")
public abstract class Engine {
	/**
	 * Loads the engine and necessary resources
	 * from assets
	 *
	 * @param context Context
	 * @param licenseFile A name of the file that contains the mobile bundle license
	 * @return engine
	 */
	public static Engine load(Context context,
                              String licenseFile) throws IOException, LicenseException {
        // A null licenseFile is rejected with IllegalArgumentException before any native library
        // is loaded.
        return EngineImpl.create(context, licenseFile);
	}

	/**
	 * Checked exception declared by load, so callers must handle it alongside IOException.
	 */
	public static final class LicenseException extends Exception {
        public LicenseException() {}

		public LicenseException(String msg) {
			super(msg);
		}

        public LicenseException(Throwable throwable) {
            super(throwable);
        }
	}

    /**
     * The method returns data capturing schemes available
     * for the specified recognition profile
     *
     * @param profileId Profile id
     * @return Available data schemes
     */
    public abstract DataCapture.DataScheme[] getDataSchemesForProfile(final String profileId);

    /// <summary>
    /// Creates a service performing text capturing
    /// </summary>
    /// <param name="callback">
    /// Text capture service callback implementation
    /// </param>
    /// <returns>Created service</returns>
    public abstract ITextCaptureService createTextCaptureService(ITextCaptureService.Callback callback);

    /// <summary>
    /// Creates a service performing image capturing
    /// </summary>
    /// <param name="callback">
    /// Image capture service callback implementation
    /// </param>
    /// <returns>Created service</returns>
    public abstract IImageCaptureService createImageCaptureService(IImageCaptureService.Callback callback);

    /// <summary>
    /// Creates a service performing data capturing
    /// </summary>
    /// <param name="profileId">Profile id to capture data</param>
    /// <param name="callback">
    /// Data capture service callback implementation
    /// </param>
    /// <returns>Created service</returns>
    public abstract IDataCaptureService createDataCaptureService(final String profileId, IDataCaptureService.Callback callback);

	/**
	 * Returns implementation of the core API for RecognitionCore library
	 *
	 * @return IRecognitionCoreAPI implementation
	 */
	public abstract IRecognitionCoreAPI createRecognitionCoreAPI();

	/**
	 * Returns implementation of the core API for ImagingCore library
	 *
	 * @return IImagingCoreAPI implementation
	 */
	public abstract IImagingCoreAPI createImagingCoreAPI();

	/**
	 * Returns implementation of the core API for DataCaptureCore library
	 *
	 * @return IDataCaptureCoreAPI implementation
	 */
	public abstract IDataCaptureCoreAPI createDataCaptureCoreAPI();


    /// <summary>
    /// Provides access to extended engine settings
    /// </summary>
    public abstract EngineSettings getExtendedSettings();

    /**
     * Obtained through getExtendedSettings. Setting the path replaces the engine's resource
     * sources, so it affects the whole engine and not a single service.
     */
    public interface EngineSettings
	{
		/// <summary>
		/// Gets path to external assets directory.
		/// </summary>
		/// <seealso cref="setExternalAssetsPath"/>
		String getExternalAssetsPath();

		/// <summary>
		/// Sets path to external assets directory.
		/// </summary>
		/// <param name="path">
		/// Path to the external assets directory.
		/// </param>
		void setExternalAssetsPath(String path);
	}

	/**
	 * Releases the engine created by load. In EngineImpl a second call does nothing, because the
	 * engine field is already null.
	 */
	public abstract void unload();
}
