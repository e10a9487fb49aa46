/*
 * Lets the user type a name or generate a random one through logicListener. The next button only
 * moves on when the field is not empty: it passes the name to logicListener and switches to the
 * print view. resetView clears the field.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.vaadin.terminal.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Layout;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

public class NameChoiceView extends CustomComponent {

	private Layout mainLayout;
	private TextField nameField;
	private Button randomNameButton;
	private Button nextButton;

	public NameChoiceView(final WindowActionListener listener, final LogicListener logicListener) {
		buildMainLayout();
		setCompositionRoot(mainLayout);
		
		nextButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				// check that field is not empty
				if ( ! (nameField.getValue() == null || nameField.getValue().toString().equals("")) ) {
					logicListener.chooseName(nameField.getValue().toString());
					listener.switchToPrintView();
				}
			}
		});
		
		randomNameButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				// The random name replaces whatever the user had typed.
				nameField.setValue(logicListener.getRandomName());
			}
		});
	}

	private void buildMainLayout() {
		mainLayout = new VerticalLayout();
		mainLayout.setWidth(25, Sizeable.UNITS_PERCENTAGE);
		mainLayout.addComponent(new Label("Namn"));
		
		nameField = new TextField();
		nameField.setWidth("100%");
		nameField.setImmediate(true);
		// With "" as the null representation, setting the value to null in resetView shows an
		// empty box instead of the text "null".
		nameField.setNullRepresentation("");
		mainLayout.addComponent(nameField);
		
		HorizontalLayout subLayout = new HorizontalLayout();
		subLayout.setWidth("100%");
		
		randomNameButton = new Button("Slumpgenerera");
		subLayout.addComponent(randomNameButton);
		subLayout.setComponentAlignment(randomNameButton, Alignment.BOTTOM_LEFT);

		nextButton = new Button("Nästa");
		subLayout.addComponent(nextButton);
		subLayout.setComponentAlignment(nextButton, Alignment.BOTTOM_RIGHT);
		
		mainLayout.addComponent(subLayout);
	}

	public void resetView() {
		nameField.setValue(null);
	}
}
