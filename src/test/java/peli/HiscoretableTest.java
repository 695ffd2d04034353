/*
 * Checks Hiscoretable: a score that beats the lowest row is placed in order, and the table
 * survives a round trip through Java serialization to a temporary file.
 */
package peli;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class HiscoretableTest {

	@Test
	public void qualifyingScoreIsSavedAndReadBack() throws Exception {
		Hiscoretable taulu = new Hiscoretable();
		// The lowest row of a fresh table is 0, so 120 qualifies and 0 does not.
		assertTrue(taulu.checkScores(120));
		assertFalse(taulu.checkScores(0));
		taulu.putNewScore(120, "raah", "!#");

		File file = File.createTempFile("hiscoretable", null);
		file.deleteOnExit();
		ObjectOutputStream obj_out = new ObjectOutputStream(new FileOutputStream(file));
		obj_out.writeObject(taulu);
		obj_out.close();
		ObjectInputStream obj_in = new ObjectInputStream(new FileInputStream(file));
		Hiscoretable luettu = (Hiscoretable) obj_in.readObject();
		obj_in.close();

		// On the fresh table every higher row holds 0, which is below 120, so the shift runs to
		// the top and 120 lands in row 9.
		assertEquals("raah", luettu.getNames()[9]);
		assertEquals(120, luettu.getScores()[9]);
		assertEquals("!#", luettu.getMedals()[9]);
		assertEquals("", luettu.getNames()[0]);
		assertEquals("", luettu.getMedals()[0]);
	}

	@Test
	public void scoresKeepTheirOrderAndTheLowestDropsOut() {
		Hiscoretable taulu = new Hiscoretable();
		for (int k = 1; k <= 10; k++) taulu.putNewScore(k * 10, "n" + k, "");
		assertFalse(taulu.checkScores(10));
		taulu.putNewScore(5, "low", "");
		assertArrayEquals(new int[] {10, 20, 30, 40, 50, 60, 70, 80, 90, 100}, taulu.getScores());

		taulu.putNewScore(55, "mid", "$");
		// 55 moves 20 to 50 one row down and stops at row 4 because 60 is not below 55, so 10
		// drops out.
		assertArrayEquals(new int[] {20, 30, 40, 50, 55, 60, 70, 80, 90, 100}, taulu.getScores());
		assertEquals("mid", taulu.getNames()[4]);
		assertEquals("$", taulu.getMedals()[4]);
		assertEquals("n2", taulu.getNames()[0]);
		assertEquals("n10", taulu.getNames()[9]);
	}
}
