package com.fenmeza.muachared;

/**
 * Listener interface that closely represents the main window (main screen) of
 * the software, to which the user interface components tell it which screen to
 * switch.
 * 
 */
public interface WindowActionListener {

	public void switchToRaceView();

	public void switchToAgeView();

	public void switchToAttributeView();

	/**
	 * Lets a view tell the user about a problem while staying on the same screen.
	 */
	public void showWarning(String caption, String message);

	public void switchToAbilityView();

	public void switchToOriginView();

	public void switchToJobView();

	public void switchToSkillsView();

	public void switchToStartingCapitalView();

	public void switchToEquipView();

	public void switchToNameView();

	public void switchToPrintView();

	public void switchToGenderView();

}
