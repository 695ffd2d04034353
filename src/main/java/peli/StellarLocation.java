/*
 * Holds a named map location of a numeric type at integer coordinates, with a visited flag that
 * starts false.
 */
package peli;

public class StellarLocation {
	String nimi;
	int type;
	protected int xx;
	protected int yy;
	protected boolean visited;
	
	public boolean isVisited() {
		return visited;
	}
	public void setVisited(boolean visited) {
		this.visited = visited;
	}
	/**
	 * Default location is named "Nothing", of type 0, at the origin.
	 */
	StellarLocation(){
		this.nimi = "Nothing";
		this.type = 0;
		this.xx = 0;
		this.yy = 0;
		this.visited = false;
	}
	StellarLocation (int x, int y, String s, int t){
		xx = x;
		yy = y;
		nimi = s;
		type = t;
		visited = false;

	}
}
