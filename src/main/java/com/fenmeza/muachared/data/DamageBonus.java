/*
 * Maps a number from 0 to 93 onto a damage-bonus text through two parallel tables.
 */
package com.fenmeza.muachared.data;

public class DamageBonus {

	/**
	 * Inclusive ranges, contiguous from 0 to 93; row i pairs with entry i of the value array.
	 */
	private static final int[][] dmgBonusKeyArray = {
			{ 0, 6 },
			{ 7, 10 },
			{ 11, 14 },
			{ 15, 16 },
			{ 17, 18 },
			{ 19, 20 },
			{ 21, 23 },
			{ 24, 25 },
			{ 26, 27 },
			{ 28, 29 },
			{ 30, 33 },
			{ 34, 37 },
			{ 38, 45 },
			{ 46, 57 },
			{ 58, 69 },
			{ 70, 81 },
			{ 82, 93 }
	};

	private static final String[] dmgBonusValueArray = {
			"-2t4",
			"-1t6",
			"-1t4",
			"-1t3",
			"-1t2",
			"-1",
			"0",
			"1",
			"1t2",
			"1t3",
			"1t4",
			"1t6",
			"2t4",
			"2t6",
			"3t6",
			"4t6",
			"5t6"
	};

	/**
	 * Returns the value for the first row whose range holds val, e.g. 22 falls in 21..23 and gives
	 * "0". Anything below 0 or above 93 returns null.
	 */
	public static String getDamageBonus(int val) {
		// Find the right row in the arrays
		for (int i = 0; i < dmgBonusKeyArray.length; i++) {
			if (val >= dmgBonusKeyArray[i][0] && val <= dmgBonusKeyArray[i][1]) {
				// Return corresponding damage modifier
				return dmgBonusValueArray[i];
			}
		}
		// Nothing was found
		return null;
	}

}
