/*
 * A plain bean filled through setters, with no logic of its own, so any reader sees exactly what
 * was last set. Starting capital is held two ways side by side, a fixed sum and a dice roll, and
 * it is up to the caller to offer or pick one of them.
 */
package com.fenmeza.muachared.data;

import java.util.List;

/**
 * A previous job from tidigare_yrken.json: its skills and its starting capital, either a fixed
 * sum or a dice roll kept as count, type and bonus.
 */
public class Job {

	private int id;
	private String name, descr;
	private List<Skill> skills;
	/**
	 * The three dice fields describe a single roll together: count 2, type 6 and bonus 50 stand
	 * for 2T6+50, that is two six-sided dice plus 50, giving 52 to 62.
	 */
	private int fixedStartCap, varStartCapDiceCount, varStartCapDiceType, varStartCapDiceBonus;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * Returns the held list itself, so anything a caller adds to it changes the job; the job test
	 * in LogicTest checks that the Handlare list stays at three skills after the job is chosen
	 * again and again.
	 */
	public List<Skill> getSkills() {
		return skills;
	}

	public void setSkills(List<Skill> skills) {
		this.skills = skills;
	}

	public int getFixedStartCap() {
		return fixedStartCap;
	}

	public void setFixedStartCap(int fixedStartCap) {
		this.fixedStartCap = fixedStartCap;
	}

	public int getVarStartCapDiceCount() {
		return varStartCapDiceCount;
	}

	public void setVarStartCapDiceCount(int varStartCapDiceCount) {
		this.varStartCapDiceCount = varStartCapDiceCount;
	}

	public int getVarStartCapDiceType() {
		return varStartCapDiceType;
	}

	public void setVarStartCapDiceType(int varStartCapDiceType) {
		this.varStartCapDiceType = varStartCapDiceType;
	}

	public int getVarStartCapDiceBonus() {
		return varStartCapDiceBonus;
	}

	public void setVarStartCapDiceBonus(int varStartCapDiceBonus) {
		this.varStartCapDiceBonus = varStartCapDiceBonus;
	}

}
