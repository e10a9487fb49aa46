/*
 * Lets the user buy equipment from a shop table into their own inventory table, sell it back, and
 * see their remaining capital. The buy and sell buttons read the selected row, ask logicListener
 * to carry out the trade, then mirror the change in the tables and refresh the money label from
 * logicListener. resetView fills the shop from logicListener, empties the inventory, clears the
 * chosen equipment and shows the starting capital. Until resetView is first called, the shop table
 * is empty and the label shows "0". The next button hands control to the name view.
 */
package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.fenmeza.muachared.data.Equipment;
import com.fenmeza.muachared.exceptions.NotEnoughMoneyException;
import com.vaadin.data.Item;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Table;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.List;

public class EquipmentChoiceView extends CustomComponent {

	private GridLayout mainLayout;
	private Table shopInventoryTable;
	private Table myInventoryTable;
	private final WindowActionListener listener;
	private final LogicListener logicListener;
	private Label moneyLabel;

	public EquipmentChoiceView(WindowActionListener listener, LogicListener logicListener) {
		this.listener = listener;
		this.logicListener = logicListener;
		buildMainLayout();
		setCompositionRoot(mainLayout);
	}

	private void buildMainLayout() {
		// A grid of four columns and three rows. Row 0 holds the headings, row 1 holds the two
		// tables with the buttons between them in column 1, and row 2 holds the capital bar across
		// columns 0 to 2.
		mainLayout = new GridLayout(4, 3);
		mainLayout.setSpacing(true);
		mainLayout.setWidth("50%");
		// subheadings for tables
		mainLayout.addComponent(new Label("Din utrustning"), 0, 0);
		mainLayout.addComponent(new Label("Tillgänglig utrustning"), 2, 0);
		// my equipment table
		myInventoryTable = new Table();
		myInventoryTable.setImmediate(true);
		// The "id" column is hidden by setVisibleColumns below and carries the equipment id that
		// buying and selling pass to logicListener. Both tables use the same three properties, so
		// the buy handler can copy a row one property at a time.
		myInventoryTable.addContainerProperty("id", Integer.class, 0);
		myInventoryTable.addContainerProperty("name", String.class, "");
		myInventoryTable.addContainerProperty("cost", Float.class, 0f);
		myInventoryTable.setVisibleColumns(new Object[] {"name", "cost"} );
		myInventoryTable.setColumnHeaders(new String[] {"Namn", "Pris"} );
		myInventoryTable.setSelectable(true);
		mainLayout.addComponent(myInventoryTable, 0, 1);
		VerticalLayout midTableLayout = new VerticalLayout();
		Button buyEqButton = new Button("<- Köp");
		midTableLayout.addComponent(buyEqButton);
		Button sellEqButton = new Button("Sälj ->");
		midTableLayout.addComponent(sellEqButton);
		// buttons for adding to or moving from equipment list
		mainLayout.addComponent(midTableLayout, 1, 1);
		mainLayout.setComponentAlignment(midTableLayout, 
				Alignment.MIDDLE_CENTER);
		// shop equipment table
		shopInventoryTable = new Table();
		shopInventoryTable.setImmediate(true);
		shopInventoryTable.addContainerProperty("id", Integer.class, 0);
		shopInventoryTable.addContainerProperty("name", String.class, "");
		shopInventoryTable.addContainerProperty("cost", Float.class, 0f);
		shopInventoryTable.setVisibleColumns(new Object[] {"name", "cost"} );
		shopInventoryTable.setColumnHeaders(new String[] {"Namn", "Pris"} );
		shopInventoryTable.setSelectable(true);
		mainLayout.addComponent(shopInventoryTable, 2, 1);
		// start capital display layout
		HorizontalLayout lowerLayout = new HorizontalLayout();
		lowerLayout.setSpacing(true);
		lowerLayout.addComponent(new Label("Startkapital: "));
		moneyLabel = new Label("0");
		lowerLayout.addComponent(moneyLabel);
		TextField amountInputField = new TextField();
		amountInputField.setImmediate(true);
		Button resetButton = new Button("Återställ");
		lowerLayout.addComponent(resetButton);
		Button nextButton = new Button("Nästa");
		lowerLayout.addComponent(nextButton);
		// The capital bar spans columns 0 to 2 of the last row.
		mainLayout.addComponent(lowerLayout, 0, 2, 2, 2);
		setupListeners(nextButton, resetButton, buyEqButton, sellEqButton);
	}
	
	private void setupListeners(Button nextButton, Button resetButton, Button buyEqButton, Button sellEqButton) {
		nextButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				listener.switchToNameView();
			}
		});
		resetButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				resetView();
			}
		});
		buyEqButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				// In a selectable single-select table, getValue returns the selected item id, or
				// null when no row is selected, in which case the click does nothing.
				Object itemId = shopInventoryTable.getValue();
				if (itemId != null) {
					Item item = shopInventoryTable.getItem(itemId);
					int id = (Integer) item.getItemProperty("id").getValue();
					try {
						// The purchase is checked first, so if NotEnoughMoneyException is thrown,
						// no row is copied and the label is left unchanged. The inventory table
						// therefore only shows purchases the logic accepted.
						logicListener.buyEquipment(id);
						// addItem() with no argument generates a fresh item id, so buying the same
						// shop item twice gives two separate rows.
						Item newItem = myInventoryTable.getItem(myInventoryTable.addItem());
						newItem.getItemProperty("id").setValue(item.getItemProperty("id").getValue());
						newItem.getItemProperty("name").setValue(item.getItemProperty("name").getValue());
						newItem.getItemProperty("cost").setValue(item.getItemProperty("cost").getValue());
						moneyLabel.setValue(logicListener.getCurrentCapital());
					}
					catch (NotEnoughMoneyException e) {
						listener.showWarning("OBS", e.getMessage());
					}
				}
			}
		});
		sellEqButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				Object itemId = myInventoryTable.getValue();
				if (itemId != null) {
					Item item = myInventoryTable.getItem(itemId);
					int id = (Integer) item.getItemProperty("id").getValue();
					// The logic is told about the sale before the row is removed, and its capital
					// is then read back for the label.
					logicListener.sellEquipment(id);
					// The row is removed by its table item id, not by equipment id, so only the
					// selected row goes even when several rows hold the same equipment.
					myInventoryTable.removeItem(itemId);
					// update capital display
					moneyLabel.setValue(logicListener.getCurrentCapital());
				}
			}
		});
	}

	public void resetView() {
		// The shop is cleared before it is refilled, so repeated resets do not duplicate rows.
		shopInventoryTable.removeAllItems();
		List<Equipment> shopEquipment = logicListener.getShopEquipment();
		for (Equipment eq : shopEquipment) {
			Item item = shopInventoryTable.getItem(shopInventoryTable.addItem());
			item.getItemProperty("name").setValue(eq.getName());
			item.getItemProperty("id").setValue(eq.getId());
			item.getItemProperty("cost").setValue(eq.getCost());
		}
		myInventoryTable.removeAllItems();
		// The inventory table and the logic's chosen equipment are both cleared here, which keeps
		// them in step.
		logicListener.resetChosenEquipment();
		moneyLabel.setValue((float) logicListener.getChosenStartingCapital());
	}

}
