/*
 * Lets the user pick a job from a combo box filled from logicListener. Each selection looks up the
 * Job by name, shows its description, its skills and its starting-capital formula, and remembers
 * it in chosenJob. The job is only passed to logicListener when next is pressed; if nothing has
 * been chosen yet, a warning is shown instead.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.fenmeza.muachared.data.Job;
import com.fenmeza.muachared.data.Skill;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.terminal.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.Label;
import com.vaadin.ui.ListSelect;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.VerticalLayout;

import java.util.List;

public class JobChoiceView extends CustomComponent {

	private VerticalLayout mainLayout;
	private TextArea textArea;
	private ComboBox jobChoiceBox;
	private Button nextButton;
	private ListSelect skillsList;
	private final LogicListener logicListener;
	private BeanItemContainer<Skill> skillsDataSource;
	private Job chosenJob;
	private Label startCapLabel;
	
	public JobChoiceView(final WindowActionListener listener, final LogicListener logicListener) {
		// This must be assigned before buildMainLayout runs, because that method reads the job
		// list through logicListener.
		this.logicListener = logicListener;
		buildMainLayout();
		setCompositionRoot(mainLayout);
		
		nextButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				// check that job has been chosen
				if (chosenJob != null) {
					logicListener.chooseJob(chosenJob);
					listener.switchToSkillsView();
				}
				else {
					listener.showWarning("Inget tidigare yrke valt", "Du måste välja ett yrke innan du går vidare.");
				}
			}
		});
		
		jobChoiceBox.addListener(new Property.ValueChangeListener() {
			public void valueChange(Property.ValueChangeEvent event) {
				String jobName = (String) event.getProperty().getValue();
				Job job = logicListener.getJobByName(jobName);
				// If the name does not resolve to a job, the description, skills, capital and
				// chosenJob all keep their previous values.
				if (job != null) {
					// The text area is read-only, and Vaadin rejects setValue on a read-only
					// field, so it is unlocked for the update and locked again straight after.
					textArea.setReadOnly(false);
					textArea.setValue(job.getDescr());
					textArea.setReadOnly(true);
					List<Skill> list = job.getSkills();
					// The container is emptied before the new skills are added, so the list shows
					// only this job's skills.
					skillsDataSource.removeAllItems();
					skillsDataSource.addAll(list);
					// update starting capital field
					String startCap = job.getFixedStartCap() 
							+ " eller " + job.getVarStartCapDiceCount() 
							+"T" + job.getVarStartCapDiceType() + "+" + job.getVarStartCapDiceBonus();
					// For a fixed capital of 100, a dice count of 2, a dice type of 6 and a bonus
					// of 3, the label reads "100 eller 2T6+3".
					startCapLabel.setValue(startCap);
					chosenJob = job;
				}
			}
		});
	}

	private void buildMainLayout() {
		mainLayout = new VerticalLayout();
		mainLayout.setWidth(30, Sizeable.UNITS_PERCENTAGE);
		
		jobChoiceBox = new ComboBox("Välj yrke");
		jobChoiceBox.setWidth("50%");
		// use job name as item id
		for (Job job : logicListener.getListOfJobs()) {
			jobChoiceBox.addItem(job.getName());
		}
		jobChoiceBox.setNullSelectionAllowed(false);
		jobChoiceBox.select("");
		// Immediate mode sends each change to the server at once, so the description and skills
		// update without any other event.
		jobChoiceBox.setImmediate(true);
		mainLayout.addComponent(jobChoiceBox);
		
		textArea = new TextArea("Beskrivning");
		textArea.setWidth("100%");
		textArea.setReadOnly(true);
		textArea.setRows(9);
		mainLayout.addComponent(textArea);
		
		// The list is backed by this container of Skill beans, which the value-change listener
		// empties and refills.
		skillsDataSource = new BeanItemContainer<Skill>(Skill.class);
		skillsList = new ListSelect("Yrkesfärdigheter");
		skillsList.setWidth("100%");
		skillsList.setContainerDataSource(skillsDataSource);
		skillsList.setNullSelectionAllowed(false);
		skillsList.setRows(6);
		mainLayout.addComponent(skillsList);
		
		Label startCapKeyLabel = new Label("Startkapital: ");
		mainLayout.addComponent(startCapKeyLabel);
		startCapLabel = new Label("");
		mainLayout.addComponent(startCapLabel);
		
		nextButton = new Button("Nästa");
		mainLayout.addComponent(nextButton);
		mainLayout.setComponentAlignment(nextButton, Alignment.TOP_RIGHT);
	}

	/**
	 * Empty implementation since nothing is to be reset in this view
	 */
	public void resetView() {}
}
