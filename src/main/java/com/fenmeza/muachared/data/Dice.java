package com.fenmeza.muachared.data;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Logic class for dice.
 * Examples: 1t6, 3t6, 2t6+1, 2t6-2...
 */
public class Dice {

	// Placed as separate variables to make logic easier
	private String sourceString; // Original string that generated this dice object
	private int diceCount, // Amount of dice (such as 2t6 would have two dice)
			diceType, // Number of sides
			diceBonus; // Can also get lowered with minus, such as 2t6-2

	public String getSourceString() {
		return sourceString;
	}

	public void setSourceString(String sourceString) {
		this.sourceString = sourceString;
	}

	public int getDiceCount() {
		return diceCount;
	}

	public void setDiceCount(int diceCount) {
		this.diceCount = diceCount;
	}

	public int getDiceType() {
		return diceType;
	}

	public void setDiceType(int diceType) {
		this.diceType = diceType;
	}

	public int getDiceBonus() {
		return diceBonus;
	}

	public void setDiceBonus(int diceBonus) {
		this.diceBonus = diceBonus;
	}

	/**
	 * Tries to construct a dice object from a dice-based string.
	 * Accepted formats are similar to this: 1t4, 1t8, 2t6, 3t8, 1T6+1, 2t8-2.
	 * The first number is the dice count, then a "t"/"T" and the dice
	 * type. Then possibly a "+" or a "-" and a number to indicate a
	 * bonus/penalty.
	 * 
	 * Examples of invalid dice strings:
	 * * 4d6 - "t" is missing, must be "t" or "T"
	 * * d6 - There is no dice count
	 * 
	 * @param diceString A dice string
	 * @return A ready-to-use dice object instance
	 */
	public static Dice decodeDice(String diceString) {

		Dice dice = new Dice();

		// find() searches anywhere in the string, so surrounding text is ignored and only the
		// first dice expression counts. Groups: 1 count, 2 sides, 3 optional sign, 4 bonus digits.
		Pattern pattern = Pattern.compile("(\\d+)[Tt](\\d+)([\\+|-])?([\\d]{1,})?");
		Matcher matcher = pattern.matcher(diceString);

		// With no match, count, type and bonus all stay 0, so roll() returns 0.
		if (matcher.find()) {

			dice.setDiceCount(Integer.parseInt(matcher.group(1)));
			dice.setDiceType(Integer.parseInt(matcher.group(2)));

			if (matcher.group(3) != null) { // If a modifier was found
				if (matcher.group(3).equals("+")) {
					// A sign with no digits after it, such as "2t6+", leaves group 4 null and
					// parseInt throws NumberFormatException.
					dice.setDiceBonus(Integer.parseInt(matcher.group(4)));
				} else if (matcher.group(3).equals("-")) {
					dice.setDiceBonus(0 - Integer.parseInt(matcher.group(4)));
				}
			}
		}

		return dice;

	}

	/**
	 * Rolls the dice and gives a result.
	 * 
	 * @return The result of this dice roll
	 */
	public int roll() {
		int result = 0;
		Random random = new Random();
		// Example: 2t6+1 adds two results of 1..6 and then 1, giving 3..13. A type of 0 with a
		// count above 0 makes nextInt throw IllegalArgumentException.
		for (int i = 0; i < this.diceCount; i++) {
			result += random.nextInt(this.diceType) + 1;
		}
		result += this.diceBonus;
		return result;
	}

	/**
	 * Gives a string-representation of the dice object in a "normal way".
	 * Not necessarily the same as sourceString.
	 * 
	 * @return The dice object as a string, for example "2T6+1"
	 */
	@Override
	public String toString() {
		return this.diceCount + "T" + this.diceType + "+" + this.diceBonus;
	}

}
