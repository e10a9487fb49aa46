/*
 * Drives the whole wizard through its Vaadin components, the way a person would, with one test for
 * each step. The window is subclassed so that warnings and opened resources are recorded instead
 * of being shown, which lets the tests assert on them. Helpers find components by type and
 * position in the component tree, and walk through the steps by choosing values and clicking
 * buttons by caption. Print tests write files into the working directory; these are recorded and
 * deleted after each test.
 */
package com.fenmeza.muachared;

import static org.junit.Assert.*;

import com.fenmeza.muachared.data.BasicAttribute;
import com.fenmeza.muachared.util.TextFilePrinter;
import com.vaadin.terminal.FileResource;
import com.vaadin.terminal.Resource;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.Button;
import com.vaadin.ui.ComboBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.Label;
import com.vaadin.ui.ListSelect;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.Slider;
import com.vaadin.ui.Table;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives MainWindow and its views through their Vaadin components, one job of the wizard a test.
 */
public class WizardTest {

	private Logic logic;
	private MainWindow window;
	/**
	 * Every warning message in the order shown; lastWarning reads the newest.
	 */
	private final List<String> warnings = new ArrayList<String>();
	/**
	 * Resources the window was asked to open, which the download links are checked against.
	 */
	private final List<Resource> opened = new ArrayList<Resource>();
	/**
	 * Sheets written by the print tests, deleted after each test so that a later test's prefix
	 * search cannot pick up an earlier test's file.
	 */
	private final List<File> written = new ArrayList<File>();

	@Before
	public void setUp() {
		logic = new Logic();
		logic.loadExternalData(null);
		// The overrides record warnings and resources instead of putting them on screen, so a test
		// can read what a user would have seen.
		window = new MainWindow(logic) {
			@Override
			public void showWarning(String caption, String message) {
				warnings.add(message);
			}

			@Override
			public void open(Resource resource) {
				opened.add(resource);
			}
		};
		// The window has to belong to an application; setMainWindow attaches it without calling
		// start.
		new MainApplication().setMainWindow(window);
	}

	@After
	public void deleteWrittenFiles() {
		for (File file : written) {
			file.delete();
		}
	}

	// --- finding and using the components of the current step

