package com.fenmeza.muachared.data;

/**
 * An ability from formagor.json. The type is the category it was listed under, and the skill, when
 * there is one, comes with the ability.
 */
public class Ability implements AbilityDefect {

	public enum AbilityCode {
		MUTATION, PSI, OPTION, TALANG
	}

	private String name;
	private int cost, id, min, max, parentAbility;
	private Skill skill;
	private AbilityCode type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setParentAbility(int parentAbility) {
		this.parentAbility = parentAbility;
	}

	public Skill getSkill() {
		return skill;
	}

	public void setSkill(Skill skill) {
		this.skill = skill;
	}

	public AbilityCode getType() {
		return type;
	}

	public void setType(AbilityCode type) {
		this.type = type;
	}

}
