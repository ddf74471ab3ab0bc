import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Entries of frames over one image. Each entry of the table holds six numbers a frame: the
 * rectangle's x, y, width and height in the image, its offsetX and its advance.
 */
public final class TileSet {
	private static final int FRAME_SIZE = 6;

	private final Image image;
	private final int[][] frames;

	public TileSet(String path, int[][] frames) throws IOException {
		image = Image.createImage(path);
		// The table is kept as given; later changes to it show in draws.
		this.frames = frames;
	}

	/**
	 * 0 for an entry that the set does not have.
	 */
	public final int getFrameCount(int entry) {
		// Integer division drops a partial frame at the end of an entry.
		return (entry >= 0 && entry < frames.length) ? frames[entry].length / FRAME_SIZE : 0;
	}

	/**
	 * No range check: a missing entry or frame throws.
	 */
	public final int getFrameWidth(int entry, int frame) { return frames[entry][frame * FRAME_SIZE + 2]; }
	public final int getFrameHeight(int entry, int frame) { return frames[entry][frame * FRAME_SIZE + 3]; }
	public final int getFrameOffsetX(int entry, int frame) { return frames[entry][frame * FRAME_SIZE + 4]; }
	public final int getFrameAdvance(int entry, int frame) { return frames[entry][frame * FRAME_SIZE + 5]; }

	/**
	 * The frame's top left lands at x, y; transform is one of Sprite's, 0 for none.
	 */
	public final void drawFrame(Graphics g, int entry, int frame, int x, int y, int transform) {
		int i = frame * FRAME_SIZE;
		int[] f = frames[entry];
		// offsetX and advance are not read here.
		g.drawRegion(image, f[i], f[i + 1], f[i + 2], f[i + 3], transform, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public final void drawFrameWithOffset(Graphics g, int entry, int frame, int offset, int x, int y, int transform) {
		drawFrame(g, entry + offset, frame, x, y, transform);
	}

	/**
	 * loopFrame follows the last frame.
	 */
	public final int nextFrame(int entry, int frame, int loopFrame) {
		// With 3 frames and loopFrame 0 it runs 0, 1, 2, 0; an entry the set lacks always gives
		// loopFrame.
		return (frame + 1 < getFrameCount(entry)) ? frame + 1 : loopFrame;
	}
}
