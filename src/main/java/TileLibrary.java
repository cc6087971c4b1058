/*
 * Loads every sprite image from the classpath once, wraps the images in Animation objects, and
 * builds one prototype Player, Enemy, Character or GameObject for each kind of tile or creature.
 * Left-facing animations are made at load time by flipping the right-facing images with
 * mirrorImage, so only right-facing files are read. After construction, callers get independent
 * objects by name through copyTile and copyCreature, or pass an integer grid to buildLevel.
 * buildLevel maps each cell code to a clone of the matching prototype, places it in pixels and
 * fills a new TileMap. Every lookup reads the prototype fields the constructor sets, so they only
 * work after the constructor has loaded all images without error; getPlayer returns the single
 * Player itself rather than a copy.
 */
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The class, {@code TileLibrary} is used to store objects related to the game eg.
 * tiles, images, characters.
 */
public final class TileLibrary {
	/**
	 * Prototype objects are built once in the constructor and never replaced; copyTile,
	 * copyCreature and buildLevel hand out clone() results of them, while the player is handed out
	 * as is.
	 */
	private Player player;
	private GameObject brownGround;
	/**
	 * The walker is the only Enemy prototype; copyCreature and copyTile both serve it by name, and
	 * map code 25 in buildLevel places clones of it as entities.
	 */
	private Enemy walker;
	private GameObject brick;
	private GameObject brickWhiteTop;
	private GameObject coin;
	/**
	 * Held as a Character rather than a GameObject, and only copyCreature returns it; copyTile has
	 * no branch for this name.
	 */
	private Character creatureCoin;
	private GameObject deadBlock;
	private GameObject platformLeft;
	private GameObject platformMiddle;
	private GameObject platformRight;
	private GameObject platformStalkDecorated;
	private GameObject platformStalkUnDecorated;
	private GameObject ledgeBottomLeft;
	private GameObject ledgeBottomMiddle;
	private GameObject ledgeBottomRight;
	private GameObject ledgeTopLeft;
	private GameObject ledgeTopMiddle;
	private GameObject ledgeTopRight;
	private GameObject questionBlock;
	private GameObject stepBlock;
	private GameObject finishBlock;
	private GameObject offFinishBlock;
	private GameObject superCoin;
	private GameObject lava;
	private GameObject lavaBottom;
	private GameObject spikes;
	
	/**
	 * Raw list read by buildLevel, which casts the entry at backgroundIndex to BufferedImage; the
	 * constructor stores only the null at index 0, so index 0 gives the TileMap a null background.
	 */
	private ArrayList images = new ArrayList();
	/** This list keeps track of the registered names of objects. */
	private ArrayList registeredNames = new ArrayList();
	
