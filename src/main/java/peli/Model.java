/*
 * Holds the game world and advances it one step per Live call. Every entity sits in one list that
 * is moved, checked for collisions in pairs, and pruned. New bullets, missiles, enemies and
 * explosion debris are first gathered in a separate additions list and merged only after the
 * movement loop, because adding to a list while a for-each loop walks it throws. A state string,
 * with time measured since lastTime, moves the game between playing, between-level waits and end
 * states. At construction, sprite atoms are read from an "assets" text file into player frames and
 * enemy blueprints, and later factory methods copy these into fresh players and enemies.
 */
package peli;

import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.Scanner;

import org.lwjgl.Sys;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.Log;
import org.newdawn.slick.util.ResourceLoader;

// This is the game logic part of the program.

public class Model {
 
	
	/**
	 * Player sprite frames, one atom list per frame; acquireAssets creates four and processAssets
	 * fills them by frame index from Player1 rows.
	 */
	private ArrayList<ArrayList<Atom>> players;
	/**
	 * Scratch frames for the enemy block being parsed, reset to a single empty frame after each
	 * blueprint is built.
	 */
	private ArrayList<ArrayList<Atom>> enemy;
	/**
	 * One parsed template per enemy type, searched by type in getCopyOfEnemy and
	 * getEnemyRepresentation.
	 */
	private ArrayList<Enemy> enemyBluePrints;
	/**
	 * Live enemies registered by getCopyOfEnemy; pickTarget scans them for missile targets.
	 */
	private ArrayList<Enemy> enemiesList;
	/**
	 * Entities spawned during a step, buffered until Live merges them into allEntities after its
	 * update loop.
	 */
	private ArrayList<Entity>	additions;
	ArrayList<Entity>	allEntities;	
	private ArrayList<Atom> residue;
	private Player		player1;
	private	Player		player2;
	/**
	 * Live adds one for each explosion it spawns, and checkAllCollisions subtracts one for each
	 * dead Enemy or Havittaja it removes; zero while Playing ends the level.
	 */
	private int 		numberOfEnemies,level;
	private String		state;
	private Level 		taso;
	/**
	 * In Playing, Live resets lastTime at the end of every step, so in later states delta grows
	 * from the last playing step.
	 */
	private long		lastTime;
	private long		delta;
	long 		time;
	/**
	 * entityEnd is set by an "end" asset line and tells acquireAssets to turn the scratch frames
	 * into a blueprint.
	 */
	private boolean 	entityEnd,waveEnd;
	private String 		mode;
	private Random 		rand;
	private String		creature;
	/**
	 * Row index of the asset line being parsed; it becomes the y coordinate of that row's atoms.
	 */
	int 				rivi;
	private int			xsize,ysize;
	private int			zoomlevel;
	private boolean 	pause;
	public boolean levelNotClear;
	double 	laskuri = 0;

	long deltat;
	
	/**
	 * The lists are created before acquireAssets because parsing adds blueprints to
	 * enemyBluePrints; Level is built last, with a reference to this model.
	 */
	Model(int x,int y,int zoom) {
		enemyBluePrints = new ArrayList<Enemy>();
		enemiesList		= new ArrayList<Enemy>();
		entityEnd		= false;
		waveEnd			= false;
		creature		= new String();
		rand			= new Random();
		pause=false;
		deltat = 0;
		
		additions		= new ArrayList<Entity>();
		allEntities		= new ArrayList<Entity>();
		residue 		= new ArrayList<Atom>();
		
		// Integer division, so an 800 by 600 screen at zoom 2 gives a 400 by 300 world.
		xsize=x/zoom;
		ysize=y/zoom;
		zoomlevel=zoom;

		acquireAssets();	
		mode			= new String();
		state= "Playing";
		lastTime 		= Sys.getTime();
		taso			= new Level(this);
	}
	
	public ArrayList<Enemy> getEnemies() {
		return enemiesList;
	}
	
	public ArrayList<Atom> getResidue() {
		return residue;
	}
	
	public ArrayList<Entity> getBullets() {
		return null;
	}
	
	public int getLevel() {
		return level;
	}
	
