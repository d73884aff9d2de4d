/*
 * Declares a chained builder: addScheme yields an ISchemeBuilder, whose addField yields an
 * IFieldBuilder, and each setter returns its own builder so calls can be chained. checkAndApply
 * takes no arguments and returns nothing.
 */
package com.mitavik.mobile.rtr;

public interface IDataCaptureProfileBuilder {
    interface Predicate<T> {
        boolean test(T value);
    }

    /**
     * Unchecked, so builder methods can throw it without declaring it.
     */
    final class ProfileCheckException extends RuntimeException {
        public ProfileCheckException() {}
        public ProfileCheckException(String message) {
            super(message);
        }
        public ProfileCheckException(Throwable throwable) {
            super(throwable);
        }
    }

    interface IFieldBuilder {
        IFieldBuilder setName(String name);

        IFieldBuilder setRegEx(String name);

        IFieldBuilder setOnValidate(Predicate<String> predicate);
    }

    interface ISchemeBuilder {
        ISchemeBuilder setName(String name);

        IFieldBuilder addField(String desc);
    }

    ISchemeBuilder addScheme(String name);

    IDataCaptureProfileBuilder setRecognitionLanguage(Language ... languages);

    @SuppressWarnings("UnusedReturnValue")
    void checkAndApply();
}
