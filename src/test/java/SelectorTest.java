/*
 * Tests the menu's item selector: key presses cycling the main page, the scrolling of option text,
 * wrap-around and skipping of locked groups, resetSelection limits, and merging a group's entries
 * with base entries. One Game is taken from Program.pause() before all tests and Program.resume()
 * runs after them, so tests that change its fields put them back. The selector helper builds a
 * bare ItemSelector over that game's active menu for the logic tests.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SelectorTest {
	/**
	 * Shared by every test; set once in start.
	 */
	private static Game game;

	@BeforeClass
	public static void start() throws Exception { game = Program.pause(); }

	@AfterClass
	public static void resume() throws Exception { Program.resume(); }

	/**
	 * Adds one OptionGroup per flag in the given order, so locked[i] marks group i; an empty array
	 * gives a selector with no items.
	 */
	private static ItemSelector selector(boolean[] locked) {
		ItemSelector selector = new ItemSelector(game.activeMenu);
		for (int i = 0; i < locked.length; i++) {
			OptionGroup group = new OptionGroup();
			group.locked = locked[i];
			selector.addItem(group);
		}
		return selector;
	}

	@Test
	public void keysCycleTheMainPage() throws Exception {
		Program.pause();
		MenuScreen menu = game.activeMenu;
		Program.press(Canvas.RIGHT);
		Program g = Program.paint(menu);
		assertEquals("text Stage 2 at 120 280 color ffd040", g.text(0));
		assertTrue(g.drew("region 0 960 240 20 at 0 278"));
		// After the first RIGHT, each further press must land on these indexes in turn, so the
		// indexes between them are skipped and the last press wraps back to 0.
		int[] next = { 2, 4, 0 };
		for (int i = 0; i < next.length; i++) {
			Program.press(Canvas.RIGHT);
			assertEquals(next[i], menu.selector.selectedIndex);
		}
		Program.press(Canvas.LEFT);
		assertEquals(4, menu.selector.selectedIndex);

		// A pointer press hides the arrows until the next key
		menu.pointerPressed(5, 5);
		// indexOf gives -1 when no recorded call contains the arrow region, so the first paint
		// must draw no arrow and the paint after UP must draw one.
		assertEquals(-1, Program.paint(menu).calls.toString().indexOf(" 980 4 8 at "));
		Program.press(Canvas.UP);
		assertTrue(Program.paint(menu).calls.toString().indexOf(" 980 4 8 at ") != -1);
	}

	// The x of the option text in one paint
	private static int textX() {
		// For a call such as "text Stage 2 at 120 280 color ffd040", the number between " at " and
		// " 280 " is parsed, here 120.
		String text = Program.paint(game.activeMenu).text(0);
		return Integer.parseInt(text.substring(text.indexOf(" at ") + 4, text.lastIndexOf(" 280 ")));
	}

	@Test
	public void marqueeSpeedFollowsScrollSpeedAndRestarts() throws Exception {
		Program.pause();
		Program.press(Canvas.RIGHT);
		Program.press(Canvas.RIGHT);
		// Paired by index: at scrollSpeed[i] two paints in a row move the text left by step[i]
		// pixels, so speed 50 moves it 2 per paint and speed 100 moves it 4.
		int[] scrollSpeed = { 0, 10, 50, 100 }, step = { 1, 1, 2, 4 };
		for (int i = 0; i < scrollSpeed.length; i++) {
			game.scrollSpeed = scrollSpeed[i];
			int x = textX();
			assertEquals(x - step[i], textX());
		}
		assertTrue(Program.paint(game.activeMenu).drew("clip 38 0 164 320"));
		// Paints until x stops falling; the first rise is the restart, which must put the text at
		// 120 plus the clip width 164, that is 284.
		int x = textX(), last;
		do {
			last = x;
			x = textX();
		} while (x < last);
		assertEquals(120 + 164, x);
		// The loop left the speed at 100; the shared game gets 50 back.
		game.scrollSpeed = 50;
	}

	@Test
	public void nextPreviousAndStepBackWrapAndSkip() {
		// Group 1 is locked: next goes 0 to 2, then wraps to 0, and previous from 0 wraps to 2.
		// stepBack from 2 returns false, while from 0 it returns true and lands on 2.
		ItemSelector selector = selector(new boolean[] { false, true, false });
		assertTrue(selector.selectNext());
		assertEquals(2, selector.selectedIndex);
		assertTrue(selector.selectNext());
		assertEquals(0, selector.selectedIndex);
		assertTrue(selector.selectPrevious());
		assertEquals(2, selector.selectedIndex);
		assertFalse(selector.stepBack());
		selector.selectedIndex = 0;
		assertTrue(selector.stepBack());
		assertEquals(2, selector.selectedIndex);

		// Only group 0 is open, so next and previous find no other group, return false and leave
		// the index at 0; with no items at all, selectNext is still false.
		selector = selector(new boolean[] { false, true, true });
		assertFalse(selector.selectNext());
		assertFalse(selector.selectPrevious());
		assertEquals(0, selector.selectedIndex);
		selector.clearItems();
		assertFalse(selector.selectNext());
	}

	@Test
	public void resetSelection() {
		ItemSelector selector = selector(new boolean[] { false, true });
		// -4 and the locked index 1 both reset to 0; index 2, past the two items, gives -1, as
		// does a selector whose groups are all locked.
		selector.selectedIndex = -4;
		selector.resetSelection();
		assertEquals(0, selector.selectedIndex);
		selector.selectedIndex = 1;
		selector.resetSelection();
		assertEquals(0, selector.selectedIndex);
		selector.selectedIndex = 2;
		selector.resetSelection();
		assertEquals(-1, selector.selectedIndex);
		selector = selector(new boolean[] { true, true });
		selector.resetSelection();
		assertEquals(-1, selector.selectedIndex);
		assertEquals(0, selector.getSelectedEntries(0).size());
	}

	@Test
	public void entriesOfTheSelectedGroupThenTheBase() {
		ItemSelector selector = selector(new boolean[] { false });
		// Entries are filed under a key; "other" sits under key 1 and is left out of every count
		// for key 0, while the selected group's entries come before the base ones.
		selector.baseList.addEntry(0, "base");
		selector.getItem(0).addEntry(0, "a");
		selector.getItem(0).addEntry(0, "b");
		selector.getItem(0).addEntry(1, "other");
		assertEquals(3, selector.getTotalCount(0));
		assertEquals(2, selector.getSelectedCount(0));
		assertEquals(1, selector.getBaseCount(0));
		assertEquals("[a, b, base]", selector.getEntries(0).toString());
		// A second call does not see the first one's base entries
		assertEquals("[a, b, base]", selector.getEntries(0).toString());
		assertEquals("[base]", selector.getBaseEntries(0).toString());

		// With nothing selected only the base entries count.
		selector.selectedIndex = -1;
		assertEquals(1, selector.getTotalCount(0));
		assertEquals(0, selector.getSelectedCount(0));
		assertEquals("[base]", selector.getEntries(0).toString());
	}
}
