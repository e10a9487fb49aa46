/*
 * Holds one character's state while it is being built: personal choices, race and job, point
 * pools, skills, attributes and equipment. The constructor sets the starting pools to 30 SP, 0 GE
 * points, 0 capital and 4 ability choices, and creates empty collections. Four collections have
 * getters but no setters, and those getters hand out the field itself, so callers change them in
 * place.
 */
package com.fenmeza.muachared.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerCharacter {

	/**
	 * Name, gender, origin, race and job stay null until their setters run.
	 */
	private String name;
	private String gender,
			origin;
	private int age;
	private Race race;
	private List<AbilityDefect> chosenAbilities;
	private int spPoints,
			gePoints,
			startingCapital; 
	/**
	 * Spendable money, kept as a float apart from the int startingCapital.
	 */
	private float currentCapital;
	private Job job;
	private List<Skill> naturalSkills,
			trainedSkills; 
	private List<BasicAttribute> basicAttributes; 
	private HashMap<String, String> derivedAttributes;
	private List<Equipment> chosenEquipment; 
	/**
	 * Starts at 4 whatever the race; only setAbilityChoicesLeft changes it.
	 */
	private int abilityChoicesLeft = 4;

	public PlayerCharacter() {
		// The numbers 4, 7 and 8 given to these collections are only initial capacities, not
		// limits on size.
		chosenAbilities = new ArrayList<AbilityDefect>(4);
		startingCapital = 0;
		setCurrentCapital(0f);
		spPoints = 30;
		gePoints = 0;
		basicAttributes = new ArrayList<BasicAttribute>(7);
		derivedAttributes = new HashMap<String, String>(8);
		naturalSkills = new ArrayList<Skill>();
		trainedSkills = new ArrayList<Skill>();
		chosenEquipment = new ArrayList<Equipment>();
	}

	public int getAbilityChoicesLeft() {
		return abilityChoicesLeft;
	}

	public void setAbilityChoicesLeft(int abilityChoicesLeft) {
		this.abilityChoicesLeft = abilityChoicesLeft;
	}

	public String getOrigin() {
		return origin;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setRace(Race race) {
		this.race = race;
	}

	public String getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public Race getRace() {
		return race;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public List<AbilityDefect> getChosenAbilities() {
		return chosenAbilities;
	}

	public int getSpPoints() {
		return spPoints;
	}

	public void setSpPoints(int spPoints) {
		this.spPoints = spPoints;
	}

	public int getStartingCapital() {
		return startingCapital;
	}

	public void setStartingCapital(int startingCapital) {
		this.startingCapital = startingCapital;
	}

	public List<Skill> getNaturalSkills() {
		return naturalSkills;
	}

	/**
	 * Replaces the list object itself, so references taken earlier from getNaturalSkills keep
	 * pointing at the old list.
	 */
	public void setNaturalSkills(List<Skill> naturalSkills) {
		this.naturalSkills = naturalSkills;
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	public void setTrainedSkills(List<Skill> trainedSkills) {
		this.trainedSkills = trainedSkills;
	}

	public List<Skill> getTrainedSkills() {
		return trainedSkills;
	}

	public List<BasicAttribute> getBasicAttributes() {
		return basicAttributes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGePoints() {
		return gePoints;
	}

	public void setGePoints(int gePoints) {
		this.gePoints = gePoints;
	}

	public HashMap<String, String> getDerivedAttributes() {
		return derivedAttributes;
	}

	public List<Equipment> getChosenEquipment() {
		return chosenEquipment;
	}

	public float getCurrentCapital() {
		return currentCapital;
	}

	public void setCurrentCapital(float currentMoney) {
		this.currentCapital = currentMoney;
	}

}
