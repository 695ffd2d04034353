/*
 * Holds one particle of an entity's shape: a position that entity code offsets by the owner's
 * middle point, a material code, a temperature, and a velocity vector that explosion code sets and
 * dispersal code adds to the position each frame.
 */
package peli;

public class Atom 
{
	public int material;
	public float x_coord, y_coord;
	public int temperature;
	protected float xVector;
	protected float yVector;
	
	/**
	 * Leaves temperature and both vector components at zero.
	 */
	Atom()
	{
		this.material = 0;
		this.y_coord = 0;
		this.x_coord = 0;
	}
	
	/**
	 * makeRepresentation calls this with the grid column as x and the row as y, and temperature
	 * starts at 1.
	 */
	Atom(float x, float y, int material)
	{
		this.x_coord = x;
		this.y_coord = y;
		this.yVector = 0;
		this.xVector = 0;
		this.material = material;
		this.temperature = 1;
	}
	
	Atom(float x, float y, int material, float xc, float yc, int temp)
	{
		this.x_coord = x;
		this.y_coord = y;
		this.xVector = xc;
		this.yVector = yc;
		this.temperature = temp;
		this.material = material;
	}
	
	public float getXVector()
	{
		return this.xVector;
	}
	
	public float getYVector()
	{
		return this.yVector;
	}
	
	public void setXVector(float x)
	{
		this.xVector = x;
	}
	
	public void setYVector(float y)
	{
		this.yVector = y;
	}
	
	public float getX()
	{
		return this.x_coord;
	}
	
	public float getY()
	{
		return this.y_coord;
	}
	
	public void setX(float x)
	{
		this.x_coord = x;
	}
	
	public void setY(float y)
	{
		this.y_coord = y;
	}
	
	/**
	 * Steps by whole units only.
	 */
	public void addX(int x)
	{
		this.x_coord += x;
	}
	
	public void addY(int y)
	{
		this.y_coord += y;
	}
	
}
