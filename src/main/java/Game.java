import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet: loads the art and texts, shows the menu and runs the 50 ms loop. It is not the
 * Canvas, whose getWidth() could not sit beside the static one here.
 */
public final class Game extends MIDlet implements Runnable {
	/**
	 * Each page: its state (0 menus, 4 play), the text of its message or -1, then for each option
	 * its text (a line of texts.txt), its action and 1 when it is locked. In state 0 an option's
	 * action is the page that it opens.
	 */
	public static final int[][] PAGES = {
		{ 0, -1, 0, 2, 0, 0, 2, 0, 1, 2, 0, 2, 2, 1, 3, 1, 0 }, // main
		{ 0, 4, 5, 0, 0 }, // about
		{ 4, -1, 6, 10, 0, 7, 50, 0, 8, 0, 0 }, // play
	};

	// The frame tables of the placeholder art, as TileSet reads them
	private static final int[][] INTERFACE = {
		{ 0, 0, 8, 8, 0, 8 }, // top left
		{ 8, 0, 10, 8, 0, 10 }, // top
		{ 18, 0, 8, 8, 0, 8 }, // top right
		{ 26, 0, 8, 10, 0, 8 }, // left
		{ 34, 0, 8, 10, 0, 8 }, // right
		{ 42, 0, 8, 8, 0, 8 }, // bottom left
		{ 0, 10, 220, 88, 0, 220, 0, 98, 220, 88, 0, 220, 0, 186, 220, 88, 0, 220, 0, 274, 220, 88, 0, 220 }, // idle transition, also the bottom edge
		{ 0, 362, 220, 88, 0, 220, 0, 450, 220, 88, 0, 220, 0, 538, 220, 88, 0, 220, 0, 626, 220, 88, 0, 220, 0, 714, 220, 88, 0, 220, 0, 802, 220, 88, 0, 220 }, // running transition, also the bottom right corner
	};

	/**
	 * Entries in the order MenuScreen.sprites lists; all of them are cut from the one sprites
	 * image.
	 */
	private static final int[][] SPRITES = {
		{ 0, 0, 240, 320, 0, 240 }, // background
		{ 0, 960, 240, 20, 0, 240 }, // bar
		{ 0, 980, 4, 8, 0, 4 }, // left arrow
		{ 4, 980, 4, 8, 0, 4 }, // right arrow
		{ 0, 320, 240, 320, 0, 240 }, // left indicator
		{ 0, 640, 240, 320, 0, 240 }, // right indicator
	};

