package br.com.renrozo.phonecorp.common.exception;

/**
 * An error of the app, with a message that can be shown to the user.
 */
public class PhonecorpException extends Exception {

    public PhonecorpException(String message) {
        super(message);
    }
}
