import javax.microedition.lcdui.Graphics;

public final class Shapes {
	public static int rgb(int r, int g, int b) {
		// Each channel must be 0 to 255, or it spills into the next.
		return (r << 16) | (g << 8) | b;
	}

	/**
	 * From "from" at the left column to "to" at the right one.
	 */
	public static void fillHorizontalGradient(Graphics g, int x, int y, int w, int h, int from, int to) {
		for (int i = 0; i < w; i++) {
			g.setColor(blend(from, to, i, w));
			g.drawLine(x + i, y, x + i, y + h - 1);
		}
	}

	/**
	 * From "from" at the top row to "to" at the bottom one.
	 */
	public static void fillVerticalGradient(Graphics g, int x, int y, int w, int h, int from, int to) {
		for (int i = 0; i < h; i++) {
			g.setColor(blend(from, to, i, h));
			g.drawLine(x, y + i, x + w - 1, y + i);
		}
	}

	// Step i of count, each channel on its own, so the last step is "to" itself.
	private static int blend(int from, int to, int i, int count) {
		// count - 1 so the last step lands on "to"; with one step it divides by 1 and gives
		// "from".
		int last = count > 1 ? count - 1 : 1;
		int color = 0;
		for (int shift = 0; shift <= 16; shift += 8) {
			int a = (from >> shift) & 0xFF, b = (to >> shift) & 0xFF;
			// From 0 to 255 in three steps: 0, 127, 255.
			color |= (a + (b - a) * i / last) << shift;
		}
		return color;
	}
}
