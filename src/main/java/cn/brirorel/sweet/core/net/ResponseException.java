/*
 * Exception whose message gives a failed Response's command, code and msg, or says the response
 * was null.
 */
package cn.brirorel.sweet.core.net;

public class ResponseException extends Exception {
    public ResponseException(Response response) {
        super(response == null ? "response = null" :
                "command = " + response.getCommand() +
                ", code = " + response.getCode() +
                ", msg = " + response.message);
    }
}
