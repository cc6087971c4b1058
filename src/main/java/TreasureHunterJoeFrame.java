import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class TreasureHunterJoeFrame extends JFrame{	
	
	//utilities
	Insets insets;
	private BufferStrategy bufferStrategy;
	private boolean running;
	private BufferedImage backBuffer;
	private int fps;
	
	//game size
	int width;
	int height;
	
	//managers
	private HudRenderer hud;
	private BackgroundRenderer background;
    private TileMap level;
	private int levelIndex;
    private boolean dimmed;
    boolean inGame;
    boolean boostHeld;
    boolean jumpHeld;
    boolean rightHeld;
	boolean leftHeld;
    boolean downHeld;
    boolean dimRequested;
    
	//variables for game data
	private String playerName;
	private StageCatalog stageCatalog;
	private TileLibrary entityFactory;
	
	//entity variables
	Player player;
	private LevelTimer levelTimer;
    private CountdownTimer gameOverTimer;
    private CountdownTimer completedTimer;

    private JPanel pauseMenuPanel;
    
    JPanel pauseSpacer;
    
    private JPanel pauseButtonGrid;
    JButton unpauseButton;
    JButton backToMenuButton;
    JButton quitButton;
    JButton pauseOptionsButton;
    
    private JPanel mainMenuPanel;
    
    private JPanel mainButtonGrid;
    JPanel mainSpacer;
    
    JButton startButton;
    JButton exitButton;
    JButton mainOptionsButton;
    JButton aboutButton;
    
    JPanel screenSizePanel;
    JButton halfSizeButton;
    JButton originalSizeButton;
    JButton sizeOneHalfButton;
    JButton doubleSizeButton;
    
    JFrame aboutFrame;
    JButton closeAboutButton;
    
	public static void main(String[] args){
		//set up the window on the event dispatch thread
		TreasureHunterJoeFrame game = new TreasureHunterJoeFrame();
		// invokeAndWait blocks until the window and menus are built. The loop below then runs on
		// the main thread, not the event dispatch thread.
		try{SwingUtilities.invokeAndWait(new GameStarter(game));}catch(Exception ex){System.out.println("Crashed");ex.printStackTrace();}
		
		//gameloop/runloop
        long lastTime = System.currentTimeMillis();
        long timePassed = 0;           				//keeps track of how much time passes in a second.
        int totalFrames = 0;           			//holds the total number of frames
        game.fps = 0;
        // createImage returns null for a component that is not displayable. This therefore depends
        // on GameStarter having finished on the event dispatch thread. The back buffer stays at
        // the logical game size.
        game.backBuffer = (BufferedImage)game.createImage(game.width, game.height);
        
        
        while (game.running) {
            
            //offset the layered pane and its components by the frame insets
            // Repeated every frame so that layout from later validate() calls (menu changes,
            // resizing) cannot move the menus away from the origin of the buffer-strategy
            // graphics, which is the frame's outer corner.
            game.getLayeredPane().setLocation(-game.insets.left, -game.insets.top);
            Component[] components = game.getLayeredPane().getComponents();
            for (int index = 0; index < components.length; index++) {
				components[index].setLocation(-game.insets.left, -game.insets.top);
            }

            /* Update frames per second counter
             * calculate elapsed, add to timePassed.
             * once a second has passed, set fps equal to total frames and start back at 0
             */
            long elapsed = System.currentTimeMillis() - lastTime;
            lastTime = System.currentTimeMillis();
            timePassed += elapsed;
            totalFrames++;
            // A loop rather than an if, so a stall longer than two seconds still drains
            // timePassed. With 1016 ms, fps takes the frame count and 16 ms carry into the next
            // second.
            while (timePassed >= 1000) {
            	game.fps = totalFrames;
                timePassed -= 1000;
                totalFrames = 0;
            }
            
            //player character input manipulation
            // Input is applied only while the player is not removed. The dim flag is refreshed
            // here too, so it cannot change while in that state.
            if (game.player.getState() != Character.REMOVED) {
	            boolean boost = false;
	            boolean moving = false;
	            boolean moveLeft = false;
	            boolean moveRight = false; 	//true if the right arrow key is pressed
	            
	            //set the movement direction
	            if (game.rightHeld) {
	    			moveRight = true;
	    			moving = true;
	            }
	            if (game.leftHeld) {
	    			moveLeft = true;
	    			moving = true;
	            }
	            if (game.jumpHeld) {
	            	game.player.jump(false);
	            }
	            if (game.boostHeld) {
	            	boost = true;
	            }
	            if (game.dimRequested) {
	            	game.dimmed = true;
	            }else{
	            	game.dimmed = false;
	            }
	            
	            game.player.setBoosting(boost);
	            game.player.setSprinting(moving);
	            game.player.setPressingRight(moveRight);
	            game.player.setPressingLeft(moveLeft);
            }
            
            //updating loop
            
            // Dimming freezes the whole world, timers included. The three timers only freeze tiles
            // and entities while they keep ticking.
            if (!game.dimmed && game.inGame) {
        		//game normal mode
            	if (!game.levelTimer.isRunning() && !game.gameOverTimer.isRunning() && !game.completedTimer.isRunning()) {
            		//update anything that needs updating
            		for(int y=0;y<game.level.getRows();y++){
            			for(int x=0;x<game.level.getColumns();x++){
            				//tile updating
            				if(game.level.getTile(x, y) != null){
            					game.level.getTile(x, y).update(elapsed);
            				}
            				
            			}
            		}
            
	            	//update the player, then move it
            		game.player.update(elapsed);
            		game.updateEntity(elapsed,game.player);
                    
                    // Index loop that re-reads the size each pass, because updating an entity can
                    // add entities (coins from question blocks) or remove them (REMOVED). An
                    // enhanced for over the same ArrayList would throw
                    // ConcurrentModificationException.
                    for (int i = 0; i < game.level.getEntities().size(); i++){
                        Object e = game.level.getEntities().get(i);
                        if (e instanceof Character) {
                            Character entity = (Character) e;
                            entity.update(elapsed);
                            game.updateEntity(elapsed,entity);
                            // A removed entity's successor has moved into index i.
                            if (entity.getState() == Character.REMOVED) i--;
                        }else if (e instanceof GameObject){
                            GameObject object = (GameObject)e;
                            object.update(elapsed);
                        }
                    }
            	}
            	
            	//updating timers when enabled.
            	//one is for game over, the other for finishing the last stage
            	if (game.levelTimer.isRunning()) game.levelTimer.update(elapsed);
    			if (game.gameOverTimer.isRunning()) game.gameOverTimer.update(elapsed);
    			if (game.completedTimer.isRunning()) game.completedTimer.update(elapsed);
    			// Tested after the timers advance, so the game resets in the same frame a
    			// countdown finishes. The reset rebuilds the menus, so it runs on the event
    			// dispatch thread while this loop waits.
    			if (game.gameOverTimer.isFinished() || game.completedTimer.isFinished()) try{SwingUtilities.invokeAndWait(game::resetGame);}catch(Exception ex){ex.printStackTrace();}
            }        
            
            // render single frame
            Graphics2D graphics = null;
            try {
            	graphics = (Graphics2D) game.bufferStrategy.getDrawGraphics();
                
            	//back buffer graphics context
            	Graphics2D g2d = game.backBuffer.createGraphics();
                g2d.setColor(Color.LIGHT_GRAY);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);	//antialiased text
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                if(game.inGame){
                	game.level.render(g2d, game.player);
                	game.hud.render(g2d, game.playerName, game.player.getLives(), 0, game.player.getCoins(), game.level.getName(), 0, game.level.getCoinCount(), game.level.getCoinTarget(), game.backBuffer.getWidth());
    
                	if (game.levelTimer.isRunning()) game.levelTimer.render(g2d,game.backBuffer,game.player,game.level);
                	if (game.gameOverTimer.isRunning()) game.gameOverTimer.render(g2d,game.backBuffer,game.player,game.level);
                	if (game.completedTimer.isRunning()) game.completedTimer.render(g2d,game.backBuffer,game.player,game.level);
    
                	//fade screen.
                	if(game.dimmed){
    	                // A half-transparent white overlay (alpha 128 of 255) marks the paused
    	                // screen.
    	                g2d.setColor(new Color(255,255,255,128));
    	                g2d.fillRect(0, 0, game.backBuffer.getWidth(), game.backBuffer.getHeight());
                	}
                }else{
                	//inGame isn't true (a menu is happening)
                	game.background.render(g2d, game.backBuffer);
                }     
            
                //drawing debug tools on top, and final stuff, like menus
                g2d.setColor(Color.WHITE);
	            // Drawn on the back buffer, so it scales with the game.
	            g2d.drawString("FPS: " + game.fps, 0, g2d.getFont().getSize() + 50);             
	            // The fixed-size back buffer is scaled to the client area, the frame size minus
	            // the insets. A 1024x896 client area shows the game at 2x.
	            graphics.drawImage(game.backBuffer, game.insets.left, game.insets.top, game.getWidth()-(game.insets.left+game.insets.right), game.getHeight()-(game.insets.top+game.insets.bottom), null);
	            // The frame ignores repaint requests, so the Swing menus appear only because they
	            // are painted here, after and on top of the game image.
	            game.getLayeredPane().paintComponents(graphics);
	            g2d.dispose();
            } finally {
            	graphics.dispose();
            }
            
            // show the frame
            if (!game.bufferStrategy.contentsLost()) {
            	game.bufferStrategy.show();
            }

            // Flushes pending drawing to the display each frame.
            Toolkit.getDefaultToolkit().sync();
        
        }
    }
	
	//called on init
	public final void initWindow(int w,int h) {
		//main JFrame set up
		setTitle("Treasure Hunter Joe | pixelworks.example | v1.0");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setVisible(true);
		setIgnoreRepaint(true);
		// The logical game size is fixed. The level and back buffer are built from it, and window
		// size only changes scaling.
		width = w;
		height = h;
        ((JComponent)getContentPane()).setOpaque(false);
		NoOpRepaintManager repaintNoOpManager = new NoOpRepaintManager(this);
		// currently retired double buffering
		repaintNoOpManager.setDoubleBufferingEnabled(false);
		// set the implementation of RepaintManager to be the instance just created
		RepaintManager.setCurrentManager(repaintNoOpManager);
		
		//client input
		addKeyListener(new KeyInputHandler(this));
	    //scale and window resize code
        setSize(w, h);
        //if we have borders, fix that
        insets = getInsets();
        setSize(insets.left + insets.right + getWidth(), insets.top  + insets.bottom + getHeight());
        setVisible(true);
	}
	
	//called on init
	public final void buildMenus(){
        Border border = BorderFactory.createLineBorder(Color.white);
		pauseMenuPanel = new JPanel(new GridLayout(1,2));
		pauseMenuPanel.setOpaque(false);						
		pauseSpacer = new JPanel();
		((FlowLayout)pauseSpacer.getLayout()).setHgap(0);
		((FlowLayout)pauseSpacer.getLayout()).setVgap(0);
		pauseSpacer.setOpaque(false);
		pauseMenuPanel.add(pauseSpacer);
		JPanel pauseButtonSpacer = new JPanel();
		pauseButtonSpacer.setOpaque(false);
		((FlowLayout)pauseButtonSpacer.getLayout()).setHgap(0);
		((FlowLayout)pauseButtonSpacer.getLayout()).setVgap(0);
		pauseButtonGrid = new JPanel(new GridLayout(4,1));
		TitledBorder pauseButtonBorder = BorderFactory.createTitledBorder(border, "Pause Menu");
		pauseButtonBorder.setTitleColor(Color.WHITE);
		pauseButtonBorder.setTitlePosition(TitledBorder.ABOVE_TOP);
		pauseButtonGrid.setBorder(pauseButtonBorder);
			pauseButtonGrid.setOpaque(false);
				unpauseButton = createMenuButton("images/gui-images/goldButton.png", "Unpause","",.75f);
				unpauseButton.setOpaque(false);
		        unpauseButton.addActionListener(new MenuActionListener(this));
		        quitButton = createMenuButton("images/gui-images/goldButton.png", "Quit playing","",.75f);				
		        quitButton.setOpaque(false);
		        quitButton.addActionListener(new MenuActionListener(this));
		        backToMenuButton = createMenuButton("images/gui-images/goldButton.png", "Back to main menu","",.75f);
				backToMenuButton.setOpaque(false);
		        backToMenuButton.addActionListener(new MenuActionListener(this));	
		        pauseOptionsButton = createMenuButton("images/gui-images/goldButton.png", "Options","",.75f);
		        pauseOptionsButton.setOpaque(false);
		        pauseOptionsButton.addActionListener(new MenuActionListener(this));	
		        	pauseButtonGrid.add(wrapInPanel(unpauseButton, FlowLayout.CENTER));
		        	pauseButtonGrid.add(wrapInPanel(pauseOptionsButton, FlowLayout.CENTER));
		        	pauseButtonGrid.add(wrapInPanel(backToMenuButton, FlowLayout.CENTER));
		        	pauseButtonGrid.add(wrapInPanel(quitButton, FlowLayout.CENTER));
		
        pauseMenuPanel.add(pauseButtonSpacer);
        pauseButtonSpacer.add(pauseButtonGrid);

        
		mainMenuPanel = new JPanel(new GridLayout(1,2));
		mainSpacer = new JPanel();
		((FlowLayout)mainSpacer.getLayout()).setHgap(0);
		((FlowLayout)mainSpacer.getLayout()).setVgap(0);
		mainSpacer.setOpaque(false);
		mainMenuPanel.add(mainSpacer);
		JPanel mainButtonSpacer = new JPanel();
		mainButtonSpacer.setOpaque(false);
		((FlowLayout)mainButtonSpacer.getLayout()).setHgap(0);
		((FlowLayout)mainButtonSpacer.getLayout()).setVgap(0);
		mainButtonGrid = new JPanel(new GridLayout(4,1));
			mainButtonGrid.setOpaque(false);
			mainMenuPanel.setOpaque(false);
			startButton = createMenuButton("images/gui-images/goldButton.png", "Start game","",.75f);
	        startButton.setOpaque(false);
	        startButton.addActionListener(new MenuActionListener(this));    
	        exitButton = createMenuButton("images/gui-images/goldButton.png", "Exit","",.75f);
	        exitButton.setOpaque(false);
	        exitButton.addActionListener(new MenuActionListener(this));
	        mainOptionsButton = createMenuButton("images/gui-images/goldButton.png", "Options","",.75f);
	        mainOptionsButton.setOpaque(false);
	        mainOptionsButton.addActionListener(new MenuActionListener(this));    
	        aboutButton = createMenuButton("images/gui-images/goldButton.png", "About the game","",.75f);
	        aboutButton.setOpaque(false);
	        aboutButton.addActionListener(new MenuActionListener(this));
	        TitledBorder mainButtonBorder = BorderFactory.createTitledBorder(border, "Main Menu");
	        mainButtonBorder.setTitleColor(Color.WHITE);
	        mainButtonBorder.setTitlePosition(TitledBorder.ABOVE_TOP);
	        mainButtonGrid.setBorder(mainButtonBorder);
	        
	        mainButtonGrid.add(wrapInPanel(startButton, FlowLayout.CENTER));
	        mainButtonGrid.add(wrapInPanel(mainOptionsButton, FlowLayout.CENTER));
	        mainButtonGrid.add(wrapInPanel(aboutButton, FlowLayout.CENTER));
	        mainButtonGrid.add(wrapInPanel(exitButton, FlowLayout.CENTER));
	        
        mainButtonSpacer.add(mainButtonGrid);
        mainMenuPanel.add(mainButtonSpacer);
        
        screenSizePanel = new JPanel(new GridLayout(4,1));
		screenSizePanel.setOpaque(false);
        TitledBorder screenSizeBorder = BorderFactory.createTitledBorder(border, "Screen size");
	    screenSizeBorder.setTitleColor(Color.WHITE);	       
	    screenSizeBorder.setTitlePosition(TitledBorder.ABOVE_TOP);
	    screenSizePanel.setBorder(screenSizeBorder);
		halfSizeButton = createMenuButton("images/gui-images/goldButton.png", "Half (50%)","",.75f);
		halfSizeButton.setOpaque(false);
		halfSizeButton.addActionListener(new MenuActionListener(this));
		originalSizeButton = createMenuButton("images/gui-images/goldButton.png", "Original (100%)","",.75f);
		originalSizeButton.setOpaque(false);
		originalSizeButton.addActionListener(new MenuActionListener(this));
		sizeOneHalfButton = createMenuButton("images/gui-images/goldButton.png", "Original + 1/2 (150%)","",.75f);
		sizeOneHalfButton.setOpaque(false);
		sizeOneHalfButton.addActionListener(new MenuActionListener(this));
		doubleSizeButton = createMenuButton("images/gui-images/goldButton.png", "Double (200%)","",.75f);
		doubleSizeButton.setOpaque(false);
		doubleSizeButton.addActionListener(new MenuActionListener(this));	  
        screenSizePanel.add(wrapInPanel(halfSizeButton, FlowLayout.CENTER));
        screenSizePanel.add(wrapInPanel(originalSizeButton, FlowLayout.CENTER));
        screenSizePanel.add(wrapInPanel(sizeOneHalfButton, FlowLayout.CENTER));
        screenSizePanel.add(wrapInPanel(doubleSizeButton, FlowLayout.CENTER));
        
        //aboutFrame JFrame, a popup for this game
        aboutFrame = new JFrame ("About: Treasure Hunter Joe");
        aboutFrame.setSize(width, 470);
        aboutFrame.setLayout (new GridLayout (14, 1));
        JLabel infoLabel = new JLabel ("Treasure Hunter Joe was programmed by Sam Carter. It's programmed in Java,", JLabel.CENTER);
        	   aboutFrame.add (infoLabel);
        JLabel infoLabel1 = new JLabel ("using Swing for the UI, and some sorta okay 2D engine I made.", JLabel.CENTER);
               aboutFrame.add (infoLabel1);
        JLabel infoLabel2 = new JLabel ("You can find this game, and other resources such as how to actively render Swing at:", JLabel.CENTER);
        	   aboutFrame.add (infoLabel2);
        JLabel infoLabel3 = new JLabel ("pixelworks.example", JLabel.CENTER);
               aboutFrame.add (infoLabel3);               
        JSeparator separator1 = new JSeparator();
        	   aboutFrame.add (separator1);
    	JLabel infoLabel4 = new JLabel ("The game is a platformer, where you have to reach the end of level,", JLabel.CENTER);
    	       aboutFrame.add (infoLabel4);
        JLabel infoLabel5 = new JLabel ("while collecting all the stage gems (otherwise the exit gate won't open)", JLabel.CENTER);
        	   aboutFrame.add (infoLabel5);
        JLabel infoLabel6 = new JLabel ("Controls: Move Left-Right (Arrow keys), Jump (Space bar), Run (A)", JLabel.CENTER);
        	   aboutFrame.add (infoLabel6);
        JLabel infoLabel7 = new JLabel ("Pause (P), Quick shut down (Esc), Cheat and get plus one lives (L)", JLabel.CENTER);
        	   aboutFrame.add (infoLabel7);        	         
        JSeparator separator2 = new JSeparator();
    	   	   aboutFrame.add (separator2);          
    	JLabel extraLabel = new JLabel ("If you need help with the game, or have questions, comments, or concerns,", JLabel.CENTER);
    	       aboutFrame.add (extraLabel);
    	JLabel extraLabel1 = new JLabel ("or maybe that you found this game hosted elsewhere, please feel to contact me at:", JLabel.CENTER);
    	       aboutFrame.add (extraLabel1);
        JPanel extraWrapper = new JPanel(new FlowLayout ());
        JLabel extraLabel2 = new JLabel ("contact@pixelworks.example", JLabel.CENTER);
	           extraWrapper.add (extraLabel2);
	    JLabel extraLabel3 = new JLabel ("Thanks, - Sam", JLabel.CENTER);
	           extraWrapper.add (extraLabel3);
           aboutFrame.add (extraWrapper);
           closeAboutButton = new JButton("Close about screen");
           closeAboutButton.addActionListener(new MenuActionListener(this));
           aboutFrame.add(wrapInPanel(closeAboutButton, FlowLayout.CENTER));
        Font smallerFont = new Font ("SansSerif", Font.PLAIN, 10);
        Font biggerFont = new Font ("SansSerif", Font.BOLD, 12);
        int compIndex = 0;
        Component[] comps = aboutFrame.getContentPane().getComponents();
        for (int i = 0; i < comps.length; i++) {
            // compIndex counts components from 1 in insertion order. The 4th row is bold, and the
            // 13th is the two-label wrapper. Adding or removing an about row shifts these
            // positions, and the GridLayout needs 14 rows.
            if (++compIndex == 4)
                comps[i].setFont (biggerFont);
            else if (compIndex == 13) {
            	((JPanel)comps[i]).getComponent (0).setFont (biggerFont);
            	((JPanel)comps[i]).getComponent (1).setFont (new Font ("SansSerif", Font.PLAIN, 12));
            } else
                comps[i].setFont (smallerFont);
        }
	       
		// createBufferStrategy needs a displayable frame, so this must run after initWindow has
		// made the window visible. resetGame must follow, because it uses the insets and the menu
		// panels built above.
		createBufferStrategy(2);
		bufferStrategy = getBufferStrategy();
		resetGame();
		playerName = "JOE";
		this.validate();
	}
	
	/**
	 * Rebuilds all game state. Order matters: the catalog, timers, factory and player must exist
	 * before loadLevel, which uses all of them. The main menu panel must already be built.
	 */
	final void resetGame(){
		hidePauseMenu();
		hideMainMenu();
		add(mainMenuPanel, BorderLayout.SOUTH);
		this.validate();
		requestFocus();
		stageCatalog = new StageCatalog();
	    levelIndex = 0;
	    hud = new HudRenderer();
	    background = new BackgroundRenderer();
		levelTimer = new LevelTimer(2500);
        gameOverTimer = new CountdownTimer(6000,0);
        completedTimer = new CountdownTimer(6000,1);
		entityFactory = new TileLibrary();
		player = entityFactory.getPlayer();
		loadLevel(levelIndex);
		
		running = true;
	    inGame = false;
	    dimmed = false;
	    boostHeld = false;
	    jumpHeld = false;
	    rightHeld = false;
		leftHeld = false;
	    downHeld = false;
	    dimRequested = false;
		// With 1 life the player can die twice: 1 to 0 reloads the stage, 0 to -1 is game over.
		player.setLives(1);
		// Closes the screen-size panel in whichever menu it was last shown.
		mainSpacer.remove(screenSizePanel);
		pauseSpacer.remove(screenSizePanel);
		getLayeredPane().setLocation(-insets.left, -insets.top);
		Component[] c = getLayeredPane().getComponents();
		for (int i = 0; i < c.length; i++) {
			c[i].setLocation(-insets.left, -insets.top);
		}
	}
	
	//moves an entity by its speed and resolves collisions with tiles and walkers
	private void updateEntity(long elapsed,Character e){
		int passThrough = 0; //1 when the entity keeps its new position after touching a tile
			// passThrough is 1 for names the factory reports through hasName, and for the player
			// when not ALIVE. Those entities keep their new position after touching a
			// tile.
			if(entityFactory.hasName(e.getName())||(e instanceof Player && player.getState()!=Character.ALIVE)){
				passThrough = 1;
			}
		final float gravity = 0.0026f;
        
			// Constant downward acceleration per millisecond. A 16 ms frame adds 0.0416 to the
			// vertical speed, and one second of falling reaches 2.6 pixels per millisecond.
			e.setDy(e.getDy()+gravity*elapsed);//accelerate downwards
	            
	    	//consider both vertical/horizontal separately to avoid a bug where a wall prevents horizontal movement
	        float xspeed = e.getDx(); 									//get the horizontal speed of the entity
	        float dist = xspeed*elapsed;							//get the distance on the x axis first
	        float newx = e.getX()+dist;							//apply the distance over to the x
	        //level bounding checks
	        boolean hitup = false;
	        boolean hitdown = false;
	        boolean hitright = false;
	        boolean hitleft = false;
   
	        //handle bounding box, then collision for the horizontal
	        ArrayList<Point> xcollisionpoints = this.findOverlappingTiles(e, newx, e.getY());
		    if (xcollisionpoints.size() != 0) {
		    	//if xspeed is greater than 0, you are traveling right.
		    	for (Point overlappingTile : xcollisionpoints) {
		    		final GameObject collisionTile = level.getTile(overlappingTile.x,overlappingTile.y);
		    		
		    		if(xspeed>0){
		    			//hit occured on the right side of the entity
		    			if(collisionTile!=null){ if(!ignoresCollision(e,collisionTile))e.setX(level.getTile(overlappingTile.x, overlappingTile.y).getX()-e.getWidth()); hitright = true;
		    			}else{ e.setX(level.toPixels(overlappingTile.x)-e.getWidth()); e.reverseDirection(); }
		    		}else if(xspeed<0){
		    			//hit occured on the left side of the entity
		    			if(collisionTile!=null){ if(!ignoresCollision(e,collisionTile))e.setX(level.getTile(overlappingTile.x, overlappingTile.y).getX()+level.getTile(overlappingTile.x, overlappingTile.y).getWidth()); hitleft = true;
		    			}else{ e.setX(level.toPixels(overlappingTile.x)+level.getTileSize()); e.reverseDirection(); }
		    		}


		    		// Entities with passThrough 1, and tiles that ignoresCollision lets through,
		    		// override the snap with the unobstructed position. This is how a dying player
		    		// falls through the floor.
		    		if(collisionTile!=null){
		    			if(passThrough==1 || ignoresCollision(e,collisionTile)){
		    				e.setX(newx);
		    			}else{
		    				e.reverseDirection();
		    			}
		    		}
		    		
		    		//taking damage
		    		if(e instanceof Player && (hitright||hitleft) && collisionTile!=null ){
		    			handleCollision(false,false,hitright,hitleft,collisionTile);
		    		}
		    	}
		    }else{
		        e.setX(newx);		//if no collision point was found, then we have a clean x axis (no block on the x)
		    }
	            
	        //handle bounding box, then collision for the vertical
	        float yspeed = e.getDy(); 								//get the vertical speed of the entity
	        dist = yspeed*elapsed;									//get the distance on the y axis
	        // From the current y, which an exit touched in the x pass has moved to the next stage's start.
	        float newy = e.getY()+dist;							//apply the distance over to the y
	        
	        ArrayList<Point> ycollisionpoints = this.findOverlappingTiles(e, e.getX(), newy);
		    if (ycollisionpoints.size() != 0) {
		    	for (Point overlappingTile : ycollisionpoints) {
		    		final GameObject collisionTile = level.getTile(overlappingTile.x,overlappingTile.y);
		    		
		    		// hitup means the top face of the tile was struck (the entity is moving down
		    		// onto it). hitdown means its underside was struck from below. handleCollision
		    		// reads "up" as a stomp or landing and "down" as a head hit.
		    		if(yspeed>0){
		    			//moving down, the tile is below the entity
		    			if(collisionTile!=null){ if(!ignoresCollision(e,collisionTile))e.setY(level.getTile(overlappingTile.x, overlappingTile.y).getY()-e.getHeight()); hitup = true;
		    			}else{ e.setY(level.toPixels(overlappingTile.y)-e.getHeight()); e.stopJumping(); }
		    		}else if(yspeed<0){
		    			//moving up, the tile is above the entity
		    			if(collisionTile!=null){ if(!ignoresCollision(e,collisionTile))e.setY(level.getTile(overlappingTile.x, overlappingTile.y).getY()+level.getTile(overlappingTile.x, overlappingTile.y).getHeight());  hitdown = true;
		    			}else{ e.setY(level.toPixels(overlappingTile.y)+e.getHeight()); e.stopJumping(); }
		    		}
		    		
		    		if(collisionTile!=null){
		    			if(passThrough==1 || ignoresCollision(e,collisionTile)){
		    				e.setY(newy);
		    			}else{
		    				e.stopJumping();
		    			}
		    		}

		    		//taking damage
		    		if(e instanceof Player && (hitup||hitdown||hitright||hitleft) && collisionTile!=null ){
		    			handleCollision(hitup,hitdown,hitright,hitleft,collisionTile);
		    		}
		    	}
		    }else{
		        e.setY(newy);		//if no collision point was found, then we have a clean y axis (no block on the y)
		    }
	        
	    //ideally we're already outside of the solid tile
        //handling enemy interaction
        ArrayList<GameObject> entityList = level.getEntities();
  		Rectangle playerBounds = new Rectangle((int)player.getX(),(int)player.getY(),player.getWidth(),player.getHeight());
        for (GameObject entity : entityList) {
            // Only living walkers interact, and a walker is assumed to be a Character.
            if(entity.getName().equals("walker")&&((Character)entity).getState()==Character.ALIVE){
                            	
            	Rectangle entityBounds = new Rectangle((int)(entity.getX()),(int)(entity.getY()),entity.getWidth(),entity.getHeight());
	    		if(playerBounds.intersects(entityBounds)){
         			//checks collision detection, and that the player is higher than the possible tile preventing damage
	    			//if its above, check if its the topmost portion of the entity
	    			if(player.getDy()>=0){
	    				// A stomp needs the walker's top to sit between half and all of the
	    				// player's height below the player's top. For a player 32 tall at y=100,
	    				// that means a walker y of 116 to 132. Anything else, or any contact while
	    				// moving up, hurts the player.
	    				if(entity.getY()-player.getY()<= player.getHeight()&&entity.getY()-player.getY()>= player.getHeight()-player.getHeight()/2){handleCollision(true,false,false,false,entity);}
	    				else{handleCollision(false,true,true,true,entity);}
	    			}else{
	    				//moving upwards
	    				handleCollision(false,true,true,true,entity);
	    			}
	    		}
            }
        }
        
	    if (e instanceof Player) {
	    	// Falling below the last row, toPixels(getRows()), kills a living player.
	    	if(player.getY()>=level.toPixels(level.getRows())&&player.isAlive())player.setState(Character.DEAD);//case player falls into bottomless pit
	    	// REMOVED costs one life and restarts the current stage. Lives start at 1 (see
	    	// resetGame), so the second loss takes them to -1 and starts the game-over countdown
	    	// instead of reloading.
	    	if(player.getState()==Character.REMOVED){player.setLives(player.getLives()-1);player.setState(Character.ALIVE);player.reset(); if(player.getLives()>=0)loadLevel(levelIndex); else gameOverTimer.start(true); }
	    	// Checked every frame once the stage is complete, so the exit opens as soon as the
	    	// last required coin is collected.
	    	if(level.isComplete())replaceTiles("offFinishBlock","finishBlock",false);
	    }else{
	      	//entity is NOT player
	        if(e.getState()==Character.REMOVED)level.removeEntity(e);
	    }
	}
	
	private void handleCollision(boolean up,boolean down,boolean right,boolean left,GameObject object){
        if(player.isAlive()){
    		if(up||down||right||left){
    			// Plain coins count toward the player's coins. Super coins count toward the level
    			// target set in loadLevel, which is what completing the stage depends on.
    			if(object.getName().equals("coin")){
    				placeTile(level.toTileCoord(object.getX()),level.toTileCoord(object.getY()),"null");
            		player.addCoin();
            	}
            	else if(object.getName().equals("finishBlock")){
                	// Advancing past the last stage makes loadLevel start the completed timer,
                	// which ends in resetGame.
                	levelIndex++;
                	loadLevel(levelIndex);		
                }
                else if(object.getName().equals("superCoin")){
                    placeTile(level.toTileCoord(object.getX()),level.toTileCoord(object.getY()),"null");
                    level.collectCoin();
                }
                else if(object.getName().equals("lava") || object.getName().equals("lavaBottom")){
                	player.setState(Character.DEAD);       
                }
    		}
              
            if (down) {
            	// The question block is swapped for a dead block at the same pixel position, so it
            	// pays out only once. A coin creature is spawned one tile above it.
            	if(object.getName().equals("questionBlock")){
                    int tileX = level.toTileCoord(object.getX());
                    int tileY = level.toTileCoord(object.getY());

            		GameObject deadBlock = entityFactory.copyTile("deadBlock");
                    deadBlock.setX(object.getX());
                    deadBlock.setY(object.getY());
                    // setTile takes row first and getTile takes column first, so the arguments
                    // here are (y, x).
                    level.setTile(tileY, tileX ,deadBlock);

                	Character creatureCoin = entityFactory.copyCreature("creatureCoin");
                	creatureCoin.setX(object.getX());
                	creatureCoin.setY(object.getY()-level.getTileSize());
                	creatureCoin.setDx(0);
                	creatureCoin.setDy(0);
                	creatureCoin.setState(Character.DEAD);
                	level.addEntity(creatureCoin);
                	creatureCoin.jump(true);
                	player.addCoin();
                }

                if(object.getName().equals("spikes"))player.setState(Character.DEAD);
            }
            
            if ((down||right||left) && object.getName().equals("walker")) {
                player.setState(Character.DEAD);
            }
              
            if (up) {
                if (object.getName().equals("walker")) {
                	((Character)object).setState(Character.DEAD);
                	player.setJumping(true);
                }
            }
    	}
	}
	
	/**
	 * Returns the tile cells swept between the object's current position and (x, y). Out-of-range
	 * columns are reported without a tile lookup. In-range cells count only if they hold a tile
	 * that overlaps the object at (x, y).
	 */
	private ArrayList findOverlappingTiles(GameObject object,float x,float y) {
        Rectangle tileBounds;
        Rectangle objectBounds;
        float minX;
        float minY;
        float maxX;
        float maxY;
        final ArrayList<Point> r = new ArrayList<Point>();
        minX = Math.min(object.getX(), x);
        minY = Math.min(object.getY(), y);
        maxX = Math.max(object.getX(), x);
        maxY = Math.max(object.getY(), y);
        int firstColumn = level.toTileCoord(minX);
        int firstRow = level.toTileCoord(minY);
        int lastColumn = level.toTileCoord(maxX +object.getWidth() - 1);
        // The bottom bound is maxY + 2*height - 1 - tileSize. With tileSize 32, height 32 and maxY
        // 100, that is 131, so row 4 is the last row checked.
        int lastRow = level.toTileCoord(maxY + object.getHeight()-1-(level.getTileSize()-object.getHeight()));
        for (int xpos = firstColumn; xpos <= lastColumn; xpos++) {
            for (int ypos = firstRow; ypos <= lastRow; ypos++) {
                if ((xpos < 0) || (xpos >= level.getColumns())) {
                    r.add(new Point(xpos, ypos));
                } else if (level.getTile(xpos,ypos) != null) {
                    
                	tileBounds = new Rectangle((int)level.getTile(xpos,ypos).getX(),(int)level.getTile(xpos,ypos).getY(),level.getTile(xpos,ypos).getWidth(),level.getTile(xpos,ypos).getHeight());
                	// The object's rectangle is one pixel larger because Rectangle.intersects is
                	// false for rectangles that only share an edge. Without the extra pixel, a
                	// tile the object is standing on or pressed against would not be reported.
                	objectBounds = new Rectangle((int)x,(int)y,object.getWidth()+1,object.getHeight()+1);
                    
                    if(tileBounds.intersects(objectBounds)){
                    	r.add(new Point(xpos, ypos));
                	}
                }
            }
        }
        return r;
    }
	
	private boolean ignoresCollision(GameObject e,GameObject entity1){
		//other entity that perhaps ignores collision, or is just needed p to move through
		if((e == player || entity1 == player)&&player.getState()!=Character.ALIVE){
			//entity1 is whats in the way
			return true;
		}else if((e.getName().equals("coin")||entity1.getName().equals("coin"))){
			return true;
        }else if((e.getName().equals("superCoin")||entity1.getName().equals("superCoin"))) {
            return true;
        }
		return false;
	}
	
	//builds the stage at the given index, or starts the end timer when no stages are left
	private void loadLevel(int levelIndex){
		player.reset();
		// Past the last stage the current level stays loaded, and only the completed timer is
		// started.
		if(levelIndex<stageCatalog.getStages().size()){
	        level = entityFactory.buildLevel(stageCatalog.getStage(levelIndex).getGrid(), stageCatalog.getStage(levelIndex).getName(), width, height, 0);
	        level.setCoinTarget(level.countSuperCoins());
	        // The start cell is converted to pixels. Row 5 with tileSize 32 gives y=160.
	        player.setY(stageCatalog.getStage(levelIndex).getHeight()*level.getTileSize());
	        player.setX(stageCatalog.getStage(levelIndex).getWidth()*level.getTileSize());
	        // Every stage load starts the level timer, and while it runs tiles and entities are
	        // frozen in the game loop.
	        levelTimer.start(true);
		}else{
			completedTimer.start(true);
		}
	}
	
	//wraps the jcomponents to be centered and transparent
	private static JPanel wrapInPanel(final JComponent menuButton, final int position) {
		// FlowLayout keeps the button at its preferred size instead of letting the GridLayout cell
		// stretch it.
		JPanel panel = new JPanel(new FlowLayout(position));
		panel.setOpaque(false);
	    panel.add(menuButton);
	    return panel;
	}
	
	//button factory
	private JButton createMenuButton(final String location, final String label, final String tooltip, final float alpha) {
		
		JButton gameButton = new JButton(label);
		
		//loading the button modeling
		BufferedImage image = null;
		try {
			// The path is resolved by the class loader relative to this class's package.
			image = ImageIO.read(getClass().getResource(location));
		} catch (IOException ex) {ex.printStackTrace();}

		//draw a translucent copy for the normal state
		ImageIcon icon = new ImageIcon(image);
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		BufferedImage newImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = newImage.createGraphics();
		// Normal state is the image at 75% opacity. Rollover shows the unmodified image, and
		// pressed shifts it 2 pixels to look pushed in.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		g2d.drawImage(icon.getImage(), 0, 0, null);
		g2d.dispose();
		ImageIcon normalState = new ImageIcon(newImage);
		
		//selected state (or rather, processing click)
		BufferedImage newImage2 = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);
		g2d = newImage2.createGraphics();
		g2d.drawImage(icon.getImage(), 2, 2, null);	//move the 2d image over a bit, so it's like its being pushed in (indented)
		g2d.dispose();
		ImageIcon pressedState = new ImageIcon(newImage2);
		
		gameButton.setIgnoreRepaint(true);									//ignore repaints, to aid in performance 
		gameButton.setFocusable(false);										//don't make it focusable, to keyboard can't also do something while clicking
		gameButton.setBorder(null); 										//no border
		gameButton.setContentAreaFilled(false);
		gameButton.setToolTipText(tooltip);
		gameButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
				
		gameButton.setIcon(normalState);
		gameButton.setRolloverIcon(icon);
		gameButton.setPressedIcon(pressedState);
		
		gameButton.setHorizontalTextPosition(SwingConstants.CENTER);
		gameButton.setVerticalTextPosition(SwingConstants.CENTER);

		return gameButton;
	}
	
	final void hideMainMenu(){
	    remove(mainMenuPanel);
	    validate();
	    requestFocus();
	}
	
	public final void showPauseMenu(){
	    add(pauseMenuPanel, BorderLayout.SOUTH);
	    validate();
	    requestFocus();
	}
	
	final void hidePauseMenu(){
	    remove(pauseMenuPanel);
	    validate();
	    requestFocus();
	}
	
	/**
	 * Sets the outer frame size, borders included. The game image is scaled to whatever client
	 * area remains.
	 */
	public final void resizeWindow(float screenWidth, float screenHeight){
        setSize((int)screenWidth, (int)screenHeight);
        validate();
		requestFocus();
	}
	
	//start the stage with tiles, xy is reversed
	private void placeTile(int xpos,int ypos,String type){
		GameObject tile = entityFactory.copyTile(type);
		level.setTile(ypos, xpos,tile);
	}
	
	//replace every matching tile on the map
	private void replaceTiles(String target,String type,boolean replaceAll){
        for(int y=0;y<level.getRows();y++){
        	for(int x=0;x<level.getColumns();x++){
        		if(level.getTile(x, y)!=null){
        			if(level.getTile(x, y).getName().equals(target)){
        			GameObject tile = entityFactory.copyTile(type);
        				tile.setX(level.toPixels(x));
        				tile.setY(level.toPixels(y));
        				level.setTile(y,x,tile);
        			}
        		}
        	}
        }

	}
	
	public final void refreshSize(){
		setSize(getWidth(), getHeight());
	}
	
	//adds the screen size panel to the container, or removes it when already shown
	void toggleScreenSizePanel(JComponent container){
		boolean found = false;
		Component[] comps = container.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] == screenSizePanel) {
				container.remove(screenSizePanel);
				found = true;
			}
		}
		if (!found) {
			container.add(screenSizePanel);
		}
		requestFocus();
	}
	
	//intentionally does nothing
	void setPaused(boolean paused){
	}
	
}
