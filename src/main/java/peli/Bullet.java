/*
 * Builds a projectile from its type string. The constructor picks the owning player, the damage
 * flags, shields, speed and a small pixel grid, then aims along the line from the spawn point to a
 * direction point. Each Live call moves it by unit vector times speed through Entity.moveIt and
 * kills it within two units of the playfield edge.
 */
package peli;

import java.awt.Point;

import org.lwjgl.Sys;

public class Bullet extends Entity 
{
	/**
	 * 0 for enemy bullets, and 1 or 2 for the player whose bullet types were matched.
	 */
	int player;
	Bullet() 	{
	}
	
	public void move(double x, double y)
	{
		this.middle.setLocation(middle.getX()+x, middle.getY()+y);
	}
	
	Bullet(int x, int y, String type, Point direction, int xborder, int yborder)
	{
		this.xborder=xborder;
		this.yborder=yborder;
		this.type = type;
		this.willBeDrawn = true;
		this.checkCollisions = true;
		this.isBullet = true;
		middle = new Point(x,y);
		player=0; //0 if not listed as player-bullet
		if(type == "Bullet1" || type == "Bullet2")
			player = 1;
		if(type == "Bullet3" || type == "Bullet4")
			player = 2;
		// The aim vector is the direction point minus the start, so start (10,50) and direction
		// (40,50) give (30,0).
		xVector = direction.x-middle.x;
		yVector = direction.y-middle.y;
		if(type == "Bullet1" || type == "Bullet3")
		{
			this.deadlyToPlayer = false;
			this.deadlyToEnemies = true;
			shields = 1000;
			// Player bullets drop the x part and fly straight up or down, so for these the
			// direction must differ from the start in y or the length below is zero.
			xVector = 0;
			
			int[][] rep2 = new int[][] {{1,1,0,0,0,1,1},};
			// howManyNonZeros sizes the single frame to exactly the atoms that makeRepresentation
			// returns, so toArray fills rep[0] in place.
			rep = new Atom[1][howManyNonZeros(rep2)];
			makeRepresentation(rep2).toArray(rep[0]);

			speed = 1f;
		}
		if(type == "Bullet2" || type == "Bullet4")
		{
			xVector = 0;
			shields = 3000;
			this.deadlyToPlayer = false;
			this.deadlyToEnemies = true;
			int[][] rep2 = new int[][] { 	{0,3,0},
					{3,4,3},
					{3,4,3},
					{0,3,0} };
			rep = new Atom[1][howManyNonZeros(rep2)];
			makeRepresentation(rep2).toArray(rep[0]);
			
			speed = 2f;
		}
		if(type == "Enemy Bullet1")
		{
			this.deadlyToPlayer = true;
			this.deadlyToEnemies = false;
			shields = 1000;
			int[][] rep2 = new int[][] {{5,5},{5,5}};
			rep = new Atom[1][howManyNonZeros(rep2)];
			makeRepresentation(rep2).toArray(rep[0]);

			speed = .5f;
		}
		if(type == "Enemy Bullet2")
		{
			this.deadlyToPlayer = true;
			this.deadlyToEnemies = false;
			shields = 1500;
			int[][] rep2 = new int[][] { 
					{0,5,5,0,},
					{5,5,5,5,},
					{5,5,5,5,},
					{0,5,5,0,}};
			rep = new Atom[1][howManyNonZeros(rep2)];
			makeRepresentation(rep2).toArray(rep[0]);
			
			speed = .7f;
		}
		if(type == "Enemy Bullet3")
		{
			shields = 1500;
			this.deadlyToPlayer = true;
			this.deadlyToEnemies = false;
			int[][] rep2 = new int[][] { 
					{0,5,5,0,},
					{5,2,2,5,},
					{5,2,5,5,},
					{0,5,5,0,}};
			rep = new Atom[1][howManyNonZeros(rep2)];
			makeRepresentation(rep2).toArray(rep[0]);
			
			speed = .7f;
		}
		
		xx = middle.x;
		yy = middle.y;
		// Normalising gives a step of speed units per call in the aim direction: vector (30,40)
		// has length 50 and unit (0.6,0.8).
		length = (float) Math.sqrt(xVector*xVector+yVector*yVector);
		xUnitVector = xVector/length;
		yUnitVector = yVector/length;
		lastTime = Sys.getTime();

	}
	
	
	
	public void Live()
	{
		// Missile types are not moved here.
		if(type == "Missile1" || type == "Missile2")
			return;
		
		// delta is measured but moveIt steps a fixed amount per call, whatever the elapsed time.
		delta = (Sys.getTime() - lastTime);
		moveIt();
		dieNearBorders();
		lastTime = Sys.getTime();
	}
	
	protected void dieNearBorders()
	{
		// Any coordinate within two units of an edge ends the bullet.
		if(middle.x >= this.xborder-2) alive = false;
		if(middle.x <= 2) alive = false;
		if(middle.y >= this.yborder-2) alive = false;
		if(middle.y <= 2) alive = false;
	}
	
	/**
	 * Any hit kills the bullet, whatever the material.
	 */
	public void youWereHit(int material)
	{
		this.alive = false;
	}
	
}
