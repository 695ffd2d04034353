/*
 * An AI-driven fleet that moves across the universe map, fights enemy fleets and takes planets.
 * Each call to liveIt is one tick: it fights any foreign fleet within one unit, asks getNewOrder
 * for a fresh order once the current one is "Done", and runs that order's step method. Each step
 * moves the fleet fleetSpeed units toward its subject until it is within one unit, then acts and
 * marks the order "Done". A non-null current means the fleet is in orbit, and each step calls
 * leaveOrbit first. A strength of 0 means the fleet is gone, and liveIt then does nothing.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class Fleet{
	protected float xx;
	protected float yy;
	protected CampaignPlayer owner;
	protected Planet current;
	protected Planet targetPlanet;
	protected Fleet targetFleet;
	protected String mode;
	protected int strength;
	protected String 	orders;	
	boolean retreat;
	boolean inOrbit;
	boolean inFlight;
	Universe maailma;
	private float radius;
	Random r;
	private boolean colonize;
	private boolean intercept;
	private boolean attack;
	private boolean returnBase;
	private Order currentOrder;	
	private int ticks;	
	int number;
	private boolean wait;
	
	/**
	 * Registers the new fleet as the planet's orbiting fleet, so it starts in orbit at the
	 * planet's coordinates.
	 */
	Fleet(Planet p,CampaignPlayer c,Universe u){
		wait=false;
		ticks=0;
		currentOrder=new Order();
		radius=0;
		r=new Random();
		inOrbit=true;
		inFlight=false;
		maailma=u;
		owner=c;
		strength=1;
		current=p;
		xx=p.getXPlace();
		yy=p.getYPlace();
		retreat=false;
		targetPlanet=null;
		current.setFleetInOrbit(this);
		current=p;
	}

	Fleet() {
		ticks=0;
		strength=1;
		retreat=false;
		owner=new CampaignPlayer();
	}

	public int getStrength(){
		return strength;
	}
	/**
	 * Tests a square box, not a circle, with strict bounds: points (10,10) and (10.5,10.9) with
	 * threshold 1 are close, but (10,10) and (11,10) are not.
	 */
	public boolean areTheyClose(float x1,float y1,float x2,float y2,int threshold){
		if(x1+threshold>x2&&x1-threshold<x2)
			if(y1+threshold>y2&&y1-threshold<y2)
				return true;
		
		return false;		
	}
	/**
	 * Returns null for an empty list; on equal distances the earlier planet is kept.
	 */
	private Planet getClosestPlanet(ArrayList<Planet>plist){
		Planet closest=null;
		for(Planet p:plist){
			if(closest==null)
				closest=p;
			if(distance(p.xx,p.yy,xx,yy)<distance(closest.xx,closest.yy,xx,yy))
				closest=p;
		}
		return closest;
	}
	private Fleet getClosestFleet(ArrayList<Fleet>flist){
		Fleet closest=null;
		for(Fleet f: flist){
			if(closest==null)
				closest=f;
			if(distance(f.xx, f.yy, xx, yy)<distance(closest.xx,closest.yy,xx,yy))
				closest=f;
		}
		return closest;
	}
	/**
	 * Returns null when the fleet is out of orbit and its owner has no planets; returnToBase then
	 * ends the order.
	 */
	private Planet getNewbase(){
		if(current!=null)
			return current;
		else
			return getClosestPlanet(maailma.getPlanetsByOwner(owner.nimi));
	}
	public void AttackFleet(Fleet target){
		if(current!=null)
			leaveOrbit();		
		if(target!=null){
			if(areTheyClose(xx,yy,target.xx,target.yy,1)){
				maailma.battleItOut(this,target);
				if(strength>0&&target.current!=null)
					Colonize(target.current);
			currentOrder.setOrder("Done");
			}
			else{
				fleetGetCloserTo(target.xx,target.yy);
			}
		}	
	}
	/**
	 * Only "Stay put" or empty orders advance ticks, so an idle fleet re-plans after 501 such
	 * ticks by forcing "Done"; the new order is chosen on the following call.
	 */
	public void liveIt(){
		if(strength==0)
			return;
		if(wait){
			wait=false;
			return;
		}
		for(Fleet f: maailma.getFleets()){
			if(areTheyClose(xx,yy,f.xx,f.yy,1)){
				if(f.owner!=owner)
					maailma.battleItOut(this,f);
			}
		}
		if(currentOrder.getOrder()=="Done")
			currentOrder=getNewOrder();
		if(currentOrder.getOrder()=="Stay put"||currentOrder.getOrder()==""){
			ticks++;
		}
		if(ticks>500){
			currentOrder.setOrder("Done");
			ticks=0;
		}
		if(currentOrder.getOrder()=="Colonize"){
			Colonize((Planet)currentOrder.getSubject());
		}
		if(currentOrder.getOrder()=="Attack"){
			AttackFleet((Fleet)currentOrder.getSubject());
		}
		if(currentOrder.getOrder()=="Return to base"){
			returnToBase((Planet)currentOrder.getSubject());
		}
		if(currentOrder.getOrder()=="Merge with fleet"){
			mergeWithFleet((Fleet)currentOrder.getSubject());
		}
		if(currentOrder.getOrder()=="Go to planet"){
			goToPlanet((Planet)currentOrder.getSubject());
		}	
	}
	private void goToPlanet(	Planet target){
		if(current!=null)
			leaveOrbit();		
		if(target!=null){
			if(areTheyClose(xx,yy,target.xx,target.yy,1)){
				this.arriveToOrbit(target);
			currentOrder.setOrder("Done");
			}
			else{
				fleetGetCloserTo(target.xx,target.yy);
			}	
		}
		if(target==null)
			currentOrder.setOrder("Done");		
	}
	/**
	 * Once within one unit, this fleet's strength moves to the target and drops to 0, so liveIt
	 * skips it from then on without needing "Done".
	 */
	private void mergeWithFleet(Fleet target){
		if(current!=null)
			leaveOrbit();
		if(target.strength==0)
			target=null;
		if(target!=null&&target.owner==owner){
			if(areTheyClose(xx,yy,target.xx,target.yy,1)){
				target.strength+=strength;
				strength=0;
				return;
				}
			else{
				// Within 20 units the target is asked to hold still for a tick so this fleet can
				// catch up.
				if(areTheyClose(xx,yy,target.xx,target.yy,20)){ // they hear each other coming
					target.notifyMerging();
				}
				fleetGetCloserTo(target.xx,target.yy);
			}
		}
		if(target==null||target==this){
			currentOrder.setOrder("Done");
		}	
	}
	
	/**
	 * A fleet that is itself merging keeps moving, so two fleets merging into each other still
	 * approach.
	 */
	private void notifyMerging(){
		if(currentOrder.getOrder()!="Merge with fleet"){
			wait=true;
		}
	}
	public Planet getCurrent(){
		return current;
	}

	/**
	 * Orders are tried in priority order, and each later branch runs only while the result is
	 * still "Stay put". strengthSub is the strength left above the planet's preferred garrison;
	 * for example, strength 14 with a preference of 10 gives 4.
	 */
	private Order getNewOrder(){
		ArrayList<Planet>apu=new ArrayList<Planet>();
		Order palautus=new Order();
		 palautus.setOrder("Stay put",null);
		 
		 int strengthSub=0;
		if(current!=null)
			strengthSub=strength-current.getPreferredNumberOfFleets();
		else
			strengthSub=strength;

		// A fleet in orbit at its own planet, with no strength above the garrison, stays put.
		if(current!=null&&current.owner==owner&&strengthSub<=0)
			return palautus;
		
		
		
		// The order is rewritten on each pass, so it ends up naming the closest owned planet with
		// no fleet or a fleet below that planet's preferred strength.
		if(current!=null&&strengthSub>owner.minFleetStrength){		// MOVE TO SOME PLANET
			for(Planet p: maailma.getPlanetsByOwner(owner.nimi)){
				if(p.getFleetInOrbit()==null||p.getFleetInOrbit().strength<p.getPreferredNumberOfFleets())
					apu.add(p);
				if(apu.size()>0)
					palautus.setOrder("Go to planet",getClosestPlanet(apu));
			}
		}
		
		
		if(strengthSub>owner.colonizationThreshold&&palautus.getOrder()=="Stay put"){	//COLONIZE
			Planet closestPlanet=getClosestPlanet(maailma.getPlanetsByOwner("None"));
			if(closestPlanet!=null)
				palautus.setOrder("Colonize",closestPlanet);
			// With no unowned planet left, it falls back to any foreign planet that is unguarded
			// or guarded only by this fleet.
			if(closestPlanet==null){  // TRY TO TAKE A PLANET
				apu.clear();
			for(Planet p: maailma.getPlanets()){
				if((p.fleetInOrbit==null&&p.owner!=owner)||(p.fleetInOrbit==this&&p.owner!=owner))
					apu.add(p);
				}
			if(apu.size()>0)
				palautus.setOrder("Colonize",getClosestPlanet(apu));
			
				
			}
		
		}
		// If getPlanets(owner.nimi) gives 2, this band is 6 to 8. Later qualifying fleets
		// overwrite earlier ones, so the last stronger friendly fleet in list order is chosen.
		if(strengthSub>5&&strengthSub<3*(maailma.getPlanets(owner.nimi)+1)&&palautus.getOrder()=="Stay put"){		
			//MERGE WITH SOME LOCAL FLEET

			for(Fleet f: scanForFleets(owner)){
				if(f.strength>strengthSub)
					palautus.setOrder("Merge with fleet",f);
			}
		}
		// If getPlanets(owner.nimi) gives 2, attacking needs strengthSub above 24. Fleets are
		// targeted when 90% of their strength is below ours, and guarded planets when their fleet
		// plus 10% is still weaker.
		if(strengthSub>8*(maailma.getPlanets(owner.nimi)+1)&&palautus.getOrder()=="Stay put"){	// ATTACK A PLANET OR FLEET
			if(maailma.getPlanets(owner.nimi)>=maailma.getPlanets().size()/2){
				ArrayList<Fleet>apuf=new ArrayList<Fleet>();
				for(Fleet f: maailma.getFleets()){
				if(f.strength*0.9<strength&&f.owner!=owner)
					apuf.add(f);
				if(apuf.size()>0)
					palautus.setOrder("Attack",getClosestFleet(apuf));
				}
			}
			else{					//try to take a planet
				apu.clear();
				for(Planet p: maailma.getPlanets()){
					if(p.owner!=owner&&(p.fleetInOrbit==null||p.fleetInOrbit.strength*1.1<strength))
						apu.add(p);
				}
				if(apu.size()>0){
					palautus.setOrder("Colonize",getClosestPlanet(apu));
				}
			}		
		}
		// A fleet left in open space with nothing to do heads back to its current or closest own
		// planet.
		if(palautus.getOrder()=="Stay put"&&current==null)
			palautus.setOrder("Return to base",getNewbase());	
		return palautus;
	}
	private void returnToBase(Planet target){
		if(current!=null)
			leaveOrbit();	
		if(target==null)
			currentOrder.setOrder("Done");
		else if(target.owner==owner){
			if(areTheyClose(xx,yy,target.xx,target.yy,1)){
				arriveToOrbit(target);
			currentOrder.setOrder("Done");
			return;
			}
			else
				fleetGetCloserTo(target.xx,target.yy);
		}	
	}
	private double distance(float x1,float y1,float x2,float y2){
		return Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}
	/**
	 * Steps fleetSpeed units along the unit vector toward the point; from (0,0) toward (3,4) at
	 * speed 1 the fleet lands on (0.6,0.8).
	 */
	private void fleetGetCloserTo(float x,float y){
		double length = Math.sqrt((x-xx)*(x-xx)+(y-yy)*(y-yy)); 
		double unitX = (x - xx)/length;
		double unitY = (y - yy)/length;
		
		xx=(float) (xx+unitX*owner.fleetSpeed);
		yy=(float) (yy+unitY*owner.fleetSpeed);

	}
	/**
	 * A fleet stronger than the garrison leaves the preferred number behind as a new fleet. For
	 * example, strength 15 with a preference of 10 creates a fleet at the planet and leaves with
	 * 5. Otherwise the whole fleet goes and the planet is told its fleet left.
	 */
	private void leaveOrbit(){
		int apu=current.getPreferredNumberOfFleets();
		if(strength>apu){
			maailma.makeNewFleet(current);
			strength-=current.getPreferredNumberOfFleets();
		}
		else
			current.currentFleetLeftOrbit();			
		current=null;				
		maailma.fleetInTransit=true;
		
	}
	/**
	 * Arriving at the planet the player orbits hands this fleet to the universe's attack mode
	 * unless it belongs to "Player1". A friendly fleet already in orbit absorbs this one. An enemy
	 * fleet there must be beaten before this fleet takes the orbit.
	 */
	private void arriveToOrbit(Planet p){
		if(p==maailma.getPlayerOrbitingPlanet()&&owner.nimi!="Player1"){
			maailma.initiateAttackMode(this);
			return;
		}
		
		
		if(p.getFleetInOrbit()!=null){					// IF MULTIPLE FLEETS MERGE THEM
			if(p.getFleetInOrbit().owner==owner){
				p.getFleetInOrbit().strength+=strength;
				strength=0;
				return;
				}
				else{
					maailma.battleItOut(this,p.getFleetInOrbit());
					if(strength==0)
						return;
				}
			}
		current=p;
		xx=p.xx;
		yy=p.yy;
		current.fleetInOrbit=this;
	}
	 public void setTarget(Planet p){
		 targetPlanet=p;
	 }
	 public void setTargetFleet(Fleet f){
		 targetFleet=f;
	 }
	 public Fleet getTargetFleet(){
		 return targetFleet;
	 }
	 public void setMode(String m){
		 mode=m;
	 }

	 public void addToStrength(int a){
		 strength+=a;
	 }
	public void Colonize(Planet target){
		if(current!=null)
			leaveOrbit();	
		if(areTheyClose(xx,yy,target.xx,target.yy,1)){
			if(target.owner!=null&&target.owner!=owner&&target.getFleetInOrbit()!=null){
				maailma.battleItOut(this,target.getFleetInOrbit());
				if(strength==0)
					return;
			}
			// Orbit is entered before ownership changes. If it merged into a friendly fleet,
			// strength is already 0, so production falls to 0 and is reset to 0.05 below.
			arriveToOrbit(target);			
			// Production scales with arriving strength: 20 strength gives 1.0, added to an owned
			// planet or replacing a foreign one. The fleet then keeps a fifth of its strength, 20
			// becoming 4.
			if(target.owner==owner)
				target.actualProduction+=0.05f*strength;
			else
				target.actualProduction=0.05f*strength;
			
			if(target.actualProduction==0)
				target.actualProduction=0.05f;
			target.setPreferredNumberOfFleets(10);
			currentOrder.setOrder("Done");
			target.owner=owner;
			target.mode=1;
			strength=strength/5;
		}
		else
			fleetGetCloserTo(target.xx,target.yy);			
	}
	public void lessenStrength(){
		strength--;
	}
	private ArrayList<Planet> scanForTargets(){
		ArrayList<Planet>palautus=new ArrayList<Planet>();
		for(Planet p: maailma.getPlanets()){
			if(p.owner!=owner)
				palautus.add(p);
		}
		return palautus;
	}
	private ArrayList<Fleet> scanForFleets(CampaignPlayer c){
		ArrayList<Fleet>palautus=new ArrayList<Fleet>();
		for(Fleet f: maailma.getFleets()){
			if(f.owner==c&&f!=this)
				palautus.add(f);
		}
		return palautus;
		}
	public String getCurrentName(){
		if(current!=null)
			return current.getName();
		else
			return "No Current";
	}
	public String getMode(){
		if(colonize)
			return "Colonize";
		if(intercept)
			return "Intercept";
		if(attack)
			return "Attack";
		if(returnBase)
			return "Return to Base";
		
		return "No Mode";
		
	}
	public String getTargetPlanet(){
		if(targetPlanet!=null)
			return targetPlanet.getName();
		else
			return "No Target Planet";
	 }
	public Order getCurrentOrder(){
		return currentOrder;
	}

}
