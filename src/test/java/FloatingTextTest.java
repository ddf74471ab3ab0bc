import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FloatingTextTest {
	private static TileSet glyphs;

	// Entry e, frame f at (10 f, 14 e); digits 8 wide with 2 frames, '+' 10 wide with 1, letters 9 with 2;
	// entry 0 has 3 frames, so a text lives 300 ms
	@BeforeClass
	public static void start() throws Exception {
		// Starts the emulator, which creating the image needs.
		Program.pause();
		int[][] table = new int[15][];
		for (int e = 0; e < 15; e++) {
			int count = (e == 0) ? 3 : (e == 10) ? 1 : 2, width = (e < 10) ? 8 : (e == 10) ? 10 : 9;
			table[e] = new int[count * 6];
			for (int f = 0; f < count; f++) {
				int[] frame = { f * 10, e * 14, width, 12, 1, width };
				System.arraycopy(frame, 0, table[e], f * 6, 6);
			}
		}
		glyphs = new TileSet("/glyphs.png", table);
	}

	@AfterClass
	public static void resume() throws Exception { Program.resume(); }

	private static Program draw(FloatingText text, int zoom) {
		Program g = new Program();
		// This panelX puts offset 0 at x 0
		text.draw(g, Game.getWidth() / 2, zoom, zoom);
		return g;
	}

	@Test
	public void playPageActionsShowTheirNumberAndLetter() throws Exception {
		Game game = Program.pause();
		MenuScreen menu = game.activeMenu;
		// The first main option opens page 2, the play page.
		Program.fire();
		assertEquals(4, Game.getState());
		// Engine.current outlives tests, so this ends any text an earlier test left.
		Engine.current.update(10000);
		// Runs action 10 with option 0, then action 50 with option 1.
		Program.fire();
		Program.press(Canvas.RIGHT);
		Program.fire();
		// "+10A" and "+50B" from mid-screen: 1 and 5 from entries 1 and 5, A and B from 11 and 12
		String calls = Program.paint(menu).calls.toString();
		int y = Screen.getHeight() / 2;
		assertTrue(calls.indexOf("region 0 14 8 12 at ") != -1 && calls.indexOf("region 0 154 9 12 at ") != -1);
		assertTrue(calls.indexOf("region 0 70 8 12 at ") != -1 && calls.indexOf("region 0 168 9 12 at ") != -1);
		// Centred on x 120 without the '+': 8 + 8 + 9 wide, so the '+' is at 108
		assertTrue(calls.indexOf("region 0 140 8 12 at 108 " + y + ", ") != -1);

		Engine.current.update(500);
		// 500 ms at -40 pixels a second is 20 up.
		assertTrue(Program.paint(menu).calls.toString().indexOf(" " + (y - 20) + ", ") != -1);
		Engine.current.update(500);
		assertEquals(-1, Program.paint(menu).calls.toString().indexOf(" 140 10 12 at "));
	}

	@Test
	public void delayHoldsItStillAndHidden() {
		FloatingText text = new FloatingText(5, 0, 0, 0, 1000, 0, 60, glyphs);
		// Speed x 1000 and a 60 ms delay: after 30 ms nothing is drawn.
		assertTrue(text.update(30));
		assertEquals(0, draw(text, 1024).calls.size());
		// The frame that finishes the delay does not move
		assertTrue(text.update(40));
		assertTrue(draw(text, 1024).drew("region 0 140 10 12 at -8 " + UiMetrics.bodyY));
	}

	@Test
	public void movesInPixelsPerSecondAndEndsAfterLifetime() {
		FloatingText text = new FloatingText(5, 0, 0, 0, 100, -200, 0, glyphs);
		assertTrue(text.update(30));
		// 30 ms at 100 and -200 pixels a second moves it 3 right of -8 and 6 up.
		assertTrue(draw(text, 1024).drew("region 0 140 10 12 at -5 " + (UiMetrics.bodyY - 6)));
		// Alive at 299 ms and ended at 300, three frames of entry 0.
		assertTrue(text.update(269));
		assertFalse(text.update(1));
	}

	@Test
	public void framesAreClampedPerGlyphAndCentredWithoutTheFirstWidth() {
		// "+5A" measures 8 + 9 with the '+' left out, so it starts 8 left of x
		FloatingText text = new FloatingText(5, 0, 0, 0, 0, 0, 0, glyphs);
		// 200 ms is frame 2: the one-frame '+' shows frame 0, the two-frame glyphs frame 1.
		text.update(200);
		Program g = draw(text, 1024);
		assertEquals("[region 0 140 10 12 at -8 " + UiMetrics.bodyY + ", region 10 70 8 12 at 1 " + UiMetrics.bodyY
				+ ", region 10 154 9 12 at 8 " + UiMetrics.bodyY + "]", g.calls.toString());
	}

	@Test
	public void zoomScalesTheOffset() {
		FloatingText text = new FloatingText(5, 0, 20, 10, 0, 0, 0, glyphs);
		// The offset 20, 10 doubles at zoom 2048 but the centring does not: 40 - 8 = 32.
		assertTrue(draw(text, 2048).drew("region 0 140 10 12 at 32 " + (UiMetrics.bodyY + 20)));
	}
}
