package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

/**
 * The enemies of one type. How many come at a level is fixed by the level and the type; chance
 * only moves their places and timings. Each enemy gets a script of its own: it fades in, makes a
 * first move into the field, then moves, waits and shoots.
 */
public class Wave {
	int type;
	private Model world;
	private ArrayList<Entity> enemies = new ArrayList<Entity>();
	private Random rand = new Random();

	Wave(Model w, int type) {
		this.world = w;
		this.type = type;
	}

	public Enemy returnEnemy(int x, int y, int timer, Brain b, Model w, int type) {
		return w.getCopyOfEnemy(type, x, y, timer, b);
	}

	/**
	 * Every fifth level is a bonus level of the 300-point ships (types 7, 8 and 11), one of each
	 * more every fifth level. The other levels bring the other types, each from a level of its
	 * own on: three at first and one more every third level, six at the most. Type 1 comes only
	 * from the ships that spawn it.
	 */
	public void populateEnemies(int level) {
		// The level each type starts at. It stays 0 for types 1, 7, 8 and 11, which then come only
		// on bonus levels or not at all.
		int amount = 0;
		int first = 0;
		if (type == 2) first = 1;
		if (type == 3) first = 2;
		if (type == 4) first = 3;
		if (type == 5) first = 4;
		if (type == 6) first = 6;
		if (type == 12) first = 7;
		// Bonus levels bring ships of types 7, 8 and 11 only. Level 5 gives one of each, level 10
		// two. All other types get none on these levels. Otherwise, type 2 gives 3 ships at level
		// 1, 4 at level 4 and 6 from level 10 on.
		if (level % 5 == 0) {
			if (type == 7 || type == 8 || type == 11) amount = level / 5;
		}
		else if (first > 0 && level >= first) amount = Math.min(3 + (level - first) / 3, 6);
		// Batch 0, so these are the first to arrive.
		enemies = makeEnemies(amount, 0);
	}

	/**
	 * getEnemies(0, 0) gives what populateEnemies made. Any other amount gives that many new
	 * enemies, and batch k arrives after batch k-1.
	 */
	public ArrayList<Entity> getEnemies(int amount, int batch) {
		// The stored list itself. It is empty if populateEnemies never ran.
		if (amount == 0) return enemies;
		return makeEnemies(amount, batch);
	}

	/**
	 * The waves of a level arrive one type after another, and the ships of a wave one after
	 * another.
	 */
	private ArrayList<Entity> makeEnemies(int amount, int batch) {
		ArrayList<Entity> palautus = new ArrayList<Entity>();
		int xsize = world.getXsize();
		for (int i = 0; i < amount; i++) {
			// Type 3, third ship (i = 2), batch 0: 1500 + 1400 plus 0..299, so 2900..3199.
			int timer = batch * 3000 + type * 500 + i * 700 + rand.nextInt(300);
			// x runs from 40 to xsize - 41. The field must be wider than 80, or nextInt throws.
			int x = 40 + rand.nextInt(xsize - 80);
			// y runs from 20 to 79.
			int y = 20 + rand.nextInt(60);
			// Type 7 starts 10 past the right edge, whatever x was drawn.
			if (type == 7) x = xsize + 10;
			palautus.add(returnEnemy(x, y, timer, makeBrain(i), world, type));
		}
		return palautus;
	}

	/**
	 * The 300-point ships end their scripts in "Fade out" and "Escape". Type 8 starts at speed 0,
	 * type 7 enters from beyond the right edge, and type 12 parks after two salvos. Types 2 and 3
	 * fire only the shots that Enemy.Live gives a moving ship by chance.
	 */
	private Brain makeBrain(int i) {
		Brain b = new Brain(new Idea("Fade in", 1500));
		int dx = 40;
		// Odd-numbered ships swing the other way from their neighbours.
		if (i % 2 == 1) dx = -40;
		if (type == 7) {
			b.addIdea(new Idea("First move", new Point(-100, 0)));
			b.addIdea(new Idea("Move", new Point(-150, 40)));
			b.addIdea(new Idea("Shoot", null));
			b.addIdea(new Idea("Wait", 1500));
			b.addIdea(new Idea("Move", new Point(-150, -30)));
		}
		else if (type == 8) {
			// Placed before "First move", so the repeating part never resets the speed.
			b.addIdea(new Idea("Change speed", 0.4f));
			b.addIdea(new Idea("First move", new Point(0, 50)));
			b.addIdea(new Idea("Move", new Point(dx * 2, 0)));
			b.addIdea(new Idea("Shoot", null));
			b.addIdea(new Idea("Wait", 1000));
			b.addIdea(new Idea("Move", new Point(-dx * 2, 0)));
			b.addIdea(new Idea("Shoot", null));
		}
		else if (type == 11) {
			b.addIdea(new Idea("First move", new Point(0, 70)));
			b.addIdea(new Idea("Move", new Point(dx, 30)));
			b.addIdea(new Idea("Shoot", null));
			b.addIdea(new Idea("Move", new Point(-dx, -30)));
			b.addIdea(new Idea("Wait", 1000));
		}
		else if (type == 12) {
			b.addIdea(new Idea("First move", new Point(0, 80)));
			b.addIdea(new Idea("Shoot", null));
			b.addIdea(new Idea("Wait", 1500));
			b.addIdea(new Idea("Shoot", null));
			b.addIdea(new Idea("Stop", null));
		}
		else {
			// The two Move points sum to zero.
			b.addIdea(new Idea("First move", new Point(0, 60)));
			b.addIdea(new Idea("Move", new Point(dx * 2, 30)));
			if (type > 3) b.addIdea(new Idea("Shoot", null));
			b.addIdea(new Idea("Wait", 600));
			b.addIdea(new Idea("Move", new Point(-dx * 2, -30)));
		}
		// These come after one pass through the moves, and the repeating part includes them.
		if (type == 7 || type == 8 || type == 11) {
			b.addIdea(new Idea("Fade out", 2000));
			b.addIdea(new Idea("Escape", null));
		}
		return b;
	}
}
