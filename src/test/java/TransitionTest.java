/*
 * Tests the page transitions run through UiElement's static state: animating, frameCounter,
 * pageData, pendingAction and Game.transition. Some tests press keys while the loop runs and wait
 * for animating to clear; others pause the loop and call tickAnimation by hand to trace single
 * frames. Each test ends with Program.resume().
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

public class TransitionTest {
	@After
	public void resume() throws Exception { Program.resume(); }

	// Waits for the loop to end the transition that a key started.
	private static void fireAndWait() throws Exception {
		Program.press(Canvas.FIRE);
		// Polls at most 100 times at 20 ms, about two seconds, before the assertion fails.
		for (int i = 0; i < 100 && UiElement.animating; i++)
			Thread.sleep(20);
		assertFalse(UiElement.animating);
	}

	@Test
	public void fireLeadsThroughThePagesWithTheLoop() throws Exception {
		Game game = Program.pause();
		MenuScreen menu = game.activeMenu;
		Program.resume();
		Program.press(Canvas.LEFT);
		Program.press(Canvas.FIRE);
		// Reads frameCounter and paints under the menu's lock; the expected region row is 362 plus
		// 88 per frame, so frame 2 gives 538.
		synchronized (menu) {
			// The panel plays the running frames
			assertTrue(Program.paint(menu).drew("region 0 " + (362 + 88 * UiElement.frameCounter) + " 220 88 at 10 222"));
		}
		for (int i = 0; i < 100 && UiElement.animating; i++)
			Thread.sleep(20);
		// The first FIRE from the main page ends with the selector in mode 1.
		assertEquals(1, menu.selector.mode);

		fireAndWait();
		assertEquals(0, menu.selector.mode);
		assertEquals(5, menu.selector.getItemCount());

		fireAndWait();
		assertEquals(4, Game.getState());
		Program.press(Canvas.RIGHT);
		fireAndWait();
		// The action goes to the engine; the page stays as it was
		assertEquals(4, Game.getState());
		assertEquals(1, menu.selector.selectedIndex);

		Program.press(Canvas.RIGHT);
		fireAndWait();
		assertEquals(0, Game.getState());
		assertEquals(5, menu.selector.getItemCount());
	}

	@Test
	public void idleCounterParksOnTheLastIdleFrame() throws Exception {
		Program.pause();
		UiElement.frameCounter = 0;
		// Counting from 0, each tick adds one up to 3; at 3 the animation counts as done and a
		// further tick leaves the counter at 3.
		for (int i = 1; i <= 3; i++) {
			UiElement.tickAnimation();
			assertEquals(i, UiElement.frameCounter);
		}
		assertTrue(UiElement.isAnimationDone());
		UiElement.tickAnimation();
		assertEquals(3, UiElement.frameCounter);
	}

	@Test
	public void isAnimationDoneWithAndWithoutTransition() throws Exception {
		Program.pause();
		UiElement.frameCounter = 2;
		assertFalse(UiElement.isAnimationDone());
		UiElement.frameCounter = 3;
		UiElement.animating = true;
		assertFalse(UiElement.isAnimationDone());

		// Game.transition is static, so it is restored in finally. With no transition a tick
		// leaves animating set, and isAnimationDone turns true only once animating is cleared by
		// hand.
		TileSet transition = Game.transition;
		Game.transition = null;
		try {
			UiElement.tickAnimation();
			assertTrue(UiElement.animating);
			UiElement.animating = false;
			assertTrue(UiElement.isAnimationDone());
		} finally {
			Game.transition = transition;
		}
	}

	@Test
	public void endingsRunTheActionOrReloadThePage() throws Exception {
		Game game = Program.pause();
		// State 0: the page is loaded and shown once the last running frame has passed
		UiElement.pageData = Game.PAGES[1];
		UiElement.animating = true;
		// From frame 4 the first tick does not load the page yet; the second loads it in mode 1,
		// parks the counter on 3 and clears animating.
		UiElement.frameCounter = 4;
		UiElement.tickAnimation();
		assertEquals(0, game.activeMenu.selector.mode);
		UiElement.tickAnimation();
		assertEquals(1, game.activeMenu.selector.mode);
		assertEquals(3, UiElement.frameCounter);
		assertFalse(UiElement.animating);

		// State 4: the action goes to the engine, here 0, which quits to the main page
		game.loadMenu(game.activeMenu, Game.PAGES[2]);
		UiElement.pageData = Game.PAGES[1];
		// Action 0 at frame 5 takes one tick to bring state 0 and the five-item main page.
		UiElement.pendingAction = 0;
		UiElement.animating = true;
		UiElement.frameCounter = 5;
		UiElement.tickAnimation();
		assertEquals(0, Game.getState());
		assertEquals(0, game.activeMenu.selector.mode);
		assertEquals(5, game.activeMenu.selector.getItemCount());
	}
}
