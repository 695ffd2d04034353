package peli;

import java.util.ArrayList;
import java.util.Random;

public class Universe {

	protected ArrayList<Planet> planets;
	protected ArrayList<StellarLocation> locations;
	protected ArrayList<Fleet> fleets;
	protected ArrayList<CampaignPlayer> campaingPlayers; 				// in progress, no use at current
	protected int xSize, ySize;
	protected String mode; // the "mode" in which the game is: "Campaign", "Attack",
							// "Special", "Game Over", "Campaign Lost!" or "Campaign Won!"
	protected Model kentta; // Malli
	protected Fleet targetFleet; // the fleet player is trying to catch, if
									// any.
	protected Planet targetPlanet; // the planet player is heading to, if any.
	protected float playerX, playerY, playerXvector, playerYvector;
	protected Planet homeBase;
	protected boolean pause;
	boolean fleetInTransit;
	private Player p;
	private int enemyPlanets;
	private int ownPlanets;
	private int neutralPlanets;
	private boolean playerInOrbit;
	private int fleetNumber = 0;
	
	private boolean engage; // if the clicked action is engage or just a move to orbit
	
	CampaignPlayer player1;
	CampaignPlayer enemy;
	CampaignPlayer none;


	Random r;

	private double orbitAngle; // Angle of the player's orbit, in radians
	private StellarLocation targetLocation;

	public double getOrbitAngle() {
		return orbitAngle;
	}

	public void setOrbitAngle(double orbitAngle) {
		this.orbitAngle = orbitAngle;
	}

	public String getMode() {
		return mode;
	}

	public boolean isPlayerInOrbit(Planet p) {
		return areTheyClose(playerX, playerY, p.xx, p.yy);
	}
	

	public void setPlayer(Player pl) {
		p = pl;
	}
	
	public Player getPlayer(){ return p;}

	/**
	 * Constructor: creates a universe object, which is the object taking care
	 * of planets, fleets, players and other campaign mode elements
	 */
	Universe(Model w) {
		this.pause = false;
		playerYvector = 0f;
		playerXvector = 0f;
		playerInOrbit = true;
		fleetInTransit = false;
		targetFleet = null;
		targetPlanet = null;
		targetLocation = null;
		kentta = w; // w = Model
		mode = "Campaign";
		planets = new ArrayList<Planet>();
		fleets = new ArrayList<Fleet>();
		locations = new ArrayList<StellarLocation>();
		campaingPlayers = new ArrayList<CampaignPlayer>();
		r = new Random();
		
		player1 = new CampaignPlayer("Player1",20,10,0.4f);
		enemy = new CampaignPlayer("Enemy",10,20,0.3f);
		none = new CampaignPlayer("None",0,0,0);
	}

	public void createUniverse(int numberOfNeutralPlanets,
			int numberOfEnemyPlanets, int numberOfOwnPlanets) {

		// temporary location for testing.
		locations.add(new StellarLocation(100, 100, "Testi", 1));
		// The grid is x columns by x + 1 rows, which always holds at least the requested total.
		// For a total of 5, x = 3 and y = 4, giving 12 planets. Seven of them are then removed at
		// random.
		int x = (numberOfNeutralPlanets + numberOfEnemyPlanets + numberOfOwnPlanets
				+ 1) / 2;
		int y = x + 1;
		int xkoko = kentta.getXsize() * kentta.getZoomLevel();
		int ykoko = kentta.getYsize() * kentta.getZoomLevel();
		for (int j = 0; j < x; j++) {
			for (int k = 0; k < y; k++) { // the grid holds at least as many
											// planets as needed; extras are removed below.
				Planet newPlanet = new Planet(xkoko / (x + 1) * j
						+ r.nextInt(20) + 30, ykoko / (y + 1) * k - r.nextInt(20) + 30,
						"Planet #" + j + k, this, none); // initialize planet with nameX, nameY
				newPlanet.setOwner(none);
				planets.add(newPlanet);
			}
		}
		// remove too many planets
		while (planets.size() > numberOfNeutralPlanets + numberOfEnemyPlanets
				+ numberOfOwnPlanets) {
			planets.remove(r.nextInt(planets.size()));
		}
		// set some planets to basic enemy planets and some to players own planet.
		int planet = 0;
		// Only unowned planets are picked. The enemy and own counts together must therefore not
		// exceed the planets left after trimming, or this loop and the next never end.
		while (numberOfEnemyPlanets > 0) {
			planet = r.nextInt(planets.size());
			if (planets.get(planet).owner == none) {
				planets.get(planet).setOwner(enemy);
				planets.get(planet).actualProduction = 100f;
				numberOfEnemyPlanets--;
			}
		}
		while (numberOfOwnPlanets > 0) {
			planet = r.nextInt(planets.size());
			if (planets.get(planet).owner == none) {
				planets.get(planet).setOwner(player1);
				planets.get(planet).actualProduction = 100f;
				numberOfOwnPlanets--;
			}
		}
		// set player
		playerX = planets.get(planet).xx;
		playerY = planets.get(planet).yy;
		homeBase = targetPlanet = planets.get(planet);
	}
	


