package POS;

import Extras.DataTransferTable;
import Extras.Product;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class MainSaleWindow extends JFrame {

	private JPanel contentPane;
	/**
	 * Static so that setBook, which the callers run after the constructor, reaches the lines of
	 * the window built last.
	 */
	private static DefaultTableModel lines;

	/**
	 * Create the frame.
	 */
	public MainSaleWindow() {
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainSaleWindow.class.getResource("/Images/edit2.png")));
		setTitle("Sale");
		setFont(new Font("Century Gothic", Font.PLAIN, 18));
		// Closing this window ends the whole program.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 800, 400);

		contentPane = new JPanel();
		contentPane.setBackground(Color.LIGHT_GRAY);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		JScrollPane scrollPane = new JScrollPane();
		contentPane.add(scrollPane, BorderLayout.CENTER);

		// Each window gets a fresh model, and the static field now points at it. From here on,
		// setBook adds rows to this window only.
		lines = new DefaultTableModel(new Object[][] {}, new String[] { "Title", "Code", "Category", "Sale Price" });
		JTable table = new JTable(lines);
		table.setFont(new Font("Century Gothic", Font.PLAIN, 14));
		scrollPane.setViewportView(table);
	}

	/**
	 * Shows the product of the data as a line of this window.
	 */
	public static void setBook(DataTransferTable data) {
		Product pro = data.getPro();
		// Precondition: a window must have been built first, or lines is still null. The values
		// follow the header order: Title, Code, Category, Sale Price.
		lines.addRow(new Object[] { pro.getTitle(), pro.getCode(), pro.getCategory(), pro.getSalePrice() });
	}
}
