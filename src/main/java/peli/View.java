/*
 * Runs the game window and its main loop as a screen state machine, where the string `views` picks
 * what each frame draws: start menu, help, hiscore table, key-binding options, campaign settings,
 * campaign map, gameplay or game over. Each frame draws the current screen, then polls keyboard
 * and mouse; those handlers change `views` and start games through startNewGame. Gameplay draws
 * the entities of the Model `world`, then advances it with Live and reads its state to move to
 * Game Over or back to the campaign map, which draws the Universe `maailma`. The hiscore table is
 * loaded from and saved to the file "hiscoretable" with Java object serialization. Inner classes
 * provide clickable rectangles, numeric steppers and rebindable key bindings.
 */
package peli;

import java.awt.Font;
import java.awt.Point;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

public class View {

	/**
	 * Gameplay model, created in start() only after the display exists, so it stays null until
	 * start runs.
	 */
	private Model world;	
	/**
	 * The fonts are built in start() once the GL context exists; any draw call that uses them
	 * before then would get null.
	 */
	private TrueTypeFont font2;
	private TrueTypeFont font3;
	private TrueTypeFont font33;
	private TrueTypeFont font4;
	private TrueTypeFont font5;

	/**
	 * When true, the main loop in start() ends and the display is destroyed; the constructor sets
	 * it false.
	 */
	private boolean suljetaan;

	String views;	//defines which view to render
	/**
	 * Text of the key typed while a binding is being changed; null means nothing typed yet, and
	 * the options screen then shows a prompt in its place.
	 */
	String option;
	private int xsize;
	private int ysize;
	/**
	 * Scale from world coordinates to pixels; each atom is drawn as a zoomlevel by zoomlevel
	 * square, so with zoom 3 an atom at (10, 4) fills pixels 30..33 by 12..15.
	 */
	private int zoomlevel;

	/**
	 * Hiscore table, read from disk or created fresh in the constructor, so it is not null once
	 * the constructor returns.
	 */
	private Hiscoretable taulu;
	/**
	 * Name typed on the Game Over screen; processKeyboard caps it at 15 characters and strips
	 * anything isLetter rejects.
	 */
	private String nimi;
	/**
	 * Set by processKeyboard when Return is pressed during name entry and cleared by the Game Over
	 * block after the score is stored.
	 */
	boolean nameEntered;
	/**
	 * True while a key box on an options screen is waiting for a new key; while set, processMouse
	 * stops moving the hover highlight so the chosen box stays selected.
	 */
	boolean changingOption = false;
	/**
	 * Press latch for the stepper arrows: set on button down, consumed on release, so each click
	 * changes a value once instead of once per frame.
	 */
	boolean klicka;
	private ObjectOutputStream obj_out;

	/**
	 * Campaign universe, created only by startNewGame("Campaign"); the campaign view relies on it
	 * being set before it is entered.
	 */
	private Universe maailma;

	/**
	 * Planet counts for a new campaign, adjusted by the steppers on the campaign settings screen;
	 * neutral can go down to 0, enemy and own down to 1.
	 */
	private int numberOfNeutralPlanets;
	private int numberOfEnemyPlanets;
	private int numberOfOwnPlanets;
	/**
	 * Planet selected with the Left key on the campaign map; currentPlanet is its index in
	 * maailma's planet list.
	 */
	private Planet current;
	private int currentPlanet;

	/**
	 * Colours used for the tactical display labels, recomputed each gameplay frame while either
	 * player has the display open so they flicker with tacticalDisplayColor.
	 */
	private Color tactDispl = org.newdawn.slick.Color.gray;
	private Color tactDispl2 = org.newdawn.slick.Color.gray;

	/**
	 * Campaign setting steppers, each a row of label, "<", value and ">" boxes at fixed pixel
	 * positions.
	 */
	private arvoBoksi neutraalitPlaneetat;
	private arvoBoksi vihollisPlaneetat;
	private arvoBoksi omatPlaneetat;

	/**
	 * Menu buttons; their highlight flags are refreshed by drawBoxes and read by processMouse.
	 */
	private Boksi onePlayer;
	private Boksi twoPlayer;
	private Boksi campaignOptions;
	private Boksi campaignGame;
	private Boksi help;
	private Boksi start;
	private Boksi hiscore;
	private Boksi optionspl1;
	private Boksi optionspl2;
	private Boksi ninjaMode;
		
	private ArrayList<Boksi> boksit;
	private Optiot valinnat;
	/**
	 * Frames counted over the last timing window in gameplay.
	 */
	int fps;
	private Random rand;
	/**
	 * In one-player and campaign games pl2 refers to the same Player as pl1, so code written for
	 * two players still works; pl is the player whose Game Over screen is being shown.
	 */
	private Player pl1;
	private Player pl2;
	private ArrayList<Player> players;
	Player pl;
	/**
	 * Set when the hiscore screen finds the name checked in its loop; once set, the start menu
	 * also shows the Ninja Mode button.
	 */
	private boolean ninja;
	/**
	 * Whether each player's final score qualifies for the table, computed once when the game
	 * switches to Game Over.
	 */
	private boolean pl1hiscore = false;
	private boolean pl2hiscore = false;
	/**
	 * Shared counter advanced by every componentStatus call and never reset inside that method, so
	 * all status labels advance together.
	 */
	private int componentTimer = 0;
	
