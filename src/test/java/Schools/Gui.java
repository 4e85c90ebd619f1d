package Schools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Base of the tests: the shipped sample database in a file of its own, and a user's hand on the
 * windows that the program shows.
 */
class Gui {

	static final File RECEIPT_PRINTER = new File("BlackCopper 80mm Series.ps");
	static final File OFFICE_PRINTER = new File("Hewlett-Packard HP LaserJet 3055.ps");

	interface Step {
		void run() throws Exception;
	}

	@BeforeAll
	static void sampleDatabase() throws Exception {
		// This runs only when no database is named. Connect keeps its first connection anyway, so
		// one temporary copy serves every test class in the run.
		if (System.getProperty("schools.db") == null) {
			File file = File.createTempFile("schools", ".db");
			file.deleteOnExit();
			System.setProperty("schools.db", file.getPath());
			// This must follow setProperty, because the first getConnect fixes which file is used.
			sql(Files.readString(Path.of("src/main/resources/schools.sql")));
		}
	}

	static void sql(String update) throws Exception {
		Connect.getConnect().createStatement().executeUpdate(update);
	}

	static void onEdt(Step step) throws Exception {
		// An exception from a step reaches the test wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Starts the program as the README does, with the given class name. */
	static MainWindow start(String className) throws Exception {
		MainWindow.main(new String[] { className });
		return showing(MainWindow.class);
	}

	/** The one showing window of exactly this class, or null. */
	static <T extends Window> T showing(Class<T> type) throws Exception {
		// An empty run on the event thread first lets the windows opened by earlier events appear.
		onEdt(() -> {});
		List<Window> windows = new ArrayList<>(Arrays.asList(Window.getWindows()));
		// Only an exact class match counts, so a BillReviewWindow is never taken for a
		// MainSaleWindow.
		windows.removeIf(w -> w.getClass() != type || !w.isShowing());
		return windows.isEmpty() ? null : type.cast(windows.get(0));
	}

	@AfterEach
	void closeAll() throws Exception {
		onEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
		// Print jobs land in these files. Deleting them lets the next test check whether a job was
		// written.
		RECEIPT_PRINTER.delete();
		OFFICE_PRINTER.delete();
	}

	static <T extends Component> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	static void click(Container window, String text) throws Exception {
		AbstractButton button = find(window, AbstractButton.class).stream().filter(b -> b.getText().equals(text))
				.findFirst().get();
		// Posted, not waited for: a message that the click opens holds it until the message is closed.
		SwingUtilities.invokeLater(button::doClick);
		// Returns once the click has run, or once a modal message that it opened is pumping
		// events.
		onEdt(() -> {});
	}

	/** Fails if the clock of the disposed window still ticks. */
	static void assertClockStopped(Window window) throws Exception {
		JLabel clock = find(window, JLabel.class).stream().filter(l -> l.getText().matches("\\d\\d:.*")).findFirst()
				.get();
		onEdt(() -> clock.setText("stopped"));
		// A clock that is still running could write the time over "stopped" during this wait.
		Thread.sleep(100);
		onEdt(() -> {});
		assertEquals("stopped", clock.getText());
	}

	static void doubleClick(JTable table, int row, int column) throws Exception {
		onEdt(() -> {
			table.changeSelection(row, column, false, false);
			// The cell is selected before the two clicks, so a listener that reads the selected
			// cell sees this one.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		});
	}

	/** Types the text, then the key (released for the search field, pressed for Enter). */
	static void type(JTextField field, String text, int id, int key) throws Exception {
		onEdt(() -> {
			field.setText(text);
			// The id picks KEY_RELEASED or KEY_PRESSED, and the text is already in place when the
			// key arrives.
			field.dispatchEvent(new KeyEvent(field, id, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
		});
	}
}
