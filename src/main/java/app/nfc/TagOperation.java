/*
 * Marker type for a tag operation yielding T; TagReader casts it to ApduOperation.
 */
package app.nfc;

public interface TagOperation<T> {
}
