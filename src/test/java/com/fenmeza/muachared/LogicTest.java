/*
 * Checks the rule engine directly, without any view. Each test starts from a fresh Logic with the
 * game data loaded, gender Man and race IMM chosen. Most tests then walk a short sequence of
 * choices and check the resulting SP, skill levels, derived values or capital with hand-worked
 * numbers. Several tests also check that a refused step, such as a raise past the cap or a
 * purchase the money does not cover, leaves the state as it was.
 */
package com.fenmeza.muachared;

import static org.junit.Assert.*;

import com.fenmeza.muachared.data.Skill;
import com.fenmeza.muachared.exceptions.MaxSkillLevelException;
import com.fenmeza.muachared.exceptions.NotEnoughMoneyException;
import com.fenmeza.muachared.exceptions.NotEnoughSPException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that the wizard's steps rest on, through Logic loaded with the shipped game data.
 */
public class LogicTest {

	private Logic logic;

	@Before
	public void setUp() throws Exception {
		logic = new Logic();
		// A null argument is passed here and in WizardTest alike, and the data the tests rely on,
		// races, jobs, abilities and the shop, is expected to be present afterwards.
		logic.loadExternalData(null);
		logic.chooseGender("Man");
		logic.chooseRace("IMM");
	}

	/**
	 * Writes base values by position, so the parameter order must match the order of
	 * getBasicAttributes; the derived values are recalculated so that the map read afterwards
	 * reflects the new values.
	 */
	private void setAttributes(int sty, int fys, int sto, int smi, int intel, int vil, int per) {
		int[] values = { sty, fys, sto, smi, intel, vil, per };
		for (int i = 0; i < values.length; i++) {
			logic.getBasicAttributes().get(i).setBaseValue(values[i]);
		}
		logic.recalculateDerivedAttributes();
	}

	@Test
	public void derivedAttributes() {
		setAttributes(10, 12, 13, 11, 10, 10, 12);
		HashMap<String, String> derived = logic.getDerivedAttributes();
		assertEquals("11", derived.get("Initiativbonus"));
		// Reaction value is PER times five, here 12 * 5 = 60.
		assertEquals("60", derived.get("Reaktionsvärde"));
		assertEquals("10", derived.get("Bärförmåga"));
		assertEquals("0", derived.get("Skadebonus"));
		assertEquals("4/24/48", derived.get("Förflyttning"));
		assertEquals("25", derived.get("Kroppspoäng"));
		assertEquals("12", derived.get("Traumatröskel"));
		assertEquals("190/80", derived.get("Längd/vikt"));

		setAttributes(3, 3, 8, 3, 3, 3, 3);
		assertEquals("-1T4", logic.getDerivedAttributes().get("Skadebonus"));
		assertEquals("140/55", logic.getDerivedAttributes().get("Längd/vikt"));

		// a reset character has the seven attributes to calculate from
		logic.resetPlayerCharacter();
		// Checks that after a reset the seven attributes are still there to calculate from: with
		// every base value back at 0, body points come out as "0" instead of failing.
		logic.recalculateDerivedAttributes();
		assertEquals("0", logic.getDerivedAttributes().get("Kroppspoäng"));
	}

	@Test
	public void damageBonusAboveTheTableGrowsInBandsOfTwelve() {
		// Each case is the sum of the first and third attributes with the damage bonus expected
		// for it: 94 to 105 share +6T6, then a die is added every twelve points, 106 and 118.
		String[][] cases = { { "93", "+5T6" }, { "94", "+6T6" }, { "100", "+6T6" },
				{ "105", "+6T6" }, { "106", "+7T6" }, { "118", "+8T6" } };
		for (String[] c : cases) {
			int sum = Integer.parseInt(c[0]);
			// The sum is split between the first and the third attribute, for 93 as 46 and 47, so
			// only their total matters; the other attributes stay at 10.
			setAttributes(sum / 2, 10, sum - sum / 2, 10, 10, 10, 10);
			// The sum is given as the assertion message, so a failure names the case that broke.
			assertEquals(c[0], c[1], logic.getDerivedAttributes().get("Skadebonus"));
		}
	}