	/**
	 * Numbers start at 1 and are never reused within one universe.
	 */
	public int getNextFleetNumber(){
		return ++fleetNumber;
	}
	
	public int getPlanets(String which){
		enemyPlanets=0;
		ownPlanets=0;
		neutralPlanets=0;
		for (Planet p : planets) {
			if (p.owner.nimi == "Player1"){
				ownPlanets++;
			}
			if (p.owner.nimi == "Enemy"){
				enemyPlanets++;
			}
			if (p.owner.nimi == "None"){
				neutralPlanets++;
			}
		}
		// return the asked planets.
		if (which == "Player1")	return ownPlanets;
		if (which == "Enemy") return enemyPlanets;
		return neutralPlanets;
	}
	
	
	/**
	 * loop that takes care of the period action, such as fleet movement
	 */
	public void Live() {
		if (!pause && mode != "Campaign Won!" && mode != "Campaign Lost!") {
			// This is recomputed every tick from the fleets' orbit flags before any empty fleets
			// are dropped.
			fleetInTransit = false;
			for (Fleet f : fleets){
				if (!f.inOrbit){
					fleetInTransit = true;
				}
			}
			for (int j = 0; j < fleets.size(); j++){
				Fleet f = fleets.get(j);
				if (f.strength == 0 && f!=null) { // remove fleet if no more ships
					fleets.remove(j);
					j--;
				}
				f.liveIt();
			}
			for (Planet p : planets) {
				p.Live();
			}
			playerLive(); // deal with player and player's current status.
			// game over logic
			if (getPlanets("Player1") == 0) {
				mode = "Campaign Lost!";
			}
			if (getPlanets("Enemy") == 0) {
				mode = "Campaign Won!";
			}
		}
	}

	/**
	 * are coordinate sets close to each other
	 */
	public boolean areTheyClose(float x1, float y1, float x2, float y2) {

		// The test is strict and per axis, so the points must lie within a square reaching just
		// under 1 unit each way. Points exactly 1 apart on an axis are not close.
		if (x1 + 1 > x2 && x1 - 1 < x2 &&
			y1 + 1 > y2 && y1 - 1 < y2) { // if they are really close...
			return true;
		}
		return false;
	}

	/**
	 * Pause the game.
	 */
	public void togglePause() {
		if (pause) {
			pause = false;
		} else {
			pause = true;
		}
	}

	/**
	 * "Special" mode = the player got to a special stellar location. Starts a
	 * new "Special" game in the model.
	 */
	public void initiateSpecialMode() {
		if (!p.alive){
			return;
		}
		kentta.newGame("Special", 1);
		mode = "Special";
	}

	/**
	 * "Attack" mode = the player attacks an enemy fleet. If the fleet is at a
	 * planet, that planet becomes the player's home base. Most of this work is
	 * done in the Model class, here is just a call to model.
	 */
	public void initiateAttackMode(Fleet targ) {
		if (!p.alive){
			return;
		}
		targetFleet = targ;
		mode = "Attack";
		// When the attacked fleet sits at a planet, that planet becomes the home base and the
		// player is put back in orbit there.
		if (targ.current!=null) {
			homeBase = targ.current;
			playerInOrbit = true;
		}
		kentta.newGame("Campaign", targ.strength); // give the method the
													// strength of attack from
													// fleet.
	}

