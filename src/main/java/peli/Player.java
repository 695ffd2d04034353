/*
 * Implements the player's ship, an Entity driven one frame at a time. Controls set one-shot flags
 * (direction, shots, missile, charge requests) that Live reads and then clears, so input has to be
 * sent again every frame. Live advances the animation frame, locks tactical targets, launches
 * missiles, applies thrust and drag, runs Chargings before chargeBattery so the shield rate is
 * current, moves, and wraps the ship around the world edges. Power is split between weapons,
 * thrusters and shields, and accuracy counters feed the medals given out at the end of each level.
 */
package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Player extends Entity{

	private boolean left, right, up, down, shot, shot2;
	protected boolean fire;
	/**
	 * Weapon charge; a shot needs it above 30, and firing resets it to 0.
	 */
	protected int batteries;
	private ArrayList<String> medals;
	private ArrayList<String> newMedals;
	private String medalString;
	/**
	 * Grows by one each frame; every full 1000 is one missile or one tactical target slot.
	 */
	private int numberOfWarheads;
	private int targettingSpeed;
	int howManyFired;
	int howManyHits;
	/**
	 * Remaining secondary shots, starting at 50.
	 */
	private int shot2amount;
	private int thrusterRecharge;
	private int weaponRecharge;
	private boolean weaponCharge;
	private boolean thrusterCharge;
	private int shieldRecharge;
	private boolean tacticalDisplay;
	private int score;
	private int ticks;
	private boolean missile;
	public int extraMissile = 0;
	int acquiredTargets;
	
	
	/**
	 * Places the ship at (x, y) with the world size as wrap borders; twoPlayer only decides
	 * whether the type is "Player1" or "Player2".
	 */
	public Player(int x,int y,Model w,ArrayList <ArrayList <Atom> > t, boolean twoPlayer){
		super(t);
		ticks = 0;
		current = 0;
		
		world = w;
		speed = 0.01f;
		
		
			xVector = 0;
			yVector = 0;
		
		
		targettingSpeed = 1;
		xsize = world.getXsize();
		ysize = world.getYsize();
		this.zoomlevel = world.getZoomLevel();
		xborder = xsize;
		yborder = ysize;
		shot2amount = 50;
		howManyHits = 0;
		howManyFired = 0;
		medals = new ArrayList<String>();
		newMedals = new ArrayList<String>();
		medalString = new String();
		tacticalDisplay = false;
		
		tuleeSivusta = false;
		deadlyToPlayer = false;
		deadlyToEnemies = true;
		willBeDrawn = true;
		checkCollisions = true;
		isBullet = false;
		missile = false;
		middle = new Point(x, y);
		xx=x;
		yy=y;
		numberOfWarheads = 5000;
		if (!twoPlayer) this.type = "Player1"; else this.type = "Player2";
		
		// Seeds the frame timer so the first Live measures its delta from construction.
		this.lastTime = Sys.getTime();
		fire = true;
		batteries = 0;
		this.shields = 15;
		thrusterCharge = false;
		weaponCharge = false;
		down = false;
		up = false;
		right = false; 
		left = false;
		
		state = "Playing";
		thrusterRecharge = 1;
		weaponRecharge = 1;
		this.fixMiddle();
	}



	public void setRight(){
		right = true;
	}


	  public boolean getTacticalDisplay() {
		return tacticalDisplay;
	}



	/**
	 * Unlike setTacticalDisplay(false), turning the display off here does not release enemy
	 * targets.
	 */
	public void flipTacticalDisplay() {
		if (tacticalDisplay) tacticalDisplay = false;
		else tacticalDisplay = true;
	}
	
	public void setTacticalDisplay(boolean td){
		tacticalDisplay = td;
		// Turning the display off releases every enemy's target lock.
		if (!td) for (Enemy e : world.getEnemies()){
			e.releaseTarget();
		}
	}
	


	/**
	 * Jitters every atom of the current frame by up to 1 unit per axis while delta is under 5000;
	 * from then on the ship is dead and the world goes to "Game Over".
	 */
	private void disperseAtoms () {
		if (delta < 5000) {
			Random r = new Random();
			for (Atom a : rep[current]) {
				if (r.nextBoolean()) a.setX(a.getX()+r.nextInt(2));
				else a.setX(a.getX()-r.nextInt(2));
				if (r.nextBoolean()) a.setY(a.getY()+r.nextInt(2));
				else a.setY(a.getY()-r.nextInt(2));
			}
		}
		else {
			alive = false;
			world.setState("Game Over");
		}
		return;
	}
	@Override
	public void Live () {
		if (!alive) return;
		this.delta = Sys.getTime() - this.lastTime;
		ticks += delta;
		// Moves to the next animation frame once more than 200 timer units have added up, wrapping
		// back to frame 0.
		if (ticks >200 ) {
			ticks = 0;
			current++;
			if (current == rep.length) current = 0;
		}
		if (state == "Destroyed") {
			disperseAtoms();
			return;
		}
		if (tacticalDisplay) {
			acquiredTargets = 0;
			for (Enemy e : world.getEnemies()) {
				
				// Locks up to numberOfWarheads/1000 + extraMissile moving enemies with shields of
				// 4000 or less; with 5000 warheads and no extra that is 5. The loop stops at the
				// first enemy whose targeting value is still under 100.
				if (acquiredTargets < numberOfWarheads/1000 + extraMissile && e.state == "Moving" && e.shields <=4000 ) {
					e.beingTargeted(this.targettingSpeed);
					acquiredTargets ++;
					if (e.getTargeted() < 100) break;
				}
			}
		}
		if (state == "Hit") state = "Playing";
		if (missile) {
			// Asks for numberOfWarheads/1000 missiles and takes off only the count createMissile
			// returns.
			numberOfWarheads-=world.createMissile(this, numberOfWarheads/1000);
			missile = false;
		}
		
		// Thrust adds speed*2 per frame, only while the speed on that axis is between -10 and 10.
		if ((left) && xVector > -10) xVector-=speed*2;
		if ((right) && xVector < 10) xVector+=speed*2;
		if (up && yVector > -10) yVector-=speed*2;
		if (down && yVector < 10) yVector+=speed*2;
	
			// Without horizontal input the speed decays by speed*zoomlevel per frame and snaps to
			// 0 within 0.02, so it cannot flip sign.
			if ((!left && !right)){
		if ((xVector > 0)){
			xVector -=speed*this.zoomlevel;
			if (xVector < 0.02) xVector = 0;
		}
		if ((xVector < 0)){
			xVector += speed*this.zoomlevel;
			if (xVector > -0.02) xVector = 0;

		}
	}
			// Vertical drag uses plain speed and does not scale with zoom.
			if ((!up && !down)){
		if ((yVector > 0)){
			yVector -=speed;
			if (yVector < 0.02) yVector = 0;
		}
		if ((yVector <0)){
			yVector += speed;
			if (yVector > -0.02) yVector = 0;
		}
	}
		
		// Clears the direction flags so the keys have to be sent again next frame.
		down = false;
		up = false;
		right = false;
		left = false;
		Chargings();
		chargeBattery();
		super.moveIt();
		// Wraps across the world edges by moving both middle and xx/yy by the full border size.
		if (this.middle.getX() >= xborder ) {
			middle.x -=xborder;
			this.xx-=xborder;
		}
		if (this.middle.getX() <= 0) {
			middle.x +=xborder;
			this.xx+=xborder;
		}
		if (this.middle.getY() >= yborder ) {
			middle.y -=yborder;
			this.yy-=yborder;
		}
		if (this.middle.getY() <= 0) {
			middle.y +=yborder;
			this.yy+=yborder;
		}
		this.lastTime = Sys.getTime();
	}
		
	public int getShieldRecharge(){
		return shieldRecharge;
	}
	

	@Override
	public double getSpeed() {
		return speed;
	}


	public void setShoot(){
		shot = true;
	}
	
	public int getWeaponRecharge(){
		return weaponRecharge;
	}
	
	public int thrusterRecharge(){
		return thrusterRecharge;
	}

	
	public void addShot2Amount(){
		shot2amount +=1;
	}
	
	
	
	/**
	 * Called once per frame; from 0 and with weaponRecharge 1 the battery needs 31 frames to pass
	 * 30, with weaponRecharge 3 it needs 11 (0, 3, ... 30, 33).
	 */
	public void chargeBattery(){
		numberOfWarheads++;
		if ( batteries<= 30) batteries +=weaponRecharge;
		if (shot && batteries > 30){
			 batteries = 0;
			 world.addBullet(1, this);
			 howManyFired++;
		}
		// A primary shot on the same frame has already reset the battery, so the primary weapon
		// wins.
		if  (shot2 && shot2amount > 0  && batteries > 30) {
			shot2amount --;
			batteries = 0;
			world.addBullet(2, this);
		}
		if (shot) shot = false;
		if (shot2) shot2 = false;
		// Shields grow by shieldRecharge per frame, which is negative when the power split leaves
		// none for them, and are capped at 6000.
		this.shields +=shieldRecharge;
		if (shields > 6000) shields = 6000;
		if ( shields <= 0) thrusterRecharge = 1;
	}
	
	public int getBatteries(){
		return batteries;
	}

	
	@Override
	public int getShields() {
		return shields;
	}

	public void emptyBatteries() {
		this.batteries = 0;
	}
	
	public void setUp(){
		up = true;
	}


	public void setShoot2(){
		shot2 = true;
	}
	
	public void setDown(){
		down = true;
	}
	
	public void setLeft(){
		left = true;
	}




	public int getShot2Amount() {
		return shot2amount;
	}
	
	/**
	 * Each charge request moves that system through 1, 2, 3 and back to 1; the shields get what is
	 * left of 4, e.g. weapons 1 and thrusters 1 give +2, and both at 3 give -2 per frame.
	 */
	public void Chargings(){
		
		
		if (weaponCharge)  weaponRecharge++;
		if (weaponRecharge > 3) weaponRecharge = 1;
		if (thrusterCharge)  thrusterRecharge++;
		if (thrusterRecharge > 3) thrusterRecharge = 1;
		shieldRecharge = 4-(thrusterRecharge+weaponRecharge);
		thrusterCharge = false;
		weaponCharge = false;
		// Thruster level sets the base speed used for thrust and drag.
		if (thrusterRecharge == 1) speed = 0.006f;
		if (thrusterRecharge == 2) speed = 0.014f;
		if (thrusterRecharge == 3) speed = 0.03f;
	}

	public void adjustWeaponCharge() {
		weaponCharge = true;
	}
	
	public void adjustThrusterCharge() {
		thrusterCharge = true;
	}

	public int getThrusterRecharge() {
		return thrusterRecharge;
	}

	public int getScore() {
		return score;
	}
	
	public void AddScore(int points){
		score += points;
	}

	/**
	 * Mode 0 is the end-of-level award: 9 hits out of 10 shots (0.9) gives "Awesome Accuracy!",
	 * every fifth level cleared gives "Bonus Clearance", and then the accuracy counters restart.
	 * Mode 1 gives the targeting upgrade and doubles the targeting speed.
	 */
	public void checkForMedals(int t) {
		newMedals.clear();
		if (t == 0){
			if (howManyFired > 0 ) {
				if ( (float)howManyHits / howManyFired >= 0.9F && (float)howManyHits / howManyFired <= 1.0F )
					{newMedals.add("Awesome Accuracy!");
					AddMedal("Awesome Accuracy!");
				}
				if (  (float)howManyHits / howManyFired > 1){
					newMedals.add("Impossible Accuracy!");
					AddMedal("Impossible Accuracy!");
				}
			}
			if (world.getLevel() % 5 == 0 && !world.levelNotClear) {
				newMedals.add("Bonus Clearance"); 
				AddMedal("Bonus Clearance");
			}
			// Rebuilds a one-character-per-medal code string from all medals held.
			medalString = new String();
			for (String s: medals){
				if (s == "Awesome Accuracy!") medalString = medalString + "!";
				if (s == "Bonus Clearance") medalString = medalString + "#";
				if (s == "Impossible Accuracy!") medalString = medalString + "$";
			}
			
			


			howManyHits = 0;
			howManyFired = 0;
		}
		if (t == 1) {
			newMedals.add("Improved targetting computer"); 
			AddMedal("Improved targetting computer");
			targettingSpeed = 2;
			
			
		}
	}
	// Inserts next to an existing copy so equal medals stay grouped
	private void AddMedal(String string) {
		if (!medals.isEmpty() )
		for (int k=0; k < medals.size(); k++) if (medals.get(k) == string) {
			medals.add(k, string);
			return;
		}
		medals.add(string);
	}

	public ArrayList<String> getMedals() {
		return medals;
	}



	public String getMedalString() {
		return medalString;
	}

	/**
	 * Counts runs of the same medal, using the grouping AddMedal keeps, into "name * count" lines;
	 * e.g. [A, A, B] gives "A * 2" and "B".
	 */
	public ArrayList<String> getMedalsDigest() {
		ArrayList<String> palautus = new ArrayList<String> ();
		String pal = new String();
		if (medals.size () > 0) {
			String medal = medals.get(0);
			int k = 0;
			for (String s : medals) {
				if (s == medal) k++;
				if (s != medal) {
					if (k > 1) pal = medal + " * " + k;
					else pal = medal;
					palautus.add(pal);
					medal = s;
					k=1;
				}
			}
			// Writes out the last run, which the loop never closes.
			if (k > 1) pal = medal + " * " + k;
			else pal = medal;
			palautus.add(pal);
			return palautus;
			
		}
		else return palautus;

	}

	public int getNumberOfWarheads() {
		return numberOfWarheads;
	}

	public ArrayList<String> getNewMedals() {
		return newMedals;
	}

	public void setShootMissile() {
		missile = true;
	}

	/**
	 * Returns a display label for component indices 1 to 4, and "No component" for any other
	 * value.
	 */
	public String getComponentMake(int i) {
		if (i==1) return "Renham Industries Thrusters markII";
		if (i==2) return "Weyland Ind. Twin Cannons";
		if (i==3) return "Acme All Power Generator";
		if (i==4) return "Punk Buster Howitzer";
		else return "No component";
	}

	/**
	 * Any type other than "Player1" counts as player 2.
	 */
	public int getPlayerInt() {
		if (type == "Player1") return 1;
		return 2;
	}

	public int getTargettingSpeed() {
		return targettingSpeed;
	}

	public void setTargettingSpeed(int targettingSpeed) {
		this.targettingSpeed = targettingSpeed;
	}

	
	
	
	
	
}
