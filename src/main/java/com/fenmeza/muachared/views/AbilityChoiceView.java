package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.fenmeza.muachared.data.Ability;
import com.fenmeza.muachared.data.AbilityDefect;
import com.fenmeza.muachared.data.Defect;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.terminal.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Layout;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.Table;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Three tabs list abilities, defects and current choices. Choosing moves a row out of its source
 * table into choicesTable, and removing moves it back. Both change the model at once, and the next
 * button hands the chosen names on for the natural skills.
 */
public class AbilityChoiceView extends CustomComponent {

	/**
	 * Values stored in each row's hidden "type" column. The remove handler uses them to pick the
	 * table a row returns to, so they must match those set in addListToTable and the column
	 * defaults.
	 */
	private static final int ABILITY = 0, DEFECT = 1;
	private Layout mainLayout;
	private TabSheet tabSheet;
	private Table abilityTable, defectTable, choicesTable;
	private Button resetButton, addAbilityButton, addDefectButton, removeButton,
			  nextButton;
	private Label lyteLabel, choicesLeftLabel, spLabel;
	private TextArea textArea1, textArea2, textArea3;
	private final LogicListener logicListener;
	
	public AbilityChoiceView(final WindowActionListener listener, final LogicListener logicListener) {
		this.logicListener = logicListener;
		buildMainLayout();
		
		setCompositionRoot(mainLayout);
		
		abilityTable.addListener(new Property.ValueChangeListener() {

			@Override
			public void valueChange(Property.ValueChangeEvent event) {
				// itemId is null, or names a row no longer in the table, when there is no current
				// selection. getItem then yields null, and the catch below swallows the
				// dereference.
				Object itemId = event.getProperty().getValue();
				try {
				String selection = abilityTable.getItem(itemId)
						.getItemProperty("name").getValue().toString();
				setTextAreaContent(textArea1, logicListener.getAbilityDescr(selection));
				} catch (NullPointerException e) {
					// No row selected, do nothing
				}
				
			}
		});
		defectTable.addListener(new Property.ValueChangeListener() {

			@Override
			public void valueChange(Property.ValueChangeEvent event) {
				Object itemId = event.getProperty().getValue();
				try {
					String selection = defectTable.getItem(itemId)
							.getItemProperty("name").getValue().toString();
					setTextAreaContent(textArea2, logicListener.getAbilityDescr(selection));
					} catch (NullPointerException e) {
						// No row selected, do nothing
					}
			}
		});
		choicesTable.addListener(new Property.ValueChangeListener() {

			@Override
			public void valueChange(Property.ValueChangeEvent event) {
				Object itemId = event.getProperty().getValue();
				try {
					String selection = choicesTable.getItem(itemId)
							.getItemProperty("name").getValue().toString();
					setTextAreaContent(textArea3, logicListener.getAbilityDescr(selection));
					} catch (NullPointerException e) {
						// No row selected, do nothing
					}
			}
		});
		nextButton.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// Fetch names of all chosen abilities
				Collection<?> itemIds = choicesTable.getItemIds();
				// The 4 is only an initial capacity; the list grows for more choices.
				ArrayList<String> abilityNames = new ArrayList<String>(4);
					String name;
					for (Object itemId: itemIds) {
						name = choicesTable.getItem(itemId)
								.getItemProperty("name").getValue().toString();
						abilityNames.add(name);
					}
				// The model is given the choices before the view switches, so the next view sees
				// them.
				logicListener.setupNaturalSkills(abilityNames);
				listener.switchToOriginView();
			}
		});
		resetButton.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// The model is reset first, because resetView rebuilds every table from the
				// model's lists.
				logicListener.resetAbilityChoices();
				resetView();
			}
		});
		addAbilityButton.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// Fetch name of chosen ability
				Object itemId = abilityTable.getValue();
				// With no row selected, selection stays null and the click does nothing.
				String selection = itemId == null ? null : abilityTable.getItem(itemId)
						.getItemProperty("name").getValue().toString();
				
				if (selection != null) {
					// Add the ability to the model if there are enough SP
					Ability ability = logicListener.chooseAbility(selection);
					if (ability != null) {
						// Add the chosen ability to the choices table
						Item item = choicesTable.getItem(choicesTable.addItem());
						item.getItemProperty("name").setValue(selection);
						item.getItemProperty("cost").setValue(ability.getCost());
						// The ABILITY tag sends this row back to abilityTable if it is removed.
						item.getItemProperty("type").setValue(ABILITY);
						
						// Remove chosen ability from the ability table
						abilityTable.removeItem(itemId);
						
						// Update SP and allowed choices left
						spLabel.setValue("Skapelsepoäng: " + logicListener.getCurrentSpPoints());
						choicesLeftLabel.setValue("Förmågor kvar: " + logicListener.getAbilityChoicesLeft());
					} else {
						listener.showWarning("OBS", "Förmågan kunde ej väljas, har "
								+ "du tillräckligt mycket SP/förmågeval kvar?");
					}
				}
			}
		});
		addDefectButton.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// Fetch name of chosen defect
				Object itemId = defectTable.getValue();
				String selection = itemId == null ? null : defectTable.getItem(itemId)
						.getItemProperty("name").getValue().toString();

				if (selection != null) {
					// Add the defect to the model
					Defect defect = logicListener.chooseDefect(selection);
					
					// Add the chosen defect to the choices table
					Item item = choicesTable.getItem(choicesTable.addItem());
					item.getItemProperty("name").setValue(selection);
					item.getItemProperty("cost").setValue(defect.getCost());
					// The DEFECT tag sends this row back to defectTable if it is removed.
					item.getItemProperty("type").setValue(DEFECT);
					
					// Remove chosen defect from the defect table
					defectTable.removeItem(itemId);	
					
					// Update SP points
					spLabel.setValue("Skapelsepoäng: " + logicListener.getCurrentSpPoints());
				}
			}
		});
		removeButton.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// Fetch the selected choice
				Object itemId = choicesTable.getValue();
				
				if (itemId == null) {
					listener.showWarning("Ingen förmåga markerad", "Du måste markera "
							+ "en förmåga för kunna ta bort den");
					return;
				}
				
				Item newItem = null;
				Item item = choicesTable.getItem(itemId);
				// The type and cost casts hold because every row built in this class stores those
				// columns as Integer.
				int value = (Integer) item.getItemProperty("type").getValue();
				String name = item.getItemProperty("name").getValue().toString();
				int cost= (Integer) item.getItemProperty("cost").getValue();
				
				// The row's name, cost and type are copied to the source table, so it can be
				// chosen again later.
				if (value == ABILITY) {
					// Add the removed ability back to the ability table
					newItem = abilityTable.getItem(abilityTable.addItem());
				} else if (value == DEFECT){
					// Add the removed defect back to the defect table
					newItem = defectTable.getItem(defectTable.addItem());
				}
				newItem.getItemProperty("name").setValue(name);
				newItem.getItemProperty("cost").setValue(cost);
				newItem.getItemProperty("type").setValue(value);
				
				// Remove the choice from the choices table and from the character
				choicesTable.removeItem(itemId);	
				logicListener.removeChosenAbility(name);
				
				// Update SP points and allowed choices left
				spLabel.setValue("Skapelsepoäng: " + logicListener.getCurrentSpPoints());
				choicesLeftLabel.setValue("Förmågor kvar: " + logicListener.getAbilityChoicesLeft());
			}
		});
	}
	
	/**
	 * A read-only field rejects setValue, so read-only is lifted for the update and then restored.
	 */
	private void setTextAreaContent(TextArea textArea, String text) {
		textArea.setReadOnly(false);
		textArea.setValue(text);
		textArea.setReadOnly(true);
	}
	
	/**
	 * Each table is cleared before refilling, so repeated calls never duplicate rows. An empty
	 * list leaves its table empty.
	 */
	public void resetView() {
		// Add all abilities to the ability table
		List<AbilityDefect> abilityList = logicListener.getListOfAbilities();
		abilityTable.removeAllItems();
		addListToTable(abilityList, abilityTable);

		// Add all defects to the defect table
		List<AbilityDefect> defectsList = logicListener.getListOfDefects();
		defectTable.removeAllItems();
		addListToTable(defectsList, defectTable);

		// Add all chosen abilities/defects to the choices table
		List<AbilityDefect> choicesList = logicListener
				.getListOfChosenAbilities();
		choicesTable.removeAllItems();
		addListToTable(choicesList, choicesTable);
		
		// Update the SP status and choices left
		spLabel.setValue("Skapelsepoäng: " + logicListener.getCurrentSpPoints());
		choicesLeftLabel.setValue("Förmågor kvar: " + logicListener.getAbilityChoicesLeft());
		
	}
	
	/**
	 * An entry that is neither Ability nor Defect keeps the column default type: ABILITY in
	 * abilityTable and choicesTable, DEFECT in defectTable.
	 */
	private void addListToTable(List<AbilityDefect> list, Table table) {
		for (AbilityDefect abilityDefect : list) {
			Item item = table.getItem(table.addItem());
			item.getItemProperty("name").setValue(abilityDefect.getName());
			item.getItemProperty("cost").setValue(abilityDefect.getCost());
			if (abilityDefect instanceof Ability) {
				item.getItemProperty("type").setValue(ABILITY);
			} else if (abilityDefect instanceof Defect) {
				item.getItemProperty("type").setValue(DEFECT);
			}
		}
	}
	
	/**
	 * resetButton is created here, before the tabs are built, because buildTab3Layout places it
	 * next to the remove button.
	 */
	private void buildMainLayout() {		
		mainLayout = new VerticalLayout();
		mainLayout.setWidth(50, Sizeable.UNITS_PERCENTAGE);
		mainLayout.setHeight(30, Sizeable.UNITS_PERCENTAGE);

		resetButton = new Button("Återställ");

		VerticalLayout tab1 = new VerticalLayout();
		tab1.setMargin(true);
		tab1.addComponent(buildTab1Layout());
		
		VerticalLayout tab2 = new VerticalLayout();
		tab2.setMargin(true);
		tab2.addComponent(buildTab2Layout());
		
		VerticalLayout tab3 = new VerticalLayout();
		tab3.setMargin(true);
		tab3.addComponent(buildTab3Layout());
		
		tabSheet = new TabSheet();
		tabSheet.setWidth("100%");
		tabSheet.setHeight("100%");
		tabSheet.addTab(tab1, "Förmågor");
		tabSheet.addTab(tab2, "Defekter");
		tabSheet.addTab(tab3, "Valda förmågor/defekter");
		
		mainLayout.addComponent(tabSheet);
		
		// SP points, number of AC left
		HorizontalLayout lowerLayout = new HorizontalLayout();
		lowerLayout.setWidth("100%");
		spLabel = new Label("Skapelsepoäng: 0");
		lowerLayout.addComponent(spLabel);
		// The three labels get equal expand ratios and share the spare width evenly. The next
		// button gets none and keeps its natural width.
		lowerLayout.setExpandRatio(spLabel, 1.0f);
		
		choicesLeftLabel = new Label("Förmågor kvar: 0");
		lowerLayout.addComponent(choicesLeftLabel);
		lowerLayout.setExpandRatio(choicesLeftLabel, 1.0f);
		
		// Lyte counter
		lyteLabel = new Label("Lyte: 0%");
		lowerLayout.addComponent(lyteLabel);
		lowerLayout.setExpandRatio(lyteLabel, 1.0f);
		
		// Next button
		nextButton = new Button("Nästa");
		lowerLayout.addComponent(nextButton);
		lowerLayout.setSpacing(true);
		lowerLayout.setComponentAlignment(nextButton, Alignment.TOP_RIGHT);
		
		mainLayout.addComponent(lowerLayout);
	}

	private Layout buildTab1Layout() {
		VerticalLayout superLayout = new VerticalLayout();
		HorizontalLayout splitView = new HorizontalLayout();
		splitView.setWidth("100%");
		splitView.setHeight("100%");
		
		// Table with names and cost
		abilityTable = new Table();
		abilityTable.addContainerProperty("name", String.class, "");
		abilityTable.addContainerProperty("cost", Integer.class, 0);
		abilityTable.addContainerProperty("type", Integer.class, ABILITY);
		// "type" is kept but hidden; only name and cost are shown.
		abilityTable.setVisibleColumns(new Object[] { "name", "cost" });
		// Clicking the selected row again does not clear the selection.
		abilityTable.setNullSelectionAllowed(false);
		abilityTable.setWidth("100%");
		abilityTable.setHeight("100%");
		// Selection changes go to the server at once, so the description updates on click.
		abilityTable.setImmediate(true);
		abilityTable.setSelectable(true);
		splitView.addComponent(abilityTable);
		splitView.setExpandRatio(abilityTable, 1.0f);
		
		// Text area for displaying ability description
		textArea1 = new TextArea();
		textArea1.setReadOnly(true);
		textArea1.setWidth("100%");
		textArea1.setHeight("100%");
		splitView.addComponent(textArea1);
		splitView.setExpandRatio(textArea1, 1.0f);
		
		superLayout.addComponent(splitView);
		
		// Add ability button
		addAbilityButton = new Button("Lägg till");
		superLayout.addComponent(addAbilityButton);
		superLayout.setComponentAlignment(addAbilityButton, Alignment.TOP_RIGHT);
		superLayout.setExpandRatio(addAbilityButton, 1.0f);
		
		return superLayout;
	}
	
	private Layout buildTab2Layout() {
		VerticalLayout outerLayout = new VerticalLayout();
		HorizontalLayout splitView = new HorizontalLayout();
		splitView.setWidth("100%");
		splitView.setHeight("100%");
		
		// Table with names and cost
		defectTable = new Table();
		defectTable.addContainerProperty("name", String.class, "");
		defectTable.addContainerProperty("cost", Integer.class, 0);
		// This default is DEFECT, unlike the ABILITY used by the other two tables.
		defectTable.addContainerProperty("type", Integer.class, DEFECT);
		defectTable.setVisibleColumns(new Object[] { "name", "cost" });
		defectTable.setWidth("100%");
		defectTable.setHeight("100%");
		defectTable.setNullSelectionAllowed(false);
		defectTable.setImmediate(true);
		defectTable.setSelectable(true);
		splitView.addComponent(defectTable);
		splitView.setExpandRatio(defectTable, 1.0f);
		
		// Text area for displaying defect description
		textArea2 = new TextArea();
		textArea2.setWidth("100%");
		textArea2.setHeight("100%");
		textArea2.setReadOnly(true);
		splitView.addComponent(textArea2);
		splitView.setExpandRatio(textArea2, 1.0f);
		
		outerLayout.addComponent(splitView);
		
		// Add defect button
		addDefectButton = new Button("Lägg till");
		outerLayout.addComponent(addDefectButton);
		outerLayout.setComponentAlignment(addDefectButton, Alignment.TOP_RIGHT);
		
		return outerLayout;
	}

	private Layout buildTab3Layout() {
		VerticalLayout outerLayout = new VerticalLayout();
		HorizontalLayout splitView = new HorizontalLayout();
		splitView.setWidth("100%");
		splitView.setHeight("100%");
		
		// Table with names and cost
		choicesTable = new Table();
		choicesTable.addContainerProperty("name", String.class, "");
		choicesTable.addContainerProperty("cost", Integer.class, 0);
		choicesTable.addContainerProperty("type", Integer.class, ABILITY);
		choicesTable.setVisibleColumns(new Object[] { "name", "cost" });
		choicesTable.setWidth("100%");
		choicesTable.setHeight("100%");
		choicesTable.setNullSelectionAllowed(false);
		choicesTable.setImmediate(true);
		choicesTable.setSelectable(true);
		splitView.addComponent(choicesTable);
		splitView.setExpandRatio(choicesTable, 1.0f);
		
		// Text area for displaying ability description
		textArea3 = new TextArea();
		textArea3.setWidth("100%");
		textArea3.setHeight("100%");
		textArea3.setReadOnly(true);
		splitView.addComponent(textArea3);
		splitView.setExpandRatio(textArea3, 1.0f);
		
		outerLayout.addComponent(splitView);
		
		// Remove- and reset buttons
		HorizontalLayout subLayout = new HorizontalLayout();
		// resetButton comes from buildMainLayout, which has already run by this point.
		subLayout.addComponent(resetButton);
		removeButton = new Button("Ta bort");
		subLayout.addComponent(removeButton);
		
		outerLayout.addComponent(subLayout);
		outerLayout.setComponentAlignment(subLayout, Alignment.TOP_RIGHT);
		outerLayout.setExpandRatio(subLayout, 1.0f);
		
		
		return outerLayout;
	}

}