	/**
	 * Entries 0 to 9 are digits, 10 the '+' and 11 to 14 letters; entry 0's ten frames of 100 ms
	 * give a text a life of 1000 ms.
	 */
	private static final int[][] GLYPHS = {
		{ 0, 0, 8, 12, 1, 8, 10, 0, 8, 12, 1, 8, 20, 0, 8, 12, 1, 8, 30, 0, 8, 12, 1, 8, 40, 0, 8, 12, 1, 8, 50, 0, 8, 12, 1, 8, 60, 0, 8, 12, 1, 8, 70, 0, 8, 12, 1, 8, 80, 0, 8, 12, 1, 8, 90, 0, 8, 12, 1, 8 }, // 0
		{ 0, 14, 8, 12, 1, 8, 10, 14, 8, 12, 1, 8, 20, 14, 8, 12, 1, 8, 30, 14, 8, 12, 1, 8, 40, 14, 8, 12, 1, 8, 50, 14, 8, 12, 1, 8, 60, 14, 8, 12, 1, 8, 70, 14, 8, 12, 1, 8, 80, 14, 8, 12, 1, 8, 90, 14, 8, 12, 1, 8 }, // 1
		{ 0, 28, 8, 12, 1, 8, 10, 28, 8, 12, 1, 8, 20, 28, 8, 12, 1, 8, 30, 28, 8, 12, 1, 8, 40, 28, 8, 12, 1, 8, 50, 28, 8, 12, 1, 8, 60, 28, 8, 12, 1, 8, 70, 28, 8, 12, 1, 8, 80, 28, 8, 12, 1, 8, 90, 28, 8, 12, 1, 8 }, // 2
		{ 0, 42, 8, 12, 1, 8, 10, 42, 8, 12, 1, 8, 20, 42, 8, 12, 1, 8, 30, 42, 8, 12, 1, 8, 40, 42, 8, 12, 1, 8, 50, 42, 8, 12, 1, 8, 60, 42, 8, 12, 1, 8, 70, 42, 8, 12, 1, 8, 80, 42, 8, 12, 1, 8, 90, 42, 8, 12, 1, 8 }, // 3
		{ 0, 56, 8, 12, 1, 8, 10, 56, 8, 12, 1, 8, 20, 56, 8, 12, 1, 8, 30, 56, 8, 12, 1, 8, 40, 56, 8, 12, 1, 8, 50, 56, 8, 12, 1, 8, 60, 56, 8, 12, 1, 8, 70, 56, 8, 12, 1, 8, 80, 56, 8, 12, 1, 8, 90, 56, 8, 12, 1, 8 }, // 4
		{ 0, 70, 8, 12, 1, 8, 10, 70, 8, 12, 1, 8, 20, 70, 8, 12, 1, 8, 30, 70, 8, 12, 1, 8, 40, 70, 8, 12, 1, 8, 50, 70, 8, 12, 1, 8, 60, 70, 8, 12, 1, 8, 70, 70, 8, 12, 1, 8, 80, 70, 8, 12, 1, 8, 90, 70, 8, 12, 1, 8 }, // 5
		{ 0, 84, 8, 12, 1, 8, 10, 84, 8, 12, 1, 8, 20, 84, 8, 12, 1, 8, 30, 84, 8, 12, 1, 8, 40, 84, 8, 12, 1, 8, 50, 84, 8, 12, 1, 8, 60, 84, 8, 12, 1, 8, 70, 84, 8, 12, 1, 8, 80, 84, 8, 12, 1, 8, 90, 84, 8, 12, 1, 8 }, // 6
		{ 0, 98, 8, 12, 1, 8, 10, 98, 8, 12, 1, 8, 20, 98, 8, 12, 1, 8, 30, 98, 8, 12, 1, 8, 40, 98, 8, 12, 1, 8, 50, 98, 8, 12, 1, 8, 60, 98, 8, 12, 1, 8, 70, 98, 8, 12, 1, 8, 80, 98, 8, 12, 1, 8, 90, 98, 8, 12, 1, 8 }, // 7
		{ 0, 112, 8, 12, 1, 8, 10, 112, 8, 12, 1, 8, 20, 112, 8, 12, 1, 8, 30, 112, 8, 12, 1, 8, 40, 112, 8, 12, 1, 8, 50, 112, 8, 12, 1, 8, 60, 112, 8, 12, 1, 8, 70, 112, 8, 12, 1, 8, 80, 112, 8, 12, 1, 8, 90, 112, 8, 12, 1, 8 }, // 8
		{ 0, 126, 8, 12, 1, 8, 10, 126, 8, 12, 1, 8, 20, 126, 8, 12, 1, 8, 30, 126, 8, 12, 1, 8, 40, 126, 8, 12, 1, 8, 50, 126, 8, 12, 1, 8, 60, 126, 8, 12, 1, 8, 70, 126, 8, 12, 1, 8, 80, 126, 8, 12, 1, 8, 90, 126, 8, 12, 1, 8 }, // 9
		{ 0, 140, 8, 12, 1, 8, 10, 140, 8, 12, 1, 8, 20, 140, 8, 12, 1, 8, 30, 140, 8, 12, 1, 8 }, // +
		{ 0, 154, 9, 12, 1, 9, 10, 154, 9, 12, 1, 9, 20, 154, 9, 12, 1, 9, 30, 154, 9, 12, 1, 9, 40, 154, 9, 12, 1, 9, 50, 154, 9, 12, 1, 9 }, // A
		{ 0, 168, 9, 12, 1, 9, 10, 168, 9, 12, 1, 9, 20, 168, 9, 12, 1, 9, 30, 168, 9, 12, 1, 9, 40, 168, 9, 12, 1, 9, 50, 168, 9, 12, 1, 9 }, // B
		{ 0, 182, 9, 12, 1, 9, 10, 182, 9, 12, 1, 9, 20, 182, 9, 12, 1, 9, 30, 182, 9, 12, 1, 9, 40, 182, 9, 12, 1, 9, 50, 182, 9, 12, 1, 9 }, // C
		{ 0, 196, 9, 12, 1, 9, 10, 196, 9, 12, 1, 9, 20, 196, 9, 12, 1, 9, 30, 196, 9, 12, 1, 9, 40, 196, 9, 12, 1, 9, 50, 196, 9, 12, 1, 9 }, // D
	};

	private static Game instance;
	/**
	 * Written by MenuScreen's constructor; 0 until the first menu is made.
	 */
	static int width;
	/**
	 * The loaded page's first number: 0 menus, 4 play.
	 */
	private static int state;

