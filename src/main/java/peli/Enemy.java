/*
 * Runs one enemy ship as a state machine driven by orders from its Brain. Each Live call measures
 * elapsed time. When a timed state runs out or a move completes, it fetches the next Idea and
 * switches state. Moving ships step toward a destination, wrap around the side and bottom edges,
 * and now and then fire through the shared Model. When shields reach zero the ship explodes, and
 * while Destroyed its atoms drift and cool until it is marked dead after 5000 time units. The type
 * number sets points, speed, shields and mass.
 */
package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Enemy extends Entity
{
	/**
	 * An absolute target that Move orders shift by offsets. Neither constructor sets it, so
	 * setDestinationToMiddle must run before a move order is handled.
	 */
	private Point destination;
	private int timer;
	private int type;
	private int points;
	/**
	 * Firing threshold out of 10000: a moving ship fires when rand.nextInt(10000) exceeds it, so
	 * 9990 gives 9 chances in 10000 per frame and 9900 gives 99.
	 */
	int shot_freq;
	Random rand;
	private boolean done;
	private Brain brain;
	Idea currentOrder;
	/**
	 * Accumulates targeting increments up to a cap of 100, and 101 marks targeting as turned off.
	 */
	private int targeted; //don't target the same with multiple missiles
	/**
	 * Starts Dormant, undrawn and without collisions; the first order turns drawing and collisions
	 * on.
	 */
	Enemy()
	{
		currentOrder = new Idea();
		done = false;
		this.current = 0;
		this.state = "Dormant";
		super.type = "Enemy";
		rand = new Random();
		shot_freq = 9990;
		this.targeted=0;
		tuleeSivusta = false;
		this.deadlyToPlayer = true;
		this.deadlyToEnemies = false;
		this.willBeDrawn = false;
		this.checkCollisions = false;
		this.isBullet = false;
		this.middle=new Point();
		delta = 0;
		this.lastTime=Sys.getTime();
	}
	
	public void setTimer(int newTimer)
	{
		this.timer = newTimer;
	}
	
	public void setBrain(Brain newBrain)
	{
		this.brain = newBrain;
	}
	
	public int getIntType()
	{
		return this.type;
	}
	
	Enemy(double x, double y, int timer, Brain brain, Model model, int type, ArrayList<ArrayList<Atom>> atomitRivit)
	{
		
		// Each row of atoms becomes one animation frame.
		super(atomitRivit);
		// Drifting atoms keep 92% of their velocity each frame after destruction.
		this.setMassDampening(.92f);
		current = 0;
		this.xborder = model.getXsize();
		this.yborder = model.getYsize();
		rand = new Random();
		this.timer = timer;
		this.type = type;
		super.type = "Enemy";
		shields = 1000;
		shot_freq = 9990;
		// Type 1 shoots more often; the other types keep 9990. Type 2 keeps the default 1000
		// shields.
		if(type == 1)
		{
			super.type = "Havittaja";
			shot_freq = 9900;
			super.points=10;
			speed = 1;
		}
		if(type == 2)
		{
			super.points=10;
			speed = 1;
		}
		if(type == 3)
		{
			super.points=15;
			speed = .6f;
			massMultiplier = 4;
		}
		if(type == 4)
		{
			super.points=20;
			speed = .6f;
			shields = 2000;
			this.massMultiplier = 3;
		}
		if(type == 5)
		{
			super.points=25;
			speed = .6f;
			shields = 3000;
			this.massMultiplier = 4;
		}
		if(type == 6)
		{
			super.points=30;
			speed = .6f;
			shields = 1000;
			this.massMultiplier=2;
			this.setMassDampening(.92f);
		}
		// Type 11 uses NovaExplode instead of Explode when shields run out.
		if(type == 11)
		{
			super.points=300;
			speed = .6f;
			shields = 2000;
			this.massMultiplier=10;
			this.setMassDampening(.9f);
		}
		if(type == 7)
		{
			super.points=300;
			speed = .3f;
			shields = 5000;
			// Cleared once an order arrives while the ship is more than 20 units inside the right
			// border.
			this.tuleeSivusta=true;
			this.massMultiplier=7;
		}
		if(type == 8)
		{
			super.points=300;
			speed = 0;
			shields = 5000;
			this.massMultiplier=6;
		}
		if(type == 9) //Void of shielded space
		{
			super.points=0;
			speed = 0;
			shields = 0; 
		}
		if(type == 12)
		{
			super.points=30;
			speed = .5f;
			shields = 2000; 
			this.massMultiplier = 10;
		}
		// middle holds truncated ints; xx and yy keep the fractional position that moveIt
		// accumulates.
		middle = new Point( (int) x, (int) y);
		xx = x;
		yy = y;
		delta = 0;
		this.lastTime = Sys.getTime();
	}
	
	public int getTypeInt()
	{
		return this.type;
	}
	
	/**
	 * With targeted 90 and increment 20 it becomes 110, and later calls add nothing. Increment 0
	 * sets 101, which is already past the cap.
	 */
	public void beingTargeted(int targettingIncrement)
	{
		if(targeted < 100)
			targeted += targettingIncrement;
		if(targettingIncrement == 0) //Easy way to turn off targetting alltogether
			targeted = 101;
	}
	
	public void releaseTarget()
	{
		this.targeted = 0;
	}
	
	public int getTargeted()
	{
		return this.targeted;
	}
	
	public void setType(int newType)
	{
		this.type = newType;
	}
	
	public Brain getBrain()
	{
		return this.brain;
	}
	
	public int getPoints()
	{
		return super.points;
	}
	
	public Point getDestination()
	{
		return this.destination;
	}
	
	public void setDestinationToMiddle()
	{
		// Cloned so later offsets to destination do not move the ship itself.
		destination = (Point) middle.clone();
	}
	
	public void Live()
	{
		// lastTime is reset only by wait and fade orders and on each moving frame, so in timed
		// states delta is the time since that state began.
		delta = (Sys.getTime() - lastTime); 

		if(this.state == "Destroyed")
		{
			coolDown();
			disperseAtoms();
			return;
		}
		
		if(this.shields <= 0)
		{
			this.state = "About to be destroyed";
			this.checkCollisions=false;
			if(this.type == 11)
				NovaExplode();
			else
				Explode();
		}
		else
		{
		// Dormant and the timed states end once delta passes timer.
		if((state == "Fading in" || state == "Waiting" || state == "Fading out"
				|| state == "Dormant" ) && delta > timer)
			done = true;
			
			//The brain initiates:
			if(done)
			{
				done = false;
				// One order is taken per pass. Change speed and Shoot set done again, so the next
				// call fetches another order at once.
				currentOrder = brain.getNewOrder();
				this.checkCollisions=true;
				this.willBeDrawn=true;
				if(this.tuleeSivusta)
					if(middle.x < this.xborder -20)
						this.tuleeSivusta=false;
				if(currentOrder.type == "Change speed")
				{
					this.state = "Changing speed";
					// The order value must hold the type cast here: Float for speed, Point for
					// moves, Integer for timers.
					this.speed = (Float) currentOrder.value;
					done = true;
				}
				if(currentOrder.type == "Shoot")
				{
					this.state = "Shooting";
					
					// Ordered shots always use enemy bullet kind 2, while the random shots below
					// use the ship's own type.
					world.addEnemyBullet(middle.x,middle.y,2);
					
					done = true;
				}
				if(currentOrder.type == "First move" || currentOrder.type == "Move")
				{
					this.state = "Moving";
					// Offsets add to the current target: destination (100,50) with value (0,30)
					// becomes (100,80), and refreshVectors then re-aims.
					destination.x+=((Point) currentOrder.value).x;
					destination.y+=((Point) currentOrder.value).y;
					this.refreshVectors();
				}
				if(currentOrder.type == "Stop")
				{
					this.state = "Stopped";
					// Live never sets done while Stopped, so no further order is fetched from
					// here.
					destination.x=0;
					destination.y=0;
				}
				if(currentOrder.type == "Wait")
				{
					timer = (Integer) currentOrder.value;
					state = "Waiting";
					lastTime=Sys.getTime();
					delta = 0;
				}
				if(currentOrder.type == "Escape")
				{
					this.willBeDrawn=false;
					this.alive=false;
					// Escape removes the ship without a kill and marks the level as not cleared.
					world.levelNotClear = true;
				}
				if(currentOrder.type == "Fade in")
				{
					timer = (Integer) currentOrder.value;
					state = "Fading in";
					this.checkCollisions=false;
					this.lastTime=Sys.getTime();
					
					
					delta = 0;
				}
				if(currentOrder.type == "Fade out")
				{
					this.checkCollisions=false;
					timer = (Integer) currentOrder.value;
					state = "Fading out";
					lastTime=Sys.getTime();
					delta = 0;
				}
				
			}
			//Did some waiting...
			if(state == "Waiting" && delta > timer)
				done = true;
			
			//Let's (just this once) make it a quick hit:
			if(state == "Hit")
			{
				// After more than 50 time units the ship returns to the state that matches its
				// current order.
				if(delta>50)
				{
					if(currentOrder.type == "Move" || currentOrder.type == "First move")
						state = "Moving";
					if(currentOrder.type == "Wait")
						state = "Waiting";
				}
			}
				
			//Let's move:
			if(state == "Moving")
			{
				this.moveIt();
				//The AI
				if(rand.nextInt(10000) > shot_freq && middle.x > 0 && middle.x < xborder)
					world.addEnemyBullet(middle.x, middle.y, type);
				// Resetting each frame keeps delta small while moving.
				lastTime = Sys.getTime();
			}
		}
	
	}

	private void disperseAtoms() 
							{
		// delta keeps growing in this state because lastTime is not reset, so dispersal lasts 5000
		// time units. Each atom may be nudged up to 0.2 in each direction with a 1-in-20 chance,
		// then moves by its velocity, which is then damped (2 becomes 1.84 at 0.92).
		if(delta<5000)
		{
			if(rand==null)
				System.out.println("Null!");
			for(Atom a : rep[current]) 
			{
			
				if(rand.nextInt(20)==1)
					a.setX(a.getX() + rand.nextFloat()/5);
				if(rand.nextInt(20)==1)
					a.setX(a.getX() - rand.nextFloat()/5);
				if(rand.nextInt(20)==1)
					a.setY(a.getY() + rand.nextFloat()/5);
				if(rand.nextInt(20)==1)
					a.setY(a.getY() - rand.nextFloat()/5);
				a.x_coord+=a.getXVector();
				a.y_coord+=a.getYVector();
				a.setXVector(a.getXVector()*this.getMassDampening());
				a.setYVector(a.getYVector()*this.getMassDampening());
			}
		}
		else
			alive = false;
	}

	public void refreshVectors()
	{
		// Re-aims from the current integer middle toward the destination.
		xVector = destination.x - middle.x;
		yVector = destination.y - middle.y;
		length = (float) Math.sqrt(xVector*xVector+yVector*yVector);
		xUnitVector = xVector/length;
		yUnitVector = yVector/length;
		
	}

	public void moveIt()
	{
		super.moveIt();
		
		// Horizontal wrap happens only when moving toward that edge, and the destination shifts by
		// the same amount: with xborder 800, x 805 becomes 5 and a destination of 900 becomes 100.
		if(middle.x>=this.xborder && xVector > 0)
		{
			middle.x-=this.xborder;
			xx = middle.x;
			destination.x-=this.xborder;
		}
		if(middle.x<=0 && xVector < 0)
		{
			middle.x+=this.xborder;
			xx = middle.x;
			destination.x+=this.xborder;
		}
		// Only the bottom edge wraps vertically.
		if(middle.y>=this.yborder)
		{
			middle.y-=this.yborder;
			yy = middle.y;
			destination.y-=this.yborder;
		}
		
		// Within 2 units the ship re-aims each step, and done is set only when the integer middle
		// lands exactly on the destination.
		if(destination.distance(xx, yy) < 2)
		{
			refreshVectors();
			if(middle.x == destination.getX() && middle.y == destination.getY())
			done = true;
		}

		
		
	}
	
	public boolean typeMatches(int otherType)
	{
		if(otherType == this.type)
			return true;
		return false;
	}
	
	public void setPoints(int newPoints)
	{
		super.points=newPoints;
	}
	

}
