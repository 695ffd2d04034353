/*
 * Drives the campaign through Universe and Model, then steps Fleet and Planet orders by hand.
 * Planets and fleets are set up first, and a clicked enemy fleet or special location then becomes
 * a battle in the Model. Most tests run Live or liveIt in loops capped by a step count, so a state
 * that is never reached fails an assertion instead of hanging.
 */
package peli;

import static org.junit.Assert.*;

import org.junit.Test;

public class CampaignTest {

	/** The campaign as View's startNewGame("Campaign") sets it up. */
	static Universe campaign(Model m, int neutral, int enemy, int own) {
		Universe u = new Universe(m);
		u.createUniverse(neutral, enemy, own);
		m.newGame("Campaign", 0);
		u.setPlayer(m.createNewPlayer(1));
		return u;
	}

	@Test
	public void fleetsAreBuiltAndAClickedEnemyFleetIsFought() {
		Model m = new Model(1024, 768, 2);
		Universe u = campaign(m, 1, 5, 1);
		assertEquals(1, u.getPlanets("None"));
		assertEquals(5, u.getPlanets("Enemy"));
		assertEquals(1, u.getPlanets("Player1"));

		// After 510 steps the test expects six fleets, all idle with the order "Stay put".
		for (int k = 0; k < 510; k++) u.Live();
		assertEquals(6, u.getFleets().size());
		for (Fleet f : u.getFleets()) assertEquals("Stay put", f.getCurrentOrder().getOrder());

		Fleet target = u.getPlanetsByOwner("Enemy").get(0).getFleetInOrbit();
		u.clickedCoordinates((int) target.xx, (int) target.yy, true);
		// The loop allows up to 2000 steps to reach the fleet under the click, and the mode leaves
		// "Campaign" when the fight begins.
		for (int k = 0; k < 2000 && u.getMode() == "Campaign"; k++) u.Live();
		assertEquals("Attack", u.getMode());
		Fleet fought = u.targetFleet;
		assertEquals("Campaign", m.getMode());
		// The battle has one enemy per point of the fought fleet's strength, both in the Model's
		// count and in the entities it holds.
		assertEquals(fought.getStrength(), m.getNumberOfEnemies());
		assertEquals(fought.getStrength(), GameTest.enemiesIn(m).size());

		// A won battle returns to the campaign, and the next step drops the beaten fleet from the
		// list.
		u.afterMath(true, 0);
		assertEquals("Campaign", u.getMode());
		u.Live();
		assertFalse(u.getFleets().contains(fought));
	}

	@Test
	public void battleLeavesOneSideAtZero() {
		Universe u = campaign(new Model(1024, 768, 2), 1, 1, 1);
		Fleet a = new Fleet(u.getPlanetsByOwner("Enemy").get(0), u.enemy, u);
		Fleet b = new Fleet(u.getPlanetsByOwner("Player1").get(0), u.player1, u);
		a.addToStrength(6);
		b.addToStrength(4);
		Fleet winner = u.battleItOut(a, b);
		// Exactly one side ends at strength 0: the XOR fails both when both survive and when both
		// are wiped out.
		assertTrue(a.getStrength() == 0 ^ b.getStrength() == 0);
		assertTrue(winner.getStrength() > 0);
	}

	@Test
	public void fleetWithSpareStrengthColonizesANeutralPlanet() {
		Universe u = campaign(new Model(1024, 768, 2), 1, 1, 1);
		Planet neutral = u.getPlanetsByOwner("None").get(0);
		Fleet f = new Fleet(u.getPlanetsByOwner("Enemy").get(0), u.enemy, u);
		u.getFleets().add(f);
		// Strength 39 and the order "Done" make the next liveIt pick a new order, and with one
		// neutral planet that order is to colonize it.
		f.addToStrength(39);
		f.getCurrentOrder().setOrder("Done");
		f.liveIt();
		assertEquals("Colonize", f.getCurrentOrder().getOrder());
		assertSame(neutral, f.getCurrentOrder().getSubject());
		for (int k = 0; k < 10000 && neutral.getOwner() == u.none; k++) f.liveIt();
		assertSame(u.enemy, neutral.getOwner());
		assertSame(f, neutral.getFleetInOrbit());
	}

	@Test
	public void fleetWithNoTargetOrBaseWaitsForANewOrder() {
		Universe u = campaign(new Model(1024, 768, 2), 0, 1, 1);
		Fleet own = new Fleet(u.getPlanetsByOwner("Player1").get(0), u.player1, u);
		own.addToStrength(99);
		u.getFleets().add(own);
		Fleet f = new Fleet(u.getPlanetsByOwner("Enemy").get(0), u.enemy, u);
		u.getFleets().add(f);
		f.addToStrength(39);
		f.getCurrentOrder().setOrder("Done");
		f.liveIt();
		assertEquals("Stay put", f.getCurrentOrder().getOrder());

		// With its home planet made ownerless, no current position and strength 1, the fleet keeps
		// "Done" rather than falling back to "Stay put".
		u.getPlanetsByOwner("Enemy").get(0).owner = u.none;
		f.current = null;
		f.strength = 1;
		f.getCurrentOrder().setOrder("Done");
		f.liveIt();
		assertEquals("Done", f.getCurrentOrder().getOrder());
	}

	@Test
	public void playerSentToAPlanetOrbitsIt() {
		Universe u = campaign(new Model(1024, 768, 2), 1, 1, 1);
		u.getPlanetsByOwner("Enemy").get(0).mode = 0;
		Planet neutral = u.getPlanetsByOwner("None").get(0);
		u.clickedCoordinates(neutral.xx, neutral.yy, true);
		for (int k = 0; k < 5000 && !u.isPlayerInOrbit(); k++) u.Live();
		assertSame(neutral, u.getPlayerOrbitingPlanet());
	}

	@Test
	public void factoriesSwitchToFleetsByChanceNearTheirPotential() {
		Universe u = campaign(new Model(1024, 768, 2), 1, 0, 1);
		Planet p = u.getPlanetsByOwner("None").get(0);
		p.setOwner(u.enemy);
		p.setActualProduction(95);
		// Production is set to 95, and the switch to mode 2 comes by chance, so up to 200 steps
		// are allowed.
		for (int k = 0; k < 200 && p.mode != 2; k++) p.Live();
		assertEquals(2, p.mode);
	}

	@Test
	public void specialLocationStartsABattleOfTenEnemies() {
		Model m = new Model(1024, 768, 2);
		Universe u = campaign(m, 1, 1, 1);
		StellarLocation l = u.getLocations().get(0);
		u.clickedCoordinates(l.xx, l.yy, true);
		for (int k = 0; k < 2000 && u.getMode() == "Campaign"; k++) u.Live();
		assertEquals("Special", u.getMode());
		assertEquals("Special", m.getMode());
		assertEquals(10, m.getNumberOfEnemies());
		assertTrue(l.isVisited());

		Player p = u.getPlayer();
		m.setPlayer(1, p);
		m.getAll().add(p);
		p.setState("Destroyed");
		// Moving lastTime 6000 ms back makes the destruction look that old when the Model next
		// runs, and that run ends the special battle.
		p.lastTime -= 6000;
		m.Live();
		assertFalse(p.isAlive());
		assertEquals("Special end", m.getState());
	}
}