	/**
	 * Sets the default campaign counts and lays out every menu button relative to the window size.
	 * Rows use (ykoko / 100) * percent with integer division first, so for ykoko 768 the 65% row
	 * lands at 7 * 65 = 455 rather than 499; columns use xboksi = xkoko / 3, so at width 1024
	 * buttons span 341 to 682.
	 */
	View(int xkoko, int ykoko, int zoom) {

		numberOfNeutralPlanets = 1;
		numberOfEnemyPlanets = 5;
		numberOfOwnPlanets = 1;
		valinnat = new Optiot(xkoko,ykoko);
		players = new ArrayList<Player>();
		ninja = false;

		zoomlevel = zoom;
		xsize = xkoko;
		ysize = ykoko;
		views = "Start";
		rand = new Random();
		int xboksi = xkoko / 3;
		// The stepper rows use fixed pixel positions (y 200, 250, 300), not the window-relative
		// layout of the buttons below.
		neutraalitPlaneetat = new arvoBoksi("Neutral Planets", ""+numberOfNeutralPlanets, new Point(200,200), new Point(150,400));
		vihollisPlaneetat = new arvoBoksi("Enemy Planets", ""+ numberOfEnemyPlanets, new Point(200,250), new Point(150,400));
		omatPlaneetat = new arvoBoksi("Own Planets",""+ numberOfOwnPlanets, new Point (200,300), new Point(150,400));
		onePlayer = new Boksi("Start 1 player game", new Point(xboksi, (ykoko / 100) * 65), new Point(xboksi*2,(ykoko / 100) * 69));
		ninjaMode = new Boksi("Ninja Mode", new Point(xboksi*2+5, (ykoko / 100) * 65), new Point((int)(xboksi*2.5),(ykoko / 100) * 69));
		twoPlayer = new Boksi("Start 2 player game", new Point(xboksi, (ykoko / 100) * 70), new Point(xboksi*2,(ykoko / 100) * 74));
		campaignOptions = new Boksi("Campaign", new Point (xboksi, (ykoko /100 ) * 75), new Point(xboksi*2,(ykoko /100) * 79));
		campaignGame = new Boksi("Start Campaign", new Point(xboksi, (ykoko / 100) * 80), new Point(xboksi*2,(ykoko / 100) * 84));
		help = new Boksi("Help", new Point(xboksi, (ykoko / 100) * 80), new Point(xboksi*2,(ykoko / 100) * 84));
		start = new Boksi("Back to Main Menu", new Point(xboksi, (ykoko / 100) * 85), new Point(xboksi*2,(ykoko / 100) * 89));
		hiscore = new Boksi("Hiscore Table", new Point(xboksi, (ykoko / 100) * 90), new Point(xboksi*2,(ykoko / 100) * 94));
		optionspl1 = new Boksi("1PL Options", new Point(xboksi, (ykoko / 100) * 95), new Point(xkoko/2-3,(ykoko / 100) * 99));
		optionspl2 = new Boksi("2PL Options", new Point(xkoko/2+3, (ykoko / 100) * 95), new Point(xboksi*2,(ykoko / 100) * 99));

		//read in the hiscore table and create an output stream if a previous one doesn't exist
		try {
			FileInputStream f_in = new FileInputStream("hiscoretable");
			ObjectInputStream obj_in = new ObjectInputStream(f_in);
			Object obj = obj_in.readObject();
			obj_in.close();
			// Anything other than a Hiscoretable in the file leaves taulu null, which makes the
			// block below replace the file with an empty table.
			if (obj instanceof Hiscoretable){
				taulu = (Hiscoretable)obj;
			}
		}
		catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Reached with taulu null when the file is missing, unreadable or of the wrong type; a new
		// empty table is created and written out so later saves and loads find a file.
		if(taulu == null){
			taulu = new Hiscoretable();
			try {
				FileOutputStream f_out = new FileOutputStream("hiscoretable");
				obj_out = new ObjectOutputStream(f_out);
				obj_out.writeObject(taulu);
				obj_out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
		
		suljetaan = false;
		nimi = new String();
		nameEntered = false;
	}

	/**
	 * Sets the GL draw colour from the atom's material; white is set first, so material 1 and any
	 * material outside 1..6 draw white.
	 */
	public void changeColor(Atom atom){
		GL11.glColor3f(0.99f, 0.99f, 0.99f);
		if(atom.material==1) GL11.glColor3f(0.99f, 0.99f, 0.99f);
		if(atom.material==2) GL11.glColor3f(0.99f, 0.54f, 0.0f);
		if(atom.material==3) GL11.glColor3f(0.99f, 0.0f, 0.99f);	
		if(atom.material==4) GL11.glColor3f(0.99f, 0.99f, 0.0f);
		if(atom.material==5) GL11.glColor3f(0.99f, 0.0f, 0.0f);
		if(atom.material==6) GL11.glColor3f(0.2f, 0.2f, 0.2f);
	}
	
	/**
	 * Picks a heat colour: above 100 yellow, above 70 orange, above 30 red, so 85 gives orange; at
	 * 30 or below no colour is set and the previous GL colour stays in effect.
	 */
	public void changeColorTemperature(Atom atom){
			if(atom.temperature>100){ 
				GL11.glColor3f(0.99f, 0.99f, 0.0f);
			}
			else if(atom.temperature>70){ 
				GL11.glColor3f(0.99f, 0.54f, 0.0f);
			}
	        else if(atom.temperature>30){ 
	                GL11.glColor3f(0.99f, 0.0f, 0.0f);
	        }
	}

	/**
	 * Starts a text frame: clears the screen and turns on standard alpha blending so glyph edges
	 * blend over the background; callers turn blending off again before drawing solid shapes.
	 */
	public void GLSetupForText() {
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT|GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Common tail for the menu screens. The buttons are drawn first because drawing updates their
	 * hover flags, then the frame is shown, then keyboard and mouse are read so processMouse sees
	 * the hover state just computed.
	 */
	public void processingAndUpdates() {
		drawStartUI();
		GL11.glDisable(GL11.GL_BLEND);
		Display.update();
		processKeyboard();
		processMouse();		
	}

	/**
	 * Centres text horizontally in the window: with xsize 800 and text 200 px wide it starts at x
	 * 300.
	 */
	public void drawJustifiedText(TrueTypeFont font, int y, String text, Color c) {
		font.drawString((xsize-font.getWidth(text))/2, y, text, c);
	}

	/**
	 * Draws one string per line, one font height apart; j is incremented before use, so the first
	 * line sits at y + height, not at y. x is ignored when justified is true.
	 */
	public void drawTextArray(TrueTypeFont font, ArrayList<String> lines, int x, int y, org.newdawn.slick.Color c, boolean justified) {

		int j=0;
		for(String k : lines){
			j++;
			if(justified)drawJustifiedText(font, y+(j*font.getHeight()), k, c);
			else drawText(font, x, y+(j*font.getHeight()), k, c);
		}
	}

	/**
	 * Opens the window, builds the model, projection, fonts and keyboard, then runs the frame loop
	 * until the window is closed or suljetaan is set. Every view block whose name matches runs in
	 * the same iteration, in source order, so a handler that changes views (for example Space on
	 * the start screen setting "Game") lets a later block run in that same iteration.
	 */
	public void start() throws InterruptedException {
		try {
			Display.setDisplayMode(new DisplayMode(xsize,ysize));
			Display.create();
			Display.setTitle("Goldwingu!");
		} catch (LWJGLException e) {
			e.printStackTrace();
			// Without a display nothing else can run, so the process exits.
			System.exit(0);
		}
		// The model is created after the display because it is sized from the same window
		// dimensions and zoom.
		this.world = new Model(xsize, ysize, zoomlevel);

		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glMatrixMode(GL11.GL_PROJECTION);	
		// Top is 0 and bottom is ysize, so y grows downward; LWJGL mouse y counts from the bottom,
		// which is why mouse positions are flipped with ysize - Mouse.getY() throughout.
		GL11.glOrtho(0, xsize, ysize, 0, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);	

		Font awtFont = new Font("Times New Roman", Font.BOLD, 44);
		new TrueTypeFont(awtFont, false);
		Font awtFont2 = new Font("Tahoma", Font.BOLD, 12);
		font2 = new TrueTypeFont(awtFont2, false);
		Font awtFont3 = new Font("Tahoma", Font.PLAIN, 40);
		font3 = new TrueTypeFont(awtFont3, false);
		Font awtFont33 = new Font("Tahoma", Font.ITALIC, 30);
		font33 = new TrueTypeFont(awtFont33, false);
		Font awtFont4 = new Font("Tahoma", Font.BOLD, 20);
		font4 = new TrueTypeFont(awtFont4, false);
		Font awtFont5 = new Font("Tahoma", Font.PLAIN, 10);
		font5 = new TrueTypeFont(awtFont5, false);

		try {
			Keyboard.create();
		} catch (LWJGLException e1) {
			e1.printStackTrace();
		}
		
		// lastTime serves two roles: the start of the fps window during gameplay and the start of
		// the Game Over delay; laskuri counts frames within the current window.
		long delta = 0;
		double laskuri = 0;
		long lastTime = Sys.getTime();

		while (!(Display.isCloseRequested()||suljetaan)) {
			delta = Sys.getTime() - lastTime;
			// Caps the loop at 60 iterations per second, which also paces world.Live in gameplay.
			Display.sync(60);

			// The help text is rebuilt every frame from the current bindings, so keys changed on
			// the options screens show here straight away.
			if(views == "Help"){
				GLSetupForText();

				ArrayList<String> tt = new ArrayList<String>();
				tt.add("Welcome to your destruction!");
				tt.add(" ");
				tt.add("One player instructions:");
				tt.add(" ");
				tt.add("Use cursor keys to move your ship.");
				tt.add("Bring up tactical display with "+Keyboard.getKeyName(valinnat.TGLDISPLAY)+",");
				tt.add("Shoot with \'"+Keyboard.getKeyName(valinnat.NORMALSHOT)+"\' and \'"+Keyboard.getKeyName(valinnat.POWERSHOT)+"\' keys for normal and powershots.");
				tt.add("Shoot your missiles with \'"+Keyboard.getKeyName(valinnat.MISSILE)+"\' key.");
				tt.add("Adjust your ships speed with \'"+Keyboard.getKeyName(valinnat.CHGSPEED)+"\'" +" key (or "+Keyboard.getKeyName(valinnat.TGLQUICKCHANGE)+" + "+Keyboard.getKeyName(valinnat.LEFT)+"),");
				tt.add("and your weapons recharging rate with the \'"+Keyboard.getKeyName(valinnat.CHGWEAPON)+"\' key "+"(or "+ Keyboard.getKeyName(valinnat.TGLQUICKCHANGE)+" + "+Keyboard.getKeyName(valinnat.RIGHT)+").");
				tt.add(" ");
				tt.add("Two player (co-op) instructions:");
				tt.add(" ");
				tt.add("Player1 tactical display: " + Keyboard.getKeyName(valinnat.PL1TGLDISPLAY) );
				tt.add("Player2 tactical display: " + Keyboard.getKeyName(valinnat.PL2TGLDISPLAY));
				tt.add("Player1 movement: ('" + Keyboard.getKeyName(valinnat.PL1UP)+"', '"+Keyboard.getKeyName(valinnat.PL1DOWN)+"', '"+Keyboard.getKeyName(valinnat.PL1LEFT)+"', '"+Keyboard.getKeyName(valinnat.PL1RIGHT)+"')" );
				tt.add("Player2 movement: ("+Keyboard.getKeyName(valinnat.PL2UP)+" "+Keyboard.getKeyName(valinnat.PL2DOWN)+" "+Keyboard.getKeyName(valinnat.PL2LEFT)+" "+Keyboard.getKeyName(valinnat.PL2RIGHT)+")" );
				tt.add("Player1 normal shots \'" + Keyboard.getKeyName(valinnat.PL1NORMALSHOT) + "\', powershots \'"+ Keyboard.getKeyName(valinnat.PL1POWERSHOT) +  "\' and missiles \'"+ Keyboard.getKeyName(valinnat.PL1MISSILE) + "\'."  );
				tt.add("Player2 normal shots \'" + Keyboard.getKeyName(valinnat.PL2NORMALSHOT) + "\', powershots \'"+ Keyboard.getKeyName(valinnat.PL2POWERSHOT) + "\' and missiles \'"+ Keyboard.getKeyName(valinnat.PL2MISSILE) + "\'." );
				tt.add("Player1 Speed \'" + Keyboard.getKeyName(valinnat.PL1CHGSPEED) +"\' and weapon recharge \'" + Keyboard.getKeyName(valinnat.PL1CHGWEAPON) +  "\' adjusting (or " + 
						Keyboard.getKeyName(valinnat.PL1TGLQUICKCHANGE) + " + " + Keyboard.getKeyName(valinnat.PL1LEFT) + " and " + Keyboard.getKeyName(valinnat.PL1TGLQUICKCHANGE)+ " + "+ Keyboard.getKeyName(valinnat.PL1RIGHT)+")");
				tt.add("Player2 Speed \'" + Keyboard.getKeyName(valinnat.PL2CHGSPEED) +"\' and weapon recharge \'" + Keyboard.getKeyName(valinnat.PL2CHGWEAPON) + "\' adjusting (or " + 
						Keyboard.getKeyName(valinnat.PL2TGLQUICKCHANGE) + " + " + Keyboard.getKeyName(valinnat.PL2LEFT) + " and " + Keyboard.getKeyName(valinnat.PL2TGLQUICKCHANGE)+ " + "+ Keyboard.getKeyName(valinnat.PL2RIGHT)+")");
				tt.add(" ");
				tt.add("Campaign Instructions:");
				tt.add(" ");
				tt.add("In campaign mode you can save the universe from not being under Human rule");
				tt.add(" with your awesome reflexes!");
				tt.add("Attack enemy fleets with your ship to give us a chance to build our own production capacity.");
				tt.add("Click a planet or an enemy fleet to attack it.");
				tt.add(" ");
				tt.add("Be careful not to drain your shields though!");
				tt.add("Powershots are faster and more powerful but limited in number,");
				tt.add("you get more powershots from successful hits from your normal shots.");
				tt.add("The number of your missiles increases over time.");
				tt.add("You can earn medals for outstanding achievements.");

				drawTextArray(font2,tt,0,100,Color.white, true);	
				processingAndUpdates();
			}

			if(views == "Start"){
				GLSetupForText();

				drawJustifiedText(font3, 80, "Goldwingu2",Color.orange);
				drawJustifiedText(font33, 120, "Episode1",Color.orange);
				drawJustifiedText(font4, 160, "Means to End", Color.orange);
				drawJustifiedText(font5, 200, "Conceived, designed and programmed by", Color.lightGray);
				drawJustifiedText(font5, 210, "Matti Esimerkki", Color.lightGray);
				drawJustifiedText(font5, 220, "Version 0.8 (Goldwingu actual 2.1.0.8)", Color.lightGray);

				processingAndUpdates();
			}
			
			// Shows the final score of player pl and, when that player made the table, lets them
			// type a name. delta is measured from the lastTime set when Game Over began; this
			// screen calls only processKeyboard, not processMouse.
			if(views == "Game Over"){

				GLSetupForText();
				
				delta = Sys.getTime() - lastTime;
				
				ArrayList<String> tt = new ArrayList<String>();
				tt.add("Game Over");
				tt.add(pl.getType() + ", Your final score: " + pl.getScore());
				if(pl.getMedalsDigest().size() > 0) {
					tt.add("You were awarded the following medals: ");
					tt.addAll(pl.getMedalsDigest());
				}
				
				//check high score and ask for name
				if((pl == pl1 && pl1hiscore) || (pl ==  pl2 && pl2hiscore)){
					tt.add("You made the Highscore table!");
					tt.add("Enter your name:");
					tt.add(nimi);
					// Resetting lastTime every frame while the name prompt is up holds the
					// 10000-tick timeout below until a name is entered.
					lastTime = Sys.getTime();				
				}
				
				// nameEntered is set by processKeyboard when Return is pressed. In two player mode,
				// after player 1's entry the screen moves on to player 2; otherwise it goes to the
				// table.
				if(nameEntered && (pl1hiscore || pl2hiscore)){
					// Stores the score with the typed name and saves the file, then clears the
					// flag so the next player's entry starts fresh.
					this.checkHiScore(pl);
					nameEntered = false;
					if(pl == pl1 && world.getMode().matches("twoPlayer")){
						pl = pl2;
					}
					else {
						views = "Hiscoretable";
						pl = pl1;
					}
					lastTime = Sys.getTime();				
					delta = Sys.getTime() - lastTime;						
				}
									
				//end game after a delay
				if(delta > 10000){
					// In one-player games pl2 is the same object as pl1, so the first timeout
					// returns straight to the start screen; in two-player games the first timeout
					// moves on to player 2's summary and the second one ends it.
					if(pl==pl2){					
						lastTime = Sys.getTime();
						delta = Sys.getTime() - lastTime;
						// Resets the model's state so its "Game Over" value does not trigger the
						// Game Over switch again in the next game.
						world.setState("Playing");
						views = "Start";
					}
					else {
						pl = pl2;
						lastTime = Sys.getTime();
						delta = Sys.getTime()- lastTime;
					}
				}
					
				drawTextArray(font2, tt,0 ,220, Color.pink, true);

				GL11.glDisable(GL11.GL_BLEND);
				processKeyboard();
				Display.update();
			}

			// Names are drawn 100 px left of centre and scores 100 px right, rows rising 20 px
			// from y 600, so entry j = 3 is at y 540. Names, medals and scores are paired purely
			// by position j in their arrays.
			if(views == "Hiscoretable"){
				GLSetupForText();
				drawText(font2,(xsize-font2.getWidth("Hiscores"))/2,80,"Hiscores",Color.green);

				int j = 0;
				for(String s : taulu.getNames()){	
					
					// A table name equal to this literal, ignoring case, unlocks the Ninja Mode
					// button on the start menu.
					if(s.equalsIgnoreCase("raah")) ninja = true;
					s+=" "+taulu.getMedals()[j];
					drawText(font2,(xsize - font2.getWidth(s))/2 - 100,600-j*20,s, Color.green);
					j++;
				}	
				j=0;
				for(int i : taulu.getScores() ){
					drawText(font2, (xsize - font2.getWidth(""+i))/2 + 100, 600-j*20, ""+i, Color.green);
					j++;
				}
				if(ninja)drawJustifiedText(font4, 620, "Ninja Detected! Ninja-mode unlocked!", Color.darkGray);

				processingAndUpdates();
			}
			// Only the title is drawn here; the steppers and buttons come from drawStartUI inside
			// processingAndUpdates.
			if(views == "Campaign options"){
				GLSetupForText();
				drawJustifiedText(font3, 80, "Goldwingu2",Color.orange);
				drawJustifiedText(font33, 120, "Campaign Settings", Color.orange);
				GL11.glDisable(GL11.GL_BLEND);
				processingAndUpdates();
			}

			// The universe advances one step before the map is drawn, so the map always shows the
			// state after this step.
			if(views == "Campaign"){
				this.maailma.Live();

				GL11.glClear(GL11.GL_COLOR_BUFFER_BIT|GL11.GL_DEPTH_BUFFER_BIT);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);	
				GL11.glDisable(GL11.GL_BLEND);

				for(Planet p : this.maailma.getPlanets()){
					int x1 = p.xx;
					int y1 = p.yy;
					// Planet colour comes from the owner's name: grey for "None", red for "Enemy",
					// blue for "Player1".
					if(p.getOwner().nimi == "None") GL11.glColor3f(0.5f, 0.5f, 0.5f);
					if(p.getOwner().nimi == "Enemy") GL11.glColor3f(0.99f, 0.0f, 0.0f);
					if(p.getOwner().nimi == "Player1") GL11.glColor3f(0.0f,0.0f,0.99f);
					drawCircle(x1,y1,10f);
					if(this.maailma.getMode() != "Game Over" && this.maailma.getPlayer().alive){
						float playerX, playerY;
						// In orbit the ship circles the home base at radius 25, at the angle that
						// getOrbitAngle returns.
						if(this.maailma.isPlayerInOrbit()){ playerX = (float) (this.maailma.homeBase.xx+25*Math.sin(this.maailma.getOrbitAngle())); playerY = (float)(this.maailma.homeBase.yy+25*Math.cos(this.maailma.getOrbitAngle()));} 
						else {playerX = this.maailma.playerX; playerY = this.maailma.playerY;}
						// The ship is drawn as 1-pixel squares at each atom's offset from the ship
						// position, with no zoom applied on the map.
						for(Atom atom : this.maailma.getPlayer().getRep()){
							this.changeColor(atom);
							drawRectangle(playerX+atom.x_coord, playerY+atom.y_coord, playerX+ atom.x_coord + 1, playerY+atom.y_coord + 1);
						}
					}

					GL11.glEnable(GL11.GL_BLEND);
					drawText(font2, 50, 600, "Player1: " + this.maailma.getPlanets("Player1"), Color.white);
					drawText(font2, 50, 615, "Enemy  : " + this.maailma.getPlanets("Enemy"), Color.white);
					drawText(font2, 50, 630, "Neutral: " + this.maailma.getPlanets("None"), Color.white);

					// The home base is labelled with a trailing "*", enemy planets get an "Evil "
					// prefix, and other planets show their bare name.
					if(p==this.maailma.homeBase){
						drawCenterText(font5,x1,y1-20,p.getName()+"*",Color.orange);
					}
					else if(p.getOwner().nimi == "Enemy"){
						drawCenterText(font5,x1,y1-20,"Evil " + p.getName(),Color.white);
					} 
					else drawCenterText(font5,x1,y1-20,p.getName(),Color.white);
					// Production figures are shown only for owned planets: actual production in
					// grey above the planned production in white.
					if(p.getOwner().nimi != "None") {
						drawCenterText(font5, x1, y1+15, p.getActualProductionInText(),Color.gray);
						drawCenterText(font5, x1, y1+25, p.getProductionInText(),Color.white);
					}
					if(this.maailma.mode == "Campaign Won!") drawCenterText(font3, this.xsize/2 , this.ysize/2 + 200, "You Win!", Color.orange);
					if(this.maailma.mode == "Campaign Lost!") drawCenterText(font3, this.xsize/2, this.ysize/2 + 200, "You Lose!", Color.orange);
					if(this.maailma.mode == "Game Over") drawCenterText(font3,  this.xsize/2, this.ysize/2 + 200, "You're Dead!", Color.orange);
					GL11.glDisable(GL11.GL_BLEND);
				}

				for(StellarLocation l: this.maailma.getLocations()){
					GL11.glColor3f(0.5f, 0.5f, 0.5f);
					drawCircle(l.xx, l.yy,10f);
					GL11.glEnable(GL11.GL_BLEND);
					// Unvisited locations show "?" and visited ones a red "X".
					if(!l.isVisited()) drawCenterText(font5, l.xx, l.yy, "?", Color.white);
					else drawCenterText(font5, l.xx, l.yy, "X",Color.red);
					GL11.glDisable(GL11.GL_BLEND);
				}

				int tt = 530;
				for(Fleet f : this.maailma.getFleets()){
					int x1 = (int)f.xx;
					int y1 = (int)f.yy;
					// Enemy fleets use the model's enemy picture for type 6, shifted 5 px up and
					// left so it sits around the fleet position; player fleets are marked with a
					// green "@" centred on their position.
					if(f.owner.nimi == "Enemy") for(Atom atom : world.getEnemyRepresentation(6)){ 
						changeColor(atom);
						drawRectangle(x1+atom.x_coord-5, y1+atom.y_coord-5, x1+atom.x_coord+ 1-5, y1+atom.y_coord + 1-5);
					}
					GL11.glEnable(GL11.GL_BLEND);
					// "!" marks non-player fleets whose current order is "Attack".
					if(f.getCurrentOrder().getOrder() == "Attack" && f.owner.nimi != "Player1")drawText(font2,x1,y1-20,"!",Color.red);
					drawText(font2,x1+16,y1,""+f.strength,Color.white);
					if(f.owner.nimi == "Player1") drawText(font2,x1-font2.getWidth("@")/2,y1-font2.getHeight()/2,"@",Color.green);
					String teksti = new String("");
					drawText(font5, 200, tt , teksti, Color.white);
					GL11.glDisable(GL11.GL_BLEND);
				}
				// Input is handled after drawing; the back button's hover flag read by
				// processMouse here is the one drawBoxes set in the previous frame, since it is
				// redrawn only at the end of this block.
				this.processKeyboard();
				this.processMouse();

				// When the universe enters a battle, the campaign's player is put into the model
				// as player 1 and into its entity list, and pl1, pl2 and pl all point at it so the
				// one-player gameplay code can drive it.
				if(this.maailma.getMode() == "Attack" || this.maailma.getMode() == "Special") {
					views = "Game";
					pl = this.maailma.getPlayer();
					this.world.setPlayer(1, pl);
					this.world.allEntities.add(pl);
					pl1 = pl;
					pl2 = pl;
					players.clear();
					players.add(pl1);
				}
				drawBoxes(start);

				Display.update();
			} 
			// Each row shows a key box and, 300 px to its left, a label box with the action name.
			// While a key is being changed, the highlighted key box is replaced by the typed key
			// in orange, or by a red warning when another box in the same list already shows that
			// key.
			if (views == "Options1" || views =="Options2") {
				GLSetupForText();
				int j = 0;
				if(views == "Options1"){
					for(Optio o : valinnat.optiot) {
						if (option ==null) option = "Push the key";
						if(changingOption && o.box.highlight){
							if(valinnat.checkCollisions(option, 1)){
								drawText(font2,o.box.eka.x,o.box.eka.y,"Key already in use!", Color.red);
							}
							else {
								drawText(font2,o.box.eka.x,o.box.eka.y,option, Color.orange);
							}

						}
						else drawBoxes(o.box);
						// The label box is built fresh each frame, so it keeps no state between
						// frames.
						drawBoxes(new Boksi (valinnat.optiot.get(j).name, new Point( o.box.eka.x-300,o.box.eka.y), new Point(o.box.toka.x-200, o.box.toka.y)));
						j++;
					}
				}
				j=0;
				if(views =="Options2"){
					for(Optio o : valinnat.twoploptiot) {
						if (option ==null) option = "Push the key";
						if(changingOption && o.box.highlight){
							if(valinnat.checkCollisions(option, 2)){
								drawText(font2,o.box.eka.x,o.box.eka.y,"Key already in use!", Color.red);

							}
							else {
								drawText(font2,o.box.eka.x,o.box.eka.y,option, Color.orange);
							}
						}
						else drawBoxes(o.box);
						drawBoxes(new Boksi (valinnat.twoploptiot.get(j).name, new Point( o.box.eka.x-300,o.box.eka.y), new Point(o.box.toka.x-200, o.box.toka.y)));
						j++;
					}
				}
				processingAndUpdates();
			}
			
			// Gameplay frame. laskuri counts frames until 1000 ticks have passed since lastTime,
			// then fps takes the count and a new window starts; at the 60-per-second cap this
			// settles near 60.
			if (views == "Game" || views == "twoPlayer") {
				delta = Sys.getTime() - lastTime;
				if(delta < 1000) laskuri++;
				else { lastTime = Sys.getTime(); this.fps = (int)laskuri; laskuri = 0;}
				this.drawUI();

				if(pl1.getTacticalDisplay() || pl2.getTacticalDisplay()) {
					tactDispl = tacticalDisplayColor(pl1);
					tactDispl2 = tacticalDisplayColor(pl2);
				}
				
				// Residue atoms use constant-alpha blending with alpha = (temperature + 1) / 1000,
				// so temperature 499 draws at half opacity; the green channel rises with
				// temperature, shading them from red toward yellow.
				GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA);
				GL11.glEnable(GL11.GL_BLEND);
				for(Atom atom : world.getResidue()){
					float alpha = (atom.temperature+1)/1000f;

					GL14.glBlendColor(0.0f, 0.0f, 0.0f, alpha);
					GL11.glColor3f(0.99f,atom.temperature/1000f, 0f);
					this.drawRectangle(atom.x_coord * this.zoomlevel, atom.y_coord * this.zoomlevel, atom.x_coord* this.zoomlevel+this.zoomlevel, atom.y_coord * this.zoomlevel + this.zoomlevel);
				}
				GL11.glDisable(GL11.GL_BLEND);

				for(Entity e : world.getAll()){
	
					// Destroyed entities fade from alpha 1 at delta 0 to 0 at delta 5000. For each
					// atom, extra copies are drawn at 1/j of its distance from the centre for j =
					// 1 up to massMultiplier squared minus 1; with massMultiplier 2 that is j =
					// 1..3, giving copies at full, half and a third of the offset.
					if(e.state == "Destroyed"){
						float alpha = (5000f - e.delta)/5000f;
						GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA);
						GL11.glEnable(GL11.GL_BLEND);
						GL14.glBlendColor(0.0f,0.0f,0.0f,alpha);
						for(Atom atom: e.getRep()){
							GL11.glColor3f(0.99f,atom.temperature/1000f, 0f);
							float x1 = (atom.x_coord + e.middle.x )* zoomlevel;
							float y1 = (atom.y_coord + e.middle.y )* zoomlevel;
							int x2 = e.middle.x*zoomlevel;
							int y2 = e.middle.y*zoomlevel;
							drawRectangle(x1,y1,x1+this.zoomlevel,y1+this.zoomlevel);
							
								for(int j= 1; j < e.massMultiplier*e.massMultiplier;j++){
									drawRectangle(x2+(x1-x2)/j,y2+(y1-y2)/j,x2+(x1-x2)/j+this.zoomlevel,y2+(y1-y2)/j+this.zoomlevel);
								}
						}
						GL11.glDisable(GL11.GL_BLEND);
					}

					// Entities of type "Havittaja" are drawn even when willBeDrawn is false and
					// even when destroyed, in which case they are drawn by this block as well as
					// the one above.
					if((e.willBeDrawn && e.state != "Destroyed") || e.getType() == "Havittaja"){
						if(e.state == "Fading in" || e.state == "Fading out"){
							// Fading uses alpha = (3000 - delta) / 3000, falling from 1 to 0 for
							// "Fading out"; "Fading in" uses the complement, rising from 0 to 1.
							float alpha = (3000f - e.delta)/3000f;
							if(e.state == "Fading in") alpha = 1 - alpha;
							GL11.glEnable(GL11.GL_BLEND);
							GL14.glBlendColor(0.0f,0.0f,0.0f,alpha);
							GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA, GL11.GL_ONE_MINUS_CONSTANT_ALPHA);
						}
						for(Atom atom: e.getRep()){
							// An atom with material 0 ends drawing for this entity; any atoms
							// after it in the list are skipped.
							if(atom.material==0){ 
								break;
							}
							if(e.state=="Hit")GL11.glColor3f(0.99f, 0f, 0f);
							else changeColor(atom);
							float tx = atom.x_coord + e.middle.x;
							float ty = atom.y_coord + e.middle.y;
							float x1 = tx*zoomlevel;
							float y1 = ty*zoomlevel;
							// Atoms past an edge are drawn wrapped to the opposite side, e.g. with
							// world width 200 an atom at tx 203 is drawn at 3 * zoom. Horizontal
							// wrap is skipped for entities flagged tuleeSivusta; vertical wrap
							// always applies.
							if(tx>(world.getXsize()) && !e.tuleeSivusta) {
								x1 =(tx-world.getXsize())*zoomlevel;
							}
							if(tx<0 && !e.tuleeSivusta){
								x1 = (tx+world.getXsize())*zoomlevel;
							}
							if(ty>world.getYsize()){
								y1 = (ty-world.getYsize())*zoomlevel;
							}
							if(ty<0){
								y1 = (ty+world.getYsize())*zoomlevel;
							}
							this.drawRectangle(x1,y1, x1+this.zoomlevel, y1+this.zoomlevel);

						}
						if(e.state == "Fading in" || e.state == "Fading out") GL11.glDisable(GL11.GL_BLEND);
					}
				}

				// The frame is shown before world.Live runs, so what is on screen is the state
				// from before this step.
				Display.update();
				world.Live();
				// A finished campaign battle returns to the map and tells the universe whether
				// player 1 survived and how many enemies remain.
				if(world.getState() == "Campaign Over" || world.getState() == "Special Over") {
					views = "Campaign";maailma.afterMath(this.world.getPlayer(1).alive, this.world.getNumberOfEnemies());
				}
				// Hiscore flags are computed for both players; in one-player games pl1 and pl2 are
				// the same object, so both flags are equal. Resetting lastTime starts the Game
				// Over timer.
				if(world.getState() =="Game Over") {views = "Game Over"; this.pl1hiscore = taulu.checkScores(pl1.getScore()); this.pl2hiscore = taulu.checkScores(pl2.getScore()); lastTime = Sys.getTime();}
				this.processKeyboard();
			}
		}

