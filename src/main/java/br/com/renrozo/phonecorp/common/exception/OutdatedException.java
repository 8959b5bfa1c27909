/*
 * Error meaning the app is out of date; observing it opens an update dialog.
 */
package br.com.renrozo.phonecorp.common.exception;

public class OutdatedException extends PhonecorpException {

    public OutdatedException(String message) {
        super(message);
    }
}
