package POS;

/**
 * The bill review: the sale window's lines under its own title. Its setBook is the sale window's.
 */
public class BillReviewWindow extends MainSaleWindow {

	/**
	 * Create the frame.
	 */
	public BillReviewWindow() {
		// This runs after the sale window's constructor, so it replaces the title "Sale".
		setTitle("Bill Review");
	}
}
