/*
 * Lets the user set a character's basic attributes in two tabs and shows derived attributes
 * beneath them. The first tab rolls seven random values, and the user assigns them one at a time
 * to rows of an attribute table. The second tab raises or lowers values one step at a time,
 * drawing points from and returning them to a pool. Attribute data, the point pool, the racial
 * bonus and derived values all come from logicListener, while warnings and moving on to the next
 * view go through listener. After every change, refreshInfoPanel asks logicListener to recalculate
 * and copies the results into eight labels.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.fenmeza.muachared.data.BasicAttribute;
import com.fenmeza.muachared.data.BasicAttributeValue;
import com.vaadin.data.Container;
import com.vaadin.data.Item;
import com.vaadin.data.util.BeanContainer;
import com.vaadin.data.util.IndexedContainer;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Layout;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.Table;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

@SuppressWarnings("serial")
public class AttributeChoiceView extends CustomComponent
{
	// Stuff to be aligned in info panel bottom
	private Label ibValLabel;
	/**
	 * Each value label is filled by refreshInfoPanel from the derived-attributes map and reads "0"
	 * until the first refresh.
	 */
	private Label reValLabel;
	private Label bfValLabel;
	private Label sbValLabel;
	private Label ffValLabel;
	private Label kpValLabel;
	private Label ttValLabel;
	private Label lvValLabel;
	
	// For the tab 2 system
	private Label gePointsLabel; // The amount of points to spend on the basic attributes
	
	/**
	 * Source of the attribute list, racial bonus, point pool and derived attributes; handlers read
	 * and write the model only through it.
	 */
	private final LogicListener logicListener;
	/**
	 * Used only to show warnings and to switch to the ability view.
	 */
	private final WindowActionListener listener;
	
	private TabSheet tabSheet;
	private VerticalLayout mainLayout;
	
	// Gubbins for tab 1
	private IndexedContainer randomGEContainer;
	/**
	 * Keyed by attribute name, because setBeanIdProperty("name") is called on it, so select("STY")
	 * and getItem(name) work with names.
	 */
	private BeanContainer<String, BasicAttribute> geBeans1; // Specific for tab 1 since we need to restore
	/**
	 * Not shortened when a roll is assigned, so restoreRandomGE can bring back the full set of the
	 * last roll.
	 */
	private List<BasicAttributeValue> currentRandomGE; // to be able to restore from restoreRandomGE
	private Table geTable1; // Out here to be able to refresh values from the assign listener
	/**
	 * Rows are removed as they are assigned, so an empty container means every roll has been used;
	 * the tab 1 "Nästa" handler relies on this.
	 */
	private Table randomGETable; // need to access this in two places
	// Gubbins for tab 2
	private BeanContainer<String, BasicAttribute> geBeans2;
	
	/**
	 * Builds the whole view at once, so logicListener must already be able to return attributes,
	 * racial bonus and point count at construction.
	 */
	public AttributeChoiceView(WindowActionListener listener, LogicListener logicListener)
	{
		this.listener = listener;
		this.logicListener = logicListener;
		
		// Must run before setCompositionRoot, because it is what creates mainLayout.
		buildMainLayout();
		setCompositionRoot(mainLayout);
		
	}
	
	/**
	 * Walks the container's item ids, which are attribute names, and prints each "value" property
	 * to standard output; nothing is changed.
	 */
	private void extractBasicAttributes(BeanContainer<String, BasicAttribute> beanContainer)
	{
		Collection<String> basicAttrNames = beanContainer.getItemIds();
		Iterator<String> iter = basicAttrNames.iterator();
		while (iter.hasNext()) {
			String attrName = iter.next();
			Item item = beanContainer.getItem(attrName);
			// The cast assumes the bean's "value" property is an Integer; any other type throws
			// ClassCastException.
			Integer value = (Integer) item.getItemProperty("value").getValue();
			
			System.out.println(attrName + ": " + value);
		}
	}
	
	/**
	 * The tab builders run before buildInfoPanel creates the value labels, which works because
	 * they only register handlers that call refreshInfoPanel on later clicks.
	 */
	private void buildMainLayout()
	{
		mainLayout = new VerticalLayout();
		mainLayout.setHeight(30, UNITS_PERCENTAGE);
		mainLayout.setWidth(50, UNITS_PERCENTAGE);
		
		
		// Each tab's content gets its own margined wrapper layout.
		VerticalLayout tab1Layout = new VerticalLayout();
		tab1Layout.setMargin(true);
		tab1Layout.addComponent(buildTab1Layout());
		
		VerticalLayout tab2Layout = new VerticalLayout();
		tab2Layout.setMargin(true);
		tab2Layout.addComponent(buildTab2Layout());
		
        tabSheet = new TabSheet();
        tabSheet.setWidth("100%");
        tabSheet.addTab(tab1Layout, "Slumpbaserat system"); // System 1
        tabSheet.addTab(tab2Layout, "Poängbaserat system"); // System 2
        mainLayout.addComponent(tabSheet);
        
        
        // Change listener for the tabsheet to check selected tab
        tabSheet.addListener(new TabSheet.SelectedTabChangeListener() {
        	
			@Override
			public void selectedTabChange(TabSheet.SelectedTabChangeEvent event) {
				// The branch is chosen by comparing the caption, so these strings must match the
				// addTab captions exactly.
				TabSheet source = event.getTabSheet();
				TabSheet.Tab tab = source.getTab(source.getSelectedTab());
				String name = tab.getCaption();
				if(name.equals("Slumpbaserat system")){
					// No tab-specific handling yet
				}
				else if(name.equals("Poängbaserat system")){
					// No tab-specific handling yet
				}
			}
		});
        
        
        // Added after the tab sheet, so the info panel sits below it in the vertical layout.
        buildInfoPanel();
        
	}
	
	/**
	 * The info panel holds information about the currently selected Derived Attributes,
	 * which should update when basic attributes are changed.
	 */
	private void buildInfoPanel()
	{
		// Four columns side by side: captions, values, captions, values. Rows line up only by
		// position, so each caption column must list its names in the same order as its value
		// column.
		HorizontalLayout infoLayout = new HorizontalLayout();
		infoLayout.setSpacing(true);
		
		VerticalLayout leftLabelsLayout = new VerticalLayout();
		leftLabelsLayout.addComponent(new Label("Initiativbonus:"));
		leftLabelsLayout.addComponent(new Label("Reaktionsvärde:"));
		leftLabelsLayout.addComponent(new Label("Bärförmåga:"));
		leftLabelsLayout.addComponent(new Label("Skadebonus:"));
		infoLayout.addComponent(leftLabelsLayout);
		
		VerticalLayout leftValuesLayout = new VerticalLayout();
		// The data string is stored on the label, but refreshInfoPanel updates labels through
		// these fields, not through their data.
		ibValLabel = setupLabel(leftValuesLayout, true, "Initiativbonus");
		reValLabel = setupLabel(leftValuesLayout, true, "Reaktionsvärde");
		bfValLabel = setupLabel(leftValuesLayout, true, "Bärförmåga");
		sbValLabel = setupLabel(leftValuesLayout, true, "Skadebonus");
		infoLayout.addComponent(leftValuesLayout);
		
		VerticalLayout rightLabelsLayout = new VerticalLayout();
		rightLabelsLayout.addComponent(new Label("Förflyttning:"));
		rightLabelsLayout.addComponent(new Label("Kroppspoäng:"));
		rightLabelsLayout.addComponent(new Label("Traumatröskel:"));
		rightLabelsLayout.addComponent(new Label("Längd/vikt:"));
		infoLayout.addComponent(rightLabelsLayout);
		
		VerticalLayout rightValuesLayout = new VerticalLayout();
		ffValLabel = setupLabel(rightValuesLayout, false, "Förflyttning");
		kpValLabel = setupLabel(rightValuesLayout, false, "Kroppspoäng");
		ttValLabel = setupLabel(rightValuesLayout, false, "Traumatröskel");
		lvValLabel = setupLabel(rightValuesLayout, false, "Längd/vikt");
		infoLayout.addComponent(rightValuesLayout);
		
		mainLayout.addComponent(infoLayout);
		mainLayout.setComponentAlignment(infoLayout, Alignment.TOP_CENTER);
		
	}
	
	/**
	 * @param layout the layout the label is added to
	 * @param isLeft whether the layout gets a left margin
	 * @param data Is used to set the label's data, the name of the derived attribute it shows.
	 */
	private Label setupLabel(VerticalLayout layout, boolean isLeft, String data){
		// The placeholder "0" stays until refreshInfoPanel first runs.
		Label label = new Label("0");
		label.setData(data);
		layout.addComponent(label);
		// Called once per added label with the same arguments; only the left value column gets a
		// left margin, separating it from the caption column.
		layout.setMargin(false, isLeft, false, false);
		return label;
	}
	
	
	/**
	 * Left table lists attributes, right table lists the current rolls, and four buttons below act
	 * on them.
	 */
	private Layout buildTab1Layout()
	{
		VerticalLayout topLayout = new VerticalLayout();
		topLayout.setWidth("100%");
        
        HorizontalLayout tabLayout = new HorizontalLayout();
        tabLayout.setWidth("100%");
        tabLayout.setSpacing(true);
        
        geBeans1 = new BeanContainer<String, BasicAttribute>(BasicAttribute.class);
        geBeans1.setBeanIdProperty("name");
        // The table shows the model's attributes as they are at build time; cleanAndResetTab1GE
        // and restoreRandomGE re-add them after resetting the model.
        geBeans1.addAll(logicListener.getBasicAttributes());
        geTable1 = new Table("Grundegenskaper", geBeans1);
        geTable1.setWidth("100%");
        geTable1.setContainerDataSource(geBeans1);
        geTable1.setVisibleColumns(new Object[] { "longName", "name", "value" });
		geTable1.setColumnHeaders(new String[] { "Namn", "Kort", "Värde" }); 
        geTable1.setSelectable(true); // So we can trigger funcs on the selected element
        geTable1.setImmediate(true);
        geTable1.setNullSelectionAllowed(false); // a row always stays selected
        // Preselects by name, so a row is selected only if the model has an attribute named "STY".
        geTable1.select("STY"); // The id of the first basic attribute is its name
        geTable1.setDescription("Dessa grundegenskaper ska du ge värden från den vänstra tabellen.");
        tabLayout.addComponent(geTable1);
        // Expand ratios of 2 to 1 give the attribute table two thirds of the row width.
        tabLayout.setExpandRatio(geTable1, 2.0f);
        
        // Rolls at build time and, as a side effect, stores the roll in currentRandomGE.
        randomGEContainer = getBasicAttrContainer(); // random values
        randomGETable = new Table("Slumpvärden", randomGEContainer);
        randomGETable.setWidth("100%");
        // Only the rolled value is shown; the "id" property stays hidden.
        randomGETable.setVisibleColumns(new Object[] { "value" });
        randomGETable.setColumnHeaders(new String[] { "Värde" });
        // Null selection is not disabled here, so the assign handler must check for no selected
        // roll.
        randomGETable.setSelectable(true); 
        randomGETable.setImmediate(true);
        tabLayout.addComponent(randomGETable);
        tabLayout.setExpandRatio(randomGETable, 1.0f);
        
        topLayout.addComponent(tabLayout);
        
        HorizontalLayout tabButtonsLayout = new HorizontalLayout();
        tabButtonsLayout.setWidth("100%");
        
        final Button generate = new Button("Slumpgenerera värden");
        generate.setDescription("Slå fram nya slumpvärden att dela ut på grundegenskaperna. Detta återställer de nuvarande värdena.");
        tabButtonsLayout.addComponent(generate);
        
        final Button assign = new Button("Tilldela värde");
        assign.setDescription("Tilldela det valda slumpvärdet till den valda grundegenskapen.");
        tabButtonsLayout.addComponent(assign);
        
        final Button reset = new Button("Återställ");
        reset.setDescription("Återställer alla tilldelade slumpvärden och nollställer grundegenskaperna.");
        tabButtonsLayout.addComponent(reset);
        
        final Button next = new Button("Nästa");
        next.setDescription("Du måste tilldela värden till alla grundegenskaper innan du kan fortsätta.");
        // Always enabled; whether every roll is used is checked on click instead.
        next.setEnabled(true);
        tabButtonsLayout.addComponent(next);
        tabButtonsLayout.setMargin(true, false, false, false); // Margin top
        topLayout.addComponent(tabButtonsLayout);
        
        // Set up button listeners
        setupTab1ButtonListeners(generate, assign, reset, next);
        
        return topLayout;
	}
	
	/**
	 * Reset keeps the current roll, generate makes a new one, assign moves one roll into the
	 * model, and next checks that all rolls are used.
	 */
	private void setupTab1ButtonListeners(final Button generate, final Button assign,
			final Button reset, final Button next){
		reset.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				restoreRandomGE();
			}
		});
		
		generate.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				cleanAndResetTab1GE();
			}
		});
		
		assign.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// The selected item id is the container-generated id from addItem, not the "id"
				// property.
				Object geValueRowId = randomGETable.getValue();
				if(geValueRowId == null){
		    		listener.showWarning("Grundegenskapsfel", "Du måste välja ett slumpvärde och en grundegenskap för att kunna tilldela värden.");
		    		return;
		    	}
				Item geItem = randomGETable.getItem(geValueRowId);
				int geValue = (Integer) geItem.getItemProperty("value").getValue();
				
				Object geAttrRowId = geTable1.getValue();
				if(geAttrRowId == null){
		    		listener.showWarning("Grundegenskapsfel", "Du måste välja ett slumpvärde och en grundegenskap för att kunna tilldela värden.");
		    		return;
		    	}
				Item geAttrItem = geTable1.getItem(geAttrRowId);
				// The "name" property is also the bean id, so it identifies both the table row and
				// the model attribute.
				String gaName = geAttrItem.getItemProperty("name").getValue().toString(); // convert the object item to a string
				
				// First pass only checks: a non-zero base value counts as already assigned, and
				// assignment is refused without changing anything.
				List<BasicAttribute> basicAttr = logicListener.getBasicAttributes();
				Iterator<BasicAttribute> iter1 = basicAttr.iterator();
				while(iter1.hasNext()){
					BasicAttribute temp = iter1.next();
					if(temp.getName().equals(gaName) && temp.getBaseValue() != 0){
						listener.showWarning("Grundegenskapsfel", "Grundegenskapen har redan ett värde. Tryck återställ för att göra om tilldelningarna.");
			    		return;
					}
				}
				
				// ok we are set, assign the value to the selected basic attribute
				Iterator<BasicAttribute> iter2 = basicAttr.iterator();
				while(iter2.hasNext()){
					BasicAttribute temp = iter2.next();
					if(temp.getName().equals(gaName)){
						temp.setBaseValue(geValue);
						break;
					}
				}
				
				// everything is set
				geTable1.refreshRowCache();
				// Removing the used roll stops it being assigned twice. For example, after
				// assigning 12 to STY, six rolls remain.
				randomGETable.removeItem(geValueRowId);
				refreshInfoPanel();
			}
		});
		
		next.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// Seven values are rolled and each successful assign removes one, so size 0 means
				// seven assignments have been made.
				if(randomGEContainer.size() == 0) // if it has been cleared
					listener.switchToAbilityView();
				else
					listener.showWarning("Grundegenskapsfel", "Alla grundegenskaper har inte tilldelats värden än!");
			}
		});
	}
	
    /**
	 * Setup the RANDOM grundegenskaper container.
	 * @return a container filled with newly generated random values
	 */
	private IndexedContainer getBasicAttrContainer() {
		// Both properties default to 0; addItemToContainer overwrites them for each roll.
		IndexedContainer container = new IndexedContainer();
		container.addContainerProperty("id", Integer.class, 0);
		container.addContainerProperty("value", Integer.class, 0);
		
		List<BasicAttributeValue> ges = getRandomBasicAttributeValues();
		for(int i=0; i<ges.size(); i++){
			BasicAttributeValue attr = ges.get(i);
			// The "id" property receives the list index i.
			addItemToContainer(container, i, attr.getValue());
		}
		
		// Keeps this roll so the reset button can restore it.
		currentRandomGE = ges;
		
		return container;
	}
	
	/**
	 * addItem() without an argument makes the container generate the item id; the caller's id is
	 * stored only as a property.
	 */
	private static void addItemToContainer(Container container, int id, int value) {
		Object itemId = container.addItem();
		Item item = container.getItem(itemId);
		item.getItemProperty("id").setValue(id);
		item.getItemProperty("value").setValue(value);
	}
	
	private List<BasicAttributeValue> getRandomBasicAttributeValues(){
		List<BasicAttributeValue> basicAttributes = new ArrayList<BasicAttributeValue>();
		// Read once per roll and added to every one of the seven values.
		int racialBonus = logicListener.getRacialGEBonus();
		
		// Generate 7 random basic attribute values
		Random rand = new Random();
		for(int i=0; i<7; i++){
			// nextInt(15) gives 0 to 14, so each value lies from 3 to 17 before the bonus; with a
			// bonus of 2 the range becomes 5 to 19. The id is the index as a string, "0" to "6".
			basicAttributes.add(new BasicAttributeValue(i+"", rand.nextInt(15)+3+racialBonus));
		}
		
		return basicAttributes;
	}
	
	/**
	 * The attribute table sits on the left, and the point label and buttons sit in a column on the
	 * right.
	 */
	private Layout buildTab2Layout()
	{
		HorizontalLayout topLayout = new HorizontalLayout();
		topLayout.setWidth("100%");
        
		// GRUNDEGENSKAPER
        geBeans2 = new BeanContainer<String, BasicAttribute>(BasicAttribute.class);
        geBeans2.setBeanIdProperty("name");
        // Filled from the same model call as tab 1, but in a separate container.
        geBeans2.addAll(logicListener.getBasicAttributes());
        HorizontalLayout topLeftLayout = new HorizontalLayout();
        topLeftLayout.setWidth("100%");
        Table geTable = new Table("Grundegenskaper", geBeans2);
        geTable.setWidth("100%");
        geTable.setContainerDataSource(geBeans2);
        geTable.setVisibleColumns(new Object[] { "longName", "name", "value" });
		geTable.setColumnHeaders(new String[] { "Namn", "Kort", "Värde" });
		geTable.setSelectable(true);
		geTable.setImmediate(true);
		// With null selection disallowed and "STY" preselected, the +/- handlers can expect a
		// selected name.
		geTable.setNullSelectionAllowed(false);
        geTable.select("STY"); // The id of the first basic attribute is its name
        geTable.setDescription("Dessa grundegenskaper ska du tilldela värden från den vänstra tabellen.");
        topLeftLayout.addComponent(geTable);
        topLeftLayout.setExpandRatio(geTable, 1.0f);
        
        topLayout.addComponent(topLeftLayout);
        topLayout.setComponentAlignment(topLeftLayout, Alignment.TOP_LEFT);
        
        // CONTROL PANEL
        VerticalLayout buttonLayout = new VerticalLayout();
        buttonLayout.setMargin(false, false, false, true); // left-margin
        // The label is only a snapshot, so every handler that changes the pool rebuilds this text
        // afterwards.
        gePointsLabel =  new Label("GEP: " + logicListener.getCurrentGePoints());
        gePointsLabel.setSizeUndefined();
        buttonLayout.addComponent(gePointsLabel);
        buttonLayout.setComponentAlignment(gePointsLabel, Alignment.MIDDLE_CENTER);
        HorizontalLayout incDecButtonsLayout = new HorizontalLayout();
        final Button dec = new Button("-");
        dec.setWidth("100%");
        incDecButtonsLayout.addComponent(dec);
        final Button inc = new Button("+");
        inc.setWidth("100%");
        incDecButtonsLayout.addComponent(inc);
        buttonLayout.addComponent(incDecButtonsLayout);
        buttonLayout.setComponentAlignment(incDecButtonsLayout, Alignment.MIDDLE_CENTER);
        final Button reset = new Button("Återställ");
        reset.setWidth("100%");
        buttonLayout.addComponent(reset);
        buttonLayout.setComponentAlignment(reset, Alignment.MIDDLE_CENTER);
        final Button next = new Button("Nästa");
        next.setWidth("100%");
        buttonLayout.addComponent(next);
        buttonLayout.setComponentAlignment(next, Alignment.MIDDLE_CENTER);
        topLayout.addComponent(buttonLayout);
        topLayout.setComponentAlignment(buttonLayout, Alignment.MIDDLE_LEFT);
        topLayout.setSpacing(true);
        
        // The table is passed in because, unlike geTable1, it is not kept in a field.
        setupTab2ButtonListeners(geTable, dec, inc, reset, next);
        
        return topLayout;
	}
	
	private void setupTab2ButtonListeners(final Table geTable, final Button dec, final Button inc,
			final Button reset, final Button next){
		next.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// Print the current values
				extractBasicAttributes(geBeans2);
				// Switch view
				listener.switchToAbilityView();
			}
		});
		reset.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// The pool is reset and the label updated before values are zeroed; values are set
				// through item properties, so the table shows them without a row refresh.
				logicListener.resetGePoints();
				gePointsLabel.setValue("GEP: " + logicListener.getCurrentGePoints());
				
				// For all items in geBeans set value to 0.
				Collection<String> basicAttrNames = geBeans2.getItemIds();
				Iterator<String> iter = basicAttrNames.iterator(); 
				while(iter.hasNext()){
					String attrName = iter.next();
					Item item = geBeans2.getItem(attrName);
					item.getItemProperty("value").setValue(0);
				}
				refreshInfoPanel();
			}
		});
		inc.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// The selected value is the bean id, that is, the attribute name, which is why the
				// String cast holds.
				String name = (String) geTable.getValue();
				Item item = geBeans2.getItem(name);
				int origValue = (Integer) item.getItemProperty("value").getValue();
				// The point is spent before the value changes, so a failed spend leaves the
				// attribute untouched. With one point left, the first "+" raises the value and
				// empties the pool, and a second "+" only warns.
				if (!logicListener.spendGePoint()) {
					listener.showWarning("Grundegenskapsfel", "Du har inga GE-poäng kvar att dela ut.");
					return;
				}
				item.getItemProperty("value").setValue(origValue+1);
				gePointsLabel.setValue("GEP: " + logicListener.getCurrentGePoints());
				refreshInfoPanel();
			}
		});
		dec.addListener(new Button.ClickListener() {
			
			@Override
			public void buttonClick(Button.ClickEvent event) {
				String name = (String) geTable.getValue();
				Item item = geBeans2.getItem(name);
				int origValue = (Integer) item.getItemProperty("value").getValue();
				// Never below 0, and the point goes back to the pool.
				if (origValue > 0) {
					item.getItemProperty("value").setValue(origValue-1);
					logicListener.giveBackGePoint();
					gePointsLabel.setValue("GEP: " + logicListener.getCurrentGePoints());
					refreshInfoPanel();
				}
			}
		});
	}
	
	
	public void resetView()
	{
	}
	
    /**
	 * This function will also reset Grundegenskapbeans and the main data model!
	 * This should only be called when the user presses "Slumpgenerera värden".
	 */
	private void cleanAndResetTab1GE(){
		// Old beans are removed before re-adding so the new beans do not collide with the existing
		// name ids, and the model is reset first so the re-added beans carry reset values.
		geBeans1.removeAllItems();
		logicListener.resetBasicAttributes();
		geBeans1.addAll(logicListener.getBasicAttributes());
		// Now generate new random values
		randomGEContainer.removeAllItems();
		// A fresh roll replaces currentRandomGE, so a later reset restores this roll rather than
		// the previous one.
		List<BasicAttributeValue> ges = getRandomBasicAttributeValues();
		for(int i=0; i<ges.size(); i++){
			BasicAttributeValue attr = ges.get(i);
			addItemToContainer(randomGEContainer, i, attr.getValue());
		}
		currentRandomGE = ges;
		refreshInfoPanel();
	}
	
	/**
	 * This function will also reset Grundegenskapbeans and the main data model!
	 * It restores the last generated random values; called when the user presses "Återställ".
	 */
	private void restoreRandomGE(){
		// Same model reset as cleanAndResetTab1GE, but the rolls are rebuilt from currentRandomGE
		// instead of being rolled again.
		geBeans1.removeAllItems();
		logicListener.resetBasicAttributes();
		geBeans1.addAll(logicListener.getBasicAttributes());
		// Now restore stored random values
		randomGEContainer.removeAllItems();
		// The stored list was never shortened, so rolls already assigned return to the table as
		// well.
		Iterator<BasicAttributeValue> iter = currentRandomGE.iterator();
		while(iter.hasNext()){
			BasicAttributeValue basicAttribute = iter.next();
			Item item = randomGEContainer.getItem(randomGEContainer.addItem());
			item.getItemProperty("id").setValue(basicAttribute.getId());
			item.getItemProperty("value").setValue(basicAttribute.getValue());
		}
		refreshInfoPanel();
	}
	
	/**
	 * Recalculation must come before reading the map, or the labels would show values from before
	 * the last change.
	 */
	private void refreshInfoPanel(){
		logicListener.recalculateDerivedAttributes();
		HashMap<String, String> info = logicListener.getDerivedAttributes();
		
		// Each lookup key must match a key in the map exactly; an absent key passes null to
		// setValue.
		ibValLabel.setValue(info.get("Initiativbonus"));
		reValLabel.setValue(info.get("Reaktionsvärde"));
		bfValLabel.setValue(info.get("Bärförmåga"));
		sbValLabel.setValue(info.get("Skadebonus"));
		ffValLabel.setValue(info.get("Förflyttning"));
		kpValLabel.setValue(info.get("Kroppspoäng"));
		ttValLabel.setValue(info.get("Traumatröskel"));
		lvValLabel.setValue(info.get("Längd/vikt"));
	}
	
}
