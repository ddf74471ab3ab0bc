import javax.microedition.lcdui.Font;

/**
 * Text is drawn in MIDP's system font; the style is shared by everything that draws with it.
 */
public final class GameFont {
	public final Font system;
	public final int lineHeight;
	public final FontStyle style = new FontStyle();

	public GameFont(Font system) {
		this.system = system;
		// Read once here; MessageView spaces its lines by it.
		lineHeight = system.getHeight();
	}
}
