// Stand-in for the document capture SDK's IDataCaptureCoreAPI (com.mitavik.mobile.rtr): an API shape, written
// from its implementor (DataCaptureCoreAPI, which names Callback, Warning, CharInfo and DataField
// unqualified) and callers (Engine, EngineImpl).
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

public interface IDataCaptureCoreAPI extends AutoCloseable {

    enum Warning {
        RecognitionIsSlow,
        ProbablyLowQualityImage,
        ProbablyWrongLanguage,
        WrongLanguage,
        TextTooSmall
    }

    interface Callback {
        /** Progress 0..100 and a warning or null; returns false to stop. */
        boolean onProgress(int percentage, Warning warning);

        void onTextOrientationDetected(int angle);

        void onError(Exception exception);
    }

    /** One recognized character. */
    final class CharInfo {
        public final Rect Rect;
        public final Point[] Quadrangle;
        public final int Attributes;

        public CharInfo(Rect rect, Point[] quadrangle, int attributes) {
            this.Rect = rect;
            this.Quadrangle = quadrangle;
            this.Attributes = attributes;
        }
    }

    /** One extracted field. */
    final class DataField {
        public final String Id;
        public final String Name;
        public final String Text;
        public final Point[] Quadrangle;
        /** Characters of a single-line field, or null. */
        public final CharInfo[] Characters;
        public final DataField[] Components;

        public DataField(String id, String name, String text, Point[] quadrangle, CharInfo[] characters,
                         DataField[] components) {
            Id = id;
            Name = name;
            Text = text;
            Quadrangle = quadrangle;
            Characters = characters;
            Components = components;
        }
    }

    interface ProcessingSettings {
        void setProcessingThreadsCount(int threadsCount);

        int getProcessingThreadsCount();
    }

    interface ExtendedSettings {
        void setNamedProperty(String name, Object value);
    }

    interface DataCaptureSettings {
        void setProfile(String profile);

        void setRecognitionLanguage(Language... languages);

        void setTextOrientationDetectionEnabled(Boolean enabled);
    }

    ProcessingSettings getProcessingSettings();

    ExtendedSettings getExtendedSettings();

    DataCaptureSettings getDataCaptureSettings();

    /** Fields found on the image, or null; errors go to the callback. */
    DataField[] extractDataFromImage(Bitmap image, Callback callback);

    @Override
    void close();
}
