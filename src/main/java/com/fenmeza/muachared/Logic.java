/*
 * Holds one player character under construction together with the catalog lists that the character
 * draws on, and carries out the creation steps and their point rules for the listener interface it
 * implements. The catalogs come from JSON resources that loadExternalData reads; every choose,
 * reset, raise and buy method then reads or changes the shared character object. Nearly every step
 * after loading reads the race, so chooseRace has to come first. chooseJob fills the trained
 * skills, and the job also sets the starting capital that equipment buying spends. The catalog
 * skill objects are added straight into the character's natural skills, so a value changed on
 * either side is seen by both.
 */
package com.fenmeza.muachared;

import com.fenmeza.muachared.data.Ability;
import com.fenmeza.muachared.data.AbilityDefect;
import com.fenmeza.muachared.data.AgeModifier;
import com.fenmeza.muachared.data.BasicAttribute;
import com.fenmeza.muachared.data.Defect;
import com.fenmeza.muachared.data.Dice;
import com.fenmeza.muachared.data.Equipment;
import com.fenmeza.muachared.data.Job;
import com.fenmeza.muachared.data.PlayerCharacter;
import com.fenmeza.muachared.data.Race;
import com.fenmeza.muachared.data.Skill;
import com.fenmeza.muachared.exceptions.MaxSkillLevelException;
import com.fenmeza.muachared.exceptions.NotEnoughMoneyException;
import com.fenmeza.muachared.exceptions.NotEnoughSPException;
import com.fenmeza.muachared.util.CustomJsonParser;
import com.fenmeza.muachared.util.PDFPrinter;
import com.fenmeza.muachared.util.TextFilePrinter;
import com.vaadin.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Application logic class. This class is responsible of keeping track of app
 * logic and that it adheres to certain rules.
 * 
 */
public class Logic implements LogicListener {

	/**
	 * The character every method reads and changes; resetPlayerCharacter swaps in a fresh one and
	 * leaves the catalogs below as they are.
	 */
	private PlayerCharacter pc = new PlayerCharacter();

	/**
	 * Catalog lists filled by loadExternalData; before that they are null. The getters hand out
	 * these lists themselves, not copies.
	 */
	private List<Race> raceList;
	private List<Job> jobsList;
	private List<AgeModifier> ageModifierList;

	private List<Skill> skillsList;
	private List<Equipment> equipmentList;

	/**
	 * Filled by setupAbilityLists; the race's short name picks which one of these four lists
	 * applies to the character.
	 */
	private List<Ability> mutationsList;
	private List<Ability> psiMutationsList;
	private List<Ability> optionsList;
	private List<Ability> talentsList;

	private List<Defect> defectsList;
	/**
	 * Set only through the three name setters; getRandomName needs all three to be set.
	 */
	private List<String> maleGivenNames;
	private List<String> femaleGivenNames;
	private List<String> familyNames;

	/**
	 * Builds the seven basic attributes with ids 0 to 6, and gives each derived attribute the text
	 * "0" until recalculateDerivedAttributes overwrites it.
	 */
	public Logic() {
		List<BasicAttribute> geList = pc.getBasicAttributes();
		// These short names are the keys that getGEByName, the age modifiers and
		// recalculateDerivedAttributes look attributes up by; longNames must keep the same order.
		String[] basicAttribs = { "STY", "FYS", "STO", "SMI", "INT", "VIL",
				"PER" };
		String[] longNames = { "Styrka", "Fysik", "Storlek", "Smidighet",
				"Intelligens", "Viljestyrka", "Personlighet" };
		for (int i = 0; i < basicAttribs.length; i++) {
			geList.add(new BasicAttribute(i, basicAttribs[i], longNames[i], 0));
		}

		// Populate placeholder for derived attributes
		HashMap<String, String> derivedAttributes = pc.getDerivedAttributes();
		// These must be the very keys that recalculateDerivedAttributes puts, or the character
		// would carry stale "0" entries beside the computed ones.
		String[] derivedAttrNames = { "Initiativbonus", "Reaktionsvärde",
				"Bärförmåga", "Skadebonus", "Förflyttning", "Kroppspoäng",
				"Traumatröskel", "Längd/vikt" };
		for (int i = 0; i < derivedAttrNames.length; i++) {
			derivedAttributes.put(derivedAttrNames[i], "0");
		}
	}

