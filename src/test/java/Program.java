import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Starts the real program once in MicroEmulator's headless host (240 x 320), and records what a
 * paint draws, one line a call.
 */
public final class Program extends Graphics {
	public final Vector calls = new Vector();
	/**
	 * Defaults to the 240 x 320 screen, so a clip read before any setClip is the full screen.
	 */
	private int color, clipX, clipY, clipWidth = 240, clipHeight = 320;

	/**
	 * The loop is stopped, so that a test drives the ticks itself, and the main page is loaded with
	 * the transition parked; resume() starts the loop again.
	 */
	public static Game pause() throws Exception {
		// Only the first call starts the emulator; later calls reuse the running Game.
		if (Game.getInstance() == null)
			org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", "Game" });
		Game game = Game.getInstance();
		game.pauseApp();
		// Longer than one 50 ms tick, so the running loop sees loop cleared and ends.
		Thread.sleep(120);
		UiElement.animating = false;
		// The idle entry's last frame; GameTest expects it at y 274.
		UiElement.frameCounter = Game.transition.getFrameCount(6) - 1;
		// Reloads the main page, wherever an earlier test left the menu.
		game.loadMenu(game.activeMenu, Game.PAGES[0]);
		game.showMenu(game.activeMenu);
		// The paint that showing the menu queues must pass before a test paints
		Thread.sleep(120);
		return game;
	}

	public static void resume() throws Exception {
		// activeMenu is already set, so startApp only starts a new loop.
		Game.getInstance().startApp();
	}

	public static void press(int gameAction) {
		MenuScreen menu = Game.getInstance().activeMenu;
		// Through the key code, so getGameAction maps it back to the action.
		menu.keyPressed(menu.getKeyCode(gameAction));
	}

	/**
	 * FIRE, then ticks until the transition has ended.
	 */
	public static void fire() {
		press(Canvas.FIRE);
		while (UiElement.animating)
			UiElement.tickAnimation();
	}

	public static Program paint(MenuScreen menu) {
		Program g = new Program();
		menu.paint(g);
		return g;
	}

	public final boolean drew(String call) { return calls.contains(call); }

	public final String text(int i) {
		for (int n = 0; n < calls.size(); n++)
			if (((String)calls.elementAt(n)).startsWith("text ") && i-- == 0)
				return (String)calls.elementAt(n);
		return null;
	}

	public void drawRegion(Image image, int x, int y, int w, int h, int transform, int dx, int dy, int anchor) {
		calls.addElement("region " + x + " " + y + " " + w + " " + h + " at " + dx + " " + dy);
	}

	public void drawString(String s, int x, int y, int anchor) {
		calls.addElement("text " + s + " at " + x + " " + y + " color " + Integer.toHexString(color));
	}

	public void fillRect(int x, int y, int w, int h) {
		calls.addElement("fill " + x + " " + y + " " + w + " " + h + " color " + Integer.toHexString(color));
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		calls.addElement("line " + x1 + " " + y1 + " " + x2 + " " + y2 + " color " + Integer.toHexString(color));
	}

	public void setClip(int x, int y, int w, int h) {
		clipX = x;
		clipY = y;
		clipWidth = w;
		clipHeight = h;
		calls.addElement("clip " + x + " " + y + " " + w + " " + h);
	}

	public void setColor(int color) { this.color = color; }
	public void setFont(Font font) {}
	public int getClipX() { return clipX; }
	public int getClipY() { return clipY; }
	public int getClipWidth() { return clipWidth; }
	public int getClipHeight() { return clipHeight; }
}
