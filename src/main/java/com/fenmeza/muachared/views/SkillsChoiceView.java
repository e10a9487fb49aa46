/*
 * Lets the user spend creation points on skills shown in two tables, natural and trained, both
 * filled from the logic listener. The plus and minus buttons act on whichever table has a selected
 * row. They ask the logic listener to raise or lower that skill, then refresh the points label and
 * that table. Clicking a row in one table clears the selection in the other, so at most one skill
 * is the target. Reset asks the logic to restore skills and points and then reloads everything
 * through resetView, while Next moves on to the starting capital view.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.fenmeza.muachared.data.Skill;
import com.fenmeza.muachared.exceptions.MaxSkillLevelException;
import com.fenmeza.muachared.exceptions.NotEnoughSPException;
import com.vaadin.data.util.BeanContainer;
import com.vaadin.event.ItemClickEvent;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Table;
import com.vaadin.ui.VerticalLayout;

public class SkillsChoiceView extends CustomComponent {
	private VerticalLayout mainLayout;
	private Table naturalSkillsTable;
	private Table trainedSkillsTable;
	private Label spValueLabel;
	private VerticalLayout leftSkillLayout;
	private VerticalLayout rightSkillLayout;
	private final LogicListener logicListener;
	private BeanContainer<String, Skill> naturalSkillBeans;
	private BeanContainer<String, Skill> trainedSkillBeans;
	private final WindowActionListener listener;

	public SkillsChoiceView(final WindowActionListener listener, LogicListener logicListener) {
		this.listener = listener;
		this.logicListener = logicListener;
		
		// The listener fields must be assigned before this call, since building the layout already
		// loads both skill lists through logicListener.
		buildMainLayout();
		setCompositionRoot(mainLayout);
	}

	/**
	 * Empties and refills both containers from the logic listener and rereads the point total, so
	 * the tables show whatever the logic now holds. The reset button calls it right after
	 * resetSkillsAndSp for that reason.
	 */
	public void resetView() {
		naturalSkillBeans.removeAllItems();
		naturalSkillBeans.addAll(logicListener.getNaturalSkills());
		
		trainedSkillBeans.removeAllItems();
		trainedSkillBeans.addAll(logicListener.getTrainedSkills());
		
		spValueLabel.setValue(logicListener.getCurrentSpPoints());
	}

	private void buildMainLayout() {
		// common part: create layout
		mainLayout = new VerticalLayout();
		mainLayout.setSpacing(true);

		// top-level horizontal layout
		HorizontalLayout upperSubLayout = new HorizontalLayout();

		// left sub-layout: natural skills
		leftSkillLayout = new VerticalLayout();
		leftSkillLayout.addComponent(new Label("Naturliga färdigheter"));
		
		naturalSkillBeans = new BeanContainer<String, Skill>(Skill.class);
		// Keys each item by the skill's name, so the table's selected value is that name, which
		// the plus and minus handlers pass to the logic listener.
		naturalSkillBeans.setBeanIdProperty("name");
		naturalSkillBeans.addAll(logicListener.getNaturalSkills()); 

		// The table reads its rows straight from the bean container, so changes to the container
		// show in the table.
		naturalSkillsTable = new Table(null, naturalSkillBeans);
		naturalSkillsTable.setWidth("100%");
		naturalSkillsTable.setHeight("100%");
		// Only the name and value bean properties are shown, in that order, with the headers below
		// matched by position.
		naturalSkillsTable.setVisibleColumns(new Object[] {"name", "value"});
		naturalSkillsTable.setColumnHeaders(new String[] {"Namn", "Värde"});
		naturalSkillsTable.setSelectable(true);
		naturalSkillsTable.setImmediate(true);
		// Null selection lets a row be deselected, which the item-click listeners use to clear the
		// other table.
		naturalSkillsTable.setNullSelectionAllowed(true);
		leftSkillLayout.addComponent(naturalSkillsTable);
		leftSkillLayout.setWidth("100%");

		upperSubLayout.addComponent(leftSkillLayout);

		// right sub-layout: trained skills
		rightSkillLayout = new VerticalLayout();
		rightSkillLayout.addComponent(new Label("Tränade färdigheter"));
		

		trainedSkillBeans = new BeanContainer<String, Skill>(Skill.class);
		trainedSkillBeans.setBeanIdProperty("name");
		trainedSkillBeans.addAll(logicListener.getTrainedSkills()); 
		
		
		trainedSkillsTable = new Table(null, trainedSkillBeans);
		trainedSkillsTable.setWidth("100%");
		trainedSkillsTable.setHeight("100%");
		trainedSkillsTable.setVisibleColumns(new Object[] {"name", "value"});
		trainedSkillsTable.setColumnHeaders(new String[] {"Namn", "Värde"});
		trainedSkillsTable.setSelectable(true);
		trainedSkillsTable.setImmediate(true);
		trainedSkillsTable.setNullSelectionAllowed(true);
		rightSkillLayout.addComponent(trainedSkillsTable);
		rightSkillLayout.setWidth("100%");
		
		upperSubLayout.addComponent(rightSkillLayout);

		// add top-level horizontal layout now
		mainLayout.addComponent(upperSubLayout);

		// bottom-level horizontal layout
		HorizontalLayout lowerSubLayout = new HorizontalLayout();
		lowerSubLayout.setSpacing(true);
		
		// label: SP points left
		Label spKeyLabel = new Label("Skapelsepoäng:");
		lowerSubLayout.addComponent(spKeyLabel);

		// label: SP points value
		spValueLabel = new Label("0");
		lowerSubLayout.addComponent(spValueLabel);

		// minusButton
		Button minusButton = new Button("-");
		lowerSubLayout.addComponent(minusButton);

		// plusButton
		Button plusButton = new Button("+");
		lowerSubLayout.addComponent(plusButton);

		// resetButton
		Button resetButton = new Button("Återställ");
		lowerSubLayout.addComponent(resetButton);

		// nextButton
		Button nextButton = new Button("Nästa");
		lowerSubLayout.addComponent(nextButton);

		// add bottom-level horizontal layout now
		mainLayout.addComponent(lowerSubLayout);

		// Setup all button listeners.
		setupListeners(minusButton, plusButton, resetButton, nextButton);

	}

	private void setupListeners(Button minusButton, Button plusButton,
			Button resetButton, Button nextButton) {

		// nextButton
		nextButton.addListener(new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				// Moves on without checking the remaining points or any selection.
				listener.switchToStartingCapitalView();
			}
		});

		// resetButton
		resetButton.addListener(new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				logicListener.resetSkillsAndSp();
				resetView();
			}
		});

		// plusButton
		plusButton.addListener(new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				String skillName = null;
				Table table = null;
				// The natural table is checked first. The click listeners below normally leave
				// only one table with a selection, and with none the click does nothing.
				if (naturalSkillsTable.getValue() != null) {
					skillName = naturalSkillsTable.getValue().toString();
					table = naturalSkillsTable;
				} else if (trainedSkillsTable.getValue() != null) {
					skillName = trainedSkillsTable.getValue().toString();
					table = trainedSkillsTable;
				} else {
					// Nothing has been selected!
					return;
				}
				
				try {
					// On NotEnoughSPException or MaxSkillLevelException the label and table are
					// left as they are and only the exception message is shown.
					logicListener.raiseSkillValue(skillName);
					spValueLabel.setValue(logicListener.getCurrentSpPoints());
					// Re-renders the visible rows from the container so the skill's new value
					// shows without refilling it.
					table.refreshRowCache();
				} catch (NotEnoughSPException e) {
					listener.showWarning("Fel", e.getMessage());
				} catch (MaxSkillLevelException e) {
					listener.showWarning("Fel", e.getMessage());
				}
			}
		});

		// minusButton
		minusButton.addListener(new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				String skillName = null;
				Table table = null;
				// Same table choice as the plus handler.
				if (naturalSkillsTable.getValue() != null) {
					skillName = naturalSkillsTable.getValue().toString();
					table = naturalSkillsTable;
				} else if (trainedSkillsTable.getValue() != null) {
					skillName = trainedSkillsTable.getValue().toString();
					table = trainedSkillsTable;
				} else {
					// Nothing has been selected!
					return;
				}
				
				logicListener.lowerSkillValue(skillName);
				spValueLabel.setValue(logicListener.getCurrentSpPoints());
				table.refreshRowCache();
			}
		});

		// natural skills list
		naturalSkillsTable.addListener(new ItemClickEvent.ItemClickListener() {
			
			@Override
			public void itemClick(ItemClickEvent event) {
				// Clear the selection in the other table, so that only one
				// skill appears selected.
				trainedSkillsTable.select(null);
			}
		});

		// trained skills list
		trainedSkillsTable.addListener(new ItemClickEvent.ItemClickListener() {
			
			@Override
			public void itemClick(ItemClickEvent event) {
				// Clear the selection in the other table, so that only one
				// skill appears selected.
				naturalSkillsTable.select(null);
			}
		});

	}

}