	public Player getPlayer(int p) {
		if (p==1) {
			return player1;}
		else {
			return player2;
		}
	}
	
	public int getNumberOfEnemies() {
		return numberOfEnemies;
	}
	
	/**
	 * The flag is also passed to each entity; while it is set, Live returns at once.
	 */
	public void togglePause() {
		if (pause == true) { pause=false; }
			else { pause=true;}
		for (Entity e : allEntities) {
			e.togglePause();
		}
		return;
	}
	
	public ArrayList<Entity> getAll() { return allEntities; }
	
	public String getMode()	{ return mode;}
	
	public void addToResidue(Atom a) {
		residue.add(a);
	}
	
	/**
	 * Clears all entity lists, sets level 1, then creates players and enemies by mode. Game,
	 * twoPlayer and ninjaMode take the level 1 wave from Level, while Special and Campaign take a
	 * set chosen or sized by str. Modes are matched by reference with ==, so mode must be one of
	 * the literal strings used here.
	 */
	public void newGame (String mode,int str) {
		this.mode		= mode;
		pause=false;
		allEntities.clear();
		enemiesList.clear();
		additions.clear();
		level=1;
		if (mode == "Game" || mode == "twoPlayer") {
		player1 		= createNewPlayer(1);}
		if (mode == "Special") {
			allEntities.addAll(taso.getSpecial(str));
			numberOfEnemies = 10;
		}
		if (mode =="ninjaMode") { player1 = createNewPlayer(2);}
		if (mode == "twoPlayer") { player2 = createNewPlayer(0);}
		if (mode == "Campaign")	{
			allEntities.addAll(taso.getEnemiesAmount(str));
			numberOfEnemies = str;
		}	
		if (mode == "Game" || mode == "twoPlayer" || mode == "ninjaMode") {
		numberOfEnemies = taso.getEnemies(level).size();
		allEntities.addAll(taso.getEnemies(level));	}
		state			= "Playing";
		lastTime 		= Sys.getTime();
	}
	
	/**
	 * Turns a dying entity's current frame into debris: each atom is copied massMultiplier times
	 * with a random offset in [0,1) on each axis, keeping material, velocity and temperature. For
	 * example, a 50-atom frame with massMultiplier 3 gives 150 atoms in one frame. The new enemy
	 * is set Destroyed, exploded at once, and takes the source's delta.
	 */
	public Enemy addMassToExplosion(Entity e) {
		Random r = new Random();
		ArrayList<ArrayList<Atom>> aa = new ArrayList<ArrayList<Atom>>();
		ArrayList<Atom> al = new ArrayList<Atom>();
		al.ensureCapacity(e.getRep().length *e.massMultiplier);
		aa.add(al);
		for (int j = 0 ; j < e.massMultiplier ; j++ ) {
			for (Atom a : e.rep[e.current]) {
				al.add(new Atom(a.x_coord+r.nextFloat(), a.y_coord+r.nextFloat(), a.material,a.xVector,a.yVector,a.temperature));
			}
		} 
		
		Enemy addition = new Enemy(e.middle.x,e.middle.y,0,null,this,33,aa);
		addition.setState("Destroyed");
		addition.Explode();
		addition.delta = e.delta;		 
		return addition;
	}
	
	public void decreaseEnemyCount() {
		numberOfEnemies --;
	}
	
	public void setPlayer(int p,Player pl) {
		if (p==1) 
			player1 = pl;
		else player2 = pl;
	}
	
