package peli;

/**
 * One order of an enemy's script. Enemy.Live compares the type with ==, so it is always one of
 * the literals that Enemy.Live names, and casts the value to what that order needs.
 */
public class Idea {
	String type;
	Object value;

	/**
	 * Matches no order.
	 */
	Idea() {
		// An empty type rather than null, so comparisons never meet null. The value stays null.
		this.type = "";
	}

	Idea(String type, Object value) {
		this.type = type;
		this.value = value;
	}
}
