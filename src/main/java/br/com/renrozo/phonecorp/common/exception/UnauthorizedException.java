/*
 * Error meaning the session is refused; observing it logs the user out.
 */
package br.com.renrozo.phonecorp.common.exception;

public class UnauthorizedException extends PhonecorpException {

    public UnauthorizedException(String message) {
        super(message);
    }
}
