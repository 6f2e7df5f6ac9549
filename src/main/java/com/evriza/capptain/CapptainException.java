package com.evriza.capptain;

/**
 * Error raised by the Capptain SDK, such as a missing account setting.
 */
public class CapptainException extends Exception {

	private static final long serialVersionUID = 1L;

	public CapptainException(String message) {
		super(message);
	}
}
