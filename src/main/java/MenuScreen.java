import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas of the menus: the selector and its panel, and in state 4 the play.
 */
public final class MenuScreen extends Canvas {
	public static int arrowShift = 0;

	/**
	 * 0 background, 1 the bar behind the option text, 2 and 3 the arrows, 4 and 5 the indicators.
	 */
	public final TileSet sprites;
	public final DrawContext renderer;
	public final UiElement panel;
	public final MessageView messageView;
	public final ItemSelector selector;

	public MenuScreen(TileSet sprites, DrawContext renderer) {
		// Before the sizes are read, so they are the whole screen's.
		setFullScreenMode(true);
		// UiElement and UiMetrics take the screen size when they load, so it is read before the
		// panel is made.
		Game.width = getWidth();
		Screen.init(getWidth(), getHeight());

		this.sprites = sprites;
		this.renderer = renderer;
		panel = new UiElement();
		panel.context = renderer;
		// Game.transition must already be loaded; the panel shares it.
		panel.tileSet = Game.transition;
		panel.normalIndex = 0;
		panel.selectedIndex = 1;
		messageView = new MessageView(renderer);
		selector = new ItemSelector(this);
	}

	/**
	 * The text with its '%' replaced by the number of the selected group.
	 */
	public final String formatText(int id) {
		String text = renderer.getText(id);
		int i = text.indexOf('%');
		// The text must hold '%'; with the first group selected, "Stage %" gives "Stage 1".
		return new StringBuffer(text.substring(0, i)).append(selector.selectedIndex + 1).append(text.substring(i + 1)).toString();
	}

	// Synchronized with the loop, which may reload the page between two draws.
	protected synchronized void paint(Graphics g) {
		selector.paint(g);
		if (Game.getState() == 4)
			Engine.current.paint(g);
	}

	protected synchronized void keyPressed(int keyCode) {
		// Keys are dropped while a transition runs.
		if (UiElement.animating)
			return;
		Game.pointerX = -1;
		Game.pointerY = -1;
		// Only LEFT, RIGHT and FIRE do anything.
		switch (getGameAction(keyCode)) {
		case LEFT:
			selector.selectPrevious();
			break;
		case RIGHT:
			selector.selectNext();
			break;
		case FIRE:
			// The transition runs the action, or opens the page, once it ends.
			UiElement.pendingAction = selector.getItem(selector.selectedIndex).action;
			if (Game.getState() == 0)
				UiElement.pageData = Game.PAGES[UiElement.pendingAction];
			UiElement.frameCounter = 0;
			UiElement.animating = true;
			break;
		}
	}

	protected void pointerPressed(int x, int y) {
		Game.pointerX = x;
		// Only records the point; it takes no lock.
		Game.pointerY = y;
	}
}
