/*
 * Tests of the schools window against the shipped sample database, which holds one school: the
 * grid of class totals, the search field, Refresh, the double-clicks that open a class's receipt
 * viewer, and Back. Each test starts the program through Gui.start and reads the grid through the
 * static MainWindow.getTable.
 */
package Schools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ExtraLib.promptTextField;

import POS.BillReviewWindow;
import POS.MainSaleWindow;

import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class MainWindowTest extends Gui {

	@Test
	void gridShowsEachSchoolWithTheTotalOfEachClass() throws Exception {
		start("1");
		JTable grid = MainWindow.getTable();
		assertEquals(1, grid.getRowCount());
		assertEquals("Green Valley", grid.getValueAt(0, 0));
		assertEquals("420.0", grid.getValueAt(0, 1));
		// Column 4 is Class01, whose 750 is its books' 250 + 300 + 200.
		assertEquals("750.0", grid.getValueAt(0, 4));
		assertEquals("850.0", grid.getValueAt(0, 8));
		// A class without books shows its null total as the code writes it.
		assertEquals("null", grid.getValueAt(0, 2));
	}

	@Test
	void searchLeavesTheSchoolsThatMatchInAnyCase() throws Exception {
		MainWindow window = start("1");
		promptTextField search = find(window, promptTextField.class).get(0);
		// Mixed case still matches, and the search runs on a key release.
		type(search, "gREEN vAL", KeyEvent.KEY_RELEASED, KeyEvent.VK_L);
		assertEquals(1, MainWindow.getTable().getRowCount());
		type(search, "hill", KeyEvent.KEY_RELEASED, KeyEvent.VK_L);
		assertEquals(0, MainWindow.getTable().getRowCount());
	}

	@Test
	void refreshReadsTheTotalsAgain() throws Exception {
		MainWindow first = start("1");
		try {
			sql("UPDATE GREENVALLEY_Class01 SET price = 1000 WHERE name = 'Mathematics'");
			click(first, "Refresh");
			MainWindow second = showing(MainWindow.class);
			// Refresh opens a new window rather than rereading in place, and the old one's clock
			// must stop.
			assertNotSame(first, second);
			assertClockStopped(first);
			// 750 - 300 + 1000 = 1450.
			assertEquals("1450.0", MainWindow.getTable().getValueAt(0, 4));
		} finally {
			// Every test of the run shares one database file and expects Class01 at 750, so the
			// sample price is put back.
			sql("UPDATE GREENVALLEY_Class01 SET price = 300 WHERE name = 'Mathematics'");
		}
	}

	@Test
	void doubleClickOnAClassCellOpensItsReceiptViewer() throws Exception {
		start("1");
		doubleClick(MainWindow.getTable(), 0, 0);
		// Column 0 holds the school's name, not a class, so no viewer opens.
		assertNull(showing(ReceiptViewer.class));

		doubleClick(MainWindow.getTable(), 0, 4);
		ReceiptViewer viewer = showing(ReceiptViewer.class);
		assertEquals("Green Valley - Class01", viewer.getTitle());
		assertEquals(3, find(viewer, JCheckBox.class).size());
		assertTrue(find(viewer, JCheckBox.class).stream().allMatch(JCheckBox::isSelected));
		assertNull(showing(MainWindow.class));
	}

	@Test
	void backOpensTheSaleWindowForClassNameOneElseTheBillReview() throws Exception {
		click(start("1"), "Back");
		assertNotNull(showing(MainSaleWindow.class));
		// showing matches the exact class, so a BillReviewWindow, though it is a MainSaleWindow,
		// does not count.
		assertNull(showing(BillReviewWindow.class));
		assertNull(showing(MainWindow.class));
		// Disposes the first run's windows so that the second start is seen alone.
		closeAll();

		click(start("2"), "Back");
		assertNotNull(showing(BillReviewWindow.class));
		assertNull(showing(MainSaleWindow.class));
	}
}