	@Test
	public void ageBandsCoverEveryAgeOfTheSlider() {
		// Walks every age the slider offers, so ends at 90; the later choice of 40 then checks
		// that modifiers are replaced and not stacked on top of the older ones.
		for (int age = 16; age <= 90; age++) {
			assertNotNull(logic.getAgeModifierString(age));
			logic.chooseAge(age);
		}
		assertEquals("Inga nackdelar för vald ålder", logic.getAgeModifierString(16));

		// a younger age takes away the older age's modifiers
		logic.chooseAge(40);
		// Base values are still 0 here, so each value equals the age modifier alone: 0 for STY and
		// -1 for SMI at 40.
		assertEquals(0, logic.getGEByName("STY").getValue());
		assertEquals(-1, logic.getGEByName("SMI").getValue());
	}

	/**
	 * Looks through natural skills before trained ones and returns the first skill with that name,
	 * or null when neither list holds it.
	 */
	private Skill skill(String name) {
		List<Skill> held = new ArrayList<Skill>(logic.getNaturalSkills());
		held.addAll(logic.getTrainedSkills());
		for (Skill s : held) {
			if (s.getName().equals(name)) {
				return s;
			}
		}
		return null;
	}

	private void setUpSkills() {
		// An empty list means no chosen ability adds a natural skill, so only the race's own
		// skills are set up before the job adds its trained ones.
		logic.setupNaturalSkills(new ArrayList<String>());
		logic.chooseJob(logic.getJobByName("Handlare"));
	}

	@Test
	public void skillCostsAndCaps() throws Exception {
		setUpSkills();
		// natural: 1 SP a level, up to 3; trained: 2 SP a level, up to 2
		logic.raiseSkillValue("Simma");
		logic.raiseSkillValue("Simma");
		// Simma starts at 1, so two raises bring it to the cap of 3 at 1 SP each: 30 - 2 = 28.
		assertEquals(28, logic.getCurrentSpPoints());
		try {
			logic.raiseSkillValue("Simma");
			fail();
		} catch (MaxSkillLevelException e) {
			assertEquals(3, skill("Simma").getBaseValue());
		}
		logic.raiseSkillValue("Handla");
		logic.raiseSkillValue("Handla");
		// Handla starts at 0 and reaches its cap of 2 at 2 SP a level: 28 - 4 = 24.
		assertEquals(24, logic.getCurrentSpPoints());
		try {
			logic.raiseSkillValue("Handla");
			fail();
		} catch (MaxSkillLevelException e) {
			assertEquals(2, skill("Handla").getBaseValue());
		}
		// mentor bonus lifts each cap by one, IMM bonus only the natural one
		skill("Handla").setMentorBonus(true);
		logic.raiseSkillValue("Handla");
		assertEquals(3, skill("Handla").getBaseValue());
		skill("Simma").setIMMBonus(true);
		logic.raiseSkillValue("Simma");
		assertEquals(4, skill("Simma").getBaseValue());
		// The mentor raise costs 2 and the IMM raise costs 1: 24 - 2 - 1 = 21.
		assertEquals(21, logic.getCurrentSpPoints());

		// lowering gives back the same, and stops at 1 for natural and 0 for trained skills
		for (int i = 0; i < 5; i++) {
			logic.lowerSkillValue("Simma");
			logic.lowerSkillValue("Handla");
		}
		assertEquals(1, skill("Simma").getBaseValue());
		assertEquals(0, skill("Handla").getBaseValue());
		assertEquals(30, logic.getCurrentSpPoints());
	}

	@Test
	public void mmdAbilitySkillsAndRaisingWithoutEnoughSp() throws Exception {
		logic.chooseRace("MMD");
		assertNotNull(logic.chooseAbility("Tankeöra"));
		assertNotNull(logic.chooseAbility("Stark viljekraft"));
		logic.setupNaturalSkills(new ArrayList<String>(Arrays.asList("Tankeöra", "Stark viljekraft")));
		assertEquals(1, skill("Tankeöra").getBaseValue());
		logic.chooseJob(logic.getJobByName("Handlare"));
		// Nine SP remain after the two MMD abilities are paid for out of the 30.
		assertEquals(9, logic.getCurrentSpPoints());

		// Two levels each of two trained skills cost 8 SP, leaving 1, which is less than the 2
		// that one more trained level would take.
		for (String name : Arrays.asList("Handla", "Handla", "Läsa", "Läsa")) {
			logic.raiseSkillValue(name);
		}
		try {
			logic.raiseSkillValue("Köra");
			fail();
		} catch (NotEnoughSPException e) {
			assertEquals(1, logic.getCurrentSpPoints());
			assertEquals(0, skill("Köra").getBaseValue());
		}
	}

