package Extras;

/**
 * The product that the schools screens hand on to the sale window or the bill review.
 */
public class Product {

	private String available;
	private String category;
	private String code;
	private String title;
	/**
	 * Every field stays null until its setter runs. The price is kept as text, and the sale window
	 * shows it as given.
	 */
	private String salePrice;

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
}
