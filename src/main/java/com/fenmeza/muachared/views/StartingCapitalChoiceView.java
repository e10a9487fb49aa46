/*
 * Offers two ways to set starting capital, a fixed amount or a random one, each through its own
 * button. It shows the chosen amount and passes it to the logic listener. Picking either amount
 * disables both buttons, and Next uses that disabled state as the sign that a choice was made
 * before switching to the equipment view. resetView fills in the button captions from the logic
 * and re-enables the buttons, undoing a previous choice.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

public class StartingCapitalChoiceView extends CustomComponent {

	/**
	 * Three columns and four rows. Components are placed by column then row, so the "eller" label
	 * at (1, 1) sits between the two buttons in columns 0 and 2.
	 */
	private GridLayout mainLayout;
	private final WindowActionListener listener;
	private final LogicListener logicListener;
	private Button fixedAmountButton;
	private Button randomAmountButton;
	private Label resultValueLabel;

	public StartingCapitalChoiceView(final WindowActionListener listener, final LogicListener logicListener) {

		this.listener = listener;
		this.logicListener = logicListener;

		// build layout
		buildMainLayout();
		setCompositionRoot(mainLayout);
	}

	private void buildMainLayout() {
		// common part: create layout
		mainLayout = new GridLayout(3, 4);

		// first row: "Välj startkapital"
		HorizontalLayout firstLayout = new HorizontalLayout();
		Label label = new Label("Välj startkapital");
		firstLayout.addComponent(label);
		firstLayout.setComponentAlignment(label, Alignment.TOP_LEFT);
		
		mainLayout.addComponent(firstLayout, 0, 0);

		// second row: plain startkapital, or dicerolled
		fixedAmountButton = new Button("??? kr");
		mainLayout.addComponent(fixedAmountButton, 0, 1);

		Label orLabel = new Label("eller");
		mainLayout.addComponent(orLabel, 1, 1);
		mainLayout.setComponentAlignment(orLabel, Alignment.MIDDLE_CENTER);

		randomAmountButton = new Button("XTX kr");
		mainLayout.addComponent(randomAmountButton, 2, 1);

		// third row: "Resultat: <value>"
		HorizontalLayout thirdLayout = new HorizontalLayout();
		thirdLayout.setSpacing(true);
		thirdLayout.setWidth("100%");
		Label resultLabel = new Label("Resultat:");
		resultLabel.setWidth("100%");
		thirdLayout.addComponent(resultLabel);
		thirdLayout.setComponentAlignment(resultLabel, Alignment.TOP_CENTER);

		// Shows 0 until an amount button is clicked.
		resultValueLabel = new Label("0");
		resultValueLabel.setWidth("100%");
		
		thirdLayout.addComponent(resultValueLabel);
		thirdLayout.setComponentAlignment(resultValueLabel, Alignment.TOP_CENTER);
		
		mainLayout.addComponent(thirdLayout, 1, 2);

		// fourth row: "Nästa" button
		HorizontalLayout fourthLayout = new HorizontalLayout();
		fourthLayout.setWidth("100%");
		Button nextButton = new Button("Nästa");
		fourthLayout.addComponent(nextButton);
		fourthLayout.setComponentAlignment(nextButton, Alignment.TOP_RIGHT);
		
		mainLayout.addComponent(fourthLayout, 2, 3);
		
		// Setup all button listeners.
		setupListeners(nextButton);
	}

	private void setupListeners(Button nextButton) {
		nextButton.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// Only proceed if either the fixed or the dice-rolled case is selected.
				if (!randomAmountButton.isEnabled() &&
						!fixedAmountButton.isEnabled()) {
					listener.switchToEquipView();
				} else {
					listener.showWarning("OBS", "Du måste välja startkapital innan du kan gå vidare.");
				}
			}
		});
		
		// fixed amount button
		fixedAmountButton.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// The same value is shown and then stored, so the label matches what the logic
				// received.
				int value = logicListener.getFixedStartingCapital();
				resultValueLabel.setValue(value);
				logicListener.chooseStartingCapital(value);

				// Disabling both locks in this choice; only resetView enables them again.
				fixedAmountButton.setEnabled(false);
				randomAmountButton.setEnabled(false);
			}
		});
		
		// randomised amount button
		randomAmountButton.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				int value = logicListener.getRandomStartingCapital();
				resultValueLabel.setValue(value);
				logicListener.chooseStartingCapital(value);

				fixedAmountButton.setEnabled(false);
				randomAmountButton.setEnabled(false);
			}
		});

	}

	public void resetView() {
		// Fill in button text for fixed and random alternatives.
		fixedAmountButton.setCaption(logicListener.getFixedStartingCapital() + " kr");
		fixedAmountButton.setEnabled(true);

		// The caption shows the dice expression from getRandomStartingCapitalDice, while a click
		// takes its amount from getRandomStartingCapital.
		randomAmountButton.setCaption(logicListener.getRandomStartingCapitalDice().toString() + " kr");
		randomAmountButton.setEnabled(true);
	}

}
