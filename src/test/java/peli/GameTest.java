/*
 * Plays the shooting game through Model: enemies are placed above a player, shot down with the
 * normal gun, and levels are cleared. Further tests check how Level and Wave pick a level's
 * enemies, how Brain loops its orders, and the shapes loaded from the assets.
 */
package peli;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class GameTest {

	/**
	 * Collects every Enemy among the Model's entities, in the Model's order; players, bullets and
	 * other entities are skipped.
	 */
	static ArrayList<Enemy> enemiesIn(Model m) {
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		for (Entity e : m.getAll())
			if (e instanceof Enemy) palautus.add((Enemy) e);
		return palautus;
	}

	/** Puts the enemy, awake and waiting, straight above the player's gun. */
	static void waitAbove(Enemy e, Player p) {
		// One long Wait keeps the enemy still; the timer is cleared and the loop steps the enemy
		// until the wait begins.
		e.setBrain(new Brain(new Idea("Wait", 60000)));
		e.setTimer(0);
		while (e.getState() != "Waiting") e.Live();
		e.xx = p.middle.x - 3;
		e.yy = p.middle.y - 60;
		// middle is moved along with xx and yy so that both give the new place.
		e.middle.setLocation(e.xx, e.yy);
	}

	/** Fires the player's normal gun once and runs the model until the enemy is destroyed. */
	static void shootDown(Model m, Player p, Enemy e) {
		int fired = p.howManyFired;
		for (int k = 0; k < 500 && e.getState() != "Destroyed"; k++) {
			// A shot is asked for only until howManyFired grows, so one bullet is fired; the loop
			// gives up after 500 steps.
			if (p.howManyFired == fired) p.setShoot();
			m.Live();
		}
		assertEquals("Destroyed", e.getState());
	}

	@Test
	public void onePlayerGameShootsEnemiesAndClearsLevels() throws InterruptedException {
		Model m = new Model(1024, 768, 2);
		m.newGame("Game", 0);
		Player p = m.getPlayer(1);
		assertTrue(m.getAll().contains(p));
		ArrayList<Enemy> enemies = enemiesIn(m);
		assertFalse(enemies.isEmpty());
		assertEquals(enemies.size(), m.getNumberOfEnemies());

		Enemy e = enemies.get(0);
		waitAbove(e, p);
		shootDown(m, p, e);
		assertEquals(e.getPoints(), p.getScore());

		// Marking the rest dead empties the level, and the Model waits between levels for less
		// than 5100 ms before starting level 2.
		for (Enemy other : enemiesIn(m)) other.alive = false;
		m.Live();
		assertEquals("Between levels", m.getState());
		Thread.sleep(5100);
		m.Live();
		assertEquals("Playing", m.getState());
		assertEquals(2, m.getLevel());
		assertEquals(enemiesIn(m).size(), m.getNumberOfEnemies());
	}

	@Test
	public void secondPlayersBulletsScoreForPlayerTwo() {
		Model m = new Model(1024, 768, 2);
		m.newGame("twoPlayer", 0);
		Player p1 = m.getPlayer(1), p2 = m.getPlayer(2);
		assertEquals("Player1", p1.getType());
		assertEquals("Player2", p2.getType());
		assertTrue(m.getAll().contains(p2));

		Enemy e = enemiesIn(m).get(0);
		waitAbove(e, p2);
		shootDown(m, p2, e);
		assertEquals(e.getPoints(), p2.getScore());
		assertEquals(0, p1.getScore());
	}

	@Test
	public void ninjaModeHasADarkShipAndTheLevelsEnemies() {
		Model m = new Model(1024, 768, 2);
		m.newGame("ninjaMode", 0);
		Player p = m.getPlayer(1);
		assertEquals("Player1", p.getType());
		for (Atom a : p.getRep()) assertEquals(6, a.material);
		assertEquals(enemiesIn(m).size(), m.getNumberOfEnemies());
		assertTrue(m.getNumberOfEnemies() > 0);
	}

	@Test
	public void aLevelsEnemiesAreFixedByTheLevelAndBonusLevelsBringThe300PointShips() {
		Model m = new Model(1024, 768, 2);
		Level taso = new Level(m);
		for (int level = 1; level <= 10; level++) {
			ArrayList<Entity> first = taso.getEnemies(level);
			assertEquals(first.size(), taso.getEnemies(level).size());
			assertFalse(first.isEmpty());
			for (Entity e : first) {
				int t = ((Enemy) e).getIntType();
				// At levels 5 and 10 every enemy is a 300-point ship of type 7, 8 or 11, and at
				// the other levels none is; type 1 never appears.
				assertEquals(level % 5 == 0, t == 7 || t == 8 || t == 11);
				assertNotEquals(1, t);
			}
		}
		// By Wave.populateEnemies, type 2 alone grows from 3 ships at level 1 to 4 at level 4,
		// since 3 + (4 - 1) / 3 = 4.
		assertTrue(taso.getEnemies(1).size() < taso.getEnemies(4).size());
	}

	@Test(timeout = 10000)
	public void getEnemiesGivesExactlyTheAmountAsked() {
		Model m = new Model(1024, 768, 2);
		Level taso = new Level(m);
		assertEquals(7, taso.getEnemiesAmount(7).size());
		Level yksi = new Level();
		yksi.addWave(new Wave(m, 2));
		assertEquals(3, yksi.getEnemiesAmount(3).size());
		// A type 1 wave, which populateEnemies never fills, is put first to check that the amount
		// still comes out at 3.
		yksi.waves.add(0, new Wave(m, 1));
		assertEquals(3, yksi.getEnemiesAmount(3).size());
	}

	@Test
	public void brainRepeatsTheOrdersAfterTheFirstMove() {
		Brain b = new Brain(new Idea("Fade in", 100));
		b.addIdea(new Idea("First move", new Point(0, 10)));
		b.addIdea(new Idea("Move", new Point(5, 0)));
		b.addIdea(new Idea("Wait", 100));
		String[] orders = new String[6];
		for (int k = 0; k < 6; k++) orders[k] = b.getNewOrder().type;
		// After Wait, next equals the size 4, so the list restarts after "First move" at index 2,
		// giving Move, then Wait.
		assertArrayEquals(new String[] {"Fade in", "First move", "Move", "Wait", "Move", "Wait"}, orders);

		Brain loop = new Brain(new Idea("Move", new Point(0, 100)));
		loop.addIdea(new Idea("Shoot", null));
		loop.getNewOrder();
		loop.getNewOrder();
		// With no "First move" the restart is at index 0, so the third order is Move again.
		assertEquals("Move", loop.getNewOrder().type);
	}

	@Test
	public void assetsGivePlayerFourEqualFramesAndEveryEnemyTypeABlueprint() {
		Model m = new Model(1024, 768, 2);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 11, 12}, m.getTypesOfEnemies());
		for (int t : m.getTypesOfEnemies()) assertTrue(m.getEnemyRepresentation(t).length > 0);
		Player p = m.createNewPlayer(1);
		assertEquals(4, p.rep.length);
		for (Atom[] frame : p.rep) {
			assertEquals(p.rep[0].length, frame.length);
			assertFalse(Arrays.asList(frame).contains(null));
		}
		// Two more lines go to processAssets; the test only needs them to run without an
		// exception.
		m.processAssets("## 5");
		m.processAssets("0110,0220");
	}
}
