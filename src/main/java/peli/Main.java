package peli;

/**
 * Starts the game in a 1024x768 window at zoom level 2, from the folder that holds the files
 * assets and hiscoretable.
 */
public class Main {

	public static void main(String[] args) throws InterruptedException {
		// Width, height and zoom level; command-line arguments are not used.
		new View(1024, 768, 2).start();
	}
}
