package peli;

import java.awt.Point;

import org.lwjgl.Sys;

/**
 * A player's missile. It steers toward its target's middle while the target is alive, dies on its
 * first hit, and ends near a border as a bullet does.
 */
public class Missile extends Bullet {
	private Entity target;

	Missile(Player p, Entity target, Model model) {
		this.target = target;
		if (p.type == "Player1") this.type = "Missile1";
		else this.type = "Missile2";
		player = p.getPlayerInt();
		xborder = model.getXsize();
		yborder = model.getYsize();
		this.willBeDrawn = true;
		this.checkCollisions = true;
		this.isBullet = true;
		this.deadlyToPlayer = false;
		this.deadlyToEnemies = true;
		shields = 5000;
		speed = 1.5f;
		int[][] rep2 = new int[][] {	{0,4,0},
				{1,1,1},
				{0,5,0} };
		// The frame rep2 has five non-zero cells, so the one frame holds five atoms.
		rep = new Atom[1][howManyNonZeros(rep2)];
		makeRepresentation(rep2).toArray(rep[0]);
		// A copy, so moving the missile does not move the player's middle.
		middle = new Point(p.middle);
		xx = middle.x;
		yy = middle.y;
		// Straight up until it has a live target to steer to.
		yUnitVector = -1;
		lastTime = Sys.getTime();
	}

	public Entity getTarget() {
		return target;
	}

	public void Live() {
		delta = (Sys.getTime() - lastTime);
		// Once the target dies, the last unit vector stays and the missile flies straight on.
		if (target.isAlive()) {
			xVector = (float) (target.middle.x - xx);
			yVector = (float) (target.middle.y - yy);
			length = (float) Math.sqrt(xVector*xVector+yVector*yVector);
			// At zero length the missile is on the target's middle, and the old course is kept
			// rather than dividing by zero.
			if (length > 0) {
				xUnitVector = xVector/length;
				yUnitVector = yVector/length;
			}
		}
		moveIt();
		dieNearBorders();
		lastTime = Sys.getTime();
	}
}
