/*
 * Base for ships and projectiles. A shape is stored as frames of Atoms whose coordinates are
 * offsets from the integer middle point, and rep[current] is the frame in use. moveIt accumulates
 * position in double xx and yy and copies it into middle, stepping by the raw vector for player
 * types and by unit vector times speed otherwise. youWereHit trades shields between two entities.
 * Explode and NovaExplode give each atom a temperature and an outward velocity, and coolDown
 * lowers that temperature over time.
 */
package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Entity 
{
	protected Atom[][] rep;
	protected int[][] repInt;
	protected String type;
	protected float speed;
	protected int shields;
	protected boolean alive = true;
	protected Point middle;
	protected long delta;
	protected long lastTime;
	protected int points;
	protected float xVector;
	protected float yVector;
	protected String state;
	protected long timer;
	protected float xUnitVector;
	protected float yUnitVector;
	protected float length;
	protected double xx;
	protected double yy;
	protected boolean hasFired;
	protected Model world;
	protected int xsize, ysize;
	protected int zoomlevel;
	boolean deadlyToPlayer;
	boolean deadlyToEnemies;
	boolean willBeDrawn;
	boolean checkCollisions;
	boolean isBullet;
	boolean tuleeSivusta; //To spice up spawning
	boolean pause;
	protected float massDampening; //To make ships slow down on the impact of an explosion
	protected int xborder, yborder;
	protected int current;
	protected int massMultiplier;
	public int explosionType;

	/**
	 * Every frame is sized from the first row, so each row must match that size for toArray to
	 * fill the frame in place, and an empty list cannot be used.
	 */
	Entity(ArrayList<ArrayList<Atom>> atomitRivit)
	{
		this.rep = new Atom[atomitRivit.size()][atomitRivit.get(0).size()];
		int p = 0;
		for(ArrayList<Atom> a : atomitRivit)
		{
			a.toArray(this.rep[p]);
			p++;
		}
	}
	
	public void setMassDampening(float md)
	{
		this.massDampening=md;
	}
	
	public float getMassDampening()
	{
		return this.massDampening;
	}

	Entity()
	{
		
	}

	/**
	 * Grid column becomes x, row becomes y, and zero cells are skipped: {{0,3,0}} yields one atom
	 * at (1,0) with material 3.
	 */
	public ArrayList<Atom> makeRepresentation(int[][] r)
	{
		ArrayList<Atom> palautus = new ArrayList<Atom>();
		for(int k = 0; k < r.length; k++)
		{
			for(int j = 0; j < r[k].length; j++)
			{
				if(r[k][j] != 0)
					palautus.add(new Atom(j,k,r[k][j]));
			}
		}
		return palautus;
	}
	/**
	 * xxx and yyy default to twice the size, out of range, so they can match only when an atom's
	 * absolute position has been wrapped: with xsize 100, an atom at 103 is tested at 3.
	 */
	public boolean didItHit(float x, float y)
	{
		for(Atom a : rep[this.current])
		{
			int xxx = xsize*2;
			int yyy = ysize*2;
			
			if(a.x_coord+middle.x>xsize)
				xxx = (int) (a.x_coord+middle.x - xsize);
			if(a.y_coord+middle.y>ysize)
				yyy = (int) (a.y_coord+middle.y - ysize);
			if(a.x_coord+middle.x < 0)
				xxx = (int) (a.x_coord + middle.x + xsize);
			if(a.y_coord+middle.y < 0)
				yyy = (int) (a.y_coord + middle.y + ysize);
			
			if(xxx == x && yyy == y)
				return true;
			if(a.x_coord+middle.x == x && a.y_coord+middle.y == y)
				return true;
		}
		return false;
		
	}
	
	//Reduces shields and handles state:
	public void youWereHit(Entity e, boolean firstHit)
	{
		if(firstHit && this.shields > 0)
		{
			int apu = e.shields;
			e.shields -= this.shields;
			this.shields -= apu;
		}
		
		
		this.state = "Hit";
		if(isBullet)
		{
			// Missiles die on any hit.
			if(type == "Missile1" || type == "Missile2")
				shields = 0;
			if(shields <= 0 )
				alive = false;
			
		}
		else
		{
			if(shields <= 0)
			{
				this.state = "About to be destroyed";
				this.checkCollisions=false;
			}
		}
	}
	
	//Change the picture so that point xxx and yyy are the middle of the ship 
	public void fixMiddle()
	{
		float minX = 100;
		float minY = minX;
		Point realMiddle = getRealMiddle();
		int xxx = realMiddle.x;
		int yyy = realMiddle.y;
		for(int o = 0; o < rep.length; o++)
		{
			for(Atom a : rep[o])
			{
				if(minX > a.x_coord)
					minX = a.x_coord;
				if(minY > a.y_coord)
					minY = a.y_coord;
			}
		
			xxx = (int) (realMiddle.x+minX);
			yyy = (int) (realMiddle.y+minY);
			
			for(Atom a : rep[o])
			{
				a.x_coord-=xxx;
				a.y_coord-=yyy;
			}
		}
		
		xxx = middle.x - xxx;
		yyy = middle.y - yyy;
		middle = new Point(xxx,yyy);
		xx = middle.x;
		yy = middle.y;
	}
	
	
	public void setFired()
	{
		hasFired = true;
	}
	
	/**
	 * Half the largest coordinate on each axis, truncated: a maximum x of 7 gives 3. Negative
	 * coordinates never lower the start value of 0.
	 */
	public Point getRealMiddle()
	{
		int xIsoin = 0;
		int yIsoin = 0;
		for(Atom a : rep[this.current])
		{
			if(a.x_coord > xIsoin)
				xIsoin = (int) a.x_coord;
			if(a.y_coord > yIsoin)
				yIsoin = (int) a.y_coord;
		}
		return (new Point(xIsoin/2,yIsoin/2));
	}
	
	public int howManyNonZeros(int[][] r)
	{
		int palautus = 0;
		for(int[] a : r)
		{
			for(int p : a)
			{
				if (p!=0)
					palautus++;
			}
			
		}
		return palautus;
	}
	
	/**
	 * Temperature is 3000 divided by one plus the truncated distance between the atom's offset and
	 * the middle point, so 9 gives 300. Velocity is the atom's offset scaled by a random 1 to 1.3
	 * per axis.
	 */
	public void NovaExplode()
	{
		
		int xMiddle = middle.x;
		int yMiddle = middle.y;
		Random rand = new Random();
		for(Atom a : rep[this.current])
		{
			a.temperature = 3000/(1+(int) Math.sqrt((a.x_coord-xMiddle)*(a.x_coord-xMiddle)+(a.y_coord-yMiddle)*(a.y_coord-yMiddle)));
			float radius = 1+rand.nextFloat()*0.3f;
			float radius2 = 1+rand.nextFloat()*0.3f;
			
			a.setXVector(a.x_coord*(radius));
			a.setYVector(a.y_coord*(radius2));
		}
		
	}

	/**
	 * Resuming backdates lastTime by the delta measured before the pause, so timers driven by
	 * elapsed time pick up where they stopped.
	 */
	public void togglePause()
	{
		if(pause)
		{
			pause = false;
			lastTime = Sys.getTime() - delta;
		}
		else
		{
			pause = true;
		}
		 
	}
	
	public void Explode()
	{
		Random rand = new Random();
		for(Atom a : rep[this.current])
		{
			// An atom at the origin gets 3200, and one at distance 9 gets 320. Dividing by 1.2 to
			// 3.2 gives a velocity of roughly 31% to 83% of the atom's offset.
			a.temperature = 3200/(1+(int) Math.sqrt((a.x_coord*a.x_coord+a.y_coord*a.y_coord)));
			float radius = 1.2f+rand.nextFloat()*2;
			
			
			a.setXVector(a.x_coord/(radius));
			a.setYVector(a.y_coord/(radius));
		}
		
	}

	/**
	 * Steps of 5 only while above 6, so a hot atom settles between 2 and 6.
	 */
	public void coolDown()
	{
		for(Atom a : rep[this.current])
			if(a.temperature>6)
				a.temperature-=5;
	}

	public Atom[] getRep()
	{
		return rep[this.current];
	}
	
	public void setRep(Atom[] atoms)
	{
		rep[this.current]=atoms;
	}
	
	public String getState()
	{
		return this.state;
	}
	public void setState(String s)
	{
		this.state = s;
	}
	
	public double getSpeed()
	{
		return this.speed;
	}
	public boolean isAlive()
	{
		return this.alive;
	}
	
	/**
	 * Player types move by their whole vector per call, and other types by speed along the unit
	 * vector.
	 */
	public void moveIt()
	{
		if((type == "Player1" || type == "Player2"))
		{
			xx += xVector;
			yy += yVector;
		}
		else
		{
			xx += xUnitVector*speed;
			yy += yUnitVector*speed;
		}
		
		middle.setLocation(xx, yy);
	}
	
	/**
	 * The base version only advances the timing fields.
	 */
	public void Live()
	{
		if(alive == false)
			return;
		delta = (Sys.getTime() - lastTime);
		lastTime = Sys.getTime();
		
	}

	public int getShields() 
	{
		return shields;
	}

	public String getType() 
	{
		return this.type;
	}

	public long getTimer() 
	{
		return timer;
	}

	public void setTimer(long newTimer) 
	{
		timer = newTimer;
	}

}