	/*
	 * Loads external data from json files.
	 */
	protected void loadExternalData(Application application) {
		// Steps run in the order shown, and an exception ends loading at that step, so every list
		// parsed after it stays null.
		CustomJsonParser parser = null;
		try {
			// The parser gets this Logic as its listener, and parseNameData's return value is not
			// kept, so the name lists reach this class only through the name setters.
			parser = new CustomJsonParser(this);
			// Load age modifier data
			ageModifierList = parser.parseAgeModifiers(Logic.class
					.getResourceAsStream("/data/alder.json"));
			// Load race list
			raceList = parser.parseRaceData(Logic.class
					.getResourceAsStream("/data/klasser.json"));
			// Load ability list
			List<Ability> abilityData = parser
					.parseAbilityData(Logic.class
							.getResourceAsStream("/data/formagor.json"));
			// Splits the single ability file into the four lists that are kept per type.
			setupAbilityLists(abilityData);

			// Load skills list
			skillsList = parser.parseSkillData(Logic.class
					.getResourceAsStream("/data/fardigheter.json"));

			// Load equipmentlist
			equipmentList = parser.parseEquipData(Logic.class
					.getResourceAsStream("/data/utrustning.json"));

			// Load job list
			jobsList = parser.parseJobData(Logic.class
					.getResourceAsStream("/data/tidigare_yrken.json"));

			// Load defects list
			defectsList = parser.parseDefectData(Logic.class
					.getResourceAsStream("/data/defekter.json"));

			// Load namelist
			parser.parseNameData(Logic.class
					.getResourceAsStream("/data/namn.json"));

		} catch (Exception e) {
			// The failure is only printed; the caller is not told, and the lists not yet loaded
			// stay null.
			e.printStackTrace();
		}

	}

	/*
	 * Sets up lists of abilities for easier and faster access for their
	 * respective types.
	 */
	private void setupAbilityLists(List<Ability> list) {
		// New lists on each call, so loading again replaces the earlier split instead of adding to
		// it. An ability whose type is none of the four codes goes into no list.
		mutationsList = new ArrayList<Ability>();
		optionsList = new ArrayList<Ability>();
		psiMutationsList = new ArrayList<Ability>();
		talentsList = new ArrayList<Ability>();
		Ability ability = null;

		for (int i = 0; i < list.size(); i++) {
			ability = list.get(i);
			Ability.AbilityCode type = ability.getType();
			// Separate abilities into several lists
			if (type == Ability.AbilityCode.MUTATION) {
				mutationsList.add(ability);
			} else if (type == Ability.AbilityCode.OPTION) {
				optionsList.add(ability);
			} else if (type == Ability.AbilityCode.PSI) {
				psiMutationsList.add(ability);
			} else if (type == Ability.AbilityCode.TALANG) {
				talentsList.add(ability);
			}
		}
	}

	@Override
	public void chooseGender(String gender) {
		// getRandomName later compares this value with "man", ignoring case.
		pc.setGender(gender);
	}

	@Override
	public void chooseRace(String selectedRace) throws Exception {
		Race r = null;
		for (Iterator<Race> iterator = raceList.iterator(); iterator.hasNext();) {
			r = iterator.next();
			// Accepts either the full or the short race name. SP, GE points and ability choices
			// are overwritten with the race's starting values.
			if (r.getName().equals(selectedRace)
					|| r.getShortName().equals(selectedRace)) {
				pc.setRace(r);
				pc.setSpPoints(r.getSpPoints());
				pc.setGePoints(r.getGePoints());
				pc.setAbilityChoicesLeft(r.getAbilityChoices());
				return;
			}
		}

		// Reached only when no race matched by either name; the character is left unchanged.
		throw new Exception("Catastrophic error: Selected race does not exist!");
	}