		Display.destroy();
	}

	/**
	 * Rechecks the score against the table; if it qualifies, stores it with the typed name and the
	 * player's medal string, clears the name for the next entry and rewrites the whole file. When
	 * the write fails the new entry exists only in memory.
	 */
	private void checkHiScore(Player p) {
		int score = p.getScore();
		String m = p.getMedalString();
		if(taulu.checkScores(score)){
			taulu.putNewScore(score,nimi, m);
			nimi = "";
			try {
				FileOutputStream f_out = new FileOutputStream("hiscoretable");
				obj_out = new ObjectOutputStream(f_out);
				obj_out.writeObject(taulu);
				obj_out.close();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Triangle fan with the centre vertex first and then 30 rim vertices from p = 0 to 348 in
	 * steps of 12.
	 */
	public void drawCircle(int x, int y, float r){
		GL11.glBegin(GL11.GL_TRIANGLE_FAN);
		GL11.glVertex2f(x, y); // center
		for (int p = 0; p < 360; p += 12)
		     GL11.glVertex2f(x + (float)Math.sin(p) * r, y + (float)Math.cos(p) * r);
		GL11.glEnd();

	}
	/**
	 * The strip order top right, top left, bottom right, bottom left forms two triangles that
	 * cover the rectangle.
	 */
	public void drawRectangle(float x1, float y1, float x2, float y2){
		GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
		GL11.glVertex2f(x2,y1);// Top Right
		GL11.glVertex2f(x1,y1);// Top Left
		GL11.glVertex2f(x2,y2);// Bottom Right
		GL11.glVertex2f(x1,y2);// Bottom Left
		GL11.glEnd();
	}

	/**
	 * Draws an outline with blending off, then leaves blending on whatever its state was before
	 * the call.
	 */
	public void drawHollowRectangle(float x1, float y1, float x2, float y2){
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glVertex2f(x1,y1);
		GL11.glVertex2f(x2,y1);
		GL11.glVertex2f(x2,y2);
		GL11.glVertex2f(x1,y2);
		GL11.glEnd();
		GL11.glEnable(GL11.GL_BLEND);	
	}

	/**
	 * Reads input for the current view. Held keys are polled with isKeyDown every frame, while
	 * one-shot actions come from the LWJGL event queue via Keyboard.next. The start screen returns
	 * early, so only Space is handled there.
	 */
	public void processKeyboard() {

		if((views == "Options1" || views == "Options2") && changingOption){
			while (Keyboard.next()){
				// Return applies the typed key only when it is exactly one character; Escape
				// cancels but keeps the typed text, which is shown again next time a box is
				// selected.
				if(Keyboard.isKeyDown(Keyboard.KEY_RETURN)){
					if(option.length()==1) valinnat.changeHighlightedOption(option);
					changingOption = false;
					option = null;
					continue;
				}
				if(Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)){
					changingOption = false;
					continue;
				}
				// On a key press the event character is trimmed and upper-cased, so 'q' becomes
				// "Q"; Space and non-printing keys become "", which Return then refuses to apply.
				if (Keyboard.getEventKeyState()) {
					option = ""+Keyboard.getEventCharacter();
					option = option.trim();
					option = option.toUpperCase();
				}
			}
		}

		// The loop stops as soon as Return is seen, leaving later events queued. Return and a
		// Backspace on an empty name fall into the append branch, but the character they add is
		// removed again by CheckForLetters, since only letters survive it.
		if(views =="Game Over" && (pl1hiscore || pl2hiscore)){
			while(Keyboard.next() && !nameEntered){
				if (Keyboard.getEventKeyState()) {
					if(Keyboard.getEventKey() == Keyboard.KEY_RETURN) nameEntered = true;
					if(Keyboard.getEventKey() == Keyboard.KEY_BACK && this.nimi.length() > 0) this.nimi = this.nimi.substring(0, this.nimi.length()-1);
					else {
						if(this.nimi.length() < 15){
							this.nimi = this.nimi+Keyboard.getEventCharacter();
						}
					}
					nimi = CheckForLetters(nimi);
				}
			}			
		}
		if(views == "Start") {
			if(Keyboard.isKeyDown(Keyboard.KEY_SPACE)){
				views = "Game";
				startNewGame("Game");
			}
			return;
		}
		// Left cycles the selected planet and wraps to index 0 after the last one: with 5 planets,
		// index 4 goes to 0.
		if(views == "Campaign"){
			while(Keyboard.next()){
				if(Keyboard.getEventKeyState()){
					if(Keyboard.getEventKey() == Keyboard.KEY_LEFT){
						if(this.currentPlanet == maailma.getPlanets().size()-1) this.currentPlanet = 0;
						else this.currentPlanet++;
						this.current = this.maailma.getPlanets().get(currentPlanet);
					}
					if(Keyboard.getEventKey()==valinnat.TOGGLEPAUSE) this.maailma.togglePause();
				}
			}
		}
		// While the quick-change key is held, Left and Right no longer move the ship; their
		// presses instead adjust thruster and weapon charge in the event loop below.
		if (views == "Game") {
			// Quick change held stops left and right from moving the ship.
			boolean shift = false;

			if (Keyboard.isKeyDown(valinnat.TGLDISPLAY)) pl1.setTacticalDisplay(true);
			else pl1.setTacticalDisplay(false);
			if(Keyboard.isKeyDown(valinnat.TGLQUICKCHANGE)) shift = true;
			if (Keyboard.isKeyDown(valinnat.UP)) pl1.setUp();
			if (Keyboard.isKeyDown(valinnat.DOWN)) pl1.setDown();
			if (Keyboard.isKeyDown(valinnat.LEFT)&& !shift) pl1.setLeft();
			if (Keyboard.isKeyDown(valinnat.RIGHT)&&!shift) pl1.setRight();
			if(Keyboard.isKeyDown(valinnat.POWERSHOT)) pl1.setShoot2();

			while(Keyboard.next()) {
				if (Keyboard.getEventKeyState()) {
					if(Keyboard.getEventKey() == valinnat.CHGWEAPON || (Keyboard.getEventKey() == valinnat.RIGHT && shift)) pl1.adjustWeaponCharge();
					if(Keyboard.getEventKey() == valinnat.CHGSPEED || ((Keyboard.getEventKey() == valinnat.LEFT) && shift)) pl1.adjustThrusterCharge();
					if (Keyboard.getEventKey() == valinnat.NORMALSHOT) pl1.setShoot();
					if (Keyboard.getEventKey() == valinnat.MISSILE) pl1.setShootMissile();
					if (Keyboard.getEventKey() == valinnat.TOGGLEPAUSE) this.world.togglePause();
				}
			}

		}
		if (views == "twoPlayer") {
			boolean shift = false;
			boolean shift2 = false;

			// A player's tactical display can only be held open while that player is alive.
			if (Keyboard.isKeyDown(valinnat.PL1TGLDISPLAY) && pl1.isAlive()) pl1.setTacticalDisplay(true);
			else pl1.setTacticalDisplay(false);
			if (Keyboard.isKeyDown(valinnat.PL2TGLDISPLAY) && pl2.isAlive()) pl2.setTacticalDisplay(true);
			else pl2.setTacticalDisplay(false);
			if (Keyboard.isKeyDown(valinnat.PL1TGLQUICKCHANGE)) shift = true;
			if (Keyboard.isKeyDown(valinnat.PL2TGLQUICKCHANGE)) shift2 = true;
			if (Keyboard.isKeyDown(valinnat.PL1UP)) pl1.setUp();
			if (Keyboard.isKeyDown(valinnat.PL2UP)) pl2.setUp();
			if (Keyboard.isKeyDown(valinnat.PL2DOWN)) pl2.setDown();
			if (Keyboard.isKeyDown(valinnat.PL2LEFT) && !shift2) pl2.setLeft();
			if (Keyboard.isKeyDown(valinnat.PL2RIGHT) && !shift2) pl2.setRight();
			if (Keyboard.isKeyDown(valinnat.PL1DOWN)) pl1.setDown();
			if (Keyboard.isKeyDown(valinnat.PL1LEFT)&& !shift) pl1.setLeft();
			if (Keyboard.isKeyDown(valinnat.PL1RIGHT)&&!shift) pl1.setRight();
			if (Keyboard.isKeyDown(valinnat.PL1POWERSHOT)) pl1.setShoot2();
			if (Keyboard.isKeyDown(valinnat.PL2POWERSHOT)) pl2.setShoot2();

			while(Keyboard.next()) {
				if (Keyboard.getEventKeyState()) {
					if(Keyboard.getEventKey() == valinnat.PL1CHGWEAPON || (Keyboard.getEventKey() == valinnat.PL1RIGHT && shift)) pl1.adjustWeaponCharge();
					if(Keyboard.getEventKey() == valinnat.PL1CHGSPEED || (Keyboard.getEventKey() == valinnat.PL1LEFT && shift)) pl1.adjustThrusterCharge();
					if (Keyboard.getEventKey() == valinnat.PL1NORMALSHOT) pl1.setShoot();
					if(Keyboard.getEventKey() == valinnat.PL2CHGWEAPON || (Keyboard.getEventKey() == valinnat.PL2RIGHT && shift2)) pl2.adjustWeaponCharge();
					if(Keyboard.getEventKey() == valinnat.PL2CHGSPEED || (Keyboard.getEventKey() == valinnat.PL2LEFT && shift2)) pl2.adjustThrusterCharge();
					if (Keyboard.getEventKey() == valinnat.PL2NORMALSHOT) pl2.setShoot();
					if (Keyboard.getEventKey() == valinnat.PL1MISSILE) pl1.setShootMissile();
					if (Keyboard.getEventKey() == valinnat.PL2MISSILE) pl2.setShootMissile();
					if (Keyboard.getEventKey() == valinnat.TOGGLEPAUSE) this.world.togglePause();
				}
			}

		}
	}

	/**
	 * "Campaign" builds a universe with the configured planet counts, selects planet 0, resets the
	 * model in campaign mode and gives the universe a new player 1. The other modes reset the
	 * model and take player 1, plus player 2 only for "twoPlayer"; otherwise pl2 aliases pl1. pl
	 * starts as pl1, so Game Over shows player 1 first.
	 */
	private void startNewGame(String string) {
		if(string=="Campaign"){
			maailma = new Universe(world);
			maailma.createUniverse(numberOfNeutralPlanets, numberOfEnemyPlanets, numberOfOwnPlanets);
			current = maailma.planets.get(0);

			currentPlanet = 0;
			world.newGame(string, 0); 
			maailma.setPlayer(world.createNewPlayer(1));
		}
		if(string == "Game" || string == "twoPlayer" || string == "ninjaMode"){
			world.newGame(string,0);
			players.clear();
			pl1 = world.getPlayer(1);
			players.add(pl1);
			if(string.matches("twoPlayer")){
				pl2 = world.getPlayer(2);
				players.add(pl2);
			}
			else pl2 = world.getPlayer(1);
			pl = pl1;
		}
	}

	/**
	 * Keeps only the characters isLetter accepts, in order: "Ab1c!" becomes "Abc".
	 */
	private String CheckForLetters(String nimi2) {
		String palautus = new String();
		for(char c : nimi2.toCharArray()){
			if(isLetter(c)) palautus+=c;
		}
		return palautus;
	}

	/**
	 * Accepts ASCII letters plus å, ä and ö in lower and upper case.
	 */
	private boolean isLetter(char eventCharacter) {
		char[] kirjaimet = {'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','\u00e5','\u00e4','\u00f6',
				'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','\u00c5','\u00c4','\u00d6'};
		for(char f : kirjaimet){
			if (eventCharacter==f) return true;
		}
		return false;
	}

	/**
	 * Thresholds are in shield bars: above 80 green, 41 to 80 yellow, 40 or below red. drawUI
	 * passes shields / 60, so 6000 shields gives 100 bars and green.
	 */
	public Color changeTextColor(int shieldBars){
		if(shieldBars>80) return Color.green;
		else if (shieldBars > 40) return Color.yellow; 
		else return Color.red;
	}

	/**
	 * Flickers with the parity of the player's delta: player 1 alternates light grey and grey,
	 * anyone else blue and dark grey. In one-player games pl2 is pl1, so both colours follow
	 * player 1's scheme.
	 */
	public Color tacticalDisplayColor(Player p){
		Color c;
		if(p==pl1){ 
			c = org.newdawn.slick.Color.lightGray;
			if(p.delta%2 !=0) c = org.newdawn.slick.Color.gray;
		} else { 
			c = org.newdawn.slick.Color.blue;
			if(p.delta%2 !=0) c = org.newdawn.slick.Color.darkGray;
		}
		return c;
	}

	public void drawText(TrueTypeFont f, float x, float y,String s, Color c) {
		f.drawString(x, y, s, c);
	}

	/**
	 * Centres the string on (x, y) using half its width and half the font height.
	 */
	public void drawCenterText(TrueTypeFont f, float x, float y,String s, Color c) {
		f.drawString(x - f.getWidth(s)/2, y - f.getHeight()/2, s, c);
	}

	/**
	 * Draws the four parts of a stepper row; the label and value boxes are flagged noHighlight, so
	 * only the arrows react to hover.
	 */
	public void drawArvoBoxes(arvoBoksi b){
		drawBoxes(b.arvo);
		drawBoxes(b.nimi);
		drawBoxes(b.isompi);
		drawBoxes(b.pienempi);

	}

	/**
	 * Updates hover from the mouse (with y flipped to screen coordinates) unless the box opts out,
	 * fills it magenta when hovered or blue otherwise with blending off, then centres the label in
	 * white with blending on. Hover flags are only refreshed here, so processMouse acts on
	 * whatever the most recent draw computed.
	 */
	public void drawBoxes(Boksi b){
		if(!b.noHighlight) b.didItHitMe(Mouse.getX(), ysize - Mouse.getY());
		GL11.glDisable(GL11.GL_BLEND);
		if(b.highlight) GL11.glColor3f(0.99f, 0.0f, 0.99f);
		else GL11.glColor3f(0.0f, 0.0f, 0.99f);
		drawRectangle(b.eka.x, b.eka.y, b.toka.x, b.toka.y);
		GL11.glEnable(GL11.GL_BLEND);
		drawText(font2, b.eka.x + (b.toka.x - b.eka.x - font2.getWidth(b.nimi))/2, b.eka.y + (b.toka.y - b.eka.y - font2.getHeight())/2,  b.nimi, Color.white);		
	}

	/**
	 * Chooses which buttons each menu screen draws; only the buttons drawn here get their hover
	 * state refreshed for processMouse.
	 */
	public void drawStartUI(){
		if(views == "Start"){
			drawBoxes(onePlayer);
			if(ninja)drawBoxes(ninjaMode);
			drawBoxes(help);
			drawBoxes(hiscore);
			drawBoxes(campaignOptions);
			drawBoxes(twoPlayer);
			drawBoxes(optionspl1);
			drawBoxes(optionspl2);
		}
		if(views == "Help"){
			drawBoxes(start);
		}
		if(views == "Hiscoretable"){
			drawBoxes(start);
		}
		if(views == "Options1"){
			drawBoxes(start);
		}
		if(views == "Options2"){
			drawBoxes(start);
		}
		if(views == "Campaign options"){
			drawBoxes(start);
			drawBoxes(campaignGame);
			drawArvoBoxes(neutraalitPlaneetat);
			drawArvoBoxes(omatPlaneetat);
			drawArvoBoxes(vihollisPlaneetat);
		}
	}

	/**
	 * Clicks use Mouse.isButtonDown, which is the current button level, not a click event, so a
	 * held button acts on every frame it stays down over a highlighted button. The start screen
	 * returns after its checks, so a click there cannot also trigger buttons of the screen it
	 * switches to.
	 */
	public void processMouse() {
		if(views == "Start"){
			if(onePlayer.highlight){ 
				if (Mouse.isButtonDown(0)){
					views = "Game";
					startNewGame("Game");
				}
			}
			if(ninjaMode.highlight){ 
				if (Mouse.isButtonDown(0)){
					views = "Game";
					startNewGame("ninjaMode");
				}
			}
			if(help.highlight){ 
				if (Mouse.isButtonDown(0)){
					views = "Help"; 
				}
			}
			if(hiscore.highlight){
				if(Mouse.isButtonDown(0)){
					views = "Hiscoretable";
				}
			}
			if(campaignOptions.highlight){
				if (Mouse.isButtonDown(0)){
					views = "Campaign options";
				}
			}
			if(twoPlayer.highlight){ 
				if (Mouse.isButtonDown(0)){		
					views = "twoPlayer";
					startNewGame("twoPlayer");
				}
			}
			if(optionspl1.highlight) if(Mouse.isButtonDown(0)) views = "Options1";
			if(optionspl2.highlight) if(Mouse.isButtonDown(0)) views = "Options2";
			return;
		}
		if(views == "Help"){
			if(start.highlight){
				if(Mouse.isButtonDown(0)) {views = "Start"; }
			}
			return;
		}
		if(views == "Hiscoretable"){
			if(start.highlight){
				if(Mouse.isButtonDown(0)) {views = "Start"; }
			}
			return;
		}
		if(views == "Options1" || views == "Options2") {
			if(views =="Options1"){
				for(Optio o : valinnat.optiot){
					// Hover tracking pauses while a key is being changed, so the box being rebound
					// keeps its highlight until the change ends.
					if(!changingOption) o.box.didItHitMe(Mouse.getX(), ysize - Mouse.getY());
					if(o.box.highlight){
						if(Mouse.isButtonDown(0))changingOption = true;
					}
				}
			}
			if(views == "Options2") {
				for(Optio o : valinnat.twoploptiot) {
					if(!changingOption) o.box.didItHitMe(Mouse.getX(), ysize - Mouse.getY());
					if(o.box.highlight){
						if(Mouse.isButtonDown(0))changingOption = true;
					}
				}				
			}
			if(start.highlight && Mouse.isButtonDown(0))  {
				views = "Start";
				if(changingOption) changingOption = false;
			}
			return;
		}
		if(views == "Campaign options"){
			if(start.highlight){
				if(Mouse.isButtonDown(0)) {views = "Start"; }
			}
			if(campaignGame.highlight){ 
				if (Mouse.isButtonDown(0)){
					views = "Campaign";
					startNewGame("Campaign");
				} 
			}
			// A stepper changes only when the button is released while still over the arrow:
			// pressing ">" sets klicka, and releasing raises the neutral count from 1 to 2. The
			// value box text is refreshed every frame the arrow is hovered.
			if(neutraalitPlaneetat.isompi.highlight){
				if(Mouse.isButtonDown(0) && !klicka) klicka = true;
				if(klicka && !Mouse.isButtonDown(0)){
					numberOfNeutralPlanets++;
					klicka = false;
				}
				neutraalitPlaneetat.setArvo(""+numberOfNeutralPlanets);
			}
			if(neutraalitPlaneetat.pienempi.highlight){
				if(Mouse.isButtonDown(0) && !klicka) klicka = true;
				if(klicka && !Mouse.isButtonDown(0)){
					// Neutral planets stop at 0, while the enemy and own counts below stop at 1.
					if(numberOfNeutralPlanets > 0) numberOfNeutralPlanets--;
					klicka = false;
				}
				neutraalitPlaneetat.setArvo(""+numberOfNeutralPlanets);				
			}
			if(vihollisPlaneetat.isompi.highlight){
				if(Mouse.isButtonDown(0) && !klicka) klicka = true;
				if(klicka && !Mouse.isButtonDown(0)){
					numberOfEnemyPlanets++;
					klicka = false;
				}
				vihollisPlaneetat.setArvo(""+numberOfEnemyPlanets);
			}
			if(vihollisPlaneetat.pienempi.highlight){
				if(Mouse.isButtonDown(0) && !klicka) klicka = true;
				if(klicka && !Mouse.isButtonDown(0)){
					if(numberOfEnemyPlanets > 1) numberOfEnemyPlanets--;
					klicka = false;
				}
				vihollisPlaneetat.setArvo(""+numberOfEnemyPlanets);				
			}
			if(omatPlaneetat.isompi.highlight){
				if(Mouse.isButtonDown(0) && !klicka) klicka = true;
				if(klicka && !Mouse.isButtonDown(0)){
					numberOfOwnPlanets++;
					klicka = false;
				}
				omatPlaneetat.setArvo(""+numberOfOwnPlanets);
			}
			if(omatPlaneetat.pienempi.highlight){
				if(Mouse.isButtonDown(0) && !klicka) klicka = true;
				if(klicka && !Mouse.isButtonDown(0)){
					if(numberOfOwnPlanets > 1) numberOfOwnPlanets--;
					klicka = false;
				}
				omatPlaneetat.setArvo(""+numberOfOwnPlanets);				
			}
			return;
		}

		// Outside the back button, left and right buttons both pass the flipped mouse position to
		// the universe with the same flag.
		if(views == "Campaign"){
			if(start.highlight){
				if(Mouse.isButtonDown(0)) {views = "Start"; }
			}
			else if(Mouse.isButtonDown(0)){ 
				this.maailma.clickedCoordinates(Mouse.getX(), ysize - Mouse.getY(),true);
			}
			else if(Mouse.isButtonDown(1)){ 
				this.maailma.clickedCoordinates(Mouse.getX(), ysize - Mouse.getY(),true);
			}
		}
	}

	/**
	 * Lists the player's four component makes in the bottom-left corner in the flickering tactical
	 * colour.
	 */
	public void showComponents(Player p) {
		drawText(font5,10,ysize-60,p.getComponentMake(1),this.tacticalDisplayColor(p));
		drawText(font5,10,ysize-50,p.getComponentMake(2),this.tacticalDisplayColor(p));
		drawText(font5,10,ysize-40,p.getComponentMake(3),this.tacticalDisplayColor(p));
		drawText(font5,10,ysize-30,p.getComponentMake(4),this.tacticalDisplayColor(p));	
	}
	/**
	 * Label depends on timer - componentTimer: 300 or more gives "[start]", 200 to 299 "[init]",
	 * 100 to 199 "[pend]", below 100 "[ok]". componentTimer rises on every call, so labels move
	 * from start to ok; with timer 900, after 601 calls the value is 299 and shows "[init]". x is
	 * the vertical offset above the player.
	 */
	public void componentStatus(Player p, int x, int timer) {
		componentTimer++;
		if(timer-componentTimer < 100) drawText(font5,p.middle.x*zoomlevel-50,p.middle.y*zoomlevel-x,"[ok]",Color.green);
		else if(timer-componentTimer<200) drawText(font5,p.middle.x*zoomlevel-50,p.middle.y*zoomlevel-x,"[pend]",Color.yellow);
		else if(timer-componentTimer<300) drawText(font5,p.middle.x*zoomlevel-50,p.middle.y*zoomlevel-x,"[init]",Color.white);
		else drawText(font5,p.middle.x*zoomlevel-50,p.middle.y*zoomlevel-x,"[start]",Color.gray);
	}

	/**
	 * Draws the status line for each player; the first player's line is at the bottom of the
	 * window and yText is then set to 0, so a second player's line goes at the top. Shields become
	 * one bar per 60 points, e.g. 3000 gives 50 yellow bars one pixel apart from x 190; missiles
	 * are shown as warheads / 1000 and powershots above 1000 as ">1k".
	 */
	public void drawUI(){
		GLSetupForText();
		TrueTypeFont f = font2;
		int yText = ysize - 14;
		int j = 60;
		for(Player p : players){
			drawText(font2,0,ysize - 32, p.getMedalString(), Color.green);
			if(views == "twoPlayer") drawText(font2,0,16,pl2.getMedalString(), Color.green);
			int t = p.getWeaponRecharge();
			if(t==1) drawText(f,0,yText,"Wpns: Low",Color.white);
			if(t==2) drawText(f,0,yText,"Wpns: Med",Color.white);
			if(t==3) drawText(f,0,yText,"Wpns: High",Color.white);
			int k = p.getThrusterRecharge();		
			if(k==1) drawText(f,80,yText,"Spd: Low",Color.white);
			if(k==2) drawText(f,80,yText,"Spd: Med",Color.white);
			if(k==3) drawText(f,80,yText,"Spd: High",Color.white);
			int sh = p.getShields()/60;
			drawText(f,160,yText,"Shld",changeTextColor(sh));
			for(int i=0;i<sh;i++){
				drawText(f,190+i,yText,"|",changeTextColor(sh));
			}

			int s2 = p.getShot2Amount(); 
			if(s2>1000) drawText(f,310,yText,"Powershots: >1k",Color.pink);
			else drawText(f,310,yText,"Powershots: "+s2,Color.pink);
			drawText(f,445,yText,"Score: " + p.getScore(),Color.orange);
			drawText(f,545,yText,"Msl:" + (p.getNumberOfWarheads()/1000), Color.lightGray);
			// Between levels the next level number is shown, and every fifth one is announced as a
			// bonus: after level 9 it shows "Level 10" and "Bonus level!". j is not reset per
			// player, so the second player's medal lines continue below the first's.
			if(world.getState() == "Between levels"){
				drawJustifiedText(font2, ysize/2, "Level "+(world.getLevel()+1),Color.pink);
				if((world.getLevel()+1)%5 == 0) drawJustifiedText(font2, ysize/2+20, "Bonus level!",Color.pink);
				else drawJustifiedText(font2, ysize/2+20, "Get Ready!",Color.pink);
				if(!p.getNewMedals().isEmpty()){ 
					drawJustifiedText(font2, ysize/2+j, p.getType() + ", You've been awarded a medal!",Color.pink);
					for(String t2 : p.getNewMedals()){ j+=20; drawJustifiedText(font2, ysize/2+j, t2,Color.pink); }
				}
				j+=20;
			}
			if(world.getState() == "Special end" && !p.getNewMedals().isEmpty()){
				drawJustifiedText(font2, ysize/2, "Congratulations!",Color.pink);
				drawJustifiedText(font2, ysize/2+20, "You've located a deserted secret weapons research center!",Color.pink);
				drawJustifiedText(font2, ysize/2+40, "In its still functioning databanks you find an update for your",Color.pink);
				drawJustifiedText(font2, ysize/2+60, "targetting computer!", Color.pink);
			}
			// Accuracy is hits / fired * 100, truncated, so 7 of 9 gives 77%, and 0% when nothing
			// was fired. Shield words go Low above 0, Med above 2000, Hi above 4000 and Full at
			// exactly 6000.
			if(p.getTacticalDisplay()){
				showComponents(p);
				int pmiddlex = p.middle.x*zoomlevel;
				int pmiddley = p.middle.y*zoomlevel;

				String per = "0%";
				if(p.howManyFired > 0) per = (int)(((float)p.howManyHits/p.howManyFired)*100) + "%";
				drawText(font5,pmiddlex+30, pmiddley, "Accur:" + per, tacticalDisplayColor(p));

				if(p.getShields() > 0) per = "Low";
				if(p.getShields() > 2000) per = "Med";
				if(p.getShields() > 4000) per = "Hi";
				if(p.getShields() == 6000) per = "Full";
				drawText(font5,pmiddlex+30, pmiddley + 10, "Shld: " + per, tacticalDisplayColor(p)); 


				drawText(font5, pmiddlex - 200, pmiddley - 20, "Component X ", this.tactDispl);
				componentStatus(p, 20, 1200);
				drawText(font5, pmiddlex - 200, pmiddley - 5, "Component X ", this.tactDispl);
				componentStatus(p, 5, 900);
				drawText(font5, pmiddlex - 200, pmiddley + 10, "Component X ", this.tactDispl);
				componentStatus(p, -10, 1100);
				drawText(font5, pmiddlex - 200, pmiddley + 25, "Component X ", this.tactDispl);
				componentStatus(p, -25, 1300);
				int v = 0;
				// Target brackets close in as the enemy's targeting value grows, sitting at 32 -
				// t/10 px right and 30 - t/10 px left of centre; above 99 the enemy shows "TARGET
				// LOCKED" and is counted in v.
				for(Enemy e : world.getEnemies()){
					if(e.state == "Moving" && e.getTargeted() > 0){
						float fx = e.middle.x*zoomlevel;
						float fy = e.middle.y*zoomlevel;			
						drawCenterText(font3, fx + 32 - e.getTargeted()/10, fy - 4, "]", tacticalDisplayColor(p));
						drawCenterText(font3, fx - 30 + e.getTargeted()/10, fy - 4, "[", tacticalDisplayColor(p));

						if(e.getTargeted() > 99){
							drawCenterText(font5, fx, fy - 25, "TARGET LOCKED", tacticalDisplayColor(p));
							v++;
						}

					}
					// Enemies of type 11 are marked "PRIMARY TARGET" whenever they are moving,
					// whether or not the display is targeting them.
					if(e.state == "Moving" && e.getTypeInt()==11){
						drawCenterText(font5, e.middle.x*zoomlevel + 40, e.middle.y*zoomlevel - 10, "PRIMARY", Color.red);
						drawCenterText(font5, e.middle.x*zoomlevel + 40, e.middle.y*zoomlevel + 5, "TARGET", Color.red);
					}
				}
				// Shows available missiles against locked targets, e.g. 3000 warheads and 2 locks
				// gives "3/2".
				if(v > 0) drawText(font5,pmiddlex+30, pmiddley + 20, "Acquiring targets: "+ (p.getNumberOfWarheads()/1000)+ "/"+v, tacticalDisplayColor(p));
			}
			yText = 0;

		}

		GL11.glDisable(GL11.GL_BLEND);
	}

	/**
	 * Numeric stepper: a 100 px label, then "<", the value and ">" boxes, each 20 px tall, laid
	 * out left to right from the first point; the second point is not used for layout.
	 */
	public class arvoBoksi {
		Boksi isompi;
		Boksi pienempi;
		Boksi nimi;
		Boksi arvo;

		arvoBoksi (String n, String arvo, Point first, Point second) {
			nimi = new Boksi(n, first, new Point(first.x + 100, first.y + 20));
			pienempi = new Boksi("<", new Point(first.x + 101, first.y), new Point(first.x + 120, first.y + 20));
			this.arvo = new Boksi(arvo, new Point(first.x + 121, first.y), new Point(first.x + 141, first.y + 20));
			isompi = new Boksi(">", new Point(first.x+142, first.y), new Point(first.x + 162, first.y + 20)); 	
			nimi.setNoHighlight(true);
			this.arvo.setNoHighlight(true);
		}

		/**
		 * Only the value box's text changes; the count itself lives in the View fields.
		 */
		public void setArvo(String a) {
			arvo.nimi = a;
		}
	}

	/**
	 * Rectangle with top-left eka and bottom-right toka in screen coordinates (y down), a label
	 * nimi, and a hover flag that noHighlight can keep permanently off.
	 */
	public class Boksi {
		String nimi;
		Point eka;
		Point toka;
		boolean highlight;
		boolean noHighlight;

		Boksi(String ss, Point f, Point s) {		
			nimi = ss; eka = f; toka = s; highlight = false; noHighlight = false;
		}

		/**
		 * Uses strict inequalities, so the border does not count: for a box from x 400 to 500, x
		 * 400 is outside.
		 */
		public void didItHitMe(int x, int y) {
			if(x > eka.x && x < toka.x && y > eka.y  && y < toka.y && !noHighlight) highlight= true;
			else highlight = false;
		}

		public void changeName(String s) {
			nimi = s;
		}	 
		public void setNoHighlight(boolean b){ noHighlight = b; }
	}
	
	/**
	 * Key bindings as LWJGL key codes with their defaults. optiot holds the one-player bindings
	 * and twoploptiot the co-op ones; each entry's key box is stacked 25 px below the previous by
	 * makeBoksi.
	 */
	public class Optiot {
		int xSpacing;
		int ySpacing;
		int NORMALSHOT;
		int POWERSHOT;
		int UP;
		int DOWN;
		int LEFT;
		int RIGHT;
		int TGLDISPLAY;
		int CHGSPEED;
		int CHGWEAPON;
		int TGLQUICKCHANGE;
		int MISSILE;
		int PL1NORMALSHOT;
		int PL1POWERSHOT;
		int PL1UP;
		int PL1DOWN;
		int PL1LEFT;
		int PL1RIGHT;
		int PL1TGLDISPLAY;
		int PL1CHGSPEED;
		int PL1CHGWEAPON;
		int PL1TGLQUICKCHANGE;
		int PL1MISSILE;
		int PL2NORMALSHOT;
		int PL2POWERSHOT;
		int PL2UP;
		int PL2DOWN;
		int PL2LEFT;
		int PL2RIGHT;
		int PL2TGLDISPLAY;
		int PL2CHGSPEED;
		int PL2CHGWEAPON;
		int PL2TGLQUICKCHANGE;
		int PL2MISSILE;
		int TOGGLEPAUSE;
		ArrayList<Optio> optiot;
		ArrayList<Optio> twoploptiot;
	
		Optiot(int x, int y) {
			int xx = 0;
			int yy = 100;
			xSpacing = 0; ySpacing = 0;
			optiot = new ArrayList<Optio>();
			twoploptiot = new ArrayList<Optio>();
			
			this.NORMALSHOT = Keyboard.KEY_Z;
			this.POWERSHOT = Keyboard.KEY_X;
			this.UP = Keyboard.KEY_UP;
			this.DOWN = Keyboard.KEY_DOWN;
			this.LEFT = Keyboard.KEY_LEFT;
			this.RIGHT = Keyboard.KEY_RIGHT;
			this.TGLDISPLAY = Keyboard.KEY_LCONTROL;	
			this.CHGSPEED = Keyboard.KEY_A;
			this.CHGWEAPON = Keyboard.KEY_S;
			this.TGLQUICKCHANGE = Keyboard.KEY_LSHIFT;
			this.TOGGLEPAUSE = Keyboard.KEY_P;
			this.MISSILE = Keyboard.KEY_C;
			optiot.add(new Optio(this.NORMALSHOT,"Normal Shot", makeBoksi(this.NORMALSHOT)));
			optiot.add(new Optio(this.POWERSHOT, "Power Shot", makeBoksi(this.POWERSHOT)));
			optiot.add(new Optio(this.MISSILE, "Launch missile", makeBoksi(this.MISSILE)));
			optiot.add(new Optio(this.UP, "Move Up", makeBoksi(this.UP)));
			optiot.add(new Optio(this.DOWN, "Move Down", makeBoksi(this.DOWN)));
			optiot.add(new Optio(this.LEFT, "Move Left", makeBoksi(this.LEFT)));
			optiot.add(new Optio(this.RIGHT, "Move Right", makeBoksi(this.RIGHT)));
			optiot.add(new Optio(this.TGLDISPLAY, "Tactical Display", makeBoksi(this.TGLDISPLAY)));
			optiot.add(new Optio(this.CHGSPEED, "Change Speed", makeBoksi(this.CHGSPEED)));
			optiot.add(new Optio(this.CHGWEAPON, "Change Weapon", makeBoksi(this.CHGWEAPON)));
			optiot.add(new Optio(this.TGLQUICKCHANGE, "Chargings Quick change", makeBoksi(this.TGLQUICKCHANGE)));
			optiot.add(new Optio(this.TOGGLEPAUSE, "Toggle Pause", makeBoksi(this.TOGGLEPAUSE)));
					
			this.PL1NORMALSHOT = Keyboard.KEY_F;
			this.PL1POWERSHOT = Keyboard.KEY_R;
			this.PL1MISSILE = Keyboard.KEY_V;
			this.PL1UP = Keyboard.KEY_W;
			this.PL1DOWN = Keyboard.KEY_S;
			this.PL1LEFT = Keyboard.KEY_A;
			this.PL1RIGHT = Keyboard.KEY_D;
			this.PL1TGLDISPLAY = Keyboard.KEY_LCONTROL;	
			this.PL1CHGSPEED = Keyboard.KEY_Q;
			this.PL1CHGWEAPON = Keyboard.KEY_E;
			this.PL1TGLQUICKCHANGE = Keyboard.KEY_LSHIFT;
			this.PL2NORMALSHOT = Keyboard.KEY_J;
			this.PL2POWERSHOT = Keyboard.KEY_K;
			this.PL2MISSILE = Keyboard.KEY_L;
			this.PL2UP = Keyboard.KEY_UP;
			this.PL2DOWN = Keyboard.KEY_DOWN;
			this.PL2LEFT = Keyboard.KEY_LEFT;
			this.PL2RIGHT = Keyboard.KEY_RIGHT;
			this.PL2TGLDISPLAY = Keyboard.KEY_RCONTROL;	
			this.PL2CHGSPEED = Keyboard.KEY_I;
			this.PL2CHGWEAPON = Keyboard.KEY_O;
			this.PL2TGLQUICKCHANGE = Keyboard.KEY_RSHIFT;
			// Resetting the spacing makes the two-player list start at the same height as the
			// one-player list, first box at y 25.
			ySpacing = 0;
			twoploptiot.add(new Optio(this.PL1NORMALSHOT, "Player 1 Normal Shot", makeBoksi(this.PL1NORMALSHOT)));
			twoploptiot.add(new Optio(this.PL1POWERSHOT, "Player 1 Power Shot", makeBoksi(this.PL1POWERSHOT)));
			twoploptiot.add(new Optio(this.PL1MISSILE, "Player 1 Missile", makeBoksi(this.PL1MISSILE)));
			twoploptiot.add(new Optio(this.PL1UP, "Player 1 Move Up", makeBoksi(this.PL1UP)));
			twoploptiot.add(new Optio(this.PL1DOWN, "Player 1 Move Down", makeBoksi(this.PL1DOWN)));
			twoploptiot.add(new Optio(this.PL1LEFT, "Player 1 Move Left", makeBoksi(this.PL1LEFT)));
			twoploptiot.add(new Optio(this.PL1RIGHT, "Player 1 Move Right", makeBoksi(this.PL1RIGHT)));
			twoploptiot.add(new Optio(this.PL1TGLDISPLAY, "Player 1 Tactical Display", makeBoksi(this.PL1TGLDISPLAY)));
			twoploptiot.add(new Optio(this.PL1CHGSPEED, "Player 1 Change Speed", makeBoksi(this.PL1CHGSPEED)));
			twoploptiot.add(new Optio(this.PL1CHGWEAPON, "Player 1 Change Weapon", makeBoksi(this.PL1CHGWEAPON)));
			twoploptiot.add(new Optio(this.PL1TGLQUICKCHANGE, "Pl1 Chargings Quick change", makeBoksi(this.PL1TGLQUICKCHANGE)));
			twoploptiot.add(new Optio(this.PL2NORMALSHOT, "Player 2 Normal Shot", makeBoksi(this.PL2NORMALSHOT)));
			twoploptiot.add(new Optio(this.PL2POWERSHOT, "Player 2 Power Shot", makeBoksi(this.PL2POWERSHOT)));
			twoploptiot.add(new Optio(this.PL2MISSILE, "Player 2 Missile", makeBoksi(this.PL2MISSILE)));
			twoploptiot.add(new Optio(this.PL2UP, "Player 2 Move Up", makeBoksi(this.PL2UP)));
			twoploptiot.add(new Optio(this.PL2DOWN, "Player 2 Move Down", makeBoksi(this.PL2DOWN)));
			twoploptiot.add(new Optio(this.PL2LEFT, "Player 2 Move Left", makeBoksi(this.PL2LEFT)));
			twoploptiot.add(new Optio(this.PL2RIGHT, "Player 2 Move Right", makeBoksi(this.PL2RIGHT)));
			twoploptiot.add(new Optio(this.PL2TGLDISPLAY, "Player 2 Tactical Display", makeBoksi(this.PL2TGLDISPLAY)));
			twoploptiot.add(new Optio(this.PL2CHGSPEED, "Player 2 Change Speed", makeBoksi(this.PL2CHGSPEED)));
			twoploptiot.add(new Optio(this.PL2CHGWEAPON, "Player 2 Change Weapon", makeBoksi(this.PL2CHGWEAPON)));
			twoploptiot.add(new Optio(this.PL2TGLQUICKCHANGE, "Pl2 Chargings Quick change", makeBoksi(this.PL2TGLQUICKCHANGE)));
		}
		
		/**
		 * Reports a conflict when a box in the chosen list other than the highlighted one already
		 * shows the typed key name, ignoring case, so re-entering the box's own key is allowed.
		 */
		public boolean checkCollisions(String option, int pl) {
			if(pl == 1)	for(Optio o : optiot){
				if(o.box.nimi.equalsIgnoreCase(option) && !o.box.highlight) return true;
			}
			if(pl == 2) for(Optio o : twoploptiot){
				if(o.box.nimi.equalsIgnoreCase(option) && !o.box.highlight) return true;
			}
			return false;
		}
				
		/**
		 * Finds the highlighted box, checking the one-player list first, then rebinds every field
		 * of that list whose code equals the box's old key, stores the new code on the entry and
		 * relabels the box. Clearing highlight ends the selection; with no highlighted box nothing
		 * changes.
		 */
		public void changeHighlightedOption(String key) {
			for(Optio o: optiot){
				if(o.box.highlight){				
					if (o.key==this.NORMALSHOT) this.NORMALSHOT = Keyboard.getKeyIndex(key);
					if (o.key==this.POWERSHOT) this.POWERSHOT = Keyboard.getKeyIndex(key);
					if(o.key == MISSILE) this.MISSILE = Keyboard.getKeyIndex(key);
					if(o.key == UP) this.UP = Keyboard.getKeyIndex(key);
					if(o.key == DOWN) this.DOWN = Keyboard.getKeyIndex(key);
					if(o.key == LEFT) this.LEFT = Keyboard.getKeyIndex(key);
					if(o.key == RIGHT) this.RIGHT = Keyboard.getKeyIndex(key);
					if(o.key == TGLDISPLAY) this.TGLDISPLAY = Keyboard.getKeyIndex(key);
					if(o.key == CHGSPEED) this.CHGSPEED = Keyboard.getKeyIndex(key);
					if(o.key == CHGWEAPON) this.CHGWEAPON = Keyboard.getKeyIndex(key);
					if(o.key == TGLQUICKCHANGE)this.TGLQUICKCHANGE = Keyboard.getKeyIndex(key);
					if(o.key == TOGGLEPAUSE) this.TOGGLEPAUSE = Keyboard.getKeyIndex(key);	
					o.key = Keyboard.getKeyIndex(key);
					o.box.nimi = Keyboard.getKeyName(o.key);
					o.box.highlight = false;
					return;
				}
			}
			for(Optio o: twoploptiot){
				if(o.box.highlight){				
					if (o.key==this.PL1NORMALSHOT) this.PL1NORMALSHOT = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1POWERSHOT) this.PL1POWERSHOT = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1MISSILE) this.PL1MISSILE = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1UP) this.PL1UP = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1DOWN) this.PL1DOWN = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1LEFT) this.PL1LEFT = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1RIGHT) this.PL1RIGHT = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1TGLDISPLAY) this.PL1TGLDISPLAY = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1CHGSPEED) this.PL1CHGSPEED = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1CHGWEAPON) this.PL1CHGWEAPON = Keyboard.getKeyIndex(key);
					if (o.key==this.PL1TGLQUICKCHANGE) this.PL1TGLQUICKCHANGE = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2NORMALSHOT) this.PL2NORMALSHOT = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2POWERSHOT) this.PL2POWERSHOT = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2MISSILE) this.PL2MISSILE = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2UP) this.PL2UP = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2DOWN) this.PL2DOWN = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2LEFT) this.PL2LEFT = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2RIGHT) this.PL2RIGHT = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2TGLDISPLAY) this.PL2TGLDISPLAY = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2CHGSPEED) this.PL2CHGSPEED = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2CHGWEAPON) this.PL2CHGWEAPON = Keyboard.getKeyIndex(key);
					if (o.key==this.PL2TGLQUICKCHANGE) this.PL2TGLQUICKCHANGE = Keyboard.getKeyIndex(key);				
					o.key = Keyboard.getKeyIndex(key);
					o.box.nimi = Keyboard.getKeyName(o.key);
					o.box.highlight = false;
					return;
				}
			}
		}
		
		/**
		 * x is fixed at 400 and y grows by 25 before use, so successive boxes sit at y 25, 50, 75
		 * and so on, each 100 by 20 px.
		 */
		public Boksi makeBoksi(int key) {
			this.xSpacing = 400;
			this.ySpacing += 25;
			return new Boksi(Keyboard.getKeyName(key), new Point(this.xSpacing, this.ySpacing), new Point(this.xSpacing + 100, this.ySpacing + 20));
		}
	}
	
	/**
	 * One binding: the key code currently bound, the action name shown in the label column, and
	 * the box showing the key's name.
	 */
	public class Optio {
		int key;
		String name;
		Boksi box;

		Optio(int k, String s, Boksi b) {
			key = k; name = s; box = b;
		}
	}
	
}
