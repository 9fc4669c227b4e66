/*
 * Stand-in for Fast Android Networking (com.androidnetworking), written for this project. Failure
 * of a request: the HTTP status and body of an answer outside 2xx (errorCode 0 when no answer came
 * or the answer could not be read), and a short kind: "responseFromServerError",
 * "connectionError" or "parseError".
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    /**
     * HTTP status of the server's answer; 0 when there was none.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Body of the server's answer, or null.
     */
    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