	/**
	 * The interface tile set: border pieces 0 to 7, the idle transition in 6 and the running one in
	 * 7. It is the panel's tile set too.
	 */
	public static TileSet transition;
	/**
	 * -1 hides an indicator.
	 */
	public static int leftIndicator = -1, leftIndicatorFrame, rightIndicator = -1, rightIndicatorFrame;
	public static int textShiftX = 0;
	/**
	 * -1 while no pointer press is pending; a key press resets both.
	 */
	public static int pointerX = -1, pointerY = -1;

	public MenuScreen activeMenu;
	public int scrollSpeed = 50;

	private TileSet glyphs;
	private Thread loop;

	public Game() {
		// getInstance returns the last Game constructed.
		instance = this;
	}

	public static Game getInstance() { return instance; }
	public static int getWidth() { return width; }
	public static int getState() { return state; }

	protected void startApp() throws MIDletStateChangeException {
		// startApp runs again after pauseApp; the menu and art are built only once, but each start
		// gets a new loop thread.
		if (activeMenu == null) {
			try {
				// Before MenuScreen, whose constructor hands transition to the panel.
				transition = new TileSet("/interface.png", INTERFACE);
				glyphs = new TileSet("/glyphs.png", GLYPHS);
				MenuScreen menu = new MenuScreen(new TileSet("/sprites.png", SPRITES),
						new DrawContext(new GameFont(Font.getDefaultFont()), "/texts.txt"));
				loadMenu(menu, PAGES[0]);
				showMenu(menu);
			} catch (IOException e) {
				// A missing image or texts resource fails the start.
				throw new MIDletStateChangeException(e.toString());
			}
		}
		loop = new Thread(this);
		loop.start();
	}

	protected void pauseApp() {
		// run stops once loop is no longer its own thread.
		loop = null;
	}

	protected void destroyApp(boolean unconditional) {
		loop = null;
	}

	public void run() {
		while (loop == Thread.currentThread()) {
			// The menu draws under the same lock, so it never sees a page half loaded.
			synchronized (activeMenu) {
				UiElement.tickAnimation();
				if (state == 4)
					Engine.current.update(50);
			}
			// Outside the lock; paint takes the same MenuScreen lock when it runs.
			activeMenu.repaint();
			try {
				// Matches the 50 ms passed to Engine.update.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void loadMenu(MenuScreen menu, int[] page) {
		// Set first, because the engine check below and the loop both read it.
		state = page[0];
		// Made on the first play page and kept, so its texts outlive a return to the menus.
		if (state == 4 && Engine.current == null)
			Engine.current = new Engine(glyphs);

		menu.selector.clearItems();
		// Options start at index 2 in threes, so page.length - 2 must be a multiple of three.
		for (int i = 2; i < page.length; i += 3) {
			OptionGroup option = new OptionGroup();
			option.textId = page[i];
			// The text id must be a line of texts.txt, or getText throws.
			option.dynamicText = menu.renderer.getText(page[i]).indexOf('%') != -1;
			option.action = page[i + 1];
			// Only 1 locks; any other value leaves the option open.
			option.locked = page[i + 2] == 1;
			menu.selector.addItem(option);
		}

		if (page[1] != -1) {
			// Its height is the lines times the line height plus padding, centred in the margins.
			menu.selector.mode = 1;
			menu.messageView.setText(menu.renderer.getText(page[1]));
			menu.panel.configure(UiMetrics.margin, 0, UiMetrics.margin, 0, UiMetrics.margin, 0, UiMetrics.margin, 0, 0, 0,
					UiMetrics.smallGap, UiMetrics.smallGap, 0, 0, 3, 0, 0, 0, 5, 20, 40, 110, 10, 10, 40, 0, 0, -1, 1, 0, -1, 0);
		} else {
			// Fills its margins above the bottom margin with the transition's frame at its top left;
			// a label wider than the spacing scrolls.
			menu.selector.mode = 0;
			menu.panel.configure(UiMetrics.margin, 0, UiMetrics.margin, 0, Screen.getHeight() - UiMetrics.margin - UiMetrics.panelHeight, 0,
					UiMetrics.margin, 0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 1, 6, 0, 0, 0, UiMetrics.contentWidth);
			menu.panel.layoutVertically(0, 0);
		}
		// After the items are added, so the reset sees the new list.
		menu.selector.resetSelection();
	}

	public void showMenu(MenuScreen menu) {
		activeMenu = menu;
		// Both indicators show at frame 0 only when there is more than one option to move between.
		leftIndicator = rightIndicator = (menu.selector.getItemCount() > 1) ? 0 : -1;
		Display.getDisplay(this).setCurrent(menu);
	}
}