	@Override
	public void chooseAge(int ageValue) {
		// The age bracket is the first one in the list that holds the age, as getAgeModifiers
		// picks it.
		pc.setAge(ageValue);
		List<BasicAttribute> attributes = pc.getBasicAttributes();
		HashMap<String, Integer> ageMods = getAgeModifiers(ageValue);
		Set<String> keySet = ageMods.keySet();
		// Clears every modifier, then sets the modifier on the attribute whose short name matches
		// each key, so an attribute not in the map loses an earlier age's modifier.
		for (BasicAttribute ba : attributes) {
			ba.setModifier(0);
		}
		for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
			String basicAttrName = iterator.next();
			int geModVal = ageMods.get(basicAttrName);
			BasicAttribute ba;
			for (Iterator<BasicAttribute> iterator2 = attributes.iterator(); iterator2
					.hasNext();) {
				ba = iterator2.next();
				if (ba.getName().equals(basicAttrName)) {
					ba.setModifier(geModVal);
				}
			}
		}
	}

	@Override
	public void chooseOrigin(String origin) {
		pc.setOrigin(origin);
	}

	@Override
	public List<Job> getListOfJobs() {
		// Returns the catalog list itself, so a caller that changes it changes what getJobByName
		// searches.
		return jobsList;
	}

	@Override
	public List<Race> getRaces() {
		return raceList;
	}

	@Override
	public void resetPlayerCharacter() {
		// A new Logic's character comes with the attribute and derived-attribute setup done in the
		// constructor.
		pc = new Logic().pc;
	}

	@Override
	public boolean validateGender() {
		// True as soon as chooseGender has been given any non-null value, including an empty
		// string.
		if (pc.getGender() != null) {
			return true;
		}
		return false;
	}

	@Override
	public List<BasicAttribute> getBasicAttributes() {
		return pc.getBasicAttributes();
	}

	@Override
	public Race getPCRace() {
		return pc.getRace();
	}

	@Override
	public int getRacialGEBonus() {
		// Needs chooseRace to have run, since a new character has no race.
		Race r = pc.getRace();
		return r.getGeDiceBonus();
	}

	@Override
	public String getAgeModifierString(int ageValue) {
		// Unlike getAgeModifiers this loop does not stop at a match, so when brackets overlap the
		// last matching one wins.
		HashMap<String, Integer> geEffectsMap = null;
		AgeModifier am;
		for (int i = 0; i < ageModifierList.size(); i++) {
			am = ageModifierList.get(i);
			// Fetch correct age modifier for given age
			if (ageValue >= am.getMinAge() && ageValue <= am.getMaxAge()) {
				geEffectsMap = am.getGeEffectsMap();
			}
		}
		StringBuilder sb = new StringBuilder();
		// Each entry prints as "key=value"; a map of STY to -1 and FYS to -2 gives "STY=-1 FYS=-2
		// ", in the map's own iteration order.
		Iterator<Map.Entry<String, Integer>> ite = geEffectsMap.entrySet().iterator();
		while (ite.hasNext()) {
			Map.Entry<String, Integer> entry = ite.next();
			// Add spacing to produce human-readable output
			sb.append(entry.toString() + " ");
		}
		// An empty map for the age gives the fixed message instead.
		if (sb.length() == 0) {
			sb.append("Inga nackdelar för vald ålder");
		}
		String output = sb.toString();
		if (output.contains("=")) {
			// Turns "STY=-1 " into "STY: -1 ".
			output = output.replace("=", ": ");
		}
		return output;
	}

	@Override
	public Job getJobByName(String jobName) {
		Job job = null;
		// Linear scan that stops at the first job whose name is equal.
		for (int i = 0; i < jobsList.size(); i++) {
			job = jobsList.get(i);
			if (job.getName().equals(jobName)) {
				break;
			}
		}
		return job;
	}

	@Override
	public Skill getSkillById(int skillId) {
		// Searches only the catalog, not the character's skill lists; null when no id matches.
		for (int i = 0; i < skillsList.size(); i++) {
			if (skillsList.get(i).getId() == skillId) {
				return skillsList.get(i);
			}
		}
		return null;
	}

	/*
	 * Fetches a skill by its name, first among the skills the character holds: the skill of a
	 * chosen ability is in no other list.
	 */
	private Skill getSkillByName(String name) {
		List<Skill> skills = new ArrayList<Skill>(pc.getNaturalSkills());
		skills.addAll(pc.getTrainedSkills());
		skills.addAll(skillsList);
		for (Iterator<Skill> iterator = skills.iterator(); iterator.hasNext();) {
			Skill skill = iterator.next();
			if (skill.getName().equals(name)) {
				return skill;
			}
		}
		return null;
	}

	@Override
	public List<AbilityDefect> getListOfAbilities() {
		// The selected race's ability list, minus anything already chosen.
		List<Ability> list = getAbilitiesForSelectedRace();
		return filterChosenAbilities(list);
	}

	/*
	 * Filters out abilities or defects chosen by main user.
	 */
	private <T extends AbilityDefect> List<AbilityDefect> filterChosenAbilities(
			List<T> inputList) {
		List<AbilityDefect> outputList = new ArrayList<AbilityDefect>();
		List<AbilityDefect> chosenAbilities = pc.getChosenAbilities();

		if (chosenAbilities.isEmpty()) {
			return (List<AbilityDefect>) inputList;
		}

		for (int i = 0; i < inputList.size(); i++) {
			AbilityDefect ad = inputList.get(i);
			boolean chosen = false;
			for (Iterator<AbilityDefect> iterator = chosenAbilities.iterator(); iterator
					.hasNext();) {
				AbilityDefect choice = iterator.next();
				if (choice.getName().equals(ad.getName())) {
					chosen = true;
					break;
				}
			}
			if (!chosen) {
				outputList.add(ad);
			}
		}
		return outputList;
	}

	/*
	 * Fetches all abilities for the selected race
	 */
	private List<Ability> getAbilitiesForSelectedRace() {
		List<Ability> abilityList = null;
		// Short names are compared ignoring case here. MM and MD share the mutation list, PSI and
		// MMD share the psi list, and any other short name gives null.
		String shortName = pc.getRace().getShortName();
		if (shortName.equalsIgnoreCase("IMM")) {
			abilityList = talentsList;
		} else if (shortName.equalsIgnoreCase("MM")) {
			abilityList = mutationsList;
		} else if (shortName.equalsIgnoreCase("MD")) {
			abilityList = mutationsList;
		} else if (shortName.equalsIgnoreCase("PSI")) {
			abilityList = psiMutationsList;
		} else if (shortName.equalsIgnoreCase("MMD")) {
			abilityList = psiMutationsList;
		} else if (shortName.equalsIgnoreCase("RBT")) {
			abilityList = optionsList;
		}
		return abilityList;
	}

	@Override
	public List<AbilityDefect> getListOfDefects() {
		// Defects go through the same filter, because chosen defects sit in the same chosen list
		// as abilities.
		return filterChosenAbilities(defectsList);
	}

	@Override
	public List<AbilityDefect> getListOfChosenAbilities() {
		return pc.getChosenAbilities();
	}

	@Override
	public String getRaceDescr(String raceName) {
		// Matches only the full race name, unlike chooseRace, and gives an empty string when
		// nothing matches.
		String output = "";
		for (int i = 0; i < raceList.size(); i++) {
			Race r = raceList.get(i);
			if (r.getName().equals(raceName)) {
				output = r.getDescr();
			}
		}
		return output;
	}

	@Override
	public String[] getListOfRaceNames() {
		// Names keep the order of the race list.
		String[] raceNames = new String[raceList.size()];
		for (int i = 0; i < raceList.size(); i++) {
			raceNames[i] = raceList.get(i).getName();
		}
		return raceNames;
	}

	@Override
	public String getAbilityDescr(String abilityName) {
		List<Ability> list = getAbilitiesForSelectedRace();
		for (int i = 0; i < list.size(); i++) {
			Ability ability = list.get(i);
			if (ability.getName().equals(abilityName)) {
				return "Beskrivningsplaceholder för " + abilityName;
			}
		}
		return "Ingen beskrivning funnen";
	}

	@Override
	public int getCurrentSpPoints() {
		return pc.getSpPoints();
	}

	@Override
	public String[] getListOfOrigins() {
		return new String[] { "Stad", "Vildmark", "Landsbygd" };
	}

	@Override
	public int getAbilityChoicesLeft() {
		return pc.getAbilityChoicesLeft();
	}

	@Override
	public void resetAbilityChoices() {
		// Undoes each choice in turn: an ability's cost is given back and a defect's granted
		// points are taken away. With SP at 10, choosing an ability costing 3 (SP 7) and a defect
		// giving 2 (SP 9) then resetting gives 9 + 3 - 2 = 10.
		List<AbilityDefect> list = pc.getChosenAbilities();
		int cost = 0;
		for (AbilityDefect item : list) {
			cost = item.getCost();
			// Refund the cost of abilities and take back the points granted
			// by defects
			if (item instanceof Ability) {
				pc.setSpPoints(pc.getSpPoints() + cost);
			} else {
				pc.setSpPoints(pc.getSpPoints() - cost);
			}
		}
		// Clears the character's own list, then restores the choice count from the race.
		list.clear();
		pc.setAbilityChoicesLeft(pc.getRace().getAbilityChoices());
	}

	@Override
	public String getOriginDescription(String originName) {
		return "Beskrivningsplaceholder för " + originName;
	}

	@Override
	public List<Skill> getNaturalSkills() {
		return pc.getNaturalSkills();
	}

	@Override
	public List<Skill> getTrainedSkills() {
		// When the list is null or empty a new empty list is returned, and anything added to that
		// list never reaches the character.
		List<Skill> skills = pc.getTrainedSkills();
		if (skills == null || skills.isEmpty()) {
			skills = new ArrayList<Skill>(0);
		}
		return skills;
	}

	@Override
	public void setupNaturalSkills(ArrayList<String> abilityNames) {
		List<Skill> extraSkillsList = new ArrayList<Skill>();
		for (String abilityName : abilityNames) {
			// Fetch ability with given name
			Ability ability = getAbilityByName(abilityName);
			if (ability != null) {
				// Fetch skill linked to given ability
				Skill skill = ability.getSkill();
				if (skill != null) {
					skill.setBaseValue(1);
					// Add natural skill for chosen ability
					extraSkillsList.add(skill);
				}
			}
		}

		// Add default natural skills
		List<Skill> natSkillsList = new ArrayList<Skill>();
		// These are the catalog objects themselves, so later value changes to them also show on
		// the character.
		for (Skill skill : skillsList) {
			if (skill.isNatural()) {
				natSkillsList.add(skill);
			}
		}

		if (!extraSkillsList.isEmpty()) {
			natSkillsList.addAll(extraSkillsList);
		}

		pc.getNaturalSkills().addAll(natSkillsList);
	}

	/*
	 * Fetches ability with given name
	 */
	public Ability getAbilityByName(String name) {
		// Same race-to-list mapping as getAbilitiesForSelectedRace, but compared case-sensitively.
		String shortName = pc.getRace().getShortName();
		List<Ability> list = null;
		if (shortName.equals("PSI") || shortName.equals("MMD")) {
			list = psiMutationsList;
		} else if (shortName.equals("MM") || shortName.equals("MD")) {
			list = mutationsList;
		} else if (shortName.equals("IMM")) {
			list = talentsList;
		} else if (shortName.equals("RBT")) {
			list = optionsList;
		}

		for (Iterator<Ability> iterator = list.iterator(); iterator.hasNext();) {
			Ability ability = iterator.next();
			if (ability.getName().equals(name)) {
				return ability;
			}
		}
		return null;
	}

	@Override
	public void setupTrainedSkills() {
		// If race is robot - add the robot "Reparera" skill as a natural skill
		// to the main user.
		if ("RBT".equals(pc.getRace().getShortName())) {
			Skill repairSkill = getSkillByName("Reparera");
			if (repairSkill != null && !pc.getNaturalSkills().contains(repairSkill)) {
				pc.getNaturalSkills().add(repairSkill);
				pc.getTrainedSkills().remove(repairSkill);
			}
		}
		// A copy of the chosen job's skills, so the job's own list is left as it is
		List<Skill> skills = new ArrayList<Skill>(pc.getJob().getSkills());

		// Add the skills linked to chosen abilities
		List<AbilityDefect> abilities = pc.getChosenAbilities();
		for (AbilityDefect ad : abilities) {
			if (ad instanceof Ability) {
				Skill abilitySkill = ((Ability) ad).getSkill();
				if (abilitySkill != null) {
					skills.add(abilitySkill);
				}
			}
		}
		// The trained skills are replaced, so choosing a job again leaves no earlier job's skills.
		pc.getTrainedSkills().clear();
		pc.getTrainedSkills().addAll(skills);
	}

	@Override
	public void chooseJob(Job chosenJob) {
		// The job is stored before setupTrainedSkills runs, because that method reads it.
		pc.setJob(chosenJob);
		setupTrainedSkills();
	}

	@Override
	public void resetGePoints() {
		// Restores the race's starting GE points; values already spent on attributes are not
		// touched.
		pc.setGePoints(pc.getRace().getGePoints());
	}

	@Override
	public int getCurrentGePoints() {
		return pc.getGePoints();
	}

	@Override
	public boolean spendGePoint() {
		// A point is spent only while one is left, so GE points never go below zero.
		if (pc.getGePoints() > 0) {
			pc.setGePoints(pc.getGePoints() - 1);
			return true;
		}
		return false;
	}

	@Override
	public void giveBackGePoint() {
		// No upper bound is checked here; the caller must pair it with an earlier spendGePoint.
		pc.setGePoints(pc.getGePoints() + 1);
	}

	@Override
	public void resetBasicAttributes() {
		// Only base values go back to 0; the age modifiers that chooseAge set stay.
		List<BasicAttribute> geList = pc.getBasicAttributes();
		for (Iterator<BasicAttribute> iterator = geList.iterator(); iterator.hasNext();) {
			BasicAttribute attr = iterator.next();
			attr.setBaseValue(0);
		}
	}

	private HashMap<String, Integer> getAgeModifiers(int age) {
		// Takes the first bracket whose inclusive range holds the age; returns null when none
		// does.
		HashMap<String, Integer> map = null;
		for (Iterator<AgeModifier> iterator = ageModifierList.iterator(); iterator.hasNext();) {
			AgeModifier mod = iterator.next();
			if (age >= mod.getMinAge() && age <= mod.getMaxAge()) {
				map = mod.getGeEffectsMap();
				break;
			}
		}
		return map;
	}

	@Override
	public BasicAttribute getGEByName(String name) {
		List<BasicAttribute> basicAttributes = pc.getBasicAttributes();
		for (Iterator<BasicAttribute> iterator = basicAttributes.iterator(); iterator.hasNext();) {
			BasicAttribute ge = iterator.next();
			if (ge.getName().equals(name)) {
				return ge;
			}
		}
		return null;
	}

	@Override
	public void recalculateDerivedAttributes() {
		HashMap<String, String> map = pc.getDerivedAttributes();
		// Calculate initiative bonus
		map.put("Initiativbonus", getGEByName("SMI").getValue() + "");
		// Calculate reaction value
		map.put("Reaktionsvärde", (getGEByName("PER").getValue() * 5) + "");
		// carrying capacity
		map.put("Bärförmåga", getGEByName("STY").getValue() + "");
		// Damage bonus
		map.put("Skadebonus",
				calculateSB(getGEByName("STY").getValue()
						+ getGEByName("STO").getValue()));
		// Speeds
		map.put("Förflyttning",
				calculateFF(getGEByName("SMI").getValue()
						+ getGEByName("STO").getValue()));
		// Body points
		map.put("Kroppspoäng",
				getGEByName("FYS").getValue() + getGEByName("STO").getValue()
						+ "");
		// Trauma threshold
		map.put("Traumatröskel",
				calculateTT(getGEByName("FYS").getValue()
						+ getGEByName("STO").getValue()));
		// Length & weight
		map.put("Längd/vikt", calculateLV(getGEByName("STO").getValue()));
	}

	/*
	 * Calculates length & weight
	 */
	private String calculateLV(int sto) {
		// STO 11 is the base of 170/70, and each point away from it moves length by 10 and weight
		// by 5: STO 8 gives "140/55" and STO 14 gives "200/85".
		if (sto == 11) {
			return "170/70";
		} else if (sto < 11) {
			int diff = 11 - sto;
			return (170 - (diff * 10)) + "/" + (70 - (diff * 5));
		} else if (sto > 11) {
			int diff = sto - 11;
			return (170 + (diff * 10)) + "/" + (70 + (diff * 5));
		}
		return "?/?";
	}

	/*
	 * Calculates trauma threshold
	 */
	private String calculateTT(int kp) {
		// Half the sum, rounded down: 23 gives 11.5, which becomes "11".
		return (int) Math.floor(kp / 2.0) + "";
	}

	/*
	 * Calculates movement speeds
	 */
	private String calculateFF(int sum) {
		// For example, SMI + STO = 23 gives "4/23/46" (walk/run/sprint).
		int walkSpeed = sum / 5;
		// Walk speed uses integer division, so any remainder is dropped.
		int runSpeed = sum;
		int sprintSpeed = sum * 2;
		return walkSpeed + "/" + runSpeed + "/" + sprintSpeed;
	}

	/*
	 * Calculates damage bonus
	 */
	private String calculateSB(int sum) {
		// Bands of the STY plus STO sum, written in the same "countTtype" dice form that the
		// capital dice strings use. For example 22 gives "0" and 31 gives "+1T4"; a negative sum
		// matches no band and ends at "0".
		if (sum >= 0 && sum <= 6) {
			return "-2T4";
		} else if (sum >= 7 && sum <= 10) {
			return "-1T6";
		} else if (sum >= 11 && sum <= 14) {
			return "-1T4";
		} else if (sum >= 15 && sum <= 16) {
			return "-1T3";
		} else if (sum >= 17 && sum <= 18) {
			return "-1T2";
		} else if (sum >= 19 && sum <= 20) {
			return "-1";
		} else if (sum >= 21 && sum <= 23) {
			return "0";
		} else if (sum >= 24 && sum <= 25) {
			return "+1";
		} else if (sum >= 26 && sum <= 27) {
			return "+1T2";
		} else if (sum >= 28 && sum <= 29) {
			return "+1T3";
		} else if (sum >= 30 && sum <= 33) {
			return "+1T4";
		} else if (sum >= 34 && sum <= 37) {
			return "+1T6";
		} else if (sum >= 38 && sum <= 45) {
			return "+2T4";
		} else if (sum >= 46 && sum <= 57) {
			return "+2T6";
		} else if (sum >= 58 && sum <= 69) {
			return "+3T6";
		} else if (sum >= 70 && sum <= 81) {
			return "+4T6";
		} else if (sum >= 82 && sum <= 93) {
			return "+5T6";
		} else if (sum >= 94) {
			// At 94 and above each further band of 12 adds one die, so 94 to 105 gives "+6T6"
			// and 106 to 117 gives "+7T6".
			int i = sum - 94;
			i = i / 12;
			return "+" + (6 + i) + "T6";
		}
		return "0";
	}

	@Override
	public HashMap<String, String> getDerivedAttributes() {
		return pc.getDerivedAttributes();
	}

	@Override
	public Ability chooseAbility(String abilityName) {
		// Returns null when the name is not in the race's list, when no choices are left, or when
		// SP is below the cost; in those cases nothing changes. On success SP falls by the cost
		// and one choice is used.
		List<Ability> list = getAbilitiesForSelectedRace();
		for (Iterator<Ability> iterator = list.iterator(); iterator.hasNext();) {
			Ability ability = iterator.next();
			if (ability.getName().equals(abilityName)) {
				if (pc.getAbilityChoicesLeft() > 0) {
					if (pc.getSpPoints() >= ability.getCost()) {
						pc.setSpPoints(pc.getSpPoints() - ability.getCost());
						pc.setAbilityChoicesLeft(pc.getAbilityChoicesLeft() - 1);
						pc.getChosenAbilities().add(ability);
						return ability;
					}
				}
				return null;
			}
		}
		return null;
	}

	@Override
	public Defect chooseDefect(String defectName) {
		for (Iterator<Defect> iterator = defectsList.iterator(); iterator
				.hasNext();) {
			Defect defect = iterator.next();
			if (defect.getName().equals(defectName)) {
				pc.setSpPoints(pc.getSpPoints() + defect.getCost());
				pc.getChosenAbilities().add(defect);
				return defect;
			}
		}
		return null;
	}

	@Override
	public void removeChosenAbility(String name) {
		// Only the first chosen entry with that name is removed; a name that is not found changes
		// nothing.
		for (Iterator<AbilityDefect> iterator = pc.getChosenAbilities().iterator(); iterator
				.hasNext();) {
			AbilityDefect item = iterator.next();
			if (item.getName().equals(name)) {
				// Gives back what choosing it took: an ability's cost and its choice, or the SP
				// that a defect gave.
				if (item instanceof Ability) {
					pc.setSpPoints(pc.getSpPoints() + item.getCost());
					pc.setAbilityChoicesLeft(pc.getAbilityChoicesLeft() + 1);
				} else {
					pc.setSpPoints(pc.getSpPoints() - item.getCost());
				}
				iterator.remove();
				return;
			}
		}
	}

	@Override
	public void resetSkillsAndSp() {
		// Get starting SP-points
		int sp = pc.getRace().getSpPoints();

		// Subtract SP cost for abilities
		// Add SP cost for defects
		List<AbilityDefect> abilities = pc.getChosenAbilities();
		for (AbilityDefect ad : abilities) {
			if (ad instanceof Ability) {
				sp -= ad.getCost();
				// The ability's skill goes back to the 1 that setupNaturalSkills gave it.
				if (((Ability) ad).getSkill() != null) {
					((Ability) ad).getSkill().setBaseValue(1);
				}
			} else if (ad instanceof Defect) {
				sp += ad.getCost();
			}
		}

		pc.setSpPoints(sp);
		// Reset skills
		for (Iterator<Skill> iterator = skillsList.iterator(); iterator.hasNext();) {
			Skill skill = iterator.next();
			if (skill.isNatural()) {
				skill.setBaseValue(1);
			} else {
				skill.setBaseValue(0);
			}
		}
	}

	@Override
	public void raiseSkillValue(String skillName) throws NotEnoughSPException,
			MaxSkillLevelException {
		Skill skill = getSkillByName(skillName);

		int baseValue = skill.getBaseValue();
		if (skill.isNatural()) {
			if (skill.isIMMBonus() || skill.isMentorBonus()) {
				if (baseValue < 4) {
					increaseSkillValueOrFail(skill, 1);
				} else {
					throw new MaxSkillLevelException(
							"Färdighetsvärdet är på sin maxnivå.");
				}
			} else {
				if (baseValue < 3) {
					increaseSkillValueOrFail(skill, 1);
				} else {
					throw new MaxSkillLevelException(
							"Färdighetsvärdet är på sin maxnivå.");
				}
			}
		} else {
			// A mentor skill at 3 drops to the else branch, fails the check there and throws the
			// max-level exception.
			if (skill.isMentorBonus() && baseValue < 3) {
				increaseSkillValueOrFail(skill, 2);
			} else {
				if (baseValue < 2) {
					increaseSkillValueOrFail(skill, 2);
				} else {
					throw new MaxSkillLevelException(
							"Färdighetsvärdet är på sin maxnivå.");
				}
			}
		}
	}

	/*
	 * Decreased points needed for increasing a skillvalue or throws
	 * NotEnoughSpException.
	 */
	private void increaseSkillValueOrFail(Skill skill, int skillCost)
			throws NotEnoughSPException {
		if (pc.getSpPoints() >= skillCost) {
			pc.setSpPoints(pc.getSpPoints() - skillCost);
			skill.setBaseValue(skill.getBaseValue() + 1);
		} else {
			throw new NotEnoughSPException("Inte tillräckligt med SP för att höja FV.");
		}
	}

	@Override
	public void lowerSkillValue(String skillName) {
		Skill skill = getSkillByName(skillName);
		int baseValue = skill.getBaseValue();
		if (skill.isNatural()) {
			if (baseValue > 1) {
				skill.setBaseValue(baseValue - 1);
				pc.setSpPoints(pc.getSpPoints() + 1);
			}
		} else {
			if (baseValue > 0) {
				skill.setBaseValue(baseValue - 1);
				pc.setSpPoints(pc.getSpPoints() + 2);
			}
		}
	}

	@Override
	public void chooseStartingCapital(int sum) {
		// Both values are set, so resetChosenEquipment can later bring the current capital back to
		// this sum.
		pc.setStartingCapital(sum);
		pc.setCurrentCapital(sum);
	}

	@Override
	public int getFixedStartingCapital() {
		Job job = pc.getJob();
		return job.getFixedStartCap();
	}

	@Override
	public int getRandomStartingCapital() {
		Job job = pc.getJob();
		String diceString = job.getVarStartCapDiceCount() + "T"
				+ job.getVarStartCapDiceType() + "+"
				+ job.getVarStartCapDiceBonus();
		Dice dice = Dice.decodeDice(diceString);
		return dice.roll();
	}

	@Override
	public Dice getRandomStartingCapitalDice() {
		Job job = pc.getJob();
		String diceString = job.getVarStartCapDiceCount() + "T"
				+ job.getVarStartCapDiceType() + "+"
				+ job.getVarStartCapDiceBonus();
		return Dice.decodeDice(diceString);
	}

	@Override
	public int getChosenStartingCapital() {
		return pc.getStartingCapital();
	}

	@Override
	public List<Equipment> getShopEquipment() {
		return equipmentList;
	}

	@Override
	public List<Equipment> getChosenEquipment() {
		return pc.getChosenEquipment();
	}

	@Override
	public void resetChosenEquipment() {
		pc.getChosenEquipment().clear();
		pc.setCurrentCapital(pc.getStartingCapital());
	}

	@Override
	public void buyEquipment(int id) throws NotEnoughMoneyException {
		for (Equipment eq : equipmentList) {
			if (eq.getId() == id) {
				// insufficient players money?
				if (!(pc.getCurrentCapital() >= eq.getCost())) {
					throw new NotEnoughMoneyException("Du har inte tillräckligt med pengar för att köpa föremålet.");
				}
				pc.getChosenEquipment().add(eq);
				pc.setCurrentCapital(pc.getCurrentCapital() - eq.getCost());
				break;
			}
		}
	}

	@Override
	public void sellEquipment(int id) {
		List<Equipment> eqList = pc.getChosenEquipment();
		Equipment eq;
		for (int j = 0; j < eqList.size(); j++) {
			eq = eqList.get(j);
			if (eq.getId() == id) {
				pc.setCurrentCapital(pc.getCurrentCapital() + eq.getCost());
				eqList.remove(j);
				break;
			}
		}
	}

	@Override
	public float getCurrentCapital() {
		return pc.getCurrentCapital();
	}

	@Override
	public void chooseName(String name) {
		pc.setName(name);
	}

	@Override
	public void setMaleGivenNames(ArrayList<String> list) {
		this.maleGivenNames = list;
	}

	@Override
	public void setFemaleGivenNames(ArrayList<String> list) {
		this.femaleGivenNames = list;
	}

	@Override
	public void setFamilyNames(ArrayList<String> list) {
		this.familyNames = list;
	}

	@Override
	public String getRandomName() {
		String gender = pc.getGender();
		// Any gender other than "man", ignoring case, gets a female given name. Null comes back
		// unless all three name lists are set.
		Random r = new Random();
		if (maleGivenNames != null && femaleGivenNames != null
				&& familyNames != null) {
			if (gender.equalsIgnoreCase("man")) {
				return maleGivenNames.get(r.nextInt(maleGivenNames.size()))
						+ " "
						+ familyNames.get(r.nextInt(familyNames.size()));
			} else {
				return femaleGivenNames.get(r.nextInt(femaleGivenNames.size()))
						+ " "
						+ familyNames.get(r.nextInt(familyNames.size()));
			}
		}
		return null;
	}

	@Override
	public String printToTextFile() throws Exception {
		// Returns whatever the printer returns for the current character, and passes its
		// exceptions on.
		return new TextFilePrinter().print(pc);
	}

	@Override
	public String printToPdf() throws Exception {
		return new PDFPrinter().print(pc);
	}

}