	/**
	 * Handles player's position and state, such as orbiting around a planet.
	 */
	private void playerLive() {
		if (!p.alive){
			return;
		}
		// Any fleet not owned by Player1 that comes within range starts an attack, even if the
		// player did not target it.
		for (Fleet f : fleets) {
			if (f.owner.nimi != "Player1") {
				if (areTheyClose(f.xx, f.yy, playerX, playerY)) {
					// new game to be initiated with the fleet as an enemy.
					initiateAttackMode(f);
				}
			}
		}
		// if engaging a fleet, attack it when close enough, otherwise approach
		if (targetFleet != null && engage) {
			if (areTheyClose(targetFleet.xx, targetFleet.yy, playerX, playerY)) {
				initiateAttackMode(targetFleet);
			} else {
				// get little closer
				playerGetCloserTo(targetFleet.xx, targetFleet.yy);
			}
		}
		// If engaging to a stellar location, immediately initiate mode and
		// resolve the outcome
		if (targetLocation != null && engage) {
			if (areTheyClose(targetLocation.xx, targetLocation.yy, playerX,
					playerY)) {
				arriveAtTarget(targetLocation);
			} else {
				// get a little closer
				playerGetCloserTo(targetLocation.xx, targetLocation.yy);
			}
		}
		// if heading to a planet, approach it and enter orbit on arrival
		if (targetPlanet != null && engage) {
			// The playerInOrbit check makes arrival run only once. After it, engage is cleared and
			// targetPlanet is set to null, so the approach stops.
			if (areTheyClose(targetPlanet.xx, targetPlanet.yy, playerX, playerY)
					&& playerInOrbit == false) {
				playerInOrbit = true;
				homeBase = targetPlanet;
				// centralize the model and init orbiting.
				playerX = homeBase.xx;
				playerY = homeBase.yy;
				engage = false;
				// Arriving at a planet guarded by a non-player fleet starts a battle right away.
				if (targetPlanet.getFleetInOrbit()!=null) {
					if (targetPlanet.getFleetInOrbit().owner.nimi != "Player1"){
						initiateAttackMode(targetPlanet.getFleetInOrbit());
					}
				}
				targetPlanet = null;
			} else {
				playerGetCloserTo(targetPlanet.xx, targetPlanet.yy);
			}
		}
		// orbiting logic
		if (playerInOrbit) {
			// At 0.025 radians per tick, one full orbit takes about 251 ticks before the angle
			// wraps back to 0.
			orbitAngle += 0.025;
			if (orbitAngle >= 6.28) orbitAngle = 0; // 6.28 = 2*3,14
		}
	}

	/**
	 * if player is at a random stellar location, just call the Special mode,
	 * then continue.
	 */
	private void arriveAtTarget(StellarLocation targetLocation2) {
		targetLocation = null;
		// targetPlanet is set to homeBase before Special mode starts, so afterwards the player
		// heads back to the home base.
		targetPlanet = homeBase;
		initiateSpecialMode();
		targetLocation2.setVisited(true);

	}

	public boolean isPlayerInOrbit() {
		return playerInOrbit;
	}

	/**
	 * logic for moving the player's position.
	 */
	private void playerGetCloserTo(float x, float y) {
		// Any movement step takes the player out of orbit. Each call moves exactly 1 unit along
		// the straight line to the target, so the arrival check is always passed within one step.
		playerInOrbit = false;
		double length = Math.sqrt((x - playerX) * (x - playerX) + (y - playerY)
				* (y - playerY));
		double unitX = (x - playerX) / length;
		double unitY = (y - playerY) / length;
		playerX += unitX * 1;
		playerY += unitY * 1;
	}

	/*
	 * getters for model.
	 */
	public ArrayList<Planet> getPlanets() {
		return planets;
	}

	public ArrayList<StellarLocation> getLocations() {
		return locations;
	}

	/**
	 * get the player's orbiting planet, or null if the player isn't orbiting
	 * the home base.
	 */
	public Planet getPlayerOrbitingPlanet() {
		// The player orbits the home base; while travelling this is null.
		if (playerInOrbit) {
			return homeBase;
		}
		return null;
	}

