/*
 * Holds one race's descriptive texts and numbers. Only the id is fixed at construction; every
 * other field is filled through setters afterwards. The GE dice are kept as separate count, type
 * and bonus numbers rather than as a Dice object.
 */
package com.fenmeza.muachared.data;

public class Race {

	private final int id;
	private String name, shortName, descr, attrDescr, abilityDescr, etc;
	/**
	 * All zero until set.
	 */
	private int gePoints, spPoints, geDiceCount, geDiceType, geDiceBonus, abilityChoices;

	/**
	 * Every race gets its id here, and there is no setter for it.
	 */
	public Race(int id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setAttrDescr(String attrDescr) {
		this.attrDescr = attrDescr;
	}

	public void setAbilityDescr(String abilityDescr) {
		this.abilityDescr = abilityDescr;
	}

	public void setEtc(String etc) {
		this.etc = etc;
	}

	public void setGePoints(int gePoints) {
		this.gePoints = gePoints;
	}

	public void setGeDiceCount(int geDiceCount) {
		this.geDiceCount = geDiceCount;
	}

	public void setGeDiceType(int geDiceType) {
		this.geDiceType = geDiceType;
	}

	public void setGeDiceBonus(int geDiceBonus) {
		this.geDiceBonus = geDiceBonus;
	}

	public String getName() {
		return name;
	}

	public String getDescr() {
		return descr;
	}

	public String getAttrDescr() {
		return attrDescr;
	}

	public String getAbilityDescr() {
		return abilityDescr;
	}

	public String getEtc() {
		return etc;
	}

	public int getGePoints() {
		return gePoints;
	}

	public int getSpPoints() {
		return spPoints;
	}

	public int getGeDiceCount() {
		return geDiceCount;
	}

	public int getGeDiceType() {
		return geDiceType;
	}

	public int getGeDiceBonus() {
		return geDiceBonus;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns null until setShortName is called.
	 */
	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public int getAbilityChoices() {
		return abilityChoices;
	}

	public void setAbilityChoices(int abilityChoices) {
		this.abilityChoices = abilityChoices;
	}

	public void setSpPoints(int spPoints) {
		this.spPoints = spPoints;
	}

	/**
	 * Joins the fields as label=value pairs separated by commas. The GE dice come out as count,
	 * "T", type, "+", bonus, so a count of 3, type 6 and bonus 0 give "3T6+0".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("id=" + id);
		sb.append(", namn=" + name);
		sb.append(", kortnamn=" + shortName);
		sb.append(", beskr=" + descr);
		sb.append(", ge=" + abilityDescr);
		sb.append(", etc=" + etc);
		sb.append(", gepoäng=" + gePoints);
		sb.append(", sp=" + spPoints);
		sb.append(", getärningar=" + geDiceCount + "T" + geDiceType + "+" + geDiceBonus);
		return sb.toString();
	}

}
