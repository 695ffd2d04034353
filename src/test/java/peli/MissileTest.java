/*
 * Locks the tactical display on a moving enemy, fires a missile and checks that the kill scores,
 * costs a warhead and releases the lock.
 */
package peli;

import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.Test;

public class MissileTest {

	@Test
	public void lockedEnemyIsDestroyedByAMissileAndReleasedAfterIt() {
		Model m = new Model(1024, 768, 2);
		m.newGame("Game", 0);
		Player p = m.getPlayer(1);
		Enemy e = m.getCopyOfEnemy(2, 100, 100, 0, new Brain(new Idea("Move", new Point(0, 200))));
		m.getAll().add(e);
		while (e.getState() != "Moving") e.Live();

		p.setTacticalDisplay(true);
		for (int k = 0; k < 100; k++) p.Live();
		// 100 player steps with the display on raise the lock to 100.
		assertEquals(100, e.getTargeted());

		int warheads = p.getNumberOfWarheads();
		p.setShootMissile();
		boolean flew = false;
		for (int k = 0; k < 1000 && e.getState() != "Destroyed"; k++) {
			m.Live();
			for (Entity b : m.getAll()) if (b.getType() == "Missile1") flew = true;
		}
		assertTrue(flew);
		assertEquals("Destroyed", e.getState());
		assertEquals(e.getPoints(), p.getScore());
		assertTrue(p.getNumberOfWarheads() < warheads);

		m.Live();
		// The lock is cleared one Model step after the kill.
		assertEquals(0, e.getTargeted());
	}
}
