/*
 * Checks UiElement's layout and drawing by painting into Program's recorder and matching the calls
 * it logs. Two panels come from the running program's pages; the rest are built by panel() over a
 * small tile table on a 240 x 320 screen, so each expected rectangle is that size less its
 * margins. start() runs Program.pause before any UiElement is made, since UiElement takes the
 * screen size when it loads.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PanelTest {
	// Corners 8 x 8, top and bottom tiles 10 x 4, side tiles 4 x 10; entry 6 has three frames
	private static final int[][] TILES = {
		{ 0, 0, 8, 8, 0, 8 }, { 10, 0, 10, 4, 0, 10 }, { 20, 0, 8, 8, 0, 8 }, { 30, 0, 4, 10, 0, 4 },
		{ 40, 0, 4, 10, 0, 4 }, { 50, 0, 8, 8, 0, 8 }, { 60, 0, 10, 4, 0, 10, 70, 0, 10, 4, 0, 10, 80, 0, 10, 4, 0, 10 },
		{ 90, 0, 8, 8, 0, 8, 100, 0, 8, 8, 0, 8 },
	};
	private static TileSet tiles;

	@BeforeClass
	public static void start() throws Exception {
		Program.pause();
		tiles = new TileSet("/interface.png", TILES);
	}

	@AfterClass
	public static void resume() throws Exception { Program.resume(); }

	// Red to blue; margins in pixels unless unit is 1
	private static UiElement panel(int l, int r, int t, int b, int unit, int drawType, int fill, int align, int size) {
		UiElement panel = new UiElement();
		panel.tileSet = tiles;
		panel.configure(l, unit, r, unit, t, unit, b, unit, 0, 0, 4, 4, 0, 0, drawType, 0, 0, 0, fill,
				255, 0, 0, 0, 0, 255, align, align, 6, size, 0, 12, 0);
		panel.layoutVertically(0, 0);
		return panel;
	}

	private static Program paint(UiElement panel) {
		Program g = new Program();
		panel.paint(g);
		// Both calls record into one list, so a test sees the fill and the frame together, in
		// order.
		panel.paintFrame(g);
		return g;
	}

	@Test
	public void programPanelsFollowTheirPage() throws Exception {
		Game game = Program.pause();
		// pause parks frameCounter at the idle entry's last frame, 4 - 1 = 3, the one at image y
		// 274; the panel top is 320 - 10 - 88 = 222.
		Program g = Program.paint(game.activeMenu);
		// Options page: 10 from the sides and the bottom, 88 high, the idle frame at its top left
		assertTrue(g.drew("region 0 274 220 88 at 10 222"));
		// Top right corner on the right bound x 230, bottom left on the bottom bound 310, and the
		// running entry's first frame as the bottom right corner.
		assertTrue(g.drew("region 18 0 8 8 at 230 222"));
		assertTrue(g.drew("region 42 0 8 8 at 10 310"));
		assertTrue(g.drew("region 0 362 220 88 at 230 310"));

		Program.press(Canvas.LEFT);
		// Only PAGES[1] has a message, so the option that LEFT then FIRE reach opens the about
		// page.
		Program.fire();
		g = Program.paint(game.activeMenu);
		// Message page: three lines and 8 + 8 padding, centred in the 300 between the margins
		int lineHeight = game.activeMenu.renderer.font.lineHeight;
		int top = 10 + (300 - 3 * lineHeight - 16) / 2, bottom = top + 3 * lineHeight + 15;
		// Top and bottom rows carry the gradient's end colours, rgb(20, 40, 110) and rgb(10, 10,
		// 40) from the message page's configure call.
		assertTrue(g.drew("line 10 " + top + " 229 " + top + " color 14286e"));
		assertTrue(g.drew("line 10 " + bottom + " 229 " + bottom + " color a0a28"));
		// The third line sits below the top padding of 8 and two line heights.
		assertEquals("text FIRE goes back at 120 " + (top + 8 + 2 * lineHeight) + " color ffffff", g.text(2));
	}

	@Test
	public void marginsInPixelsAndPerCent() {
		// Pixels: x 10, y 30, width 240 - 10 - 20 = 210, height 320 - 30 - 40 = 250.
		assertTrue(paint(panel(10, 20, 30, 40, 0, 0, 3, 0, 0)).drew("fill 10 30 210 250 color ff0000"));
		// Per cent through Units.toPixels: left 24 and right 48 of 240 leave 168; top 32 and
		// bottom 80 of 320 leave 208.
		assertTrue(paint(panel(10, 20, 10, 25, 1, 0, 3, 0, 0)).drew("fill 24 32 168 208 color ff0000"));
	}

	@Test
	public void autoHeightIsCappedAndCentred() {
		// The margins leave a band 100 high; each laid-out height is centred in it, e.g. (100 -
		// 44) / 2 = 28, and one past 100 takes the whole band.
		UiElement panel = panel(0, 0, 0, 220, 0, 0, 3, 0, 1);
		panel.layoutVertically(3, 0);
		assertTrue(paint(panel).drew("fill 0 28 240 44 color ff0000"));
		panel.layoutVertically(20, 0);
		assertTrue(paint(panel).drew("fill 0 0 240 100 color ff0000"));
		panel.layoutVertically(30, 1);
		assertTrue(paint(panel).drew("fill 0 31 240 38 color ff0000"));
		panel.layoutVertically(3, 9);
		assertTrue(paint(panel).drew("fill 0 46 240 8 color ff0000"));
	}

	/**
	 * The timeout stops the test if a tiled fill never advances over a zero-width frame.
	 */
	@Test(timeout = 10000)
	public void fillModes() throws Exception {
		UiElement centred = panel(10, 10, 10, 10, 0, 0, 1, 0, 0);
		// Centred mode draws entry 6 at frameCounter's frame, 1, on the panel's centre (120, 160);
		// while animating it draws entry 7 instead.
		UiElement.frameCounter = 1;
		assertTrue(paint(centred).drew("region 70 0 10 4 at 120 160"));
		UiElement.animating = true;
		assertTrue(paint(centred).drew("region 100 0 8 8 at 120 160"));
		UiElement.animating = false;
		// Align 2 puts the frame at the bottom right bound, (230, 310).
		assertTrue(paint(panel(10, 10, 10, 10, 0, 0, 1, 2, 0)).drew("region 70 0 10 4 at 230 310"));

		// Tiles run up to and including the far edge, inside a clip that is put back
		Program g = paint(panel(0, 220, 0, 312, 0, 0, 2, 0, 0));
		assertEquals("clip 0 0 20 8", g.calls.elementAt(0));
		// A 20 x 8 area with 10 x 4 tiles takes x 0, 10, 20 by y 0, 4, 8: nine regions plus the
		// two clips.
		assertEquals(3 * 3 + 2, g.calls.size());
		assertTrue(g.drew("region 60 0 10 4 at 20 8"));
		assertEquals("clip 0 0 240 320", g.calls.lastElement());
		// An empty frame draws no tiles and does not hang
		UiElement empty = panel(0, 220, 0, 312, 0, 0, 2, 0, 0);
		int[][] table = TILES.clone();
		table[6] = new int[6];
		empty.tileSet = new TileSet("/interface.png", table);
		assertEquals(2, paint(empty).calls.size());

		g = paint(panel(0, 230, 0, 318, 0, 0, 4, 0, 0));
		// Fill 4 draws one column a line across width 10, red at x 0 to blue at x 9; fill 5 does
		// the same one row a line down height 10.
		assertEquals("line 0 0 0 1 color ff0000", g.calls.firstElement());
		assertEquals("line 9 0 9 1 color ff", g.calls.lastElement());
		g = paint(panel(0, 238, 0, 310, 0, 0, 5, 0, 0));
		assertEquals("line 0 0 1 0 color ff0000", g.calls.firstElement());
		assertEquals("line 0 9 1 9 color ff", g.calls.lastElement());
	}

	@Test
	public void edgesAndBorder() {
		// Top and bottom strips from the left edge, inside the bounds' clip
		Program g = paint(panel(0, 215, 0, 310, 0, 1, 0, 0, 0));
		// Width 25 takes tiles at x 0 to 30; the bottom strip uses entry 6's first frame on y 10.
		assertEquals("[clip 0 0 25 10, region 10 0 10 4 at 0 0, region 10 0 10 4 at 10 0, region 10 0 10 4 at 20 0, region 10 0 10 4 at 30 0, "
				+ "region 60 0 10 4 at 0 10, region 60 0 10 4 at 10 10, region 60 0 10 4 at 20 10, region 60 0 10 4 at 30 10, clip 0 0 240 320]", g.calls.toString());
		g = paint(panel(0, 220, 0, 305, 0, 2, 0, 0, 0));
		// Height 15 takes side tiles at y 0, 10 and 20, entry 3 on x 0 and entry 4 on x 20.
		assertEquals("[clip 0 0 20 15, region 30 0 4 10 at 0 0, region 30 0 4 10 at 0 10, region 30 0 4 10 at 0 20, "
				+ "region 40 0 4 10 at 20 0, region 40 0 4 10 at 20 10, region 40 0 4 10 at 20 20, clip 0 0 240 320]", g.calls.toString());

		// Corners on the bound points; the top strip from 8 while x < 94 for a width of 100
		g = paint(panel(0, 140, 0, 220, 0, 3, 0, 0, 0));
		assertTrue(g.drew("region 0 0 8 8 at 0 0"));
		assertTrue(g.drew("region 20 0 8 8 at 100 0"));
		assertTrue(g.drew("region 50 0 8 8 at 0 100"));
		assertTrue(g.drew("region 90 0 8 8 at 100 100"));
		for (int x = 8; x <= 88; x += 10)
			assertTrue(g.drew("region 10 0 10 4 at " + x + " 0"));
		assertFalse(g.drew("region 10 0 10 4 at 98 0"));
		assertTrue(g.drew("region 30 0 4 10 at 0 88"));
		assertFalse(g.drew("region 30 0 4 10 at 0 98"));
		// Four corners and nine tiles a side, with no clip in the border mode.
		assertEquals(4 + 9 + 9 + 9 + 9, g.calls.size());
	}

	@Test
	public void noTileSetDrawsNothing() {
		UiElement panel = panel(10, 10, 10, 10, 0, 0, 3, 0, 0);
		// With no tile set paint records no call at all, not even a clip.
		panel.tileSet = null;
		Program g = new Program();
		panel.paint(g);
		assertEquals(0, g.calls.size());
	}
}
