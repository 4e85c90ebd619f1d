/*
 * Tests of the receipt viewer opened on Green Valley's Class01: Enter builds the receipt from the
 * checked books, Print and Enter in the copies field send it to a printer, and Schools and POS
 * move on to other windows. The receipt is read as the texts of the first page of the viewer's
 * jasperPrint, and a print is checked through the .ps file that the stub printer leaves.
 */
package Schools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ExtraLib.promptTextField;

import POS.BillReviewWindow;
import POS.MainSaleWindow;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintText;

import org.junit.jupiter.api.Test;

class ReceiptViewerTest extends Gui {

	/** Starts the program and double-clicks Green Valley's Class 01 in the schools grid. */
	static ReceiptViewer open(String className) throws Exception {
		start(className);
		// Column 4 of the only row is Class01, as the viewer's title shows.
		doubleClick(MainWindow.getTable(), 0, 4);
		return showing(ReceiptViewer.class);
	}

	/** The texts of the receipt in the viewer, in order, those of its lines included. */
	static List<String> receipt(ReceiptViewer viewer) {
		return texts(viewer.jasperPrint.getPages().get(0).getElements());
	}

	/**
	 * Texts can sit inside frames, so frames are walked recursively, depth first, keeping the
	 * texts in page order.
	 */
	static List<String> texts(List<JRPrintElement> elements) {
		List<String> texts = new ArrayList<>();
		for (JRPrintElement element : elements) {
			if (element instanceof JRPrintText) {
				texts.add(((JRPrintText) element).getFullText());
			} else if (element instanceof JRPrintFrame) {
				texts.addAll(texts(((JRPrintFrame) element).getElements()));
			}
		}
		return texts;
	}

	static void assertHas(List<String> texts, String... run) {
		// The values must appear next to each other and in this order; indexOfSubList gives -1
		// otherwise.
		assertTrue(Collections.indexOfSubList(texts, List.of(run)) >= 0, texts + " lacks " + List.of(run));
	}

	@Test
	void enterBuildsTheReceiptOfTheClassBooks() throws Exception {
		ReceiptViewer viewer = open("1");
		click(viewer, "Enter");
		List<String> receipt = receipt(viewer);
		assertHas(receipt, "Green Valley", "  Class01");
		assertHas(receipt, "  English Reader", "1", "250", "250");
		assertHas(receipt, "  Mathematics", "1", "300", "300");
		assertHas(receipt, "  Urdu Qaida", "2", "100", "200");
		assertHas(receipt, "Total", "4", "750");
	}

	@Test
	void aSecondEnterAfterUncheckingShowsOnlyItsOwnLines() throws Exception {
		// The items list is static and outlives earlier tests, so it is emptied before the size
		// check below.
		ReceiptViewer.setItems();
		ReceiptViewer viewer = open("1");
		click(viewer, "Enter");
		// All boxes start checked, so this click unchecks Urdu Qaida.
		click(viewer, "Urdu Qaida");
		click(viewer, "Enter");
		// A second Enter must not add to the first: the total stays at 2 books and 550, that is 4
		// - 2 and 750 - 200, with the unchecked book's line left blank.
		click(viewer, "Enter");
		List<String> receipt = receipt(viewer);
		assertHas(receipt, "  Urdu Qaida", "", "", "");
		assertHas(receipt, "Total", "2", "550");

		assertEquals(1, ReceiptViewer.getItems().size());
		Product line = ReceiptViewer.getItems().get(0);
		assertEquals(List.of("  Urdu Qaida", "2", "100", "200"),
				List.of(line.getName(), line.getQuantity(), line.getPrice(), line.getTotal()));
		ReceiptViewer.setItems();
		assertTrue(ReceiptViewer.getItems().isEmpty());
	}

	@Test
	void printSendsTheReceiptToTheReceiptPrinterAsManyCopiesAsTyped() throws Exception {
		ReceiptViewer viewer = open("1");
		click(viewer, "Enter");
		promptTextField copies = find(viewer, promptTextField.class).get(0);
		click(viewer, "Print");
		// With the copies field empty, Print writes no file.
		assertFalse(RECEIPT_PRINTER.exists());

		type(copies, "2", KeyEvent.KEY_RELEASED, KeyEvent.VK_2);
		click(viewer, "Print");
		// The PostScript job carries the copy count typed in the field.
		assertTrue(Files.readString(RECEIPT_PRINTER.toPath()).contains("/NumCopies 2"));
	}

	@Test
	void enterInCopiesPrintsToTheOfficePrinterWhenNoClassIsSelected() throws Exception {
		ReceiptViewer viewer = open("1");
		click(viewer, "Enter");
		promptTextField copies = find(viewer, promptTextField.class).get(0);
		type(copies, "1", KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
		// The double-click left the Class01 cell selected in the grid, so this goes to the receipt
		// printer.
		assertTrue(RECEIPT_PRINTER.length() > 0);
		assertFalse(OFFICE_PRINTER.exists());

		// The static getter still reaches the grid though its window is gone; selecting the
		// school-name cell leaves no class selected.
		onEdt(() -> MainWindow.getTable().changeSelection(0, 0, false, false));
		type(copies, "1", KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER);
		assertTrue(OFFICE_PRINTER.length() > 0);
	}

	@Test
	void schoolsOpensANewSchoolsWindow() throws Exception {
		ReceiptViewer viewer = open("1");
		click(viewer, "Schools");
		assertNotNull(showing(MainWindow.class));
		assertNull(showing(ReceiptViewer.class));
		assertClockStopped(viewer);
	}

	@Test
	void posHandsTheBooksOnAsOneProductToTheSaleWindowOrTheBillReview() throws Exception {
		ReceiptViewer viewer = open("1");
		click(viewer, "Enter");
		click(viewer, "POS");
		// Both runs hand on one product named after school and class, code 0000, category Books,
		// priced at the checked books' total.
		assertShows(showing(MainSaleWindow.class), "750");
		assertNull(showing(ReceiptViewer.class));
		closeAll();

		viewer = open("2");
		// Here the book is unchecked before the first Enter, giving 750 - 200 = 550.
		click(viewer, "Urdu Qaida");
		click(viewer, "Enter");
		click(viewer, "POS");
		assertShows(showing(BillReviewWindow.class), "550");
		assertNull(showing(MainSaleWindow.class));
	}

	static void assertShows(JFrame window, String salePrice) {
		JTable lines = find(window, JTable.class).get(0);
		assertEquals(List.of("Green Valley Class01", "0000", "Books", salePrice),
				List.of(lines.getValueAt(0, 0), lines.getValueAt(0, 1), lines.getValueAt(0, 2), lines.getValueAt(0, 3)));
	}
}
