/*
 * Holds a ValidationApi for a BaseApiClient subclass, set once by its constructor.
 */
package app.feed.rx;

import app.session.api.ValidationApi;

public class SourceHolder extends BaseApiClient {

    public ValidationApi source;

    public SourceHolder(ValidationApi source) {
        this.source = source;
    }
}
