/*
 * Serves as the single application window, swapping one step screen after another into its content
 * during character creation. Each switchTo method builds its view on first use and keeps that
 * instance in a field. When it builds the view, it hands over this window as the
 * WindowActionListener and the shared LogicListener. On every switch it then sets the window
 * caption, calls resetView and sets the view as the content. Construction ends by showing the
 * gender step, so the logic reference has to be set before that call.
 */
package com.fenmeza.muachared;

import com.fenmeza.muachared.data.BasicAttribute;
import com.fenmeza.muachared.views.AbilityChoiceView;
import com.fenmeza.muachared.views.AgeChoiceView;
import com.fenmeza.muachared.views.AttributeChoiceView;
import com.fenmeza.muachared.views.EquipmentChoiceView;
import com.fenmeza.muachared.views.GenderChoiceView;
import com.fenmeza.muachared.views.JobChoiceView;
import com.fenmeza.muachared.views.NameChoiceView;
import com.fenmeza.muachared.views.OriginChoiceView;
import com.fenmeza.muachared.views.PrintChoiceView;
import com.fenmeza.muachared.views.RaceChoiceView;
import com.fenmeza.muachared.views.SkillsChoiceView;
import com.fenmeza.muachared.views.StartingCapitalChoiceView;
import com.vaadin.ui.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainWindow extends Window implements WindowActionListener {

	private LogicListener logicListener; // Reference to the "logic" class
	/**
	 * Each view field stays null until its step is first shown; after that, the same instance is
	 * reused on every later visit.
	 */
	private GenderChoiceView genderChoiceView;
	private RaceChoiceView raceChoiceView;
	private AgeChoiceView ageChoiceView;
	private AttributeChoiceView attributeChoiceView;
	private AbilityChoiceView abilityChoiceView;
	private OriginChoiceView originChoiceView;
	private JobChoiceView jobChoiceView;
	private SkillsChoiceView skillsChoiceView;
	private StartingCapitalChoiceView startingCapitalChoiceView;
	private EquipmentChoiceView equipmentChoiceView;
	private NameChoiceView nameChoiceView;
	private PrintChoiceView printChoiceView;

	public MainWindow(LogicListener logicListener) {
		this.logicListener = logicListener;
		// Needs logicListener assigned first, because the gender view is created here with it.
		switchToGenderView();
	}

	/**
	 * Shows a warning-type notification on this window; views reach it through
	 * WindowActionListener.
	 */
	public void showWarning(String caption, String message) {
		showNotification(caption, message, Notification.TYPE_WARNING_MESSAGE);
	}

	@Override
	public void switchToGenderView() {
		// Created lazily and only once; this null check is what makes later switches reuse the
		// cached view.
		if (genderChoiceView == null) {
			genderChoiceView = new GenderChoiceView(this, logicListener);
		}
		setCaption("Välj kön - Karaktärsdesigner");
		// resetView runs on every switch, including the first, before the view becomes the
		// content.
		genderChoiceView.resetView();
		setContent(genderChoiceView);
	}

	@Override
	public void switchToRaceView() {
		if (raceChoiceView == null) {
			raceChoiceView = new RaceChoiceView(this, logicListener);
		}
		setCaption("Välj klass - Karaktärsdesigner");
		raceChoiceView.resetView();
		setContent(raceChoiceView);
	}

	@Override
	public void switchToAgeView() {
		if (ageChoiceView == null) {
			ageChoiceView = new AgeChoiceView(this, logicListener);
		}
		setCaption("Välj ålder - Karaktärsdesigner");
		ageChoiceView.resetView();
		setContent(ageChoiceView);
	}

	@Override
	public void switchToAttributeView() {
		if (attributeChoiceView == null) {
			attributeChoiceView = new AttributeChoiceView(this, logicListener);
		}
		setCaption("Välj grundegenskaper - Karaktärsdesigner");
		attributeChoiceView.resetView();
		setContent(attributeChoiceView);
	}

	@Override
	public void switchToAbilityView() {
		if (abilityChoiceView == null) {
			abilityChoiceView = new AbilityChoiceView(this, logicListener);
		}
		setCaption("Välj förmågor - Karaktärsdesigner");
		abilityChoiceView.resetView();
		setContent(abilityChoiceView);
	}

	@Override
	public void switchToOriginView() {
		if (originChoiceView == null) {
			originChoiceView = new OriginChoiceView(this, logicListener);
		}
		setCaption("Välj uppväxtmiljö - Karaktärsdesigner");
		originChoiceView.resetView();
		setContent(originChoiceView);
	}

	@Override
	public void switchToJobView() {
		if (jobChoiceView == null) {
			jobChoiceView = new JobChoiceView(this, logicListener);
		}
		setCaption("Välj tidigare yrke - Karaktärsdesigner");
		jobChoiceView.resetView();
		setContent(jobChoiceView);
	}

	@Override
	public void switchToSkillsView() {
		if (skillsChoiceView == null) {
			skillsChoiceView = new SkillsChoiceView(this, logicListener);
		}
		setCaption("Välj färdigheter - Karaktärsdesigner");
		skillsChoiceView.resetView();
		setContent(skillsChoiceView);
	}

	@Override
	public void switchToStartingCapitalView() {
		if (startingCapitalChoiceView == null) {
			startingCapitalChoiceView = new StartingCapitalChoiceView(this, logicListener);
		}
		setCaption("Välj startkapital - Karaktärsdesigner");
		startingCapitalChoiceView.resetView();
		setContent(startingCapitalChoiceView);
	}

	@Override
	public void switchToEquipView() {
		if (equipmentChoiceView == null) {
			equipmentChoiceView = new EquipmentChoiceView(this, logicListener);
		}
		setCaption("Välj utrustning - Karaktärsdesigner");
		equipmentChoiceView.resetView();
		setContent(equipmentChoiceView);
	}

	@Override
	public void switchToNameView() {
		if (nameChoiceView == null) {
			nameChoiceView = new NameChoiceView(this, logicListener);
		}
		setCaption("Välj namn - Karaktärsdesigner");
		nameChoiceView.resetView();
		setContent(nameChoiceView);
	}

	@Override
	public void switchToPrintView() {
		if (printChoiceView == null) {
			printChoiceView = new PrintChoiceView(this, logicListener);
		}
		setCaption("Klart! - Karaktärsdesigner");
		printChoiceView.resetView();
		setContent(printChoiceView);
	}

	// GO TO SKILL VIEW FASTER - DEBUGGING ONLY
	private void debugSkillView() {
		// Sets up a character directly through the logic, skipping the earlier screens, and then
		// jumps to the skills view; any exception from this setup is only printed.
		try {
			logicListener.chooseGender("Man"); // Testing only
			logicListener.chooseRace("IMM"); // Testing only
			// Called with an empty list, so no ability names are passed to the natural skill
			// setup.
			logicListener.setupNaturalSkills(new ArrayList<String>(0));
			logicListener.chooseJob(logicListener.getJobByName("Admininstratör")); // Testing only

			// Randomize basic attributes
			Random r = new Random();
			List<BasicAttribute> basicAttributes = logicListener.getBasicAttributes();
			for (BasicAttribute basicAttribute : basicAttributes) {
				// nextInt(18) yields 0 to 17, so each base value lands between 3 and 20; for
				// example, a draw of 9 gives 12.
				basicAttribute.setBaseValue(r.nextInt(18) + 1 + 2);
			}
			// Reached only if every call above succeeded; otherwise the catch leaves the current
			// content in place.
			switchToSkillsView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