	@Test
	public void choosingAJobAgainReplacesTheTrainedSkillsAndLeavesTheJobAlone() throws Exception {
		logic.chooseRace("RBT");
		assertNotNull(logic.chooseAbility("Inbyggd lampa"));
		logic.setupNaturalSkills(new ArrayList<String>(Arrays.asList("Inbyggd lampa")));
		logic.chooseJob(logic.getJobByName("Handlare"));
		int natural = logic.getNaturalSkills().size();
		logic.chooseJob(logic.getJobByName("Handlare"));
		// The job is chosen twice before switching, to check that repeated choices neither add
		// Handlare's skills twice nor leave them behind.
		logic.chooseJob(logic.getJobByName("Jägare"));

		assertEquals(3, logic.getJobByName("Handlare").getSkills().size());
		StringBuilder trained = new StringBuilder();
		for (Skill s : logic.getTrainedSkills()) {
			trained.append(s.getName()).append(',');
		}
		// Only Jägare's three skills are left, followed by the skill of the chosen ability, which
		// is kept at the end of the trained list across every job change.
		assertEquals("Skjuta,Rida,Bära,Inbyggd lampa,", trained.toString());
		assertEquals(natural, logic.getNaturalSkills().size());
	}

	@Test
	public void abilityChoiceNeedsSpAndChoicesLeft() throws Exception {
		assertNotNull(logic.chooseAbility("Snabbfotad"));
		assertNotNull(logic.chooseAbility("Tålig"));
		// IMM has two ability choices, so the third is refused with null once both are used.
		assertNull(logic.chooseAbility("Skarpsinne"));
		assertEquals(26, logic.getCurrentSpPoints());
		logic.resetAbilityChoices();

		logic.chooseRace("MM");
		assertNotNull(logic.chooseAbility("Skalhud"));
		assertNotNull(logic.chooseAbility("Vassa klor"));
		// One choice is still left here (checked below), so this refusal comes from SP: the 7 SP
		// remaining do not cover Gäll röst.
		assertNull(logic.chooseAbility("Gäll röst"));
		assertEquals(7, logic.getCurrentSpPoints());
		assertEquals(1, logic.getAbilityChoicesLeft());

		// a defect gives SP and takes no choice, and removing it takes the SP back
		assertNotNull(logic.chooseDefect("Dålig syn"));
		// The defect adds 3 SP, 7 + 3 = 10, which is enough for Gäll röst, while the count of
		// choices left is untouched.
		assertEquals(10, logic.getCurrentSpPoints());
		assertNotNull(logic.chooseAbility("Gäll röst"));
		logic.removeChosenAbility("Gäll röst");
		logic.removeChosenAbility("Dålig syn");
		// Removing the ability refunds its cost and its choice, and removing the defect takes its
		// 3 SP back, so SP and choices end where they were before the defect.
		assertEquals(7, logic.getCurrentSpPoints());
		assertEquals(1, logic.getAbilityChoicesLeft());
	}

	@Test
	public void buyingWithTooLittleMoneyChangesNothing() {
		// From 20 the first purchase leaves 5, so item 9 costs 15 and the second purchase cannot
		// be covered.
		logic.chooseStartingCapital(20);
		try {
			logic.buyEquipment(9);
			logic.buyEquipment(9);
			fail();
		} catch (NotEnoughMoneyException e) {
			// The failed purchase leaves both the capital and the list of bought items as the
			// first purchase left them.
			assertEquals(5f, logic.getCurrentCapital(), 0f);
			assertEquals(1, logic.getChosenEquipment().size());
		}
	}
}
