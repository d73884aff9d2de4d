package com.mitavik.mobile.rtr.idcapture;

import com.mitavik.mobile.rtr.DataCapture;
import com.mitavik.mobile.rtr.IDataCaptureService;
import com.mitavik.mobile.rtr.IRecognitionService;

/**
 * The results of image processing for the used profile.
 */
public final class DataCaptureResults {

	/**
	 * Data scheme corresponding to the processed frame or null if no such scheme exists.
	 */
	public DataCapture.DataScheme scheme;

	/**
	 * Recognized fields of the data scheme.
	 */
	public IDataCaptureService.DataField[] fields;

	/**
	 * Stability of the result.
	 */
	public IRecognitionService.ResultStabilityStatus stability;

	/**
	 * Data scheme capture warning.
	 */
	public IRecognitionService.Warning warning;

	/**
	 * Just initialize the fields stability as the recognition status.
	 * 
	 * @param isMatchingDocument
	 *            True - if matching the data scheme was success.
	 * @param isStableResult
	 *            True - if result is frames stable.
	 */
	public void setStability(boolean isMatchingDocument, boolean isStableResult) {
		// A frame that does not match a scheme is NotReady whatever isStableResult says. A match
		// is Stable only when the result is also frame-stable, and Available otherwise.
		stability = isMatchingDocument ? (isStableResult ? IRecognitionService.ResultStabilityStatus.Stable
				: IRecognitionService.ResultStabilityStatus.Available)
				: IRecognitionService.ResultStabilityStatus.NotReady;
	}
}
