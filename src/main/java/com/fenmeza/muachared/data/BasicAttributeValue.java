package com.fenmeza.muachared.data;

/**
 * One rolled value on the attribute step, before it is given to an attribute.
 */
public class BasicAttributeValue {

	private final String id;
	private final int value;

	public BasicAttributeValue(String id, int value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public int getValue() {
		return value;
	}

}
