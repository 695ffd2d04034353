package peli;

public class CampaignPlayer 
{
	public String nimi; //!< Character's name
	public int colonizationThreshold;
	public int minFleetStrength; //!< Minimum strength of the fleet
	public float fleetSpeed; //!< Good old speed
	
	public CampaignPlayer()
	{
		
	}
	
	public CampaignPlayer(String name, int strategy, int strength, float speed)
	{
		// The strategy argument is stored as the colonization threshold.
		this.nimi=name;
		this.colonizationThreshold=strategy;
		this.minFleetStrength=5;
		this.fleetSpeed=speed;
		
		// Overwrites the 5 assigned just above.
		this.minFleetStrength=strength;
	}
	
}
