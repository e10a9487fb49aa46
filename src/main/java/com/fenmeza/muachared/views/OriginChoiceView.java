/*
 * Lets the user pick an upbringing from a combo box filled from logicListener, showing that
 * origin's description in a read-only box. The next button is enabled only while an origin is
 * selected. The choice is kept in chosenOrigin and only passed to logicListener on next, which
 * then switches to the job view.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.vaadin.data.Property;
import com.vaadin.terminal.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.VerticalLayout;

public class OriginChoiceView extends CustomComponent {

	private VerticalLayout mainLayout;
	private ComboBox originChoiceBox;
	private TextArea descrBox;
	private Button nextButton;
	private final LogicListener logicListener;
	private String chosenOrigin;
	
	public OriginChoiceView(final WindowActionListener listener, final LogicListener logicListener) {
		// This must be assigned before buildMainLayout runs, because that method reads the origin
		// list through logicListener.
		this.logicListener = logicListener;
		buildMainLayout();
		setCompositionRoot(mainLayout);
		
		originChoiceBox.addListener(new Property.ValueChangeListener() {
			public void valueChange(Property.ValueChangeEvent event) {
				Property idProperty = event.getProperty();
				if ( idProperty != null ) {
					String chosenString = (String) event.getProperty().getValue();
					// A null value shows the placeholder text and disables next, so the next
					// button can only be clicked once chosenOrigin has been set.
					if ( chosenString != null ) {
						chosenOrigin = chosenString;
						changeDescription(logicListener.getOriginDescription(chosenString));
						nextButton.setEnabled(true);
					}
					else {
						changeDescription("Ingen uppväxtmiljö vald");
						nextButton.setEnabled(false);
					}
				}
			}
		});

		nextButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				logicListener.chooseOrigin(chosenOrigin);
				listener.switchToJobView();
			}
		});

		// The view starts with next disabled and the placeholder text shown, and stays that way
		// until the first selection arrives.
		nextButton.setEnabled(false);
		changeDescription("Ingen uppväxtmiljö vald");
	}

	/**
	 * The box is read-only, so it is unlocked for setValue and then locked again, which keeps the
	 * user from editing it.
	 */
	protected void changeDescription(String originDescription) {
		descrBox.setReadOnly(false);
		descrBox.setValue(originDescription);
		descrBox.setReadOnly(true);
	}

	private void buildMainLayout() {
		mainLayout = new VerticalLayout();
		mainLayout.setWidth(20, Sizeable.UNITS_PERCENTAGE);
		
		descrBox = new TextArea("Välj uppväxtmiljö");
		descrBox.setWidth("100%");
		descrBox.setReadOnly(true);
		mainLayout.addComponent(descrBox);
		
		originChoiceBox = new ComboBox();
		originChoiceBox.setWidth("100%");
		String[] array = logicListener.getListOfOrigins();
		// Each origin string becomes both the item id and the shown text, and that string is what
		// the listener passes to getOriginDescription.
		for (int i=0; i < array.length; i++) {
			originChoiceBox.addItem(array[i]);
		}
		originChoiceBox.setImmediate(true);
		originChoiceBox.setNullSelectionAllowed(false);
		originChoiceBox.select("");
		mainLayout.addComponent(originChoiceBox);
		
		nextButton = new Button("Nästa");
		mainLayout.addComponent(nextButton);
		mainLayout.setComponentAlignment(nextButton, Alignment.TOP_RIGHT);
	}

	/**
	 * Empty implementation since nothing is to be reset in this view
	 */
	public void resetView() {}
}
