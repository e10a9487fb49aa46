package com.fenmeza.muachared.views;

import com.fenmeza.muachared.LogicListener;
import com.fenmeza.muachared.WindowActionListener;
import com.fenmeza.muachared.util.TextFilePrinter;
import com.vaadin.terminal.FileResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import java.io.File;

public class PrintChoiceView extends CustomComponent {

	private VerticalLayout mainLayout;
	private Button printPDFButton;
	private Button printTextButton;
	private Button restartButton;
	private Button downLoadLink;
	/**
	 * The file printed last, which the download link offers.
	 */
	private String fileName;

	public PrintChoiceView(final WindowActionListener listener, final LogicListener logicListener) {
		buildMainLayout();
		setCompositionRoot(mainLayout);

		restartButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				// The browser reloads into a new application, which starts a fresh character.
				getApplication().close();
			}
		});

		downLoadLink.addListener(new Button.ClickListener() {
			// add listener to trigger download when clicked
			@Override
			public void buttonClick(Button.ClickEvent event) {
				// The file is looked up in the printers' folder plus the name returned by the
				// last print.
				File file = new File(TextFilePrinter.PATH_NAME + fileName);
				FileResource resource = new FileResource(file, getApplication());
				getWindow().open(resource);
			}
		});

		printTextButton.addListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				try {
					fileName = logicListener.printToTextFile();
					// make download-link appear
					downLoadLink.setStyleName("link");
					downLoadLink.setCaption("Ladda ned textfilen här");
					downLoadLink.setVisible(true);
				} catch (Exception e) {
					// Any failure while writing is shown as a warning with the exception's
					// message.
					listener.showWarning("Fel vid utskrift", e.getMessage());
				}
			}
		});

		printPDFButton.addListener(new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				try {
					fileName = logicListener.printToPdf();
					downLoadLink.setStyleName("link");
					downLoadLink.setCaption("Ladda ned PDF-filen här");
					downLoadLink.setVisible(true);
				} catch (Exception e) {
					listener.showWarning("Fel vid utskrift", e.getMessage());
				}
			}

		});
	}

	private void buildMainLayout() {
		mainLayout = new VerticalLayout();
		mainLayout.setSpacing(true);

		mainLayout.addComponent(new Label("Din karaktär är nu klar!"));


		printPDFButton = new Button("Skriv ut som PDF");
		mainLayout.addComponent(printPDFButton);
		
		printTextButton = new Button("Skriv ut som text");
		mainLayout.addComponent(printTextButton);

		restartButton = new Button("Ny karaktär");
		mainLayout.addComponent(restartButton);

		downLoadLink = new Button("Ladda ned");
		// Hidden until a print succeeds.
		downLoadLink.setVisible(false);
		mainLayout.addComponent(downLoadLink);

	}

	/**
	 * Empty implementation since nothing is to be reset in this view
	 */
	public void resetView() {}

}
