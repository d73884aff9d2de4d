/*
 * Runs a multi-threaded document capture pipeline: worker threads pull camera frames, feed them to
 * a native capture service, and post per-frame quality status (plus a final image once the native
 * side reports a result) to the callback through the handler. Settings such as document size,
 * aspect ratio limits and named properties live in fields shared by all workers; they are passed
 * to the native service only when it is initialized. When a worker sees that the service is
 * uninitialized or that its invalidation counter is stale, all workers meet at a barrier and one
 * of them closes and reopens the native service under the service lock.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import java.nio.ByteBuffer;

public class ImageCaptureService extends CaptureService implements IImageCaptureService,
    IImageCaptureService.ExtendedSettings {
  // Native components
  public volatile boolean nativeImageCaptureServiceInitialized = false;
  // True while the native service is actually open, independent of the invalidation flag above
  private volatile boolean nativeImageCaptureServiceOpen = false;

  // Help information
  public Context context;
  /**
   * Zero for both width and height means no document size was set; setDocumentSize accepts only
   * zero for both or positive values for both.
   */
  public float documentWidth = 0f;
  public float documentHeight = 0f;
  // Aspect ratio properties can be set through API or calculated from the documentWidth,
  // documentHeight. aspectRatioMin and aspectRatioMax are set through API.
  // Worker class calculates the aspect ratio out of other properties and not in this class.
  public float aspectRatioMax;
  /**
   * Zero means the bound is unset; otherwise checkArguments requires a value of at least 1.
   */
  public float aspectRatioMin;
  /**
   * Changed only through the "EnableMetricsCalculationForBestImages" named property and passed to
   * the native service at initialization.
   */
  public boolean enableMetricsCalculationForBestImages = true;

  // Native calls
  public native void nativeImageCaptureServiceInitialize(Context context,
                  int PortraitOrientation, int RectLeft, int RectTop, int RectRight, int RectBottom,
                  boolean requireDocumentEdges, float DocumentWidth, float DocumentHeight,
                  boolean enableMetricsCalculationForBestImages,
                  // calculated out of aspect ratio
                  float ImageRatioMin, float ImageRatioMax);
  public native void nativeImageCaptureServiceClose();
  /**
   * Feeds one live frame to the native service and returns its status; when the state is
   * CS_ResultReady, the final image is then fetched with nativeImageCaptureServiceGetResult into a
   * separate buffer.
   */
  public native ImageCaptureService.Status nativeImageCaptureServiceAddImage(ByteBuffer image, int offset,
                  int width, int height);
  public native ImageCaptureService.Status nativeImageCaptureServiceGetResult(ByteBuffer image,
                  int offset, int width, int height);

  //Routine
  public ImageCaptureService(Context context, EngineImpl engine, IRecognitionService.Callback callback) {
    super(context, engine, callback);
    this.context = context;
  }

  /**
   * Builds the public status and optional result on the worker thread, then posts only the
   * callback invocation to the handler. The result uses the service's current width and height and
   * is null unless a final result status was fetched.
   */
  private void postOnProcessed(final Status status, final Status resultStatus, final ByteBuffer imageBuffer) {
    if (callback != null) {
      final IImageCaptureService.Callback cb = (IImageCaptureService.Callback)callback;
      final IImageCaptureService.Status qualityAssessment = new IImageCaptureService.Status(
                      new Point(status.DeltaX, status.DeltaY),
                      status.ImageQuality,
                      status.DocumentEdges,
                      toExternal(status.Blocks));
      final IImageCaptureService.Result imageCaptureResult = (resultStatus != null) ?
                      new IImageCaptureService.Result(imageBuffer, width, height,
                                      resultStatus.DocumentEdges,
                                      documentWidth, documentHeight,
                                      toExternal(resultStatus.Blocks)) : null;
      handler.post(new Runnable() {
        @Override
        public void run() {
          cb.onFrameProcessed(qualityAssessment, imageCaptureResult);
        }
      });
    }
  }

  /**
   * Guarded by the open flag so the native close runs at most once per successful initialization;
   * clearing the initialized flag makes the next worker loop reinitialize the service.
   */
  private void releaseNativeImageCaptureService() {
    if (nativeImageCaptureServiceOpen) {
      nativeImageCaptureServiceClose();
      nativeImageCaptureServiceOpen = false;
      nativeImageCaptureServiceInitialized = false;
    }
  }

  /**
   * Converts native block descriptions to the public type, keeping quality and rectangle. Native
   * types 0 and 1 both become Text blocks; any other type becomes Unknown. A null input yields
   * null.
   */
  public static QualityAssessmentForOcrBlock[] toExternal(Status.Block[] block) {
    if (block != null) {
      QualityAssessmentForOcrBlock[] qa = new QualityAssessmentForOcrBlock[block.length];
      for (int i=0; i<block.length; ++i) {
        Status.Block internalBlock = block[i];
        switch (internalBlock.Type) {
          case 0:
            qa[i] = new QualityAssessmentForOcrBlock(
                            QualityAssessmentForOcrBlockType.Text,
                            internalBlock.Quality,
                            internalBlock.Rect);
            break;
          case 1:
            qa[i] = new QualityAssessmentForOcrBlock(
                            QualityAssessmentForOcrBlockType.Text,
                            internalBlock.Quality,
                            internalBlock.Rect);
            break;
          default:
            qa[i] = new QualityAssessmentForOcrBlock(
                            QualityAssessmentForOcrBlockType.Unknown,
                            internalBlock.Quality,
                            internalBlock.Rect);
        }
      }
      return qa;
    } else {
      return null;
    }
  }

  //Worker class defines actual worker implementation on a worker thread
  @Override
  public Worker doCreateWorker(int id) {
    return new ImageCaptureService.Worker(id);
  }

  @Override
  public void doBeforeStart() {}

  /**
   * Stopping the service closes the native capture service, so a later start reinitializes it from
   * the current settings.
   */
  @Override
  public void doOnStop() { releaseNativeImageCaptureService(); }

  @Override
  public void doInvalidate() {}

  @Override
  public IImageCaptureService.ExtendedSettings getExtendedSettings() {
    return this;
  }

  @Override
  public void setAspectRatioMax(float aspectRatioMax) {
    this.aspectRatioMax = aspectRatioMax;
    // The new value reaches the native service only when a worker reinitializes it, since the
    // ratio is passed only at initialization.
    invalidate();
  }

  @Override
  public void setAspectRatioMin(float aspectRatioMin) {
    this.aspectRatioMin = aspectRatioMin;
    invalidate();
  }

  @Override
  public void setDocumentSize(float width, float height) {
    // Accepts only both zero or both positive. For example (210, 297) and (0, 0) pass, while (0,
    // 5) and (-1, -1) throw.
    if (!(width == 0 && height == 0) && !(width > 0 && height > 0)) {
      throw new IllegalArgumentException("Document size must be zero or positive numbers.");
    }
    this.documentWidth = width;
    this.documentHeight = height;
    invalidate();
  }

  @Override
  public void setNamedProperty(String name, Object value) {
    if (name != null && name.equals("EnableMetricsCalculationForBestImages")) {
      // The cast throws ClassCastException if the value is not a Boolean; every other name goes to
      // the base class.
      this.enableMetricsCalculationForBestImages = (Boolean)value;
    } else {
      super.setNamedProperty(name, value);
    }
  }
  
  /**
   * Closing only stops the workers; the native service is released through doOnStop.
   */
  public void close() {
    stop();
  }

  public enum TCaptureState {CS_Idle, CS_Capture, CS_ResultReady}

  public static final class Status {
    public final TCaptureState CaptureState;
    public final int DeltaX;
    public final int DeltaY;
    public final Point[] DocumentEdges;
    public final float IsSuitableForOcr;
    public final int ImageQuality;
    public final Status.Block[] Blocks;

    // constructor with multiple parameters is used by native code for initialization
    public Status(int CaptureState, int DeltaX, int DeltaY, int ImageQuality,
            float IsSuitableForOcr,
            int i0x, int i0y, int i1x, int i1y, int i2x, int i2y, int i3x, int i3y,
            int BlockCount) {
      // The native integer indexes the enum: 0 is CS_Idle, 1 is CS_Capture, 2 is CS_ResultReady.
      this.CaptureState = TCaptureState.values()[CaptureState];
      this.DeltaX = DeltaX;
      this.DeltaY = DeltaY;
      this.ImageQuality = ImageQuality;
      this.IsSuitableForOcr = IsSuitableForOcr;
      // Edges are treated as absent when all four x coordinates are zero, regardless of the y
      // values.
      if (i0x == 0 && i1x == 0 && i2x == 0 && i3x == 0) {
        this.DocumentEdges = null;
      } else {
        this.DocumentEdges = new Point[4];
        this.DocumentEdges[0] = new Point(i0x, i0y);
        this.DocumentEdges[1] = new Point(i1x, i1y);
        this.DocumentEdges[2] = new Point(i2x, i2y);
        this.DocumentEdges[3] = new Point(i3x, i3y);
      }
      // The array is sized for AddBlock to fill by index; with no blocks it stays null, which
      // toExternal passes on as null.
      this.Blocks = BlockCount > 0 ? new Block[BlockCount] : null;
    }

    // method is called by native code
    public void AddBlock(int id, int type, int quality, int left, int top, int right, int bottom) {
      this.Blocks[id] = new Status.Block(type, new Rect(left, top, right, bottom), quality);
    }

    // class can be accessed from native code
    // so field and names can't be changed
    public final class Block {
      public final int Type;
      public final Rect Rect;
      public final int Quality;

      public Block(int type, Rect rect, int quality) {
        this.Type = type;
        this.Rect = rect;
        this.Quality = quality;
      }
    }
  }

  public class Worker extends CaptureService.Worker {
    /**
     * Tracks which invalidation of the service this worker last saw; a mismatch with the service's
     * counter triggers reinitialization.
     */
    public int invalidateCounter = 0;
    
    public class AspectRatio {
      public float min;
      public float max;
      public AspectRatio(float min, float max) {
        this.min = min;
        this.max = max;
      }
    }
    
    public Worker(int workerId) {
      super(workerId);
    }

    public void checkArguments() {
      // Each ratio bound must be 0 (unset) or at least 1; for example 0.8 throws.
      if (aspectRatioMin < 1 && aspectRatioMin != 0 || aspectRatioMax < 1 && aspectRatioMax != 0) {
        throw new IllegalArgumentException("Arguments must be greater than or equal to 1.0 or 0.0");
      }
      
      // With min 1.5 and max 1.2 this throws; a max of 0 means unbounded and skips the check.
      if (aspectRatioMax < aspectRatioMin && aspectRatioMax != 0) {
        throw new IllegalArgumentException("Aspect max value must be greater than or" +
                " equal to min value");
      }
    }
    
    /**
     * Edges are required when a full document size is set or when either ratio bound is set.
     */
    public boolean requireDocumentEdges() {
      return
              documentWidth != 0 && documentHeight != 0 ||
              (aspectRatioMin != 0 || aspectRatioMax != 0);
    }
    
    /**
     * Explicit ratio bounds take priority over the document size. For a 210 by 297 document with
     * no bounds, both min and max become 297 / 210, about 1.414. With only min 1.3 set the range
     * is 1.3 to Float.MAX_VALUE; with only max 2 it is 1 to 2.
     */
    public AspectRatio aspectRatio () {
      float min;
      float max;
      
      if (aspectRatioMin == 0 && aspectRatioMax == 0) {
        
        // Float.MAX_VALUE for either side disables the derived ratio, as does a zero side.
        if (documentWidth != 0 && documentHeight != 0 && documentWidth != Float.MAX_VALUE && documentHeight != Float.MAX_VALUE) {
            // Calculate forced aspect ratio from document width and height
          max = (documentHeight > documentWidth) ?
                          documentHeight / documentWidth :
                          documentWidth / documentHeight;
          
          min = max;
        } else {
            // aspect ratio restrictions are not required
          min = 0f;
          max = 0f;
        }
      } else {
        if (aspectRatioMin != 0 && aspectRatioMax != 0) {
          min = aspectRatioMin;
          max = aspectRatioMax;
        } else if (aspectRatioMin != 0) {
          min = aspectRatioMin;
          max = Float.MAX_VALUE;
        } else if (aspectRatioMax != 0) {
          min = 1;
          max = aspectRatioMax;
        } else {
          min = 0f;
          max = 0f;
        }
      }
      return new AspectRatio(min, max);        
    }
    
    @Override
    public void doWork() {
      while (true) {
        try {
          // Interruption checks between steps let stop() end the loop without feeding another
          // frame to the native service.
          checkIsInterrupted();

          // If nativeImageCaptureService is not initialized or was invalidated, one of the first threads to notice restarts the native service
          if (!nativeImageCaptureServiceInitialized ||
                  invalidateCounter != ImageCaptureService.this.invalidateCounter) {

            // Notify other workers that service is invalidated
            nativeImageCaptureServiceInitialized = false;
            
            // Wait for all workers to return from processing images with the native capture service
            // After this statement we are sure no more worker threads use native service
            waitAllWorkersBarrier.await();

            // Re-check nativeImageCaptureService to avoid double initialization
            synchronized (ImageCaptureService.this) {
              // Only the first worker through the lock sees the flag still false and
              // reinitializes; the others skip it and just adopt the current counter.
              if (!nativeImageCaptureServiceInitialized) {
                // release resources
                releaseNativeImageCaptureService();
                
                // Re-check nativeImageCaptureService after release resources
                // If currently nativeImageCaptureService is not initialized
                if (!nativeImageCaptureServiceInitialized) {
                  // Build arguments
                  checkArguments();
                  boolean requireDocumentEdges = requireDocumentEdges();
                  AspectRatio aspectRatio = aspectRatio();
                  float min = aspectRatio.min;
                  float max = aspectRatio.max;

                  // Setup ImageCaptureService parameters                  
                  if (areaOfInterest != null) {
                    nativeImageCaptureServiceInitialize(
                                    context,
                                    orientation,
                                    areaOfInterest.left,
                                    areaOfInterest.top,
                                    areaOfInterest.right,
                                    areaOfInterest.bottom,
                                    requireDocumentEdges,
                                    documentWidth,
                                    documentHeight,
                                    enableMetricsCalculationForBestImages,
                                    // calculated out of aspect ratio
                                    min,
                                    max);
                  } else {
        // use zero orientation and an empty Rect to pass null to native code
        nativeImageCaptureServiceInitialize(
                                      context,
                                      0,
                                      0,
                                      0,
                                      0,
                                      0,
                                      requireDocumentEdges,
                                      documentWidth,
                                      documentHeight,
                                      enableMetricsCalculationForBestImages,
                                      // calculated out of aspect ratio
                                      min, max);
                  }
                  // Both flags are set only after initialization returns, so a throwing initialize
                  // leaves the service marked uninitialized and the next loop tries again.
                  nativeImageCaptureServiceOpen = true;
                  nativeImageCaptureServiceInitialized = true;
                }
              }
              // Recorded even when another worker did the reinitialization, so this worker does
              // not start another reinitialization for the same invalidation.
              invalidateCounter = ImageCaptureService.this.invalidateCounter;
            }
          }

          checkIsInterrupted();
          // Retrieve next input frame
          ByteBuffer inputBuffer = getNextBuffer(true);
          checkIsInterrupted();

          // Add input frame to native service
          // Live frame should update UI
          // Check frame status
          Status frameStatus = nativeImageCaptureServiceAddImage(inputBuffer,
                          inputBuffer.arrayOffset(), width, height);
          // Only a ready result gets its own newly allocated buffer, so the result image is kept
          // separate from the input buffer.
          if (frameStatus.CaptureState == TCaptureState.CS_ResultReady) {
            // Final result ready 
            // Allocate separate image to keep final result
            ByteBuffer resultBuffer =
                            allocateNewImageBuffer(width, height);
            // Retrieve final result image
            Status resultStatus =
                            nativeImageCaptureServiceGetResult(resultBuffer,
                                            resultBuffer.arrayOffset(), width, height);
            postOnProcessed(frameStatus, resultStatus, resultBuffer);
          } else { // Not final result
            postOnProcessed(frameStatus, null, null);
          }
        } catch (InterruptedException iex) {
          return;
        } catch (Exception e) {
          // Other failures are reported and the loop keeps processing frames; once the thread is
          // interrupted the worker exits instead.
          if (!isInterrupted()) {
            postOnError(e);
            continue;
          }
          return;
        }
      }
    }
  
  }
}
