/*
 * Shows a combo box of race names from the logic listener, a read-only description of the chosen
 * race and a Next button. Picking an entry fetches its description and stores the name in
 * selectedClassName. Pressing Next reads that field, passes it to chooseRace and asks the window
 * listener to switch to the age view. With no race picked, Next only shows a warning.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.vaadin.data.Property;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.VerticalLayout;

public class RaceChoiceView extends CustomComponent implements
		ComponentContainer {

	private VerticalLayout mainLayout;
	private ComboBox classBox;
	private TextArea descrField;
	private Button nextButton;
	/**
	 * Null until the first value change in classBox; the Next handler treats null as no choice
	 * made.
	 */
	private String selectedClassName;

	public RaceChoiceView(final WindowActionListener listener, final LogicListener logicListener) {

		buildMainLayout();
		setCompositionRoot(mainLayout);

		// Add action listeners.
		nextButton.addListener(new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				if (selectedClassName != null) {
					try {
						// switchToAgeView sits after chooseRace inside the try, so if chooseRace
						// throws, the view does not advance and the user is told.
						logicListener.chooseRace(selectedClassName);
						listener.switchToAgeView();
					} catch (Exception e) {
						e.printStackTrace();
						listener.showWarning("Fel", "Klassen kunde inte väljas.");
					}
				} else {
					listener.showWarning("Varning",
							"Du måste välja en klass innan du fortsätter!");
				}
			}
		});

		classBox.addListener(new Property.ValueChangeListener() {

			@Override
			public void valueChange(Property.ValueChangeEvent event) {
				Property property = event.getProperty();
				if (property != null) {
					// The text area is read-only for the user, and Vaadin rejects setValue on a
					// read-only field, so it is unlocked just for this update and locked again
					// after.
					descrField.setReadOnly(false);

					String text = logicListener.getRaceDescr((String) property.getValue());
					descrField.setValue(text);

					descrField.setReadOnly(true);

					// Set selected class so we can use it if user presses the
					// forward button.
					setSelectedClass((String) property.getValue());
				}
			}
		});

		for (String className : logicListener.getListOfRaceNames()) {
			classBox.addItem(className);
		}
	}

	protected void setSelectedClass(String className) {
		selectedClassName = className;
	}

	private void buildMainLayout() {
		// common part: create layout
		mainLayout = new VerticalLayout();
		mainLayout.setWidth(25.0f, UNITS_PERCENTAGE);

		// classBox
		classBox = new ComboBox("Klass");
		classBox.setWidth("100%");
		// Immediate mode sends each pick to the server at once so the description updates right
		// away. Disallowing null selection keeps the user from clearing the box back to empty once
		// a race is picked.
		classBox.setImmediate(true);
		classBox.setNullSelectionAllowed(false);
		mainLayout.addComponent(classBox);

		// descrField
		descrField = new TextArea("Beskrivning");
		descrField.setWidth("100%");
		descrField.setReadOnly(true);
		descrField.setNullSettingAllowed(true);
		descrField.setNullRepresentation("Ingen klass vald");
		descrField.setWordwrap(true);
		mainLayout.addComponent(descrField);

		// nextButton
		nextButton = new Button("Nästa");
		mainLayout.addComponent(nextButton);
		mainLayout.setComponentAlignment(nextButton, Alignment.TOP_RIGHT);
	}

	public void resetView() {
	}

}
