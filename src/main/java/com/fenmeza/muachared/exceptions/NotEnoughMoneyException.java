package com.fenmeza.muachared.exceptions;

/**
 * Thrown when the character's money does not cover a purchase. Checked, as NotEnoughSPException
 * is, so a caller cannot ignore a failed purchase.
 */
public class NotEnoughMoneyException extends Exception {

	public NotEnoughMoneyException(String message) {
		super(message);
	}

}
