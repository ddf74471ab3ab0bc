import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The font and the texts, shared by the menu and its panel. A text's id is its line in the
 * texts resource.
 */
public final class DrawContext {
	public GameFont font;
	private final Vector texts = new Vector();

	public DrawContext(GameFont font, String path) throws IOException {
		this.font = font;
		InputStream in = getClass().getResourceAsStream(path);
		if (in == null)
			throw new IOException(path);
		Reader reader = new InputStreamReader(in, "UTF-8");
		StringBuffer line = new StringBuffer();
		// Lines split at '\n' and every '\r' is dropped, so CRLF and LF files give the same ids.
		for (int c = reader.read(); c != -1; c = reader.read()) {
			if (c == '\n') {
				texts.addElement(line.toString());
				line.setLength(0);
			} else if (c != '\r') {
				line.append((char)c);
			}
		}
		// A last line without '\n' still counts; a file that ends in '\n' adds no empty text after
		// it.
		if (line.length() > 0)
			texts.addElement(line.toString());
		reader.close();
	}

	public final String getText(int id) { return (String)texts.elementAt(id); }
	public final int getTextWidth(String text) { return font.system.stringWidth(text); }
	public final int getTextWidthById(int id) { return getTextWidth(getText(id)); }

	/**
	 * anchor is MIDP's; with no vertical flag it means TOP. The colour comes from the font's
	 * variant at the time of the draw.
	 */
	public final void drawText(Graphics g, String text, int x, int y, int anchor) {
		// MIDP rejects an anchor that has only a horizontal flag, such as MessageView's HCENTER.
		if ((anchor & (Graphics.TOP | Graphics.BASELINE | Graphics.BOTTOM)) == 0)
			anchor |= Graphics.TOP;
		g.setFont(font.system);
		g.setColor(font.style.getColor());
		g.drawString(text, x, y, anchor);
	}

	public final void drawTextById(Graphics g, int id, int x, int y, int anchor) {
		drawText(g, getText(id), x, y, anchor);
	}
}
