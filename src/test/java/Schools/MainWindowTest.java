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

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainWindowTest {

	@BeforeAll
	static void database() throws Exception {
		Gui.sampleDatabase();
	}

	@AfterEach
	void close() throws Exception {
		Gui.closeAll();
	}

	@Test
	void gridShowsEachSchoolWithTheTotalOfEachClass() throws Exception {
		Gui.start("1");
		JTable grid = MainWindow.getTable();
		assertEquals(1, grid.getRowCount());
		assertEquals("Green Valley", grid.getValueAt(0, 0));
		assertEquals("420.0", grid.getValueAt(0, 1));
		assertEquals("750.0", grid.getValueAt(0, 4));
		assertEquals("850.0", grid.getValueAt(0, 8));
		// A class without books shows its null total as the code writes it.
		assertEquals("null", grid.getValueAt(0, 2));
	}

	@Test
	void searchLeavesTheSchoolsThatMatchInAnyCase() throws Exception {
		MainWindow window = Gui.start("1");
		promptTextField search = Gui.find(window, promptTextField.class).get(0);
		Gui.type(search, "gREEN vAL", KeyEvent.KEY_RELEASED, KeyEvent.VK_L);
		assertEquals(1, MainWindow.getTable().getRowCount());
		Gui.type(search, "hill", KeyEvent.KEY_RELEASED, KeyEvent.VK_L);
		assertEquals(0, MainWindow.getTable().getRowCount());
	}

	@Test
	void refreshReadsTheTotalsAgain() throws Exception {
		MainWindow first = Gui.start("1");
		try {
			Gui.sql("UPDATE GREENVALLEY_Class01 SET price = 1000 WHERE name = 'Mathematics'");
			Gui.click(first, "Refresh");
			MainWindow second = Gui.showing(MainWindow.class);
			assertNotSame(first, second);
			assertEquals("1450.0", MainWindow.getTable().getValueAt(0, 4));
		} finally {
			Gui.sql("UPDATE GREENVALLEY_Class01 SET price = 300 WHERE name = 'Mathematics'");
		}
	}

	@Test
	void doubleClickOnAClassCellOpensItsReceiptViewer() throws Exception {
		Gui.start("1");
		Gui.doubleClick(MainWindow.getTable(), 0, 0);
		assertNull(Gui.showing(ReceiptViewer.class));

		Gui.doubleClick(MainWindow.getTable(), 0, 4);
		ReceiptViewer viewer = Gui.showing(ReceiptViewer.class);
		assertEquals("Green Valley - Class01", viewer.getTitle());
		assertEquals(3, Gui.find(viewer, JCheckBox.class).size());
		assertTrue(Gui.find(viewer, JCheckBox.class).stream().allMatch(JCheckBox::isSelected));
		assertNull(Gui.showing(MainWindow.class));
	}

	@Test
	void backOpensTheSaleWindowForClassNameOneElseTheBillReview() throws Exception {
		Gui.click(Gui.start("1"), "Back");
		assertNotNull(Gui.showing(MainSaleWindow.class));
		assertNull(Gui.showing(BillReviewWindow.class));
		assertNull(Gui.showing(MainWindow.class));
		Gui.closeAll();

		Gui.click(Gui.start("2"), "Back");
		assertNotNull(Gui.showing(BillReviewWindow.class));
		assertNull(Gui.showing(MainSaleWindow.class));
	}
}
