/*
 * Describes one skill tied to a basic attribute, with a stored base factor and two bonus flags.
 */
package com.fenmeza.muachared.data;

public class Skill {

	private int id = -1; // Starts with no id specified
	private String name;
	private BasicAttribute attribute;
	private boolean isNatural;
	private int value = 0; // Base factor, multiplied by the attribute value in getValue()
	/**
	 * Both flags start false and are only stored here; nothing in this class reads them.
	 */
	private boolean IMMBonus = false,
			mentorBonus = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BasicAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(BasicAttribute attribute) {
		this.attribute = attribute;
	}

	public boolean isNatural() {
		return isNatural;
	}

	public void setNatural(boolean isNatural) {
		this.isNatural = isNatural;
	}

	/**
	 * Throws NullPointerException if no attribute has been set; a base of 2 with an attribute
	 * value of 12 gives 24.
	 */
	public int getValue() {
		return value * attribute.getValue();
	}

	public void setBaseValue(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.name;
	}

	public String toLongString() {
		StringBuilder sb = new StringBuilder();
		// Any negative id, including the initial -1, prints as N/A.
		sb.append("id=" + (id >= 0 ? id : "N/A"));
		sb.append(", name=" + name);
		sb.append(", attr=" + attribute);
		sb.append(", isNatural=" + isNatural);
		sb.append(", value=" + value);
		return sb.toString();
	}

	/**
	 * Returns the stored factor, which unlike getValue is not multiplied.
	 */
	public int getBaseValue() {
		return value;
	}

	public boolean isIMMBonus() {
		return IMMBonus;
	}

	public void setIMMBonus(boolean iMMBonus) {
		IMMBonus = iMMBonus;
	}

	public boolean isMentorBonus() {
		return mentorBonus;
	}

	public void setMentorBonus(boolean mentorBonus) {
		this.mentorBonus = mentorBonus;
	}

}
