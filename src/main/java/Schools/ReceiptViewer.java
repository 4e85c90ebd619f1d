/*
 * Shows a full-screen window that lists one school-and-class product table as check boxes and
 * builds a receipt from the checked ones. The constructor counts the table's distinct product
 * names to size the check-box array, then adds one box per row. Both steps take the school and
 * class from MainWindow. Pressing Enter queries each boxed product, totals the checked rows into a
 * JasperReports receipt shown in the right panel, and puts the unchecked rows into the static
 * items list. Print or Enter in the Copies field sends the last filled receipt to a named printer,
 * and POS hands the total to a sale window.
 */
package Schools;

import ExtraLib.promptTextField;

import Extras.DataTransferTable;

import POS.BillReviewWindow;
import POS.MainSaleWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.export.JRPrintServiceExporterParameter;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.swing.JRViewer;

import org.apache.commons.lang.WordUtils;

public class ReceiptViewer extends JFrame {

	private JPanel contentPane;
	static JPanel reportViewer;
	JasperPrint jasperPrint;
	JPanel view;
	private JTextField textField;
	JPanel panel;
	/**
	 * Starts empty, so if the constructor's count query fails, the Enter loop has no boxes to walk
	 * and builds no receipt.
	 */
	JCheckBox[] checkBoxList = new JCheckBox[0];
	/**
	 * Running sums over checked rows, parsed as int, so prices are whole units. POS reads
	 * totalPrice, which stays 0 until Enter has been pressed.
	 */
	int totalQuantity = 0;
	int totalPrice = 0;
	/**
	 * Static, so every ReceiptViewer shares the same list.
	 */
	static ArrayList<Product> items = new ArrayList<>();
	private JButton btnPos;

	/**
	 * Create the frame.
	 */

	public ReceiptViewer(DataTransferTable data) {

		setIconImage(Toolkit.getDefaultToolkit().getImage(MainWindow.class.getResource("/Images/edit2.png")));
		setTitle(getSchool() + " - " + getClassName());
		try {

			Connection con = Connect.getConnect();

			// The table name is the school upper-cased with all whitespace removed, an underscore,
			// then the class name unchanged. For example, school "St Mary" and class "Grade1" give
			// STMARY_Grade1.
			String query = "SELECT COUNT(DISTINCT(name)) FROM " + getSchool().toUpperCase().replaceAll("\\s", "") + "_"
					+ getClassName();

			PreparedStatement pst = con.prepareStatement(query);

			ResultSet rs = pst.executeQuery();

			int i = 0;
			while (rs.next()) {

				// COUNT returns a single row, so this loop assigns i exactly once.
				i = rs.getInt(1);

			}
			pst.close();
			// One slot per distinct product name; createCheckBox fills it by row position, so the
			// table must hold no more rows than distinct names. If this query throws, the array
			// stays empty.
			checkBoxList = new JCheckBox[i];
		} catch (Exception e) {

			JOptionPane.showMessageDialog(null, e);
		}
		setFont(new Font("Century Gothic", Font.PLAIN, 18));
		setUndecorated(true);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		setMaximizedBounds(env.getMaximumWindowBounds());
		contentPane = new JPanel();
		contentPane.setForeground(Color.BLACK);
		contentPane.setBackground(Color.LIGHT_GRAY);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);

		JPanel statusPanel = new JPanel();
		statusPanel.setForeground(Color.BLACK);
		statusPanel.setBackground(Color.LIGHT_GRAY);
		statusPanel.setLayout(null);
		statusPanel.setBounds(10, 671, 1333, 34);
		contentPane.add(statusPanel);

		JLabel date = new JLabel("Date:");
		date.setHorizontalAlignment(SwingConstants.RIGHT);
		date.setFont(new Font("Century Gothic", Font.PLAIN, 14));
		date.setBounds(1171, 0, 162, 34);
		statusPanel.add(date);
		Date d = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
		date.setText(dateFormat.format(d));

