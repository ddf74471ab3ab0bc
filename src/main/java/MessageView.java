/*
 * setText fills the lines and lineCount that paint reads. paint also writes its variant into the
 * shared font style, so that colour holds for later draws with the font.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A message of lines split at '|', drawn centred in the band that top and height give.
 */
public final class MessageView {
	public int lineCount;
	public int top;
	public int height;

	private final DrawContext context;
	private final Vector lines = new Vector();
	private int variant;

	public MessageView(DrawContext context) {
		this.context = context;
	}

	public final void setText(String text) {
		lines.removeAllElements();
		int start = 0;
		// No '|' leaves a single line.
		for (int end = text.indexOf('|'); end != -1; end = text.indexOf('|', start)) {
			lines.addElement(text.substring(start, end));
			start = end + 1;
		}
		lines.addElement(text.substring(start));
		lineCount = lines.size();
	}

	public final void setStyle(int variant) { this.variant = variant; }

	public final void paint(Graphics g) {
		int lineHeight = context.font.lineHeight;
		// E.g. top 10, height 100, three lines of 16: the first line lands at 10 + (100 - 48) / 2
		// = 36.
		int y = top + (height - lineCount * lineHeight) / 2;
		context.font.style.variant = variant;
		for (int i = 0; i < lineCount; i++)
			context.drawText(g, (String)lines.elementAt(i), Game.getWidth() / 2, y + i * lineHeight, Graphics.HCENTER);
	}
}
