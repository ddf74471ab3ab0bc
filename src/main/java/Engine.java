import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the game's play, which this project does not hold: it only runs the play page's
 * actions, each a FloatingText that rises from mid-screen, so that the menus can drive it.
 */
public final class Engine {
	public static Engine current;

	// Pixels per second
	private static final int RISE_SPEED = -40;

	private final TileSet glyphs;
	private final Vector texts = new Vector();

	public Engine(TileSet glyphs) {
		this.glyphs = glyphs;
	}

	/**
	 * 0 quits to the main page; any other action shows its number with the selected option's
	 * letter.
	 */
	public final void runAction(int action) {
		Game game = Game.getInstance();
		if (action == 0) {
			game.loadMenu(game.activeMenu, Game.PAGES[0]);
			game.showMenu(game.activeMenu);
			return;
		}
		// FloatingText measures y from UiMetrics.bodyY, so this offset starts the text at
		// mid-screen.
		int offsetY = Screen.getHeight() / 2 - UiMetrics.bodyY;
		texts.addElement(new FloatingText(action, game.activeMenu.selector.selectedIndex, 0, offsetY, 0, RISE_SPEED, 0, glyphs));
	}

	public final void update(int ms) {
		// Backwards, so removing a finished text does not skip the one after it.
		for (int i = texts.size() - 1; i >= 0; i--)
			if (!((FloatingText)texts.elementAt(i)).update(ms))
				texts.removeElementAt(i);
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < texts.size(); i++)
			((FloatingText)texts.elementAt(i)).draw(g, 0, 1024, 1024);
	}
}
