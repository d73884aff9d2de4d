/*
 * Declares sendRequest, which takes a path and returns nothing.
 */
package app.request;

public interface RequestSender {

    void sendRequest(String path);
}
