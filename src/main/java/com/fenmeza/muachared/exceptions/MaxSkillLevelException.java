package com.fenmeza.muachared.exceptions;

// This exception is thrown when the player tries to train a skill beyond its
// allotted max value.
public class MaxSkillLevelException extends Exception {

	public MaxSkillLevelException() {}

	public MaxSkillLevelException(String message) {
		super(message);
	}

	public MaxSkillLevelException(Throwable cause) {
		super(cause);
	}

	public MaxSkillLevelException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * With writableStackTrace false no stack trace is captured, so throwing this exception costs
	 * less.
	 */
	public MaxSkillLevelException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
