/*
 * Checked exception with a message and an optional cause; the tests show token reading raises it
 * for expired tokens and for tokens of the wrong shape.
 */
package com.jalnotor.security;

/**
 * Thrown when a security token cannot be read into valid, unexpired
 * credentials.
 * 
 */
public class InvalidCredentialsException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidCredentialsException(String message) {
		super(message);
	}

	public InvalidCredentialsException(String message, Throwable cause) {
		super(message, cause);
	}

}