	private static <T extends Component> List<T> find(Component root, Class<T> type, List<T> found) {
		// Depth first, parent before children, so the list follows layout order and an index given
		// to get or button depends on where a component sits in the tree.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ComponentContainer) {
			Iterator<Component> it = ((ComponentContainer) root).getComponentIterator();
			while (it.hasNext()) {
				find(it.next(), type, found);
			}
		}
		return found;
	}

	/**
	 * Searches from the window content each time, so it sees the components of whichever step is
	 * shown now; the index counts matches of that type only.
	 */
	private <T extends Component> T get(Class<T> type, int index) {
		return find(window.getContent(), type, new ArrayList<T>()).get(index);
	}

	/**
	 * The index counts only buttons with that caption, which is how steps with two "Nästa" or
	 * "Återställ" buttons are told apart.
	 */
	private Button button(String caption, int index) {
		List<Button> matching = new ArrayList<Button>();
		for (Button b : find(window.getContent(), Button.class, new ArrayList<Button>())) {
			if (caption.equals(b.getCaption())) {
				matching.add(b);
			}
		}
		return matching.get(index);
	}

	private void click(String caption) {
		button(caption, 0).click();
	}

	private String label(int index) {
		return get(Label.class, index).getValue().toString();
	}

	/**
	 * Null when no warning has been shown, which the tests use to check that no warning came up.
	 */
	private String lastWarning() {
		return warnings.isEmpty() ? null : warnings.get(warnings.size() - 1);
	}

	// --- walking the wizard to a step, the way a person would

	private void toRace() {
		get(OptionGroup.class, 0).select("Kvinna");
		click("Nästa");
	}

	private void toAge(String race) {
		toRace();
		get(ComboBox.class, 0).setValue(race);
		click("Nästa");
	}

	private void toAttributes(String race) {
		toAge(race);
		get(Slider.class, 0).setValue((Object) 20.0);
		click("Nästa");
	}

	private void assignAllRolls() {
		Table attributes = get(Table.class, 0), rolls = get(Table.class, 1);
		// Iterates a snapshot of the row ids, since each assignment goes back through the views
		// and may change the table being walked.
		for (Object name : new ArrayList<Object>(attributes.getItemIds())) {
			attributes.select(name);
			// The first remaining roll is taken each time, since an assigned roll leaves the rolls
			// table, as the size check in the rolls test shows.
			rolls.select(rolls.getItemIds().iterator().next());
			click("Tilldela värde");
		}
	}

	private void toAbilities(String race) {
		toAttributes(race);
		assignAllRolls();
		click("Nästa");
	}

	private void toOrigin(String race) {
		toAbilities(race);
		click("Nästa");
	}

	private void toJob(String race) {
		toOrigin(race);
		get(ComboBox.class, 0).setValue("Stad");
		click("Nästa");
	}

	private void toSkills(String race) {
		toJob(race);
		get(ComboBox.class, 0).setValue("Mekaniker");
		click("Nästa");
	}

	private void toStartingCapital() {
		toSkills("Vanlig människa");
		click("Nästa");
	}

	private void toEquipment() {
		toStartingCapital();
		// Picks the fixed 80 of Mekaniker, the capital the equipment and print tests start from.
		click("80 kr");
		click("Nästa");
	}

	private void toPrint() {
		toEquipment();
		click("Nästa");
		get(TextField.class, 0).setValue("Test Hjälte");
		click("Nästa");
	}

	private String caption() {
		return window.getCaption();
	}

	// --- the jobs

	@Test
	public void startLoadsDataAndOpensGenderStep() throws Exception {
		MainApplication app = new MainApplication();
		// Unlike setUp, this goes through start, so the data comes from the application itself;
		// the six races in the next step show it was loaded.
		app.start(new URL("http://localhost:8080/"), new Properties(), null);
		window = (MainWindow) app.getMainWindow();
		assertEquals("Välj kön - Karaktärsdesigner", caption());
		click("Nästa");
		assertEquals(6, get(ComboBox.class, 0).size());
	}

	@Test
	public void genderStepGoesToRaceStep() {
		toRace();
		assertEquals("Välj klass - Karaktärsdesigner", caption());
		assertTrue(logic.validateGender());
	}

	@Test
	public void raceStepWarnsShowsDescriptionAndSetsRace() {
		toRace();
		click("Nästa");
		// Next without a race only warns, and the caption shows the wizard stayed on the race
		// step.
		assertEquals("Du måste välja en klass innan du fortsätter!", lastWarning());
		assertEquals("Välj klass - Karaktärsdesigner", caption());

		get(ComboBox.class, 0).setValue("Maskin");
		assertTrue(get(TextArea.class, 0).getValue().toString().startsWith("En byggd varelse"));
		click("Nästa");
		assertEquals("Välj ålder - Karaktärsdesigner", caption());
		assertEquals("RBT", logic.getPCRace().getShortName());
		// A new RBT character has 30 SP and three ability choices.
		assertEquals(30, logic.getCurrentSpPoints());
		assertEquals(3, logic.getAbilityChoicesLeft());
	}

	@Test
	public void ageStepShowsEffectsAndSetsModifiers() {
		toAge("Vanlig människa");
		get(Slider.class, 0).setValue((Object) 50.0);
		// The first label echoes the slider and the second lists the age effects, read as soon as
		// the slider moves.
		assertEquals("50", label(0));
		assertTrue(label(1).contains("STY: -1"));
		get(Slider.class, 0).setValue((Object) 16.0);
		assertEquals("Inga nackdelar för vald ålder", label(1));
		get(Slider.class, 0).setValue((Object) 80.0);
		click("Nästa");
		assertEquals("Välj grundegenskaper - Karaktärsdesigner", caption());
		// Base values are still 0, so these values are just the age-80 modifiers: -3 STY, -2 FYS
		// and none for INT.
		assertEquals(-3, logic.getGEByName("STY").getValue());
		assertEquals(-2, logic.getGEByName("FYS").getValue());
		assertEquals(0, logic.getGEByName("INT").getValue());
	}

	@Test
	public void attributesByRollsAssignResetAndWarnings() {
		toAttributes("Vanlig människa");
		Table attributes = get(Table.class, 0), rolls = get(Table.class, 1);

		click("Tilldela värde");
		assertTrue(lastWarning().startsWith("Du måste välja ett slumpvärde"));
		click("Nästa");
		assertEquals("Alla grundegenskaper har inte tilldelats värden än!", lastWarning());

		List<Integer> rolled = new ArrayList<Integer>();
		for (Object id : rolls.getItemIds()) {
			int value = (Integer) rolls.getItem(id).getItemProperty("value").getValue();
			// Each roll must fall between 4 and 18.
			assertTrue(value >= 4 && value <= 18); // 3T6+1's bonus is added
			rolled.add(value);
		}
		Object first = rolls.getItemIds().iterator().next();
		attributes.select("PER");
		rolls.select(first);
		click("Tilldela värde");
		assertEquals(rolled.get(0).intValue(), logic.getGEByName("PER").getValue());
		// One roll has been used, so six are left.
		assertEquals(6, rolls.size());
		// The derived panel follows: reaction value is PER * 5
		assertEquals(String.valueOf(rolled.get(0) * 5), label(6));

		rolls.select(rolls.getItemIds().iterator().next());
		click("Tilldela värde");
		// An attribute that already has a value refuses a second roll.
		assertTrue(lastWarning().startsWith("Grundegenskapen har redan ett värde"));

		click("Återställ");
		assertEquals(0, logic.getGEByName("PER").getBaseValue());
		List<Integer> restored = new ArrayList<Integer>();
		for (Object id : rolls.getItemIds()) {
			restored.add((Integer) rolls.getItem(id).getItemProperty("value").getValue());
		}
		// Reset gives PER back its base value of 0 and restores every roll in the original order.
		assertEquals(rolled, restored);

		assignAllRolls();
		click("Nästa");
		assertEquals("Välj förmågor - Karaktärsdesigner", caption());
	}

	@Test
	public void attributesByPointsSpendGiveBackAndWarn() {
		toAttributes("Vanlig människa");
		// The point-buy panel comes after the rolls panel in the tree, so its table is the third
		// one, while its "+" and "-" are the first with those captions.
		Table table = get(Table.class, 2);
		Label points = get(Label.class, 0);
		assertEquals("GEP: 80", points.getValue());

		table.select("SMI");
		button("+", 0).click();
		button("+", 0).click();
		assertEquals(2, logic.getGEByName("SMI").getValue());
		assertEquals("GEP: 78", points.getValue());
		assertEquals("2", label(5)); // Initiativbonus follows SMI
		button("-", 0).click();
		button("-", 0).click();
		button("-", 0).click();
		// Three lowerings from 2 stop at 0, and GEP is refunded only for the two levels actually
		// bought.
		assertEquals(0, logic.getGEByName("SMI").getValue());
		assertEquals("GEP: 80", points.getValue());

		// Eighty raises spend all 80 GEP without a warning; the 81st is refused and leaves SMI at
		// 80.
		for (int i = 0; i < 80; i++) {
			button("+", 0).click();
		}
		assertNull(lastWarning());
		button("+", 0).click();
		assertEquals("Du har inga GE-poäng kvar att dela ut.", lastWarning());
		assertEquals(80, logic.getGEByName("SMI").getValue());
		assertEquals("GEP: 0", points.getValue());

		// Index 1 takes this panel's Återställ and Nästa rather than those of the rolls panel
		// above it.
		button("Återställ", 1).click();
		assertEquals("GEP: 80", points.getValue());
		assertEquals(0, logic.getGEByName("SMI").getValue());
		button("Nästa", 1).click();
		assertEquals("Välj förmågor - Karaktärsdesigner", caption());
	}

	/**
	 * Ability rows are keyed by id rather than by name, so rows are found by their "name"
	 * property; null means no row has that name.
	 */
	private Object rowNamed(Table table, String name) {
		for (Object id : table.getItemIds()) {
			if (name.equals(table.getItem(id).getItemProperty("name").getValue())) {
				return id;
			}
		}
		return null;
	}

	@Test
	public void abilityStepAddRemoveResetAndNext() {
		toAbilities("Vanlig människa");
		Table abilities = get(Table.class, 0), defects = get(Table.class, 1), choices = get(Table.class, 2);
		assertEquals(3, abilities.size());
		assertEquals("Skapelsepoäng: 30", label(0));

		abilities.select(rowNamed(abilities, "Skarpsinne"));
		click("Lägg till");
		// Skarpsinne costs 3 SP, 30 - 3 = 27, and uses one of the two choices.
		assertEquals("Skapelsepoäng: 27", label(0));
		assertEquals("Förmågor kvar: 1", label(1));
		defects.select(rowNamed(defects, "Halt"));
		button("Lägg till", 1).click();
		// The defect Halt adds 2 SP, 27 + 2 = 29.
		assertEquals("Skapelsepoäng: 29", label(0));

		// Removing gives back what choosing took, and the ability can be chosen again
		choices.select(rowNamed(choices, "Skarpsinne"));
		click("Ta bort");
		// Removing refunds the 3 SP and the choice, 29 + 3 = 32, while the defect remains the one
		// chosen item.
		assertEquals("Skapelsepoäng: 32", label(0));
		assertEquals("Förmågor kvar: 2", label(1));
		assertEquals(1, logic.getListOfChosenAbilities().size());
		abilities.select(rowNamed(abilities, "Skarpsinne"));
		click("Lägg till");
		abilities.select(rowNamed(abilities, "Tålig"));
		click("Lägg till");
		assertEquals("Förmågor kvar: 0", label(1));
		abilities.select(rowNamed(abilities, "Snabbfotad"));
		click("Lägg till");
		// With no choices left, a third ability is refused with a warning.
		assertTrue(lastWarning().startsWith("Förmågan kunde ej väljas"));

		click("Återställ");
		// Reset drops the defect as well, so SP go back to the race's 30 and nothing is left
		// chosen.
		assertEquals("Skapelsepoäng: 30", label(0));
		assertEquals(0, choices.size());
		click("Ta bort");
		assertEquals("Du måste markera en förmåga för kunna ta bort den", lastWarning());

		abilities.select(rowNamed(abilities, "Skarpsinne"));
		click("Lägg till");
		click("Nästa");
		assertEquals("Välj uppväxtmiljö - Karaktärsdesigner", caption());
		assertEquals(5, logic.getNaturalSkills().size());
		// The chosen ability's skill joins the natural skills as the fifth entry, after the race's
		// four.
		assertEquals("Skarpsinne", logic.getNaturalSkills().get(4).getName());
	}

	@Test
	public void originStepNeedsAChoice() {
		toOrigin("Vanlig människa");
		Button next = button("Nästa", 0);
		// The origin step keeps Next disabled until a choice is made, rather than warning.
		assertFalse(next.isEnabled());
		get(ComboBox.class, 0).setValue("Vildmark");
		assertEquals("Beskrivningsplaceholder för Vildmark", get(TextArea.class, 0).getValue());
		next.click();
		assertEquals("Välj tidigare yrke - Karaktärsdesigner", caption());
	}

	@Test
	public void jobStepShowsJobAndSetsTrainedSkills() {
		toJob("Vanlig människa");
		click("Nästa");
		assertEquals("Du måste välja ett yrke innan du går vidare.", lastWarning());

		get(ComboBox.class, 0).setValue("Jägare");
		assertEquals("Levde av det som gick att fälla i skogen.", get(TextArea.class, 0).getValue());
		assertEquals(3, get(ListSelect.class, 0).size());
		// The fixed sum and the dice roll are offered side by side, 60 or 2T6+50.
		assertEquals("60 eller 2T6+50", label(1));
		click("Nästa");
		assertEquals("Välj färdigheter - Karaktärsdesigner", caption());
		assertEquals("Skjuta", logic.getTrainedSkills().get(0).getName());
	}

	@Test
	public void skillsStepRaiseLowerCapsAndReset() {
		toSkills("Vanlig människa");
		Table natural = get(Table.class, 0), trained = get(Table.class, 1);
		Label sp = get(Label.class, 3);
		assertEquals(30, logic.getCurrentSpPoints());

		natural.select("Klättra");
		button("+", 0).click();
		button("+", 0).click();
		// Natural levels cost 1 SP each, 30 - 2 = 28; a third raise would pass the cap of 3.
		assertEquals("28", sp.getValue());
		button("+", 0).click();
		assertEquals("Färdighetsvärdet är på sin maxnivå.", lastWarning());
		button("-", 0).click();
		assertEquals("29", sp.getValue());

		// The natural selection is cleared so that the shared buttons reach Reparera instead of
		// Klättra.
		natural.select(null);
		trained.select("Reparera");
		button("+", 0).click();
		button("+", 0).click();
		// Trained levels cost 2 SP each, 29 - 4 = 25; rows of the skill tables are keyed by skill
		// name.
		assertEquals("25", sp.getValue());
		assertEquals(2, (int) (Integer) trained.getItem("Reparera").getItemProperty("baseValue").getValue());

		click("Återställ");
		assertEquals("30", sp.getValue());
		assertEquals(0, (int) (Integer) trained.getItem("Reparera").getItemProperty("baseValue").getValue());
		click("Nästa");
		assertEquals("Välj startkapital - Karaktärsdesigner", caption());
	}

	@Test
	public void skillOfAChosenAbilityCanBeRaisedAndReset() {
		toAbilities("Vanlig människa");
		Table abilities = get(Table.class, 0);
		abilities.select(rowNamed(abilities, "Skarpsinne"));
		click("Lägg till");
		click("Nästa");
		get(ComboBox.class, 0).setValue("Stad");
		click("Nästa");
		get(ComboBox.class, 0).setValue("Mekaniker");
		click("Nästa");

		Table natural = get(Table.class, 0);
		natural.select("Skarpsinne");
		button("+", 0).click();
		// The ability took 3 SP, leaving 27, and one level of its skill costs 1 more: 26.
		assertEquals(26, logic.getCurrentSpPoints());
		button("-", 0).click();
		button("+", 0).click();
		click("Återställ");
		// Reset undoes only the skill raises: the ability's cost stays paid, and its skill goes
		// back to 1.
		assertEquals(27, logic.getCurrentSpPoints());
		assertEquals(1, logic.getNaturalSkills().get(4).getBaseValue());
	}

	@Test
	public void startingCapitalMustBeChosen() {
		toStartingCapital();
		click("Nästa");
		assertEquals("Du måste välja startkapital innan du kan gå vidare.", lastWarning());
		click("2T10+60 kr");
		int rolled = logic.getChosenStartingCapital();
		// 2T10+60 gives 62 to 80, and the rolled sum is shown in label 3.
		assertTrue(rolled >= 62 && rolled <= 80);
		assertEquals(String.valueOf(rolled), label(3));
		// After rolling, the fixed choice is disabled, so only one kind of capital can be taken.
		assertFalse(button("80 kr", 0).isEnabled());
		click("Nästa");
		assertEquals("Välj utrustning - Karaktärsdesigner", caption());
	}

	@Test
	public void equipmentBuySellAndReset() {
		toEquipment();
		Table mine = get(Table.class, 0), shop = get(Table.class, 1);
		Object kulor = rowNamed(shop, "Kulor & krut (10 st)");
		shop.select(kulor);
		for (int i = 0; i < 3; i++) {
			click("<- Köp");
		}
		// Three of the item at 10 each take the 80 down to 50; selling one returns 10, giving 60
		// with two items left.
		assertEquals(50f, logic.getCurrentCapital(), 0f);
		mine.select(mine.getItemIds().iterator().next());
		click("Sälj ->");
		assertEquals(2, mine.size());
		assertEquals(2, logic.getChosenEquipment().size());
		assertEquals("60.0", label(3));

		shop.select(rowNamed(shop, "Skarprättarpatron (10 st)"));
		for (int i = 0; i < 5; i++) {
			click("<- Köp");
		}
		assertEquals("Du har inte tillräckligt med pengar för att köpa föremålet.", lastWarning());
		// Purchases stop with a warning once the money runs out, and the capital stays at 0 rather
		// than going negative.
		assertEquals(0f, logic.getCurrentCapital(), 0f);

		click("Återställ");
		assertEquals(0, mine.size());
		// Reset returns every item and the full 80.
		assertEquals(80f, logic.getCurrentCapital(), 0f);
	}

	@Test
	public void nameStepTypedOrRandom() {
		toEquipment();
		click("Nästa");
		click("Nästa");
		assertEquals("Välj namn - Karaktärsdesigner", caption());
		click("Slumpgenerera");
		String name = get(TextField.class, 0).getValue().toString();
		// A random name is a first name and a surname from the lists this pattern allows.
		assertTrue(name.matches("(Agda|Britt|Cecilia|Disa) (Ek|Lind|Berg|Holm)"));
		click("Nästa");
		assertEquals("Klart! - Karaktärsdesigner", caption());
	}

	/**
	 * Clicks a print button, then finds files in the working directory named after the test hero
	 * that were not seen before; each is recorded for deletion and the last match is returned.
	 */
	private File print(String button) {
		click(button);
		File[] files = new File(".").listFiles();
		File last = null;
		for (File f : files) {
			if (f.getName().startsWith(TextFilePrinter.PATH_NAME + "Test_Hj") && !written.contains(f)) {
				written.add(f);
				last = f;
			}
		}
		return last;
	}

	@Test
	public void printAsTextWritesSheetAndOffersIt() throws Exception {
		toPrint();
		File file = print("Skriv ut som text");
		// The sheet is decoded as windows-1252; the checks with å and ä only pass if the file was
		// written in that charset.
		String sheet = new String(Files.readAllBytes(file.toPath()), "windows-1252");
		assertTrue(sheet.startsWith("Namn: Test Hjälte\nKön: Kvinna\nÅlder: 20\nKlass: Vanlig människa"));
		assertTrue(sheet.contains("Tidigare yrke: Mekaniker"));
		assertTrue(sheet.contains("Krediter: 80.0"));
		click("Ladda ned textfilen här");
		// The download link opens a FileResource for the very file that was just written.
		assertEquals(file.getName(), ((FileResource) opened.get(0)).getSourceFile().getName());
	}

	@Test
	public void printAsPdfHoldsTheSheetAndLinkOffersTheLastFile() throws Exception {
		toPrint();
		// A text sheet is written first so that the PDF link can be shown to offer only the latest
		// file.
		print("Skriv ut som text");
		File pdf = print("Skriv ut som PDF");
		assertTrue(pdf.getName().endsWith(".pdf"));
		PDDocument document = PDDocument.load(pdf);
		String text = new PDFTextStripper().getText(document);
		// The document is closed once its text has been read, before the assertions.
		document.close();
		assertTrue(text.contains("Namn: Test Hjälte"));
		assertTrue(text.contains("Tidigare yrke: Mekaniker"));
		for (BasicAttribute ba : logic.getBasicAttributes()) {
			// Each basic attribute must appear as its short name followed by its value.
			assertTrue(text.contains(ba.getName() + " " + ba.getValue()));
		}
		click("Ladda ned PDF-filen här");
		// Only one resource was opened, the PDF, even though a text file was written before it.
		assertEquals(1, opened.size());
		assertEquals(pdf.getName(), ((FileResource) opened.get(0)).getSourceFile().getName());
	}

	@Test
	public void newCharacterEndsTheApplication() throws Exception {
		MainApplication app = new MainApplication();
		app.start(new URL("http://localhost:8080/"), new Properties(), null);
		window = (MainWindow) app.getMainWindow();
		toPrint();
		click("Ny karaktär");
		// "Ny karaktär" ends the application rather than leading back to the first step.
		assertFalse(app.isRunning());
	}
}
