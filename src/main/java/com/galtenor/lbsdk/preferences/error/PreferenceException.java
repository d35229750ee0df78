/*
 * Unchecked exception for preference errors, with constructors taking a message, a cause, both, or
 * a format pattern with arguments; it also nests the three-constant IdType enum.
 */
package com.galtenor.lbsdk.preferences.error;

/**
 * Unchecked exception used by the preferences code.
 */
public class PreferenceException extends RuntimeException {

    public PreferenceException() {
        super();
    }

    public PreferenceException(String message) {
        super(message);
    }

    public PreferenceException(String message, Throwable rootCause) {
        super(message, rootCause);
    }

    /**
     * Constructor allows including string interpolation arguments
     * @param message The exception message, with optional placeholders
     * @param params Optional parameters to substitute in the message
     */
    public PreferenceException(String message, Object... params) {
        // String.format throws IllegalFormatException when the placeholders and arguments do not
        // match. A call whose second argument is a Throwable picks the (String, Throwable)
        // overload instead.
        super(String.format(message, params));
    }

    public PreferenceException(Throwable rootCause) {
        super(rootCause);
    }

    public enum IdType {
        UNDEFINED, USER, DEVICE;
    }

}
