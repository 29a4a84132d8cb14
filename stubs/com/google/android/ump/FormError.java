// Stands in for Google's User Messaging Platform (consent SDK): an error of the consent flow.
package com.google.android.ump;

/**
 * Error code and message of a failed consent request or form.
 */
public class FormError {

    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
