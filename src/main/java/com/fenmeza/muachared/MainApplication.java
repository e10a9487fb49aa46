package com.fenmeza.muachared;

import com.vaadin.Application;
import com.vaadin.ui.Window;

/**
 * The "front" class for the Vaadin application. Instantiates the engine classes
 * (Logic class) but does not actually contain any logic.
 * 
 */
public class MainApplication extends Application {

	/**
	 * External data is loaded before MainWindow is built, because its constructor already creates
	 * and shows the first view using this logic.
	 */
	@Override
	public void init() {
		// Instantiate Logic class
		Logic logic = new Logic();
		// Load external data
		logic.loadExternalData(this);

		// Instantiate MainWindow, and pass a reference to the logic
		Window mainWindow = new MainWindow(logic);

		// Set the MainWindow as the application main window
		setMainWindow(mainWindow);
	}

}