		JLabel time = new JLabel("Time:");
		time.setHorizontalAlignment(SwingConstants.RIGHT);
		time.setFont(new Font("Century Gothic", Font.PLAIN, 14));
		time.setBounds(929, 0, 232, 34);
		statusPanel.add(time);

		JPanel receiptPanel = new JPanel();
		receiptPanel.setBounds(694, 34, 645, 584);
		contentPane.add(receiptPanel);

		JButton btnPrint = new JButton("Print");
		btnPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {

					try {
						// The button always passes the same receipt printer name, while the Enter
						// key in the Copies field chooses between two names.
						PrintReportToPrinter(jasperPrint, "BlackCopper 80mm Series", textField.getText());
					} catch (JRException e1) {

						JOptionPane.showMessageDialog(null, e1);
					}
				} catch (Exception e1) {

					JOptionPane.showMessageDialog(null, e1);
				}

			}
		});

		btnPrint.setFont(new Font("Century Gothic", Font.PLAIN, 16));
		btnPrint.setBounds(1239, 629, 100, 35);
		contentPane.add(btnPrint);

		textField = new promptTextField(40, "Copies");
		textField.setHorizontalAlignment(SwingConstants.CENTER);
		textField.setFont(new Font("Century Gothic", Font.PLAIN, 16));
		textField.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {

					try {

						try {

							// When MainWindow holds no class name, the job goes to a different
							// printer name than the receipt printer.
							if (getClassName() == null) {

								PrintReportToPrinter(jasperPrint, "Hewlett-Packard HP LaserJet 3055",
										textField.getText());
							} else {
								PrintReportToPrinter(jasperPrint, "BlackCopper 80mm Series", textField.getText());
							}
						} catch (JRException e1) {

							JOptionPane.showMessageDialog(null, e1);
						}
					} catch (Exception e1) {

						JOptionPane.showMessageDialog(null, e1);
					}

				}
			}
		});
		textField.setBounds(1129, 629, 100, 35);
		contentPane.add(textField);
		textField.setColumns(10);
		// Gives the Copies field the focus so Enter there prints at once.
		textField.requestFocusInWindow();

		panel = new JPanel();
		panel.setBounds(10, 78, 674, 540);
		contentPane.add(panel);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		JButton btnEnter = new JButton("Enter");
		btnEnter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Resetting the totals and clearing items here keeps a second Enter press from
				// adding onto the first.
				totalQuantity = 0;
				totalPrice = 0;
				setItems();
				List<Product> listItems = new ArrayList<>();
				// Boxes are visited in the order they were added, which is the table's row order,
				// so receipt lines follow that order.
				for (JCheckBox check : checkBoxList) {
					try {

						Connection con = Connect.getConnect();
						// Reuses the constructor's table name, filtered by the box label, so each
						// pass reads only the rows of one product name.
						String query = "SELECT * FROM " + getSchool().toUpperCase().replaceAll("\\s", "") + "_"
								+ getClassName() + " WHERE [name]=?";

						PreparedStatement pst = con.prepareStatement(query);
						pst.setString(1, check.getText());

						ResultSet rs = pst.executeQuery();

						while (rs.next()) {
							if (check.isSelected()) {

								// These totals are instance fields, reset at the start of each Enter
								// press, as is the static items list.
								totalQuantity += Integer.valueOf(rs.getString(3));
								// Column 2 is the unit price and column 3 the quantity, e.g. 150 *
								// 2 = 300. Non-numeric text throws here and lands in the catch
								// below, which shows it, dropping the rest of this product's rows.
								int lineTotal = Integer.valueOf(rs.getString(2)) * Integer.valueOf(rs.getString(3));
								listItems.add(new Product("  " + WordUtils.capitalizeFully(rs.getString(1)),
										rs.getString(3), rs.getString(2), String.valueOf(lineTotal)));

								totalPrice += lineTotal;

							} else {
								// Unchecked products still appear on the receipt, but only by
								// name, left in their stored case with blank quantity, price and
								// total. Their full priced line goes to the static items list
								// instead.
								int lineTotal = Integer.valueOf(rs.getString(2)) * Integer.valueOf(rs.getString(3));
								listItems.add(new Product("  " + rs.getString(1), "", "", ""));

								items.add(new Product("  " + WordUtils.capitalizeFully(rs.getString(1)),
										rs.getString(3), rs.getString(2), String.valueOf(lineTotal)));

							}

						}
						pst.close();

					} catch (Exception e1) {

						JOptionPane.showMessageDialog(null, e1);
					}

					try {

						// The item lines reach the report as the "table" parameter, not as the
						// main data source, so the report design must read its rows from that
						// parameter.
						JRBeanCollectionDataSource itemsJRBean = new JRBeanCollectionDataSource(listItems);
						Map<String, Object> parameters = new HashMap<String, Object>();
						parameters.put("schoolName", WordUtils.capitalizeFully(MainWindow.getSchool()));
						parameters.put("className", "  " + WordUtils.capitalizeFully(MainWindow.getClassName()));
						parameters.put("totalQuantity", String.valueOf(totalQuantity));
						parameters.put("totalPrice", String.valueOf(totalPrice));
						parameters.put("table", itemsJRBean);

						// The path is relative to the working directory the program is started
						// from, and the design is loaded and compiled again on each pass.
						InputStream input = new FileInputStream(new File("ReceiptSample/Receipt.jrxml"));

						JasperDesign jasperDesign = JRXmlLoader.load(input);

						JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

						// JREmptyDataSource supplies one empty record, so the main report body is
						// filled once and all item data comes from the parameters.
						jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, new JREmptyDataSource());

						// Clears the previous viewer and adds a new one, so only the newest filled
						// receipt is shown; jasperPrint keeps that same receipt for printing.
						receiptPanel.removeAll();
						receiptPanel.setLayout(new BorderLayout());
						receiptPanel.repaint();
						receiptPanel.add(new JRViewer(jasperPrint));
						receiptPanel.revalidate();

					} catch (JRException ex) {
						JOptionPane.showMessageDialog(null, ex);
					} catch (FileNotFoundException ex) {

						JOptionPane.showMessageDialog(null, ex);
					}

				}
			}

		});
		btnEnter.setFont(new Font("Century Gothic", Font.PLAIN, 16));
		btnEnter.setBounds(584, 629, 100, 35);
		contentPane.add(btnEnter);

		JPanel headerPanel = new JPanel();
		headerPanel.setBounds(10, 34, 674, 46);
		contentPane.add(headerPanel);
		headerPanel.setLayout(null);

		JLabel lblCheckProducts = new JLabel("Check The Available Products");
		lblCheckProducts.setHorizontalAlignment(SwingConstants.CENTER);
		lblCheckProducts.setFont(new Font("Century Gothic", Font.BOLD, 18));
		lblCheckProducts.setBounds(0, 0, 674, 46);
		headerPanel.add(lblCheckProducts);

		JButton btnSchools = new JButton("Schools");
		btnSchools.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Opens a fresh school chooser with the same DataTransferTable before closing this
				// frame, so the shared data carries over.
				new MainWindow(data).setVisible(true);
				dispose();

			}
		});
		btnSchools.setFont(new Font("Century Gothic", Font.PLAIN, 16));
		btnSchools.setBounds(10, 629, 100, 35);
		contentPane.add(btnSchools);

		btnPos = new JButton("POS");
		btnPos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Fills the shared product in data as a single "Books" item titled with school and
				// class, priced at the receipt total, so the sale window can treat the whole
				// receipt as one product.
				data.getPro().setAvailable("1");
				data.getPro().setCategory("Books");
				data.getPro().setCode("0000");
				data.getPro().setTitle(WordUtils.capitalizeFully(getSchool()) + " "
						+ WordUtils.capitalizeFully(getClassName()));

				data.getPro().setSalePrice(String.valueOf(totalPrice));
				// A class-name value of "1" in data selects the main sale window, and any other
				// value goes to the bill review window. Either way this frame is then disposed.
				if (data.getClassName().equals("1")) {
					MainSaleWindow main = new MainSaleWindow();
					MainSaleWindow.setBook(data);
					main.setVisible(true);

					dispose();
				} else {
					BillReviewWindow main = new BillReviewWindow();
					BillReviewWindow.setBook(data);
					main.setVisible(true);

					dispose();

				}
			}
		});

		btnPos.setFont(new Font("Century Gothic", Font.PLAIN, 16));
		btnPos.setBounds(1019, 629, 100, 35);
		contentPane.add(btnPos);

		try {
			Connection con = Connect.getConnect();
			// Reads every row, not distinct names, so each row gets its own box, labelled with
			// column 1.
			String query = "SELECT * FROM " + getSchool().toUpperCase().replaceAll("\\s", "") + "_" + getClassName();

			PreparedStatement pst = con.prepareStatement(query);

			ResultSet rs = pst.executeQuery();

			int i = 0;

			while (rs.next()) {
				// Row index i doubles as the array slot createCheckBox fills.
				panel.add(createCheckBox(i, rs.getString(1)));
				panel.revalidate();
				panel.repaint();
				i++;

			}
			pst.close();

		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e);
		}

		// A zero delay makes the Swing timer fire again as soon as it can, on the event thread, so
		// the clock label keeps updating until the frame is disposed.
		Timer clock = new Timer(0, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				Date d = new Date();
				SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
				time.setText(timeFormat.format(d));
			}
		});
		clock.start();
		// dispose() fires windowClosed, so leaving through Schools or POS stops the clock timer.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				clock.stop();
			}
		});

	}

	/**
	 * Stores the box in checkBoxList so the Enter handler can read its label and state later.
	 * Boxes start selected, so by default every product is priced on the receipt.
	 */
	public JCheckBox createCheckBox(int i, String name) {
		checkBoxList[i] = new JCheckBox(name);
		checkBoxList[i].setSelected(true);
		checkBoxList[i].setFont(new Font("Century Gothic", Font.PLAIN, 16));
		checkBoxList[i].setVisible(true);
		return checkBoxList[i];
	}

	/**
	 * The copies text goes through Integer.valueOf, so empty or non-numeric input throws
	 * NumberFormatException, which the callers catch and show. Copies also rejects values below
	 * 1.
	 */
	private static void PrintReportToPrinter(JasperPrint jp, String printer, String copies) throws JRException {

		PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();

		// Every job asks for ISO A4 media, whichever printer name is passed.
		printRequestAttributeSet.add(MediaSizeName.ISO_A4);
		printRequestAttributeSet.add(new Copies(Integer.valueOf(copies)));

		// The print service is picked by matching this printer name, so the string must equal the
		// name the operating system reports.
		PrinterName printerName = new PrinterName(printer, null);
		PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();
		printServiceAttributeSet.add(printerName);

		JRPrintServiceExporter exporter = new JRPrintServiceExporter();

		exporter.setParameter(JRExporterParameter.JASPER_PRINT, jp);
		exporter.setParameter(JRPrintServiceExporterParameter.PRINT_REQUEST_ATTRIBUTE_SET, printRequestAttributeSet);
		exporter.setParameter(JRPrintServiceExporterParameter.PRINT_SERVICE_ATTRIBUTE_SET, printServiceAttributeSet);
		// With both dialogs off, exportReport prints straight away with no user confirmation.
		exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PAGE_DIALOG, Boolean.FALSE);
		exporter.setParameter(JRPrintServiceExporterParameter.DISPLAY_PRINT_DIALOG, Boolean.FALSE);

		exporter.exportReport();

	}

	/**
	 * The list is static, so it is shared by every instance. Each Enter press refills it with the
	 * unchecked products, and setItems clears it.
	 */
	public static ArrayList<Product> getItems() {
		return items;
	}

	/**
	 * Also called at the start of each Enter press before the loop refills the list.
	 */
	public static void setItems() {

		ReceiptViewer.items.clear();

	}

	/**
	 * Each call reads MainWindow's current value, so the window title, table names and report
	 * parameters follow whatever MainWindow holds at that moment.
	 */
	public static String getSchool() {
		return MainWindow.getSchool();
	}

	public static String getClassName() {
		return MainWindow.getClassName();
	}

}