	/**
	 * Returns the same Player instance on every call, unlike the copy methods, so changes a caller
	 * makes to it are seen by every other caller.
	 */
	public final Player getPlayer() {
		return player;
	}
	/**
	 * No-argument contructor handles the loading of all of the images needed in the game.
	 * It also strores the objects with those images into an internal collection.  external 
	 * access to clone of these objects is then available.
	 */
	public TileLibrary() {
		// This is the only name ever added, so hasName returns true for "creatureCoin" alone.
		registeredNames.add("creatureCoin");
		// Set before the try so that, if loading fails, these fields are plainly null rather than
		// relying on defaults.
		walker = null;
		brownGround = null;
		try {
			// getResource resolves "images/..." relative to this class's location; a missing file
			// gives a null URL, which ImageIO.read rejects with an exception caught below. All
			// reads happen before any prototype is built, so one missing image leaves every
			// prototype field null.
			BufferedImage playerStandRight1 = ImageIO.read(getClass().getResource("images/playerStandRight1.png"));
			BufferedImage playerDeadRight1 = ImageIO.read(getClass().getResource("images/playerDeadRight1.png"));
			BufferedImage playerSkidRight1 = ImageIO.read(getClass().getResource("images/playerSkidRight1.png"));
			BufferedImage playerWalkRight1 = ImageIO.read(getClass().getResource("images/playerWalkRight1.png"));
			BufferedImage playerWalkRight2 = ImageIO.read(getClass().getResource("images/playerWalkRight2.png"));
			BufferedImage playerWalkRight3 = ImageIO.read(getClass().getResource("images/playerWalkRight3.png"));
			BufferedImage playerJumpRight1 = ImageIO.read(getClass().getResource("images/playerJumpRight1.png"));
			BufferedImage playerClimbRight1 = ImageIO.read(getClass().getResource("images/playerClimbRight1.png"));
			BufferedImage playerClimbRight2 = ImageIO.read(getClass().getResource("images/playerClimbRight2.png"));
			BufferedImage playerSwimRight1 = ImageIO.read(getClass().getResource("images/playerSwimRight1.png"));
			BufferedImage playerSwimRight2 = ImageIO.read(getClass().getResource("images/playerSwimRight2.png"));
			BufferedImage playerSwimRight3 = ImageIO.read(getClass().getResource("images/playerSwimRight3.png"));
			BufferedImage playerSwimRight4 = ImageIO.read(getClass().getResource("images/playerSwimRight4.png"));
			
			BufferedImage walkerWalkRight1 = ImageIO.read(getClass().getResource("images/walkerWalkRight1.png"));
			BufferedImage walkerWalkRight2 = ImageIO.read(getClass().getResource("images/walkerWalkRight2.png"));
			BufferedImage walkerDeadRight1 = ImageIO.read(getClass().getResource("images/walkerDeadRight1.png"));
			
			BufferedImage brownGround1 = ImageIO.read(getClass().getResource("images/brownGround1.png"));
			BufferedImage brick = ImageIO.read(getClass().getResource("images/brick.png"));
			BufferedImage brickWhiteTop = ImageIO.read(getClass().getResource("images/brickWhiteTop.png"));
			BufferedImage coin1 = ImageIO.read(getClass().getResource("images/coin1.png"));
			BufferedImage coin2 = ImageIO.read(getClass().getResource("images/coin2.png"));
			BufferedImage coin3 = ImageIO.read(getClass().getResource("images/coin3.png"));
			BufferedImage coin4 = ImageIO.read(getClass().getResource("images/coin4.png"));
			BufferedImage coin5 = ImageIO.read(getClass().getResource("images/coin5.png"));
			BufferedImage coin6 = ImageIO.read(getClass().getResource("images/coin6.png"));
			BufferedImage coin7 = ImageIO.read(getClass().getResource("images/coin7.png"));
			BufferedImage coin8 = ImageIO.read(getClass().getResource("images/coin8.png"));
			BufferedImage deadBlock1 = ImageIO.read(getClass().getResource("images/deadBlock1.png"));
			BufferedImage deadBlock2 = ImageIO.read(getClass().getResource("images/deadBlock2.png"));
			BufferedImage platformLeft = ImageIO.read(getClass().getResource("images/platformLeft.png"));
			BufferedImage platformMiddle = ImageIO.read(getClass().getResource("images/platformMiddle.png"));
			BufferedImage platformRight = ImageIO.read(getClass().getResource("images/platformRight.png"));
			BufferedImage platformStalkDecorated = ImageIO.read(getClass().getResource("images/platformStalkDecorated.png"));
			BufferedImage platformStalkUnDecorated = ImageIO.read(getClass().getResource("images/platformStalkUnDecorated.png"));
			BufferedImage ledgeBottomLeft = ImageIO.read(getClass().getResource("images/ledgeBottomLeft.png"));
			BufferedImage ledgeBottomRight = ImageIO.read(getClass().getResource("images/ledgeBottomRight.png"));
			BufferedImage ledgeTopLeft = ImageIO.read(getClass().getResource("images/ledgeTopLeft.png"));
			BufferedImage ledgeTopRight = ImageIO.read(getClass().getResource("images/ledgeTopRight.png"));
			BufferedImage questionBlock1 = ImageIO.read(getClass().getResource("images/questionBlock1.png"));
			BufferedImage questionBlock2 = ImageIO.read(getClass().getResource("images/questionBlock2.png"));
			BufferedImage questionBlock3 = ImageIO.read(getClass().getResource("images/questionBlock3.png"));
			BufferedImage questionBlock4 = ImageIO.read(getClass().getResource("images/questionBlock4.png"));
			BufferedImage questionBlock5 = ImageIO.read(getClass().getResource("images/questionBlock5.png"));
			BufferedImage questionBlock6 = ImageIO.read(getClass().getResource("images/questionBlock6.png"));
			BufferedImage questionBlock7 = ImageIO.read(getClass().getResource("images/questionBlock7.png"));
			BufferedImage questionBlock8 = ImageIO.read(getClass().getResource("images/questionBlock8.png"));
			BufferedImage questionBlock9 = ImageIO.read(getClass().getResource("images/questionBlock9.png"));
			BufferedImage stepBlock = ImageIO.read(getClass().getResource("images/stepBlock.png"));
			BufferedImage finishBlock1 = ImageIO.read(getClass().getResource("images/finishBlock1.png"));
			BufferedImage finishBlock2 = ImageIO.read(getClass().getResource("images/finishBlock2.png"));
			BufferedImage finishBlock3 = ImageIO.read(getClass().getResource("images/finishBlock3.png"));
			BufferedImage offFinishBlock1 = ImageIO.read(getClass().getResource("images/offFinishBlock1.png"));
			BufferedImage superCoin1 = ImageIO.read(getClass().getResource("images/superCoin1.png"));
			BufferedImage superCoin2 = ImageIO.read(getClass().getResource("images/superCoin2.png"));
			BufferedImage superCoin3 = ImageIO.read(getClass().getResource("images/superCoin3.png"));
			BufferedImage superCoin4 = ImageIO.read(getClass().getResource("images/superCoin4.png"));
			BufferedImage superCoin5 = ImageIO.read(getClass().getResource("images/superCoin5.png"));
			BufferedImage superCoin6 = ImageIO.read(getClass().getResource("images/superCoin6.png"));
			BufferedImage superCoin7 = ImageIO.read(getClass().getResource("images/superCoin7.png"));
			BufferedImage superCoin8 = ImageIO.read(getClass().getResource("images/superCoin8.png"));
			BufferedImage lava1 = ImageIO.read(getClass().getResource("images/lava1.png"));
			BufferedImage lava2 = ImageIO.read(getClass().getResource("images/lava2.png"));
			BufferedImage lava3 = ImageIO.read(getClass().getResource("images/lava3.png"));
			BufferedImage lava4 = ImageIO.read(getClass().getResource("images/lava4.png"));
			BufferedImage lava5 = ImageIO.read(getClass().getResource("images/lava5.png"));
			BufferedImage lava6 = ImageIO.read(getClass().getResource("images/lava6.png"));
			BufferedImage lava7 = ImageIO.read(getClass().getResource("images/lava7.png"));
			BufferedImage lava8 = ImageIO.read(getClass().getResource("images/lava8.png"));
			BufferedImage lavaBottom1 = ImageIO.read(getClass().getResource("images/lavaBottom1.png"));
			BufferedImage ledgeTopMiddle = ImageIO.read(getClass().getResource("images/ledgeTopMiddle.png"));
			BufferedImage ledgeBottomMiddle = ImageIO.read(getClass().getResource("images/ledgeBottomMiddle.png"));
			BufferedImage spikes1 = ImageIO.read(getClass().getResource("images/spikes1.png"));
			
			//Index 0 of images holds no image
			images.add(null);
			
			
            //Player
			
			//playerStandRight
			Animation playerStandRightAnimation = new Animation();
			// Even static sprites are wrapped in an Animation, because the Player, Enemy and
			// GameObject constructors used here take Animation arguments; 5000 is the value used
			// throughout for one-frame animations.
			playerStandRightAnimation.addFrame(playerStandRight1, 5000);
			
			//playerStandLeft (mirror image of playerStandRight)
			Animation playerStandLeftAnimation = new Animation();
			// mirrorImage returns a new flipped BufferedImage on each call, so the left-facing
			// animation does not share its image with the right-facing one.
			playerStandLeftAnimation.addFrame(mirrorImage(playerStandRight1), 5000);
			
			//playerDeadRight
			Animation playerDeadRightAnimation = new Animation();
			playerDeadRightAnimation.addFrame(playerDeadRight1, 5000);
			
			//playerDeadLeft (mirror image of playerDeadRight)
			Animation playerDeadLeftAnimation = new Animation();
			playerDeadLeftAnimation.addFrame(mirrorImage(playerDeadRight1), 5000);
			
			//playerSkidRight
			Animation playerSkidRightAnimation = new Animation();
			playerSkidRightAnimation.addFrame(playerSkidRight1, 5000);
			
			//playerSkidLeft (mirror image of playerSkidRight)
			Animation playerSkidLeftAnimation = new Animation();
			playerSkidLeftAnimation.addFrame(mirrorImage(playerSkidRight1), 5000);
			
			//playerRunRight
			Animation playerRunRightAnimation = new Animation();
			// Run and walk use the same three images in the order 1, 2, 3, 2, so a looping cycle
			// swings back and forth without a jump from frame 3 to frame 1; run differs from walk
			// only by the smaller per-frame value, 100 against 150.
			playerRunRightAnimation.addFrame(playerWalkRight1, 100);
			playerRunRightAnimation.addFrame(playerWalkRight2, 100);
			playerRunRightAnimation.addFrame(playerWalkRight3, 100);
			playerRunRightAnimation.addFrame(playerWalkRight2, 100);
						
			//playerRunLeft (mirror image of playerRunRight)
			Animation playerRunLeftAnimation = new Animation();
			// playerWalkRight2 is flipped twice here, once per use, giving two separate images
			// with equal content.
			playerRunLeftAnimation.addFrame(mirrorImage(playerWalkRight1), 100);
			playerRunLeftAnimation.addFrame(mirrorImage(playerWalkRight2), 100);
			playerRunLeftAnimation.addFrame(mirrorImage(playerWalkRight3), 100);
			playerRunLeftAnimation.addFrame(mirrorImage(playerWalkRight2), 100);
			
			//playerWalkRight
			Animation playerWalkRightAnimation = new Animation();
			playerWalkRightAnimation.addFrame(playerWalkRight1, 150);
			playerWalkRightAnimation.addFrame(playerWalkRight2, 150);
			playerWalkRightAnimation.addFrame(playerWalkRight3, 150);
			playerWalkRightAnimation.addFrame(playerWalkRight2, 150);
						
			//playerWalkLeft (mirror image of playerWalkRight)
			Animation playerWalkLeftAnimation = new Animation();
			playerWalkLeftAnimation.addFrame(mirrorImage(playerWalkRight1), 150);
			playerWalkLeftAnimation.addFrame(mirrorImage(playerWalkRight2), 150);
			playerWalkLeftAnimation.addFrame(mirrorImage(playerWalkRight3), 150);
			playerWalkLeftAnimation.addFrame(mirrorImage(playerWalkRight2), 150);
			
			//playerJumpRight
			Animation playerJumpRightAnimation = new Animation();
			playerJumpRightAnimation.addFrame(playerJumpRight1, 5000);
			
			//playerJumpLeft (mirror image of playerJumpRight)
			Animation playerJumpLeftAnimation = new Animation();
			playerJumpLeftAnimation.addFrame(mirrorImage(playerJumpRight1), 5000);
			
			//playerClimbRight
			Animation playerClimbRightAnimation = new Animation();
			// Climb alternates two images; its left version below is built the same way from
			// mirrored copies.
			playerClimbRightAnimation.addFrame(playerClimbRight1, 150);
			playerClimbRightAnimation.addFrame(playerClimbRight2, 150);
			
			//playerClimbLeft (mirror image of playerClimbRight)
			Animation playerClimbLeftAnimation = new Animation();
			playerClimbLeftAnimation.addFrame(mirrorImage(playerClimbRight1), 150);
			playerClimbLeftAnimation.addFrame(mirrorImage(playerClimbRight2), 150);
						
			//playerSwimRight
			Animation playerSwimRightAnimation = new Animation();
			playerSwimRightAnimation.addFrame(playerSwimRight1, 150);
			playerSwimRightAnimation.addFrame(playerSwimRight2, 150);
			playerSwimRightAnimation.addFrame(playerSwimRight3, 150);
			playerSwimRightAnimation.addFrame(playerSwimRight4, 150);
		    
			//playerSwimLeft (mirror image of playerSwimRight)
			Animation playerSwimLeftAnimation = new Animation();
			playerSwimLeftAnimation.addFrame(mirrorImage(playerSwimRight1), 150);
			playerSwimLeftAnimation.addFrame(mirrorImage(playerSwimRight2), 150);
			playerSwimLeftAnimation.addFrame(mirrorImage(playerSwimRight3), 150);
			playerSwimLeftAnimation.addFrame(mirrorImage(playerSwimRight4), 150);
							
			//playerIdleRight (is the same as stand)
			Animation playerIdleRightAnimation = new Animation();
			// A separate Animation object from the stand animation even though it holds the same
			// image, so the Player receives distinct instances for the two states.
			playerIdleRightAnimation.addFrame(playerStandRight1, 5000);
			
			//playerIdleLeft
			Animation playerIdleLeftAnimation = new Animation();
			playerIdleLeftAnimation.addFrame(mirrorImage(playerStandRight1), 5000);
			
			//player
			player = new Player(playerStandRightAnimation, playerStandLeftAnimation,
					playerWalkRightAnimation, playerWalkLeftAnimation,
					playerDeadRightAnimation, playerDeadLeftAnimation,
					playerSkidRightAnimation, playerSkidLeftAnimation,
					playerRunRightAnimation, playerRunLeftAnimation,
					playerJumpRightAnimation, playerJumpLeftAnimation,
					playerClimbRightAnimation, playerClimbLeftAnimation,
					playerSwimRightAnimation, playerSwimLeftAnimation,
					playerIdleRightAnimation, playerIdleLeftAnimation,
					"player");
			
			
			//Enemies
			
			//walkerWalkRight
			Animation walkerWalkRightAnimation = new Animation();
			// Like the player, the walker gets right-facing frames from files and left-facing
			// frames from mirrorImage, and the four animations go to the Enemy constructor as walk
			// right, walk left, dead right, dead left.
			walkerWalkRightAnimation.addFrame(walkerWalkRight1, 150);
			walkerWalkRightAnimation.addFrame(walkerWalkRight2, 150);
			
			//walkerWalkLeft (mirror image of WalkerWalkRight)
			Animation walkerWalkLeftAnimation = new Animation();
			walkerWalkLeftAnimation.addFrame(mirrorImage(walkerWalkRight1), 150);
			walkerWalkLeftAnimation.addFrame(mirrorImage(walkerWalkRight2), 150);
			
			//walkerDeadRight1
			Animation walkerDeadRightAnimation = new Animation();
			walkerDeadRightAnimation.addFrame(walkerDeadRight1, 5000);
			
			//walkerDeadLeft1 (mirror image of walkerDeadRight1)
			Animation walkerDeadLeftAnimation = new Animation();
			walkerDeadLeftAnimation.addFrame(mirrorImage(walkerDeadRight1), 5000);
			
			//walker
			walker = new Enemy(walkerWalkRightAnimation, walkerWalkLeftAnimation,
					walkerDeadRightAnimation, walkerDeadLeftAnimation,
					"walker");
			
			//Tiles
			
			//brownGround
			Animation brownGroundAnimation = new Animation();
			brownGroundAnimation.addFrame(brownGround1, 5000);
			// The name string is stored on the object, but copyTile matches fixed string literals
			// rather than this field, so a new tile needs the same name both here and in
			// copyTile's chain.
			brownGround = new GameObject(brownGroundAnimation, "brownGround");
			
			//brick
			Animation brickAnimation = new Animation();
			brickAnimation.addFrame(brick, 5000);
			// "this." is needed because the local BufferedImage named brick shadows the field
			// within the try block.
			this.brick = new GameObject(brickAnimation, "brick");
			
			//brickWhiteTop
			Animation brickWhiteTopAnimation = new Animation();
			brickWhiteTopAnimation.addFrame(brickWhiteTop, 5000);
			this.brickWhiteTop = new GameObject(brickWhiteTopAnimation, "brickWhiteTop");
			
			//coin
			Animation coinAnimation = new Animation();
			// 14 frames in a ping-pong order: coin1 and coin8 are held for 500 and the rest for
			// 80, giving a cycle of 500 + 6×80 + 500 + 6×80 = 1960. The return run stops at coin2,
			// so looping back to coin1 does not show coin1 twice.
			coinAnimation.addFrame(coin1, 500);
			coinAnimation.addFrame(coin2, 80);
			coinAnimation.addFrame(coin3, 80);
			coinAnimation.addFrame(coin4, 80);
			coinAnimation.addFrame(coin5, 80);
			coinAnimation.addFrame(coin6, 80);
			coinAnimation.addFrame(coin7, 80);
			coinAnimation.addFrame(coin8, 500);
			coinAnimation.addFrame(coin7, 80);
			coinAnimation.addFrame(coin6, 80);
			coinAnimation.addFrame(coin5, 80);
			coinAnimation.addFrame(coin4, 80);
			coinAnimation.addFrame(coin3, 80);
			coinAnimation.addFrame(coin2, 80);
			// The coin GameObject takes coinAnimation itself, while the creatureCoin built next
			// receives four separate clone() results of it rather than this same instance.
			coin = new GameObject(coinAnimation, "coin");
			
			//creatureCoin (made of same animation object as coin)
			//there is an equivalent entry/test in the method copyCreature
			//which must be updated as well
			this.creatureCoin = new Character((Animation)coinAnimation.clone(), (Animation)coinAnimation.clone(),
					(Animation)coinAnimation.clone(), (Animation)coinAnimation.clone(), "creatureCoin",
					545.0f, -.7f);
			
			//deadBlock
			Animation deadBlockAnimation = new Animation();
			deadBlockAnimation.addFrame(deadBlock1, 100);
			// The second frame's value is a million times the first, so after the short deadBlock1
			// frame the animation stays on deadBlock2 for practically the whole time.
			deadBlockAnimation.addFrame(deadBlock2, 100000000);
			this.deadBlock = new GameObject(deadBlockAnimation, "deadBlock");
			
			//platformLeft
			Animation platformLeftAnimation = new Animation();
			platformLeftAnimation.addFrame(platformLeft, 5000);
			this.platformLeft = new GameObject(platformLeftAnimation, "platformLeft");
			
			//platformMiddle
			Animation platformMiddleAnimation = new Animation();
			platformMiddleAnimation.addFrame(platformMiddle, 5000);
			this.platformMiddle = new GameObject(platformMiddleAnimation, "platformMiddle");
			
			//platformRight
			Animation platformRightAnimation = new Animation();
			platformRightAnimation.addFrame(platformRight, 5000);
			this.platformRight = new GameObject(platformRightAnimation, "platformRight");
			
			//platformStalkDecorated
			Animation platformStalkDecoratedAnimation = new Animation();
			platformStalkDecoratedAnimation.addFrame(platformStalkDecorated, 5000);
			this.platformStalkDecorated = new GameObject(platformStalkDecoratedAnimation, "platformStalkDecorated");
			
			//platformStalkUnDecorated
			Animation platformStalkUnDecoratedAnimation = new Animation();
			platformStalkUnDecoratedAnimation.addFrame(platformStalkUnDecorated, 5000);
			this.platformStalkUnDecorated = new GameObject(platformStalkUnDecoratedAnimation, "platformStalkUnDecorated");
			
			//ledgeBottomLeft
			Animation ledgeBottomLeftAnimation = new Animation();
			ledgeBottomLeftAnimation.addFrame(ledgeBottomLeft, 5000);
			this.ledgeBottomLeft = new GameObject(ledgeBottomLeftAnimation, "ledgeBottomLeft");
			
			//ledgeBottomMiddle
			Animation ledgeBottomMiddleAnimation = new Animation();
			ledgeBottomMiddleAnimation.addFrame(ledgeBottomMiddle, 5000);
			this.ledgeBottomMiddle = new GameObject(ledgeBottomMiddleAnimation, "ledgeBottomMiddle");
						
			//ledgeBottomRight
			Animation ledgeBottomRightAnimation = new Animation();
			ledgeBottomRightAnimation.addFrame(ledgeBottomRight, 5000);
			this.ledgeBottomRight = new GameObject(ledgeBottomRightAnimation, "ledgeBottomRight");
			
			//ledgeTopLeft
			Animation ledgeTopLeftAnimation = new Animation();
			ledgeTopLeftAnimation.addFrame(ledgeTopLeft, 5000);
			this.ledgeTopLeft = new GameObject(ledgeTopLeftAnimation, "ledgeTopLeft");
			
			//ledgeTopMiddle
			Animation ledgeTopMiddleAnimation = new Animation();
			ledgeTopMiddleAnimation.addFrame(ledgeTopMiddle, 5000);
			this.ledgeTopMiddle = new GameObject(ledgeTopMiddleAnimation, "ledgeTopMiddle");
			
			//ledgeTopRight
			Animation ledgeTopRightAnimation = new Animation();
			ledgeTopRightAnimation.addFrame(ledgeTopRight, 5000);
			this.ledgeTopRight = new GameObject(ledgeTopRightAnimation, "ledgeTopRight");
			
			//questionBlock
			Animation questionBlockAnimation = new Animation();
			// questionBlock1 is held for 400, then images 2 to 9 and back down to 2 follow at 100
			// each: 15 frames of 100, so one cycle is 400 + 1500 = 1900, and the sequence loops
			// back to image 1 without a repeat.
			questionBlockAnimation.addFrame(questionBlock1, 400);
			questionBlockAnimation.addFrame(questionBlock2, 100);
			questionBlockAnimation.addFrame(questionBlock3, 100);
			questionBlockAnimation.addFrame(questionBlock4, 100);
			questionBlockAnimation.addFrame(questionBlock5, 100);
			questionBlockAnimation.addFrame(questionBlock6, 100);
			questionBlockAnimation.addFrame(questionBlock7, 100);
			questionBlockAnimation.addFrame(questionBlock8, 100);
			questionBlockAnimation.addFrame(questionBlock9, 100);
			questionBlockAnimation.addFrame(questionBlock8, 100);
			questionBlockAnimation.addFrame(questionBlock7, 100);
			questionBlockAnimation.addFrame(questionBlock6, 100);
			questionBlockAnimation.addFrame(questionBlock5, 100);
			questionBlockAnimation.addFrame(questionBlock4, 100);
			questionBlockAnimation.addFrame(questionBlock3, 100);
			questionBlockAnimation.addFrame(questionBlock2, 100);
			this.questionBlock = new GameObject(questionBlockAnimation, "questionBlock");
			
			//stepBlock
			Animation stepBlockAnimation = new Animation();
			stepBlockAnimation.addFrame(stepBlock, 5000);
			this.stepBlock = new GameObject(stepBlockAnimation, "stepBlock");
			
			//finishBlock
			Animation finishBlockAnimation = new Animation();
			// Five frames, 1, 2, 3, 2, 1, each at 100; because finishBlock1 is both the first and
			// the last frame, it shows for two frames in a row whenever the sequence wraps.
			finishBlockAnimation.addFrame(finishBlock1, 100);
			finishBlockAnimation.addFrame(finishBlock2, 100);
			finishBlockAnimation.addFrame(finishBlock3, 100);
			finishBlockAnimation.addFrame(finishBlock2, 100);
			finishBlockAnimation.addFrame(finishBlock1, 100);
			this.finishBlock = new GameObject(finishBlockAnimation, "finishBlock");
			
			//offFinishBlock
			Animation offFinishBlockAnimation = new Animation();
			offFinishBlockAnimation.addFrame(offFinishBlock1, 5000);
			this.offFinishBlock = new GameObject(offFinishBlockAnimation, "offFinishBlock");
			
			//superCoin
			Animation superCoinAnimation = new Animation();
			superCoinAnimation.addFrame(superCoin1, 150);
			superCoinAnimation.addFrame(superCoin2, 150);
			superCoinAnimation.addFrame(superCoin3, 150);
			superCoinAnimation.addFrame(superCoin4, 150);
			superCoinAnimation.addFrame(superCoin5, 150);
			superCoinAnimation.addFrame(superCoin6, 150);
			superCoinAnimation.addFrame(superCoin7, 150);
			superCoinAnimation.addFrame(superCoin8, 150);
			this.superCoin = new GameObject(superCoinAnimation, "superCoin");
			
			//lava
			Animation lavaAnimation = new Animation();
			// Eight lava frames run one way at 100 each, with no reverse run, so the cycle goes
			// from lava8 straight back to lava1.
			lavaAnimation.addFrame(lava1, 100);
			lavaAnimation.addFrame(lava2, 100);
			lavaAnimation.addFrame(lava3, 100);
			lavaAnimation.addFrame(lava4, 100);
			lavaAnimation.addFrame(lava5, 100);
			lavaAnimation.addFrame(lava6, 100);
			lavaAnimation.addFrame(lava7, 100);
			lavaAnimation.addFrame(lava8, 100);
			this.lava = new GameObject(lavaAnimation, "lava");
			
			//lavaBottom
			Animation lavaBottomAnimation = new Animation();
			// A single frame with the value 50, unlike the 5000 of the other one-frame tiles.
			lavaBottomAnimation.addFrame(lavaBottom1, 50);
			this.lavaBottom = new GameObject(lavaBottomAnimation, "lavaBottom");
			
			//spikes
			Animation spikesAnimation = new Animation();
			spikesAnimation.addFrame(spikes1, 5000);
			this.spikes = new GameObject(spikesAnimation, "spikes");
			
		}
		
		catch( Exception e) {
			// The failure is only logged: the constructor still returns normally, and any field
			// not yet assigned stays null. copyCreature and most copyTile names then return null,
			// and any method that clones a missing prototype throws NullPointerException.
			System.out.println("something bad happened");
			e.printStackTrace();
		}
	}
	/**
	 * Checks only registeredNames, which holds "creatureCoin" alone; tiles that copyTile knows,
	 * and "walker", are not registered, so this returns false for them.
	 */
	public final boolean hasName(final String name) {
		return registeredNames.contains(name);
	}
	/**
	 * Looks up one of exactly two creature prototypes, "walker" (an Enemy) or "creatureCoin";
	 * comparing the literal with equals lets a null name fall through without throwing.
	 */
	public final Character copyCreature(final String name) {
		Character copy = null;
		if("walker".equals(name))
			copy = this.walker;
		else if("creatureCoin".equals(name))
			copy = this.creatureCoin;
		// Only a clone() of the prototype leaves this method, never the prototype itself; an
		// unknown or null name returns null.
		if(copy != null)
			return (Character)copy.clone();
		else
			return null;
	}
	/**
	 * Maps a name to its prototype and returns a clone(); "walker" is accepted here too and comes
	 * back as an Enemy typed as GameObject, while "creatureCoin" and unknown or null names return
	 * null.
	 */
	public final GameObject copyTile(final String name) {
		GameObject copy = null;
		if("brownGround".equals(name))
			copy = this.brownGround;
		else if("walker".equals(name))
			copy = this.walker;
		else if("brick".equals(name))
			copy = this.brick;
		else if("brickWhiteTop".equals(name))
			copy = this.brickWhiteTop;
		else if("coin".equals(name))
			copy = this.coin;
		else if("deadBlock".equals(name))
			copy = this.deadBlock;
		else if("platformLeft".equals(name))
			copy = this.platformLeft;
		else if("platformMiddle".equals(name))
			copy = this.platformMiddle;
		else if("platformRight".equals(name))
			copy = this.platformRight;
		else if("platformStalkDecorated".equals(name))
			copy = this.platformStalkDecorated;
		else if("platformStalkUnDecorated".equals(name))
			copy = this.platformStalkUnDecorated;
		else if("ledgeBottomLeft".equals(name))
			copy = this.ledgeBottomLeft;
		else if("ledgeBottomMiddle".equals(name))
			copy = this.ledgeBottomMiddle;
		else if("ledgeBottomRight".equals(name))
			copy = this.ledgeBottomRight;
		else if("ledgeTopLeft".equals(name))
			copy = this.ledgeTopLeft;
		else if("ledgeTopMiddle".equals(name))
			copy = this.ledgeTopMiddle;
		else if("ledgeTopRight".equals(name))
			copy = this.ledgeTopRight;
		else if("questionBlock".equals(name))
			copy = this.questionBlock;
		else if("stepBlock".equals(name))
			copy = this.stepBlock;
		else if("finishBlock".equals(name))
			copy = this.finishBlock;
		else if("offFinishBlock".equals(name))
			copy = this.offFinishBlock;
		else if("superCoin".equals(name))
			copy = this.superCoin;
		else if("questionBlockSuperCoin".equals(name)) {
			// The rename happens on a clone so the shared questionBlock prototype keeps its own
			// name; this renamed copy is then cloned once more below, like every other result.
			copy = (GameObject) this.questionBlock.clone();
			copy.setName(name);
		}
		else if("lava".equals(name))
			copy = this.lava;
		else if("lavaBottom".equals(name))
			copy = this.lavaBottom;
		else if("spikes".equals(name))
			copy = this.spikes;
		// Every branch except questionBlockSuperCoin assigns the prototype itself, so this final
		// clone() is what keeps callers from getting the prototypes.
		if(copy != null)
			return (GameObject) copy.clone();
		else
			return null;
	}
	/**
	 * Returns a new image of the same size that is a left-right mirror of the input; the input
	 * image is only read, and the result is always TYPE_INT_ARGB_PRE whatever the input type.
	 */
	private static BufferedImage mirrorImage(final BufferedImage image) {
		final int w = image.getWidth();
		final int h = image.getHeight();

		// An ARGB type keeps the sprites' transparent pixels; the premultiplied variant stores
		// colour already scaled by alpha.
		final BufferedImage dimg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB_PRE);
		final Graphics2D g = dimg.createGraphics();
		// The destination rectangle runs from x=0 to w while the source rectangle runs from x=w
		// back to 0, so columns are reversed. With w=16, output column 0 takes source column 15
		// and output column 15 takes source column 0. Rows keep their order. The null observer
		// does not matter because a BufferedImage is already fully loaded.
		g.drawImage(image, 0, 0, w, h, w, 0, 0, h, null);
		// Releases the Graphics2D created above; the returned image keeps what was drawn.
		g.dispose();
		return dimg;
	}
	/**
	 * level builds a map off a 2D integer array based on the numeric values
	 * in the array.  References to images and objects are doen via an integer reference
	 * into a collection of objects in an internal list.
	 * 
	 * @param map	a 2D integer array
	 * @param levelName	the level's name, which the TileMap keeps
	 * @param screenWidth	the screen width
	 * @param screenHeight	the screen height
	 * @param backgroundIndex	index of the background image in the internal image list
	 * @return TileMap, game engine's background objects
	 */
	public final TileMap buildLevel(final int[][] map, final String levelName,
			final int screenWidth, final int screenHeight, final int backgroundIndex){
		
		// Columns (map[0].length) are passed before rows (map.length), so the map is indexed
		// [row][column]; an empty outer array throws at map[0]. The constants 32 and 5 are passed
		// to TileMap unchanged.
		TileMap tileMap = new TileMap(map[0].length, map.length, screenWidth, screenHeight,
				32, 5, ((BufferedImage) this.images.get(backgroundIndex)), levelName);
		
		// Rows are scanned top to bottom and each row left to right. The inner bound always comes
		// from map[0], so a shorter row throws ArrayIndexOutOfBoundsException and the extra cells
		// of a longer row are ignored.
		for(int i = 0; i < map.length; i++){    		
			for(int j = 0; j < map[0].length; j++){

				// Each code places a fresh clone of one prototype, so no two cells share an
				// object. Placement is setTile(row, column), and the position is then set on the
				// tile read back with getTile(column, row): x from toPixels(j), y from
				// toPixels(i). Every branch uses this same pairing. Code 0 and any code without a
				// branch clear the cell with null.
				if(map[i][j] == 1){
					tileMap.setTile(i, j, (GameObject) brownGround.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 2){
					tileMap.setTile(i, j, (GameObject) stepBlock.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 3){
					tileMap.setTile(i, j, (GameObject) brickWhiteTop.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 4){
					tileMap.setTile(i, j, (GameObject) brick.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 5){
					tileMap.setTile(i, j, (GameObject) ledgeTopLeft.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 6){
					tileMap.setTile(i, j, (GameObject) ledgeTopRight.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 7){
					tileMap.setTile(i, j, (GameObject) ledgeBottomLeft.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 8){
					tileMap.setTile(i, j, (GameObject) ledgeBottomRight.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 9){
					tileMap.setTile(i, j, (GameObject) platformLeft.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 10){
					tileMap.setTile(i, j, (GameObject) platformMiddle.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 11){
					tileMap.setTile(i, j, (GameObject) platformRight.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 12){
					tileMap.setTile(i, j, (GameObject) platformStalkUnDecorated.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 13){
					tileMap.setTile(i, j, (GameObject) platformStalkDecorated.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 14){
					tileMap.setTile(i, j, (GameObject) questionBlock.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 15){
					tileMap.setTile(i, j, (GameObject) deadBlock.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 16){
					tileMap.setTile(i, j, (GameObject) coin.clone());
					// The coin is centred in its cell rather than put at the cell corner: with a
					// tile size of 32 and a coin 16 wide, x becomes toPixels(j) + (32 − 16)/2 =
					// toPixels(j) + 8, and the same holds for y with the coin's height.
					tileMap.getTile(j, i).setX(tileMap.toPixels(j) + (tileMap.getTileSize() - coin.getWidth())/2);
					tileMap.getTile(j, i).setY(tileMap.toPixels(i) + (tileMap.getTileSize() - coin.getHeight())/2);
					}
				else if(map[i][j] == 17){
					tileMap.setTile(i, j, (GameObject) offFinishBlock.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 18){
					tileMap.setTile(i, j, (GameObject) finishBlock.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 19){
					tileMap.setTile(i, j, (GameObject) superCoin.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 20){
				
					// Code 20 gives a question block renamed "questionBlockSuperCoin", the same
					// object copyTile returns for that name, so only its name tells it apart from
					// code 14.
					GameObject tempQuestionBlock = (GameObject)questionBlock.clone();
					tempQuestionBlock.setName("questionBlockSuperCoin");
					tileMap.setTile(i, j, tempQuestionBlock);
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 21){
					tileMap.setTile(i, j, (GameObject) ledgeBottomMiddle.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 22){
					tileMap.setTile(i, j, (GameObject) ledgeTopMiddle.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 23){
					tileMap.setTile(i, j, (GameObject) lava.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					// The lava sits at the bottom of its cell: y is moved down by tile size minus
					// lava height, so with a tile size of 32 and lava 24 high it starts 8 pixels
					// below the cell top.
					tileMap.getTile(j, i).setY(tileMap.getTile(j, i).getY() + (tileMap.getTileSize() - lava.getHeight()));
					}
				else if(map[i][j] == 24){
					tileMap.setTile(i, j, (GameObject) lavaBottom.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else if(map[i][j] == 25){
					// Code 25 makes a moving entity instead of a tile: no setTile call is made, so
					// the cell keeps whatever TileMap put there. Its position comes from j and i
					// times getTileSize() rather than from toPixels.
					Enemy tempEnemy = (Enemy)walker.clone();
					tempEnemy.setX(j*tileMap.getTileSize());
					tempEnemy.setY(i*tileMap.getTileSize());
					tileMap.addEntity(tempEnemy);
					}
				else if(map[i][j] == 26){
					tileMap.setTile(i, j, (GameObject) spikes.clone());
					tileMap.getTile(j, i).setX(tileMap.toPixels(j));
					tileMap.getTile(j, i).setY(tileMap.toPixels(i));
					}
				else
					tileMap.setTile(i, j, null);
			}
		}
		// The map comes back fully filled, with walker entities added in the same row-by-row order
		// the grid was scanned.
		return tileMap;
	}
}
