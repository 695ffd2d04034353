/*
 * Checks the key options of View's options screen: a click highlights an option, the next key name
 * becomes its key, and the other keys stay as they were.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class OptionsTest {

	@Test
	public void highlightedOptionTakesTheNewKeyAndReportsKeysInUse() {
		View view = new View(1024, 768, 2);
		View.Optiot valinnat = view.new Optiot(1024, 768);
		View.Optio shot = valinnat.optiot.get(0);
		shot.box.didItHitMe(450, 35);
		assertTrue(shot.box.highlight);

		// For player 1, X reports true while Z and Q report false; for player 2, W reports true.
		assertTrue(valinnat.checkCollisions("X", 1));
		assertFalse(valinnat.checkCollisions("Z", 1));
		assertFalse(valinnat.checkCollisions("Q", 1));
		assertTrue(valinnat.checkCollisions("W", 2));

		valinnat.changeHighlightedOption("Q");
		assertEquals(Keyboard.KEY_Q, valinnat.NORMALSHOT);
		assertEquals("Q", shot.box.nimi);
		assertFalse(shot.box.highlight);
		assertEquals(Keyboard.KEY_X, valinnat.POWERSHOT);
	}

	@Test
	public void twoPlayerOptionChangesOnlyItsOwnKey() {
		View.Optiot valinnat = new View(1024, 768, 2).new Optiot(1024, 768);
		View.Optio pl2shot = valinnat.twoploptiot.get(11);
		// Index 11 of the two-player list is hit at y = 25 * 12 + 10 = 310.
		pl2shot.box.didItHitMe(450, 25 * 12 + 10);
		valinnat.changeHighlightedOption("M");
		assertEquals(Keyboard.KEY_M, valinnat.PL2NORMALSHOT);
		assertEquals(Keyboard.KEY_F, valinnat.PL1NORMALSHOT);
		assertEquals(Keyboard.KEY_Z, valinnat.NORMALSHOT);
	}
}
