package com.fenmeza.muachared.data;

/**
 * "Shared" interface for ability and defect, since they have some similarities.
 * 
 */
public interface AbilityDefect {
	/**
	 * Lets PlayerCharacter keep abilities and defects in one chosen list.
	 */
	public String getName();
	public int getCost();
}
