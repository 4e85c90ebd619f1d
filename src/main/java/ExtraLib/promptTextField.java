package ExtraLib;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTextField;

/**
 * A text field that shows its prompt in gray while it is empty.
 */
public class promptTextField extends JTextField {

	private String prompt;

	/**
	 * The prompt is painted over the empty field and never set as text, so getText stays empty
	 * while it shows.
	 */
	public promptTextField(int columns, String prompt) {
		super(columns);
		this.prompt = prompt;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (getText().isEmpty()) {
			g.setColor(Color.GRAY);
			g.drawString(prompt, getInsets().left, getBaseline(getWidth(), getHeight()));
		}
	}
}