	/**
	 * This is run after attack mode has been engaged and concluded. This does
	 * the situation logic, based on outcome of the attack: the attacked fleet
	 * gets its remaining strength and the mode is set accordingly.
	 */
	public void afterMath(boolean playerAlive, int remainingForce) {

		if (playerAlive) {

			mode = "Campaign";
			// The attacked fleet keeps whatever strength survived the fight. If that is 0, Live
			// removes the fleet on a later tick.
			if (targetFleet != null) {
				targetFleet.strength = remainingForce;
				targetFleet = null;
			}
			if (targetLocation != null && remainingForce == 0) {
				targetLocation.setVisited(true);
			}
		} else {
			// game over
			mode = "Game Over";
			targetPlanet = null;
			homeBase = null;
			if (targetFleet != null) {
				targetFleet.strength = remainingForce;
				targetFleet = null;
			}
		}
	}

	/**
	 * fights two fleets until one of them has no strength left and returns
	 * the surviving fleet
	 */
	public Fleet battleItOut(Fleet eka, Fleet toka) {
		// Each round removes exactly one ship, and the side that loses it is chosen in proportion
		// to the other side's strength. With es = 3 and ts = 1, eka loses a ship with chance 1/4.
		// The loop ends as soon as either side reaches zero.
		int es = eka.getStrength();
		int ts = toka.getStrength();

		while (es > 0 && ts > 0) {

			if (r.nextInt(es + ts) < ts) {
				es--;
			} else {
				ts--;
			}
		}
		// set remainig strengths to fleet for later use.
		eka.strength = es;
		toka.strength = ts;
		// check for surviving fleet.
		if (es == 0 && ts > 0) {
			return toka;
		} else if (ts == 0 && es > 0) {
			return eka;
		}
		return eka;
	}

	/**
	 * set the current target of player
	 * 
	 */
	public void setCurrentTarget(Fleet target) {
		targetFleet = target;
	}

	/**
	 * this method goes through the clicks by the user on the model and
	 * sets the target, checking planets, then fleets, then locations.
	 * 
	 */
	public void clickedCoordinates(int x, int y, boolean engage) {
		// All three loops run without stopping early, so a later match overwrites an earlier one.
		// A location beats a fleet, and a fleet beats a planet, when the click hits more than one.
		for (Planet p : planets) {
			if (p.xx - 10 < x && p.xx + 10 > x &&
				p.yy - 10 < y && p.yy + 10 > y) {
				targetPlanet = p;
				targetFleet = null;
				targetLocation = null;
				// A plain move click (engage false) keeps the player marked in orbit. Only an
				// engage click starts travel.
				playerInOrbit = !engage;
				this.engage = engage;
			}
		}
		for (Fleet f : fleets) {
			if (f.xx - 10 < x && f.xx + 10 > x && 
				f.yy - 10 < y && f.yy + 10 > y && 
				f.owner.nimi != "Player1") {
				targetPlanet = null;
				targetLocation = null;
				setCurrentTarget(f);
				playerInOrbit = !engage;
				this.engage = engage;
			}
		}
		for (StellarLocation l : locations) {
			if (l.xx - 10 < x && l.xx + 10 > x &&
				l.yy - 10 < y && l.yy + 10 > y && l.isVisited() == false) {
				targetPlanet = null;
				targetFleet = null;
				targetLocation = l;
				playerInOrbit = !engage;
				this.engage = engage;

			}
		}
	}

	public ArrayList<Fleet> getFleets() {
		return fleets;
	}

	/**
	 * Only planets whose owner name matches the given string are included. No match gives an empty
	 * list, never null.
	 */
	public ArrayList<Planet> getPlanetsByOwner(String owner) {
		ArrayList<Planet> palautus = new ArrayList<Planet>();
		for (Planet p : planets) {
			if (p.owner.nimi == owner) {
				palautus.add(p);
			}
		}
		return palautus;
	}

	/**
	 * This returns the first planet within the closeness square of the point, or null if none is
	 * found.
	 */
	public Planet getPlanet(float xx, float yy) {
		for (Planet p : planets){
			if (areTheyClose(p.xx, p.yy, xx, yy)){
				return p;
			}
		}
		return null;
	}

	/**
	 * Let be a new fleet at the given planet.
	 */
	public void makeNewFleet(Planet current) {
		Fleet f = new Fleet(current, current.owner, this);
		// The new fleet's strength comes from the planet's preferred number of fleets at the
		// moment of creation.
		f.strength = current.getPreferredNumberOfFleets();
		fleets.add(f);
		
	}

}
