package Schools;

/**
 * One line of the receipt, read by ReceiptSample/Receipt.jrxml through its getters.
 */
public class Product {

	private String name;
	private String quantity;
	private String price;
	private String total;

	/**
	 * Values are kept as given, leading spaces in names included, as the receipt tests expect.
	 */
	public Product(String name, String quantity, String price, String total) {
		this.name = name;
		this.quantity = quantity;
		this.price = price;
		this.total = total;
	}

	public String getName() {
		return name;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getPrice() {
		return price;
	}

	public String getTotal() {
		return total;
	}
}
