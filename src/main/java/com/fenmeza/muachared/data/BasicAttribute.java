package com.fenmeza.muachared.data;

/**
 * A basic attribute (grundegenskap). Its value is the base value plus the age modifier. The views
 * show it through bean properties: "name", "longName" and the writable "value".
 */
public class BasicAttribute {

	private final int id;
	private final String name, longName;
	private int baseValue, modifier;

	public BasicAttribute(int id, String name, String longName, int baseValue) {
		this.id = id;
		this.name = name;
		this.longName = longName;
		this.baseValue = baseValue;
	}

	public String getName() {
		return name;
	}

	public String getLongName() {
		return longName;
	}

	public int getBaseValue() {
		return baseValue;
	}

	public void setBaseValue(int baseValue) {
		this.baseValue = baseValue;
	}

	public void setModifier(int modifier) {
		this.modifier = modifier;
	}

	public int getValue() {
		return baseValue + modifier;
	}

	/**
	 * Sets the base value so that getValue returns the given value.
	 */
	public void setValue(int value) {
		this.baseValue = value - modifier;
	}

}
