/*
 * Shows a full-screen table with one row per school from the SchoolNames table and one column per
 * class level, where each cell holds the total of price times quantity in that school's class
 * table. The table lives in a static field, so the static helpers read or replace whichever table
 * the most recently built window created. getSchool and getClassName turn the current selection
 * into a school name and a class-table suffix. The constructor lays out the frame, loads rows
 * through putTable, and wires up search, refresh, back navigation, a double-click that opens
 * ReceiptViewer with the same transfer data, and a running clock. Refresh and navigation both
 * dispose this frame and build a new one.
 */
package Schools;

import ExtraLib.promptTextField;

import Extras.DataTransferTable;

import POS.BillReviewWindow;
import POS.MainSaleWindow;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.commons.lang.WordUtils;

/**
 * Undecorated, maximized frame that uses absolute positioning, so every component is placed by
 * fixed pixel bounds.
 */
public class MainWindow extends JFrame {

	private JPanel contentPane;
	/**
	 * Each constructor reassigns this field, so the static methods need a window to have been
	 * built first.
	 */
	private static JTable mainTable;
	private JTextField jtf;

	/**
	 * Launch the application. The first argument is the class name of the transfer data: "1" (the
	 * sale window, also when there is none) or another (the bill review).
	 */
	public static void main(String[] args) {
		DataTransferTable data = new DataTransferTable(args.length > 0 ? args[0] : "1");
		EventQueue.invokeLater(() -> new MainWindow(data).setVisible(true));
	}

	/**
	 * Removes every row but keeps the fourteen columns, their widths and their renderers.
	 */
	public static void setTableZero() {
		DefaultTableModel model =(DefaultTableModel)mainTable.getModel();
		model.setRowCount(0);
	}
	
	/**
	 * Needs a selected row, because getSelectedRow returns -1 when nothing is selected.
	 * JTable.getValueAt takes view coordinates, so while a search filter is active this still
	 * returns the name of the row the user sees.
	 */
	public static String getSchool() {
		return mainTable.getValueAt(mainTable.getSelectedRow(), 0).toString();
	}
	
	/**
	 * The suffixes match those putTable passes to putClasses, so column 4, headed "Class 01",
	 * gives "Class01". Column 0 (the name column) or no selection (-1) gives null.
	 */
	public static String getClassName() {
		String className = null;
		int column = mainTable.getSelectedColumn();
		if(column==1) {
			className = "PlayGroup";
		}
		else if(column==2) {
			className = "Nursery";
		}
		else if(column==3) {
			className = "PrepKG";
		}
		else if(column==4) {
			className = "Class01";
		}
		else if(column==5) {
			className = "Class02";
		}
		else if(column==6) {
			className = "Class03";
		}
		else if(column==7) {
			className = "Class04";
		}
		else if(column==8) {
			className = "Class05";
		}
		else if(column==9) {
			className = "Class06";
		}
		else if(column==10) {
			className = "Class07";
		}
		else if(column==11) {
			className = "Class08";
		}
		else if(column==12) {
			className = "Class09";
		}
		else if(column==13) {
			className = "Class10";
		}
		
		return className;	
	}

	public static JTable getTable() {
		return mainTable;
	}
	
	/**
	 * Later static calls operate on the table passed here instead of the one built by the
	 * constructor.
	 */
	public static void setTable(JTable tab) {
		mainTable = tab;
	}
	
	/**
	 * Appends to the existing model, so a second call without setTableZero duplicates every
	 * school. Each school issues thirteen further queries, one per class. On an exception, one
	 * dialog is shown and loading stops, and the rows added so far remain.
	 */
	public static void putTable() {
		try {
			Connection con = Connect.getConnect();
			String query = "SELECT * FROM SchoolNames";
				PreparedStatement pst = con.prepareStatement(query);
				ResultSet rs =  pst.executeQuery();
				while(rs.next()) {
					DefaultTableModel model =(DefaultTableModel)mainTable.getModel();
					// Builds the table-name prefix, so "Green Valley" becomes "GREENVALLEY".
					// Column 0 still shows the name as stored.
					String schoolKey = rs.getString(1).toUpperCase().replaceAll("\\s", "");
					model.addRow(new Object[] {rs.getString(1),
							putClasses(schoolKey,"PlayGroup"),
							putClasses(schoolKey,"Nursery"),
							putClasses(schoolKey,"PrepKG"),
							putClasses(schoolKey,"Class01"),
							putClasses(schoolKey,"Class02"),
							putClasses(schoolKey,"Class03"),
							putClasses(schoolKey,"Class04"),
							putClasses(schoolKey,"Class05"),
							putClasses(schoolKey,"Class06"),
							putClasses(schoolKey,"Class07"),
							putClasses(schoolKey,"Class08"),
							putClasses(schoolKey,"Class09"),
							putClasses(schoolKey,"Class10")});
				}
				pst.close();
		}catch(Exception e) {JOptionPane.showMessageDialog(null, e);}
	}
	