	/**
	 * One step: while Playing it checks collisions, cools residue, moves entities and merges
	 * additions; the mode and state rules below then advance the game state.
	 */
	public void Live()	{
		
	if (pause == true) {	
		return;
	}
		
		delta = Sys.getTime() - lastTime;
	if (state == "Playing") {	

		checkAllCollisions();
		// Each residue atom loses 5 per step and is dropped on the step it reads exactly 0, so 15
		// goes 10, 5, 0 and is removed on the fourth step; p is stepped back after a removal so
		// the next atom is not skipped.
		for (int p = 0; p<residue.size();p++)	{
			if (residue.get(p).temperature == 0) {
				residue.remove(p);p--;}
			else residue.get(p).temperature -= 5;
		}

		// All entities are now asked to move
		for (Entity b : allEntities)  {
				
			b.Live();	
			// An entity that marks itself about to be destroyed during its own Live is answered
			// with debris, then set Destroyed so this happens only once.
			if (b.state == "About to be destroyed") {
				additions.add(addMassToExplosion(b));
				numberOfEnemies ++;
				b.setState("Destroyed");
			} 

		}
				
	if (additions.size()>0) {
		allEntities.addAll(additions);
		additions.clear();
		
	}
	lastTime=Sys.getTime();

}

if (mode == "Campaign") {
	if (numberOfEnemies == 0 || !player1.alive) {
		state = "Campaign Over";	}
}
// lastTime is reset here so the 7000 wait below counts from the moment Special ends.
if (mode == "Special") {
	if (state == "Playing" || state == "Game Over") {
		if (numberOfEnemies == 0 || !player1.alive) {
			state = "Special end";	
			player1.checkForMedals(1);
			lastTime = Sys.getTime();}
	}
}
				
		
		
		// A cleared wave leads to a between-level pause, in which only the players keep living.
		if (numberOfEnemies == 0 && state == "Playing") {
			
			state = "Between levels";
 			player1.checkForMedals(0);
			if (mode == "twoPlayer") player2.checkForMedals(0);
			
		}
		if (state == "Between levels") {
			player1.Live();
			
			if (mode == "twoPlayer") player2.Live();
		}
		if (state == "Special end") {
			player1.Live();
			// Delta is in Sys.getTime units; once it passes 7000 the Special run is over.
			if (delta > 7000) {
				state="Special Over";
			}
		}
		// After more than 5000 units between levels, the next level's wave is loaded and its size
		// becomes the enemy count.
		if (state == "Between levels" && delta > 5000) {
			
			
			levelNotClear = false;
			state = "Playing";
			level ++;
			numberOfEnemies=taso.getEnemies(level).size();
			allEntities.addAll(taso.getEnemies(level));
			lastTime=Sys.getTime();		
		}
	
		// Game Over returns to Playing while player1 is alive, or player2 in twoPlayer mode.
		if (state == "Game Over") {
			if (player1.alive) { state = "Playing";}
			if (mode == "twoPlayer" && player2.alive) { state = "Playing";}
			
		}
		

	
	}
	

	public void startPlay() {
		
		level=1;
		state="Playing";
	}
	
	public String getState() {
		return state;
	}
	
	public void setState(String s) {
		state = s;
	}
	
	/**
	 * Spawns enemy fire of type t from (x,y). Single shots aim at a chosen player's middle, or in
	 * ninjaMode at a random point near the shooter. Types 5 and 2 fire 8-t bullets aimed at j
	 * times the player's position: type 5 gives three, aimed at 0, 1 and 2 times (px,py), and type
	 * 2 gives six. Type 7 spawns an enemy instead.
	 */
	public void addEnemyBullet(int x, int y, int t) {

		Point m;
		if (mode == "ninjaMode") {
			// nextInt(20)-10 gives an offset from -10 to 9 on each axis.
			m = new Point(rand.nextInt(20)-10+x,rand.nextInt(20)-10+y);}
		else m = (choosePlayer().middle);
		if (t == 3) { 
			Bullet eb = new Bullet(x, y,"Enemy Bullet1", m,xsize,ysize);
			additions.add(eb);
		}
		if (t == 4) { 
			Bullet eb = new Bullet(x, y,"Enemy Bullet2", m,xsize,ysize);
			additions.add(eb);
		}
		if (t == 5 || t == 2) {  
			int px = choosePlayer().middle.x;
			int py = choosePlayer().middle.y;
		for (int j = 0; j<8-t; j++) {
			Bullet eb = new Bullet(x, y, "Enemy Bullet1",new Point(px*j,py*j),xsize,ysize);
			additions.add(eb);
			}
		}
		if (t==6) {
			Bullet eb = new Bullet(x, y,"Enemy Bullet3",m,xsize,ysize);
			additions.add(eb);}
		if (t==7) {makeEnemy (x, y, 10);}
		}
		
	
	/**
	 * Player2 is picked only when it exists, is alive and delta is even; otherwise player1.
	 */
	private Player choosePlayer() {
		if (player2 != null && delta % 2 == 0 && player2.alive ) return player2;
		else return player1;
	}
	
