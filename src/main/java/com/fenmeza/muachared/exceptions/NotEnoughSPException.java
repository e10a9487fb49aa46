/*
 * Checked exception with five constructors that pass message, cause and stack-trace options
 * straight to Exception. Callers must declare or catch it, and it adds no state of its own.
 */
package com.fenmeza.muachared.exceptions;

public class NotEnoughSPException extends Exception {

	public NotEnoughSPException() {}

	public NotEnoughSPException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public NotEnoughSPException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotEnoughSPException(String message) {
		super(message);
	}

	public NotEnoughSPException(Throwable cause) {
		super(cause);
	}

}
