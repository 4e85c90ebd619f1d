package Extras;

/**
 * What one window hands on to the next: where the schools screen was opened from ("1": the sale
 * window; anything else: the bill review) and the product made there.
 */
public class DataTransferTable {

	private String className;
	/**
	 * Every table starts with an empty product, so getPro never returns null.
	 */
	private Product pro = new Product();

	public DataTransferTable(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public Product getPro() {
		return pro;
	}
}