	/**
	 * Shots go straight up toward y 0 from the player's middle; Player1 gets Bullet1 or Bullet2,
	 * and any other type gets Bullet3 or Bullet4.
	 */
	public void addBullet(int b,Player p) {
			if (b == 1) {
				Bullet bullet;
				if (p.type == "Player1") {
					bullet = new Bullet(p.middle.x-3, p.middle.y, "Bullet1",new Point(p.middle.x,0),xsize,ysize);}
				else {
					bullet = new Bullet(p.middle.x-3, p.middle.y, "Bullet3",new Point(p.middle.x,0),xsize,ysize);}
				additions.add(bullet);	      }
			
			if (b == 2 ) {
					Bullet bullet;
					if (p.type=="Player1") {
						bullet = new Bullet(p.middle.x-1,p.middle.y,"Bullet2",new Point(p.middle.x,0), xsize,ysize);}
					else {
						bullet = new Bullet(p.middle.x-1,p.middle.y,"Bullet4",new Point(p.middle.x,0),xsize,ysize);}
					additions.add(bullet);}
				
			}
			
	
	/**
	 * Each unordered pair is checked once, since j starts after k. A dead entity that is not a
	 * player is removed instead, and k is stepped back so the entity shifted into its place is not
	 * skipped.
	 */
	public void checkAllCollisions() {
		for (int k=0;k< allEntities.size();k++) {
			Entity e  = allEntities.get(k);
		if (e.isAlive() || (e.type=="Player1") || (e.type=="Player2")) {
			
		
				for (int j = k + 1 ; j < allEntities.size() ; j++) {
					Entity ee = allEntities.get(j);
					
			
					if (allIsWell(e,ee)) {
					
					// Scans ee's atoms in world coordinates, stopping at the first atom of
					// material 0; on the first hit both sides are told and scoring is applied, and
					// the scan ends.
					for (Atom a : ee.getRep() ) {
						if (a.material == 0) { break;}
						if (e.didItHit(
								a.getX()+ee.middle.x,
								a.getY()+ee.middle.y)) {
							
							e.youWereHit(ee,true);
							ee.youWereHit(e,false);
							// Points go to the killing side's owner once the victim's shields are
							// gone: a bullet's player number, or the player's own number.
							if (e.shields<=0 && ee.deadlyToEnemies)
								if (ee.isBullet) { updatePoints(((Bullet) ee).player,
										e.points); }
								else {updatePoints(((Player) ee).getPlayerInt(),e.points);}
							if (ee.shields<=0 && e.deadlyToEnemies)
								if (e.isBullet) { updatePoints(((Bullet) e).player,
										ee.points); }
								else {updatePoints(((Player) e).getPlayerInt(),ee.points);}
							// Hits by player bullets feed that player's hit counters.
							if (e.type=="Bullet1" || ee.type=="Bullet1") {
								player1.addShot2Amount();
								player1.howManyHits++;}
							
							if (e.type=="Bullet3" || ee.type=="Bullet3") {
								player2.addShot2Amount();
								player2.howManyHits++;break;}
														
							break;
					}
				}	
		
			
			} 
		}
		}	
		else {
			if (e.type=="Enemy" || e.type=="Havittaja") {
				numberOfEnemies--;
				enemiesList.remove(e);
			}
			if (e.type=="Missile1" || e.type=="Missile2") {
				removeTargetStatus(e);
			}
			// If entity is no longer alive, remove it from the list
			allEntities.remove(e); k--; }
		
	} }
	
