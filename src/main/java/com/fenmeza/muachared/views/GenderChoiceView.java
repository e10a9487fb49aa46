/*
 * Shows a two-option gender picker and a next button. Each selection change is passed straight to
 * logicListener. The next button asks logicListener to validate before switching to the race view,
 * and otherwise shows a warning. The constructor preselects "Man" so the logic starts with a
 * gender already chosen.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.vaadin.data.Property;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.VerticalLayout;

import java.util.Arrays;

/*
 * View to choose gender at character generation start
 */
public class GenderChoiceView extends CustomComponent implements ComponentContainer {

	private VerticalLayout mainLayout;
	
	private OptionGroup genderButtons;
	
	private Button nextButton;
	
	public GenderChoiceView (final WindowActionListener listener, final LogicListener logicListener) {
		buildMainLayout();
		setCompositionRoot(mainLayout);
		// register value-changeListener for genderButtons
		genderButtons.addListener(new Property.ValueChangeListener() {
			public void valueChange(Property.ValueChangeEvent event) {
				// The values compared here are the two options built in buildMainLayout; any other
				// value is ignored.
				if ( event.getProperty().getValue().equals("Man") ) {
					logicListener.chooseGender("Man");
				}
				else if ( event.getProperty().getValue().equals("Kvinna") ) {
					logicListener.chooseGender("Kvinna");
				}
			}
		});
		// register click-listener for nextButton
		nextButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				// These prints write the browser window size to standard output and do not affect
				// navigation. They need the view to be attached, since getParent() is followed
				// into its window.
				System.out.println("Height: " + getParent().getWindow().getBrowserWindowHeight());
				System.out.println("Width: " + getParent().getWindow().getBrowserWindowWidth());
				if ( logicListener.validateGender() ) {
					listener.switchToRaceView();
				}
				else {
					listener.showWarning("Kön ej valt",
							"Välj kön innan du forsätter");
				}
			}
		});
		// The logic is set first, then the option group. Because the listener is already
		// registered, select fires it and chooseGender("Man") runs a second time with the same
		// value.
		logicListener.chooseGender("Man");
		genderButtons.select("Man");
	}

	private void buildMainLayout() {
		mainLayout = new VerticalLayout();
		mainLayout.setWidth("20%");
		Label label = new Label("Välj kön för karaktären");
		mainLayout.addComponent(label);
		HorizontalLayout subLayout = new HorizontalLayout();
		genderButtons = new OptionGroup(null, Arrays.asList("Man", "Kvinna"));
		subLayout.addComponent(genderButtons);
		// add margins to move the genderButtons a little to the right
		subLayout.setMargin(false, false, false, true);
		mainLayout.addComponent(subLayout);
		nextButton = new Button("Nästa");
		mainLayout.addComponent(nextButton);
		mainLayout.setComponentAlignment(nextButton, Alignment.TOP_RIGHT);
	}

	/*
	 * Empty implementation since nothing is to be reset in this view
	 */
	public void resetView() {}
	
}
