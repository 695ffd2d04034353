/*
 * Models one planet of the campaign map: it holds a position, an owner and a production level, and
 * on each Live call it grows factories or fleets depending on its mode. Live first recomputes how
 * many fleets the planet wants by scanning every planet in the Universe for nearby ones owned by
 * someone else. It then advances production (mode 1) or builds a fleet (mode 2), switching between
 * the two modes at random as production nears its potential. Built ships go into the single fleet
 * in orbit, which is created and registered with the Universe when there is none.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class Planet {
	
	/**
	 * Ceiling for actualProduction; mode 1 stops growing factories once production reaches it.
	 */
	protected int productionPotential;
	protected float actualProduction;
	protected CampaignPlayer owner;
	/**
	 * 0 = idle (no owner), 1 = building factories, 2 = building fleets, as getProductionInText
	 * reports.
	 */
	protected int mode;
	private int preferredNumberOfFleets;
	protected Fleet fleetInOrbit;
	protected boolean underAttack;
	protected Planet currentTarget;
	protected int xx;
	protected int yy;
	protected String nimi;
	protected Universe maailma;
	protected int fleets;
	protected Random r = new Random();
	Planet (){
		productionPotential = r.nextInt(100);
		owner = null;
		mode = 0;
	}
	
	/**
	 * Starts with potential 100 and mode 0; production only begins after setOwner gives it a named
	 * owner.
	 */
	Planet(int x, int y, String name, Universe u, CampaignPlayer c){
		productionPotential = 100;
		owner = c;
		xx = x;
		yy = y;
		mode = 0;
		nimi = name;
		maailma = u;
		preferredNumberOfFleets = 10;
	}
	
	public int getPreferredNumberOfFleets() {
		return preferredNumberOfFleets;

	}

	public void setPreferredNumberOfFleets(int preferredNumberOfFleets) {
		this.preferredNumberOfFleets = preferredNumberOfFleets;
	}

	public Fleet getFleetInOrbit() {
		return fleetInOrbit;
	}
	public void currentFleetLeftOrbit(){
		fleetInOrbit = null;
	}
	
	/**
	 * Moves the fleet onto the planet's coordinates and marks it as orbiting; f must not be null.
	 */
	public void setFleetInOrbit(Fleet f) {
		fleetInOrbit = f;
		fleetInOrbit.xx = xx;
		fleetInOrbit.yy = yy;
		f.inOrbit = true;
	}

	public void setActualProduction(float p) {
		actualProduction = p;

	}

	/**
	 * Any owner not named "None" starts the planet in factory mode from production 1; for "None"
	 * the mode and production are kept as they were.
	 */
	public void setOwner(CampaignPlayer c){
		owner = c;
		if (c.nimi != "None"){
			mode = 1;
			actualProduction = 1;
		}
	}

	public String getName() {
		return nimi;
	}

	/**
	 * Square box test with strict bounds: with threshold 200, points 199 apart on both axes count
	 * as close, but not points exactly 200 apart.
	 */
	public boolean areTheyClose(float x1, float y1, float x2, float y2, int threshold){
		if ( x1 + threshold > x2 && x1 - threshold < x2 && y1 + threshold > y2 && y1 - threshold < y2 ) return true;
		else return false;
	}
	
	/**
	 * Recomputes the fleet wish from the base 10 on every call, so it reflects only the current
	 * neighbours; each planet in the Universe must have an owner, because its name is read.
	 */
	public void Live(){
		preferredNumberOfFleets = 10;
		for (Planet p : maailma.getPlanets()){
			if (p.owner.nimi != "None"){
				if (areTheyClose(p.xx, p.yy, xx, yy, 200) && p.owner != owner){
					preferredNumberOfFleets += 5;
				}
				else if (areTheyClose(p.xx, p.yy, xx, yy, 150) && p.owner != owner){
					preferredNumberOfFleets += 10;
				}
				else if (areTheyClose(p.xx, p.yy, xx, yy, 100) && p.owner != owner){
					preferredNumberOfFleets += 20;
				}
			}
		}
		// Forgets a fleet whose strength is 0, so the next addToFleets creates a new one instead
		// of adding to it.
		if (fleetInOrbit != null && fleetInOrbit.strength == 0) { 
			fleetInOrbit = null;
		}
		if (mode==0) return;
		else if (mode==1){
			// productionPotential/2000 is integer division, so for a potential under 2000 it adds
			// 0 and growth comes only from actualProduction/5000; e.g. 1.0 becomes 1.0002.
			actualProduction += (actualProduction/5000) + (productionPotential/2000) ;
			// Switches to fleet building once production reaches the potential, or by chance once
			// it is past 0.8 of it, as the way back below; the random bound is
			// actualProduction/10+1, so it is at least 1.
			if (actualProduction >= productionPotential || r.nextInt((int)actualProduction/10+1) > 0.8*productionPotential/10 ) mode = 2; 
		}
		if (mode==2){
			// Builds only while no player is in orbit, unless the owner is named "Player1".
			if (!maailma.isPlayerInOrbit(this) || owner.nimi == "Player1") addToFleets();
			// Random return to factory mode while below the potential; actualProduction is cast to
			// int, so it has to be at least 1 for nextInt.
			if (actualProduction < productionPotential && r.nextInt((int)actualProduction) > 0.8*productionPotential)	mode = 1;
		}
		
	}
	private ArrayList<Planet> scanForTargets() {
		return maailma.getPlanets();
	}

	private void addToFleets() {
		// A new fleet takes the Universe's next fleet number and is added to its fleet list, so it
		// is tracked beyond this planet.
		if (fleetInOrbit == null) {fleetInOrbit = new Fleet(this, owner, maailma); fleetInOrbit.number = maailma.getNextFleetNumber(); maailma.fleets.add(fleetInOrbit);}
		// Adds one ship with probability actualProduction/28000 per call; at production 100 that
		// is about one ship every 280 calls.
		if (r.nextInt(28000) < actualProduction) fleetInOrbit.addToStrength(1);
		
	}

	
	public CampaignPlayer getOwner() {
		return owner;
	}

	public int getXPlace() {
		return xx;
	}

	public int getYPlace() {
		return yy;
	}

	public String getActualProductionInText() {
		// Bands the production-to-potential ratio; e.g. 50 of 100 gives 0.5, which is "Medium",
		// and 95 of 100 gives "Full".
		if ( actualProduction/productionPotential == 0)return "";
		if ( actualProduction/productionPotential < 0.2) return "Very Low";
		if ( actualProduction/productionPotential < 0.4) return "Low";
		if ( actualProduction/productionPotential < 0.6 ) return "Medium";
		if ( actualProduction/productionPotential < 0.7 ) return "Good";
		if ( actualProduction/productionPotential < 0.9 ) return "Very Good";
		else return "Full";
		
	}
	public String getProductionInText(){
		if (mode == 0) return "";
		if (mode == 1) return "Building: Factories";
		else return "Building: Fleets";
	}

	
	

	
	
}