	/**
	 * Cheap filter run before the per-atom test: both entities must be active, their middles
	 * within 30 units, on opposing sides, and both must check collisions.
	 */
	public boolean allIsWell(Entity e,Entity ee){
		
		if (e.state == "Destroyed" || e.state == "Dormant" ) {
			return false;}
		
		if (ee.state == "Destroyed" || ee.state == "Dormant" ) {
			return false;}
					
	
						// Are the entities close enough
					if (ee.middle.distance(e.middle) > 30) return false;
			
					// are both entities from the same
					// category (bullets vs. bullets,
					// players vs. players,
					// enemies vs. enemies)
						
					if (ee.deadlyToEnemies && e.deadlyToEnemies) return false;
					if (ee.deadlyToPlayer && e.deadlyToPlayer) return false;
					// Enemy bullets and player bullets never collide with each other.
					if (ee.isBullet && ee.deadlyToPlayer && e.isBullet && e.deadlyToEnemies) return false;
					if (e.isBullet && e.deadlyToPlayer && ee.isBullet && ee.deadlyToEnemies) return false;
					
					
					// Valid collision if both entities check collisions
					if (e.checkCollisions && ee.checkCollisions)
					return true;
					else return false; 
	}
	
	/**
	 * Only type 10 acts, and only when x lies strictly between 0 and xsize-20; it spawns a Level
	 * enemy offset by (10,5) whose brain moves it by (0,100), and raises the enemy count.
	 */
	public void makeEnemy(int x,int y,int type) {


		if ((type==10) && x > 0 && x < xsize-20) {
					  	
			Enemy d;
			
			d	= taso.getEnemy(x+10,y+5,1000,new Brain(
					new Idea("Move", new Point (0,100))),
			this,1);
			additions.add(d);
			
			numberOfEnemies++;
		}

}
	public int getXsize() { return xsize;}
	public int getYsize() { return ysize;}
	public int getZoomLevel() { return zoomlevel;}
	/**
	 * Only lines between "Assets begin" and "Assets end" are parsed. After each line, a finished
	 * non-player block becomes a blueprint whose type is the number in its header; a header that
	 * is not a number makes parseInt throw. A missing file prints a stack trace and leaves the
	 * lists empty.
	 */
	public void acquireAssets()	{
		
		try {	
			Scanner scanner = new Scanner(new FileReader("assets"));
			rivi	=	0;
			
			players	=	new ArrayList<ArrayList<Atom>>();
			players.add(new ArrayList<Atom>());
			players.add(new ArrayList<Atom>());
			players.add(new ArrayList<Atom>());
			players.add(new ArrayList<Atom>());
			enemy = new ArrayList<ArrayList<Atom>>();
			enemy.add(new ArrayList<Atom>());
			while	(scanner.hasNextLine())	{
				String line = scanner.nextLine();
				if ( line.equals("Assets begin"))
				{
					// here begins the real data
					line = scanner.nextLine();
					while( !line.equals("Assets end") ) {
						processAssets(line);					
						line = scanner.nextLine(); 					
						if (creature!="Player1" && entityEnd==true) {		 
							Enemy e = new Enemy(0,0,0,
							new Brain(),										
							this,Integer.parseInt(creature),copyArrayList(enemy,1));
							enemyBluePrints.add(e);
							entityEnd	=	false;
							enemy.clear();
							enemy.add(new ArrayList<Atom>());
						} 
					}	
					rivi = 0;
					
				}
		 	}
			scanner.close();    }
	    
		catch	(FileNotFoundException e)
	        {	e.printStackTrace();	}
		}
	
