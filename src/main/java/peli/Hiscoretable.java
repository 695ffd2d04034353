package peli;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Ten rows of name, score and medals, kept in rising order of score: row 0 is the lowest and the
 * best score is the last row. An empty row has score 0 and empty strings.
 */
public class Hiscoretable implements Serializable {
	private static final long serialVersionUID = 1L;
	private String[] names = new String[10];
	private int[] scores = new int[10];
	private String[] medals = new String[10];

	Hiscoretable() {
		Arrays.fill(names, "");
		Arrays.fill(medals, "");
	}

	public boolean checkScores(int score) {
		// Only row 0 is compared, so a score must beat the lowest row. A tie with it does not get
		// in.
		return score > scores[0];
	}

	/**
	 * The rows below the score's place move one down, and the lowest drops out.
	 */
	public void putNewScore(int score, String name, String medal) {
		if (!checkScores(score)) return;
		int k = 0;
		// Rows shift down only while the next row is strictly lower, so a new score sits below an
		// equal older one. Inserting 55 into 10..100 stops at row 4, because 60 is not lower.
		while (k < scores.length - 1 && scores[k + 1] < score) {
			scores[k] = scores[k + 1];
			names[k] = names[k + 1];
			medals[k] = medals[k + 1];
			k++;
		}
		scores[k] = score;
		names[k] = name;
		medals[k] = medal;
	}

	/**
	 * These return the arrays themselves, so a caller's change alters the table.
	 */
	public String[] getNames() {
		return names;
	}

	public int[] getScores() {
		return scores;
	}

	public String[] getMedals() {
		return medals;
	}
}
