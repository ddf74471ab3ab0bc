/*
 * Starts the program via Program.pause and checks the main page on the 240 x 320 host: shown
 * canvas, state 0, and where background, panel, selected text and arrows land.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.AfterClass;
import org.junit.Test;

public class GameTest {
	@AfterClass
	public static void resume() throws Exception { Program.resume(); }

	@Test
	public void startShowsTheMainPage() throws Exception {
		Game game = Program.pause();
		MenuScreen menu = game.activeMenu;
		assertSame(menu, Display.getDisplay(game).getCurrent());
		assertEquals(0, Game.getState());
		assertEquals(240, Game.getWidth());

		Program g = Program.paint(menu);
		assertTrue(g.drew("region 0 0 240 320 at 0 0"));
		assertTrue(g.drew("region 0 274 220 88 at 10 222"));
		assertEquals("text Stage 1 at 120 280 color ffd040", g.text(0));
		// The arrow positions are measured from the font, so they hold for any system font.
		int width = menu.renderer.getTextWidth("Stage 1");
		assertTrue(g.drew("region 0 980 4 8 at " + ((240 - width) / 2 - 2) + " 288"));
		assertTrue(g.drew("region 4 980 4 8 at " + (120 + width / 2 + 2) + " 288"));
	}
}