	/**
	 * A "#" line starts a block named by its text from index 3, and "end" closes the block. A line
	 * matching .*.png loads atoms from an image. Any other line is one pixel row: digits are
	 * materials, commas separate frames, and rivi gives y.
	 */
	public void processAssets(String s) {
		
		if (s.matches("^#.*")) {
			entityEnd	=	false;
			if (s.substring(3).matches("Player1")) { 
					 creature = "Player1";
			} else {
			creature = s.substring(3); rivi=0; }
		}
		else if (s.matches("end"))	{
			entityEnd	=	true;
		}
		  else {
			  if (s.matches(".*.png")) {
				  enemy = acquirePNGAssets(s);  
			  }	else {
				  
				int frame=0;
				int maxXsize=0;
				
				for (int k = 0; k<s.length();k++) {
					// For the row "12,30", the comma at index 2 moves frame to 1 and k to 3, and
					// maxXsize becomes 3; so "3" gets x 3-3*1=0, lining up with "1" at x 0 in
					// frame 0.
					if (s.substring(k,k+1).matches(",")) { frame ++; k++;
				
					// width of one frame
					if (maxXsize==0) maxXsize=k;} 
				
				// Every non-comma character must be a digit or new Integer throws; 0 adds no atom.
				int	p	=	new Integer(s.substring(k,k+1));
	
				if (p>0)	{
					if ( creature.matches("Player1") ) {
						players.get(frame).add(new Atom(k-maxXsize*frame,rivi,p));
					} else {
							while (enemy.size() <= frame) enemy.add(new ArrayList<Atom>());
							enemy.get(frame).add(new Atom(k-maxXsize*frame,rivi,p)); }
					}
				}
				rivi++;
			}
		
	}
	}
	/**
	 * Loads the image through Slick and walks its texture data four bytes per pixel. Atoms are
	 * added at (x,y) with materials chosen by comparing those bytes with fixed values; a pixel
	 * whose first byte is 0 adds none, and one pixel can add several. All atoms go into one frame;
	 * on an IO error the returned list has no frames.
	 */
	private ArrayList<ArrayList<Atom>> acquirePNGAssets (String s) {
		
		
		
		ArrayList<ArrayList<Atom>> palautus = new ArrayList<ArrayList<Atom>>();
		ArrayList<Atom> atoms 	= new ArrayList<Atom>();
		
		try {
		Log.setVerbose(false);
		Texture texture;
		texture = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream( s ));
		
		byte[] b = texture.getTextureData();
		int x=0;
		int y=0;
		for (int p=0;p<b.length-3; p = p + 4) {
			
			if (b[p] != 0) {
				if (b[p] == -1) atoms.add(new Atom(x, y, 1));
				if (b[p+1] == -55 ) atoms.add(new Atom(x, y, 2));
				if (b[p] == 99 ) atoms.add(new Atom(x, y, 3));
				if (b[p] == 99 ) atoms.add(new Atom(x, y, 4));
				if (b[p] == -19 ) atoms.add(new Atom(x, y, 5));
				if (b[p] == 99 ) atoms.add(new Atom(x, y, 6)); }
			x++;
			// x wraps to 0, and y advances, once x reaches image width plus one.
			if (x == texture.getImageWidth()+1) { x=0; y++;}
		}
		
	palautus.add(atoms);
	return palautus;	
	
	} catch (IOException e) {
		e.printStackTrace();		
	}
	
