package peli;

/**
 * A fleet's current order and its subject, a Planet or a Fleet. Fleet compares the order with
 * ==, so it keeps the very string that it was given.
 */
public class Order {
	private String order;
	private Object subject;

	/**
	 * Empty order and no subject until the fleet is given one.
	 */
	Order() {
		order = "";
		subject = null;
	}

	/**
	 * Leaves the subject as it was.
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	public void setOrder(String order, Object subject) {
		this.order = order;
		this.subject = subject;
	}

	public String getOrder() {
		return order;
	}

	public Object getSubject() {
		return subject;
	}
}
