import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class AnimationTest {
	private final BufferedImage	a	= new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
	private final BufferedImage	b	= new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);

	private Animation twoFrames() {
		final Animation animation = new Animation();
		animation.addFrame(this.a, 100);
		animation.addFrame(this.b, 200);
		return animation;
	}

	@Test
	public void frameTimesAddUpAndTheAnimationLoops() {
		final Animation animation = twoFrames();
		animation.update(100);
		assertSame(this.a, animation.getCurrentImage());
		animation.update(50);
		assertSame(this.b, animation.getCurrentImage());
		// 300 ends the loop, so the second frame is shown until 300 and not for 200 more.
		animation.update(140);
		assertSame(this.b, animation.getCurrentImage());
		animation.update(20);
		assertSame(this.a, animation.getCurrentImage());
		// A long step keeps its remainder: 10 + 400 is 110 into the next loop.
		animation.update(400);
		assertSame(this.b, animation.getCurrentImage());
	}

	@Test
	public void aCloneGoesOnFromTheSamePlaceOnItsOwn() {
		final Animation animation = twoFrames();
		animation.update(150);
		final Animation copy = (Animation) animation.clone();
		assertSame(this.b, copy.getCurrentImage());
		copy.update(200);
		assertSame(this.a, copy.getCurrentImage());
		assertSame(this.b, animation.getCurrentImage());
		// A frame added to the copy does not lengthen the original's loop.
		copy.addFrame(this.b, 1000);
		animation.update(200);
		assertSame(this.a, animation.getCurrentImage());
	}
}
