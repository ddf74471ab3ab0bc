/*
 * Builds a label of the form "+<number><letter>", holds it hidden for a delay, then drifts it at a
 * fixed velocity and draws it centred, one TileSet entry per character. Glyphs animate at 100 ms
 * per frame, and each glyph stops on its own last frame. The caller calls update each tick, drops
 * the text once update returns false, and calls draw to render it.
 */
import javax.microedition.lcdui.Graphics;

public final class FloatingText {
	private String label;
	private short offsetX;
	private short offsetY;

	private short velocityX;
	private short velocityY;
	private short delay;
	private short elapsed;
	private short lifetime;
	private TileSet font;

	public FloatingText(int number, int letterIndex, int offsetX, int offsetY, int velocityX, int velocityY, int delay, TileSet font) {
		// The letter is counted from 'A': number 5 with letterIndex 2 gives "+5C".
		label = new StringBuffer().append("+").append(number).append((char)('A' + letterIndex)).toString();
		this.offsetX = (short)offsetX;
		this.offsetY = (short)offsetY;
		this.velocityX = (short)velocityX;
		this.velocityY = (short)velocityY;
		this.delay = (short)delay;
		this.font = font;

		// 100 ms per frame of the first glyph's animation
		lifetime = (short)(this.font.getFrameCount(0) * 100);
	}

	// 0-9 -> 0-9, + -> 10, A-D -> 11-14
	private static int glyphValue(char c) {
		if (c == '+') return 10;
		if (c == 'A') return 11;
		if (c == 'B') return 12;
		if (c == 'C') return 13;
		if (c == 'D') return 14;
		return c - '0';
	}

	/**
	 * Adds up glyph widths, clamping the frame to each glyph's last one; with skipFirstGlyph the
	 * first glyph's width is left out of the total.
	 */
	private int measureText(String text, int frame, boolean skipFirstGlyph) {
		int totalWidth = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int value = glyphValue(c);
			int maxFrame = font.getFrameCount(value);
			int f = frame;
			if (frame >= maxFrame)
				f = maxFrame - 1;
			if (i > 0 || !skipFirstGlyph)
				totalWidth += font.getFrameWidth(value, f);
		}
		return totalWidth;
	}

	/**
	 * While a delay remains it only counts down, clamped at 0, and reports the text alive without
	 * moving it.
	 */
	public final boolean update(int dtMs) {
		if (delay > 0) {
			delay -= dtMs;
			if (delay < 0)
				delay = 0;
			return true;
		}

		// Velocity is in units per second: velocityX 200 over 50 ms adds 10, but 15 over 50 ms
		// truncates to 0.
		offsetX += velocityX * dtMs / 1000;
		offsetY += velocityY * dtMs / 1000;
		elapsed += dtMs;
		return elapsed < lifetime;
	}

	private void drawText(Graphics g, String text, int x, int y) {
		// 250 ms elapsed selects frame 2.
		int frame = elapsed / 100;
		int totalWidth = measureText(text, frame, true);
		int cursorX = x - (totalWidth >> 1);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int value = glyphValue(c);
			int maxFrame = font.getFrameCount(value);
			int f = frame;
			if (frame >= maxFrame)
				f = maxFrame - 1;
			if (i > 0)
				cursorX -= font.getFrameOffsetX(value, f);
			font.drawFrame(g, value, f, cursorX, y, 0);
			cursorX += font.getFrameAdvance(value, f);
		}
	}

	public final void draw(Graphics g, int panelX, int zoomX, int zoomY) {
		if (delay > 0)
			return;
		// Zoom is fixed point with 1024 meaning 1, so offsetX 40 at zoomX 2048 lands 80 pixels
		// right of the screen centre less panelX.
		int x = Game.getWidth() / 2 - panelX + (offsetX * zoomX >> 10);
		int y = UiMetrics.bodyY + (offsetY * zoomY >> 10);
		drawText(g, label, x, y);
	}
}
