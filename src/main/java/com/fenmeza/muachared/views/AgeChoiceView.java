/*
 * Lets the user pick an age from 16 to 90 with a slider. Each move shows the whole number and the
 * modifier text from logicListener, and the next button hands the age to chooseAge before
 * switching to the attribute view. The constructor must call buildMainLayout first, because the
 * listeners attach to the slider and button that method creates.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.vaadin.data.Property;
import com.vaadin.terminal.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Slider;
import com.vaadin.ui.VerticalLayout;

public class AgeChoiceView extends CustomComponent {

	private VerticalLayout mainLayout;
	private Slider slider;
	private Label value;
	private Button nextButton;
	private HorizontalLayout subLayout;
	private Label infoLabel;

	public AgeChoiceView(final WindowActionListener listener, 
							final LogicListener logicListener) {
		buildMainLayout();
		
		slider.addListener(new Property.ValueChangeListener() {
			
			@Override
			public void valueChange(Property.ValueChangeEvent event) {
				// Double value is received when Slider is used
				int ageValue = ((Double) event.getProperty().getValue()).intValue();
				
				value.setValue(ageValue);
				String caption = logicListener.getAgeModifierString(ageValue);
				infoLabel.setValue(caption);
			}
		});
		
		nextButton.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// The age is read from the slider the same way as in the change listener, so the
				// value sent matches what the label last showed.
				int ageValue = ((Double) slider.getValue()).intValue();
				
				logicListener.chooseAge(ageValue);
				
				listener.switchToAttributeView();
			}
		});
	}
	
	private void buildMainLayout() {
		mainLayout = new VerticalLayout();
		mainLayout.setWidth(25, Sizeable.UNITS_PERCENTAGE);
		mainLayout.setSpacing(true);
		
		// Age selection component
		subLayout = new HorizontalLayout();
		subLayout.setWidth("100%");
		
		// Slider
		slider = new Slider("Välj ålder");
		slider.setWidth("100%");
		slider.setMin(16); 
		slider.setMax(90);
		slider.setImmediate(true);
		subLayout.addComponent(slider);
		subLayout.setExpandRatio(slider, 1.0f);
		
		// Value label
		value = new Label(Integer.toString((int)slider.getMin()));
		value.setWidth("3em");
		subLayout.addComponent(value);
		subLayout.setComponentAlignment(value, Alignment.BOTTOM_RIGHT);
		
		mainLayout.addComponent(subLayout);
		
		HorizontalLayout subLayout2 = new HorizontalLayout();
		subLayout2.setWidth("100%");
		
		// Placeholder caption until the first slider change puts in getAgeModifierString's text.
		infoLabel = new Label("Inga nackdelar för vald ålder");
		subLayout2.addComponent(infoLabel);
		
		nextButton = new Button("Nästa");
		subLayout2.addComponent(nextButton);
		subLayout2.setComponentAlignment(nextButton, Alignment.MIDDLE_RIGHT);
		
		mainLayout.addComponent(subLayout2);

		setCompositionRoot(mainLayout);
	}
	
	public void resetView() {
	}
}
