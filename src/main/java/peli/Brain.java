package peli;

import java.util.ArrayList;

/**
 * An enemy's script: the ideas are handed out in order. After the last one it starts again from
 * the idea after the "First move" (from the first where there is none), so the opening orders
 * run once and the rest repeats.
 */
public class Brain {
	private ArrayList<Idea> ideas = new ArrayList<Idea>();
	private int next = 0;

	Brain() {
	}

	Brain(Idea idea) {
		addIdea(idea);
	}

	public void addIdea(Idea idea) {
		ideas.add(idea);
	}

	public Idea getNewOrder() {
		// Restarts after the last idea. With no ideas at all it still falls to get(0), which
		// throws. If several are "First move", the last one sets the restart point.
		if (next == ideas.size()) {
			next = 0;
			for (int k = 0; k < ideas.size(); k++)
				if (ideas.get(k).type == "First move") next = k + 1;
		}
		return ideas.get(next++);
	}
}