	/**
	 * Reads the total from the table named school_classTable, for example GREENVALLEY_Class01.
	 * Both columns are cast to float so the multiplication and sum are numeric. A table with no
	 * rows sums to NULL, and NULLIF also turns a zero total into NULL, so getString returns null
	 * and String.valueOf gives the text "null". If the query fails, a dialog is shown and "" is
	 * returned.
	 */
	public static String putClasses(String school,String classTable) {
		String sum = "";
		try {
			Connection con = Connect.getConnect();
			String query = "SELECT NULLIF(SUM(CAST(price AS float) * CAST(quantity AS float)),0) \r\n"
					+ "FROM "+school+"_"+classTable;
				PreparedStatement pst = con.prepareStatement(query);
				ResultSet rs =  pst.executeQuery();
				// The aggregate returns a single row, so the loop runs once.
				while(rs.next()) {
					sum = rs.getString(1);
				}
				pst.close();
		}catch(Exception e) {JOptionPane.showMessageDialog(null, e);}
		return String.valueOf(sum);
	}

	/**
	 * Create the frame.
	 */
	public MainWindow(DataTransferTable data) {
		setIconImage(Toolkit.getDefaultToolkit().getImage(MainWindow.class.getResource("/Images/edit2.png")));
		setTitle("School Books Record");
		setFont(new Font("Century Gothic", Font.PLAIN, 18));
		setUndecorated(true);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setExtendedState( JFrame.MAXIMIZED_BOTH );
		
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// The maximum window bounds leave out screen insets such as a taskbar, so the maximized
		// frame stays within them.
		setMaximizedBounds(env.getMaximumWindowBounds());
		
		contentPane = new JPanel();
		contentPane.setForeground(Color.BLACK);
		contentPane.setBackground(Color.LIGHT_GRAY);
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		
		JPanel panel = new JPanel();
		panel.setForeground(Color.BLACK);
		panel.setBackground(Color.LIGHT_GRAY);
		panel.setLayout(null);
		// Bottom strip holding the date and time labels.
		panel.setBounds(10, 671, 1333, 34);
		contentPane.add(panel);
		
		JLabel date = new JLabel("Date:");
		date.setHorizontalAlignment(SwingConstants.RIGHT);
		date.setFont(new Font("Century Gothic", Font.PLAIN, 14));
		date.setBounds(1171, 0, 162, 34);
		panel.add(date);
		
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
		// Set once here and not touched by the clock timer, so the date changes only when the
		// window is rebuilt.
		date.setText(dateFormat.format(now));
		
		JLabel time = new JLabel("Time:");
		time.setHorizontalAlignment(SwingConstants.RIGHT);
		time.setFont(new Font("Century Gothic", Font.PLAIN, 14));
		time.setBounds(929, 0, 232, 34);
		panel.add(time);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setFont(new Font("Century Gothic", Font.PLAIN, 16));
		scrollPane.setBounds(10, 67, 1333, 604);
		contentPane.add(scrollPane);
		
		
		
		
		// Overriding JTable's check replaces the model's check, so editing through the table
		// depends only on the cell holding the placeholder text.
		mainTable = new JTable() {
			public boolean isCellEditable(int rowIndex, int colIndex) {
				boolean editable = false;
				if(mainTable.getValueAt(rowIndex, colIndex).toString().equals("Add School Here...")) {
					editable = true;
				}
				return editable ;
			}
		};
		mainTable.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				
			
		}});
		mainTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Column 0 is excluded, so the selection at this point always maps to a class
				// through getClassName.
				if(e.getClickCount()==2&&mainTable.getSelectedColumn()>0) {
					new ReceiptViewer(data).setVisible(true);
					MainWindow.this.dispose();
				}
			}
		});
		// Fourteen headers, in the same order as the row array that putTable builds.
		mainTable.setModel(new DefaultTableModel(new Object[][] {},
				new String[] { "School Name", "P.G.", "Nursery", "Prep/K.G", "Class 01", "Class 02", "Class 03", "Class 04", "Class 05", "Class 06", "Class 07", "Class 08", "Class 09",
						"Class 10" }) {
			// Defaults to all false.
			boolean[] columnEditables = new boolean[14];
			@Override
			public boolean isCellEditable(int row, int column) {
				return columnEditables[column];
			}
		});
		mainTable.getColumnModel().getColumn(0).setResizable(false);
		mainTable.getColumnModel().getColumn(0).setPreferredWidth(270);
		mainTable.getColumnModel().getColumn(1).setResizable(false);
		mainTable.getColumnModel().getColumn(1).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(2).setResizable(false);
		mainTable.getColumnModel().getColumn(2).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(3).setResizable(false);
		mainTable.getColumnModel().getColumn(3).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(4).setResizable(false);
		mainTable.getColumnModel().getColumn(4).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(5).setResizable(false);
		mainTable.getColumnModel().getColumn(5).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(6).setResizable(false);
		mainTable.getColumnModel().getColumn(6).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(7).setResizable(false);
		mainTable.getColumnModel().getColumn(7).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(8).setResizable(false);
		mainTable.getColumnModel().getColumn(8).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(9).setResizable(false);
		mainTable.getColumnModel().getColumn(9).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(10).setResizable(false);
		mainTable.getColumnModel().getColumn(10).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(11).setResizable(false);
		mainTable.getColumnModel().getColumn(11).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(12).setResizable(false);
		mainTable.getColumnModel().getColumn(12).setPreferredWidth(60);
		mainTable.getColumnModel().getColumn(13).setResizable(false);
		mainTable.getColumnModel().getColumn(13).setPreferredWidth(60);
		mainTable.setFont(new Font("Century Gothic", Font.PLAIN, 14));
		
		// Sets an application-wide default that applies to any later lookup, not only to this
		// table.
		UIManager.put("TableHeader.font", new Font("Century Gothic", Font.BOLD, 16));
		scrollPane.setViewportView(mainTable);
		
		// Adds 10 pixels to the look-and-feel default row height.
		mainTable.setRowHeight(mainTable.getRowHeight() + 10);
		
		
		UIDefaults defaults = UIManager.getLookAndFeelDefaults();
		// Applies only when the look and feel does not already define an alternate row color.
		defaults.putIfAbsent("Table.alternateRowColor", Color.LIGHT_GRAY);
		
		// One centered renderer is shared by columns 1 to 13. The name column keeps the default
		// left alignment.
		DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
		centerRenderer.setHorizontalAlignment( SwingConstants.CENTER );
		mainTable.getColumnModel().getColumn(1).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(2).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(3).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(4).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(5).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(6).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(7).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(8).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(9).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(10).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(11).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(12).setCellRenderer(centerRenderer);
		mainTable.getColumnModel().getColumn(13).setCellRenderer(centerRenderer);
		
		
		
		// Runs after the model and renderers are set, and after the static field points to this
		// window's table.
		putTable();

		
		
		JButton btnRefresh = new JButton("Refresh");
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Rebuilding the window queries every total again. Disposing also fires
				// windowClosed, which stops this window's clock.
				MainWindow.this.dispose();
				new MainWindow(data).setVisible(true);
			}
		});
		btnRefresh.setFont(new Font("Century Gothic", Font.PLAIN, 15));
		btnRefresh.setBounds(385, 16, 100, 35);
		contentPane.add(btnRefresh);
		
		
		jtf = new promptTextField(35,"Search...");
		jtf.setToolTipText("Search \r\n");
		jtf.setFont(new Font("Century Gothic", Font.PLAIN, 16));
		jtf.setBorder(BorderFactory.createCompoundBorder(jtf.getBorder(), BorderFactory.createEmptyBorder(0, 10, 0, 0)));
		jtf.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				DefaultTableModel tab = (DefaultTableModel) mainTable.getModel();
				// The search text is title-cased before it becomes a regex, so it matches names
				// stored in title case. It is quoted, so characters such as a bracket match as typed.
				String search = Pattern.quote(WordUtils.capitalizeFully(jtf.getText()));
				// A new sorter is installed on each key release and replaces the previous one.
				// regexFilter with no column indices tests every cell, including the totals, and
				// matches substrings.
				TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(tab);
				mainTable.setRowSorter(sorter);
				sorter.setRowFilter(RowFilter.regexFilter(search));
			}});
		
		
		jtf.setBounds(10, 16, 365, 35);
		contentPane.add(jtf);
		jtf.setColumns(10);
		
		JButton btnBack = new JButton("Back");
		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The static setBook hands the same transfer data back to the target window before
				// it is shown.
				if(data.getClassName().equals("1")) {
					MainSaleWindow main = new MainSaleWindow();
					MainSaleWindow.setBook(data);
					main.setVisible(true);
					MainWindow.this.dispose();
				}else {
					BillReviewWindow main = new BillReviewWindow();
					BillReviewWindow.setBook(data);
					main.setVisible(true);
					MainWindow.this.dispose();
				}
			}
		});
		btnBack.setFont(new Font("Century Gothic", Font.PLAIN, 15));
		btnBack.setBounds(495, 16, 100, 35);
		contentPane.add(btnBack);
		
		// A zero delay makes the timer fire as often as the event queue allows, updating the clock
		// label continuously. The timer is stopped when the frame is disposed.
		Timer clock = new Timer(0, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		Date now = new Date();
		// Twelve-hour time with an AM/PM marker, so 14:05:09 shows as "02:05:09 PM".
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
		time.setText(timeFormat.format(now));
	}
});
		clock.start();
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				clock.stop();
			}
		});
	}
}
