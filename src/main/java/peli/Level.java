/*
 * Holds the Wave list of a stage, built as one wave per enemy type of a Model, and collects
 * enemies from those waves. It either fills every wave for a level or draws a given total in
 * random chunks from random waves.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class Level {
	
	protected ArrayList<Wave>waves=new ArrayList<Wave>();
	
	Level(){
		
	}

	
	public void addWave(Wave w){
		waves.add(w);
	}
	
	
	
	
	Level(Model w){
		for(int type:w.getTypesOfEnemies()){
		waves.add(new Wave(w,type));		
		}
		}
	/**
	 * Always delegates to the first wave, whatever type is asked for.
	 */
	public Enemy getEnemy(int x,int y,int timer,Brain b,Model w,int type){
		return waves.get(0).returnEnemy(x,y,timer,b,w,type);
		}
	public ArrayList<Entity> getEnemies(int level){
		ArrayList<Entity> palautus=new ArrayList<Entity>();
		for(Wave w:waves){
			w.populateEnemies(level);
			for(Entity e:w.getEnemies(0,0))
				 palautus.add(e);
		}
		return palautus;
		
	}
	public Wave getWaveByType(int type){
		for(Wave w:waves)
			if(w.type==type)
				return w;
		
		return null;
		
	}
	
	public ArrayList<Entity> getSpecial(int i){
		
		return this.getEnemiesAmount(10);
	}

	/**
	 * Splits i into random chunks: nextInt(i) yields 0 to i-1, raised to at least 1, so i never
	 * goes below zero. For example, 10 might split as 4, 5 and 1. k counts every draw, skipped
	 * ones included, and is passed on to the wave.
	 */
	public ArrayList<Entity> getEnemiesAmount(int i) {
		int k=0;
		Random r=new Random();
		int amount;
		int aalto;
		ArrayList<Entity> palautus=new ArrayList<Entity>();
		while(i>0){
			k++;
			amount=r.nextInt(i);
			
			if(amount==0)amount=1;
				// Any wave may be picked. Waves of type 1 are skipped.
				aalto=r.nextInt(waves.size());
			if(amount>0&&waves.get(aalto).type!=1){
				i=i-amount;
				palautus.addAll(waves.get(aalto).getEnemies(amount,k));
			}
		}
		
		return palautus;
	}
}
