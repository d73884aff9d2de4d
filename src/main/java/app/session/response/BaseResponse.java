/*
 * Generic JSON envelope with a status string, an optional error object and a data payload whose
 * type T each subclass fixes, so deserializing into a subclass gives data a concrete type.
 */
package app.session.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

public class BaseResponse<T> {

    @SerializedName("status")
    public String status;

    @SerializedName("error")
    public Error error;

    @SerializedName("data")
    public T data;

    @Data
    public static class Error {
        @SerializedName("message")
        public String message;

        /**
         * Read from the JSON key errorCode; stays 0 when the key is absent.
         */
        @SerializedName("errorCode")
        public int code;

        @SerializedName("errorData")
        public List<ErrorData> errorDataList;

    }

    @Data
    public static class ErrorData {

        @SerializedName("message")
        public String detailMessage;

    }

}