	return palautus;
 }


	
	/**
	 * Deep copy with coordinates cut to int: mode 1 keeps each material, mode 0 sets all to 6 and
	 * mode 2 all to 1, and any other mode gives empty frames.
	 */
	public ArrayList<ArrayList<Atom>> copyArrayList	(ArrayList<ArrayList<Atom>> al,int	mode){
		
		ArrayList<ArrayList<Atom>> palautus = new ArrayList<ArrayList<Atom>>();
		for (ArrayList<Atom> a : al) {
			ArrayList<Atom> apu = new ArrayList<Atom>();
			for (Atom am : a) {
				if (mode == 0) {
					apu.add(new Atom((int)am.x_coord,(int) am.y_coord,6));}
				if (mode == 2) {
					apu.add(new Atom((int)am.x_coord,(int)am.y_coord,1));
				} if (mode == 1) {
	   				apu.add(new Atom((int)am.x_coord,(int)am.y_coord,am.material));
	   			}   			   				
			}
		palautus.add(apu);
		
		}
		return palautus;
	}

		/**
		 * Player number 1 scores for player1; any other number scores for player2.
		 */
		public void updatePoints(int player, int points) {
		if (player == 1) player1.AddScore(points);
			else player2.AddScore(points);
	}
		
	/**
	 * Returns the first enemy that is neither Destroyed nor Dormant and whose getTargeted() equals
	 * 100, after calling beingTargeted(0) on it; null if there is none.
	 */
	public Entity pickTarget(Player p) {
		for (Enemy e :	getEnemies() ) {
			if (e.state!="Destroyed" && e.getTargeted()==100 && e.state!="Dormant") {
				e.beingTargeted(0);
				return e;
		}
	}
		
		return null;
	}
	
	/**
	 * One missile per target found, stopping when none is left; returns 1000 per missile, so
	 * asking for 3 with 2 targets returns 2000.
	 */
	public int createMissile(Player player,int number) {
		Entity target;
		for (int k=0;k<number;k++) {
			target = pickTarget(player);
			if (target==null) return k*1000;
		
		additions.add(new Missile(player,target,this));}
		
		return number*1000;
	}
	
	/**
	 * Called for missiles only; frees the target unless it is a player.
	 */
	public void removeTargetStatus(Entity entity) {
		if (((Missile) entity).getTarget().type != "Player1" &&
				((Missile) entity).getTarget().type != "Player2") {
		((Enemy) ((Missile) entity).getTarget()).releaseTarget();}
	}
	
	public Atom[] getEnemyRepresentation(int type) {
		for (Enemy e : enemyBluePrints) {
			if (e.typeMatches(type)) {
				return e.getRep();
			}
		}
			return null;
	}
	 
	/**
	 * Clones the blueprint of type t: atoms are copied frame by frame, stats are copied, and the
	 * clone is placed at (x,y) with the given brain and timer and added to enemiesList. With no
	 * matching blueprint, a default Enemy is returned and not registered.
	 */
	public Enemy getCopyOfEnemy(int t,int x,int y,int timer,Brain b) {
		Enemy palautus = new Enemy();
		for (Enemy e : enemyBluePrints) { 
					if (e.typeMatches(t)) {
			Atom[][] uusi;
			int currentIndex = 0;
			int currentArray = 0;
			// The array is sized by frame 0, so no frame may hold more atoms than the first.
			uusi = new Atom[e.rep.length][e.rep[0].length];
			for (Atom[] aa : e.rep) {
				for (Atom a : aa) {
					uusi[currentIndex][currentArray] = new Atom(a.x_coord,a.y_coord,a.material);
					currentArray++;
				}
				currentArray=0;
				currentIndex++;
			}
			
			
			
				palautus.setMassDampening(e.getMassDampening());
				palautus.tuleeSivusta = e.tuleeSivusta;
				palautus.setType(t);
				palautus.speed = e.speed;
				palautus.setPoints(e.getPoints());
				palautus.rep=uusi;
				palautus.setBrain(b);
			palautus.setTimer(timer);	
				palautus.middle.x=x;
				palautus.middle.y=y;
				palautus.xborder = e.xborder;
				palautus.yborder = e.yborder;
				palautus.xx=x;
				palautus.yy=y;
				palautus.world=this;
				palautus.massMultiplier=e.massMultiplier;
				palautus.shields = e.shields;
				palautus.fixMiddle();
				palautus.setDestinationToMiddle();
			
				
				enemiesList.add(palautus);	
				
			}
		
		}
		return palautus;
	}
	
	/**
	 * 1 keeps asset materials, 2 sets all to material 6, and any other value sets material 1 and
	 * passes true. Each player starts at (xsize/2-20, ysize-30), which is (180,270) in a 400 by
	 * 300 world, and is added to allEntities.
	 */
	public Player createNewPlayer(int	i)	{
		Player	palautus;
		if (i==1) {
			palautus	= new Player(xsize/2-20,ysize-30,
			this, copyArrayList(players,1), false);}
		else {
			if (i==2) {
				palautus	=	new Player(xsize/2-20,ysize-30, this, 	
					copyArrayList (players,0), false);}
			else {
				palautus	=	new	Player(xsize/2-20,ysize-30, this, 	
						copyArrayList (players,2), true);
			}
		}
		allEntities.add(palautus);
		return palautus;
	}

	/**
	 * Types in blueprint load order.
	 */
	public int[] getTypesOfEnemies() {
		int[] palautus = new int[enemyBluePrints.size()];
		int p = 0;
		for (Enemy e : enemyBluePrints) {
			palautus[p]=e.getTypeInt();
			p++;
		}
		return palautus;	
	}

}
