/*
 * Describes one screen panel configured from a flat parameter list. Margins, either raw or
 * converted through Units, carve out an area, and configure also sets alignment bits, fill mode,
 * colours and edge style. layoutVertically sets the draw bounds, either fitted to a number of
 * lines or filling the whole area; the bounds are zero until it runs. paint and paintFrame then
 * use those bounds for the fill and for edges built from fixed tileSet entries. Static members
 * drive one shared transition animation: tickAnimation advances Game.transition, and when a
 * running animation ends it runs pendingAction or reloads the active menu with pageData.
 */
import javax.microedition.lcdui.Graphics;

public final class UiElement {
	/**
	 * 1920 is divided by the game width as an integer, then scaled by 1024 and the screen scale:
	 * width 240 at scale 1 gives 8192.
	 */
	public static final int scaledWidth = (1920 / Game.getWidth() << 10) * Screen.getScale();

	/**
	 * alignFlags holds one horizontal and one vertical bit from this set.
	 */
	private final static int ALIGN_CENTER_X = 1 << 0;
	private final static int ALIGN_CENTER_Y = 1 << 1;
	private final static int ALIGN_LEFT = 1 << 2;
	private final static int ALIGN_RIGHT = 1 << 3;
	private final static int ALIGN_TOP = 1 << 4;
	private final static int ALIGN_BOTTOM = 1 << 5;

	/**
	 * Holds at most one horizontal and one vertical ANCHOR_ bit.
	 */
	public int anchorFlags;
	public int marginLeft, marginTop, areaWidth, areaHeight;
	public int hintWidth, hintHeight;
	public int paddingTop, paddingBottom;
	/**
	 * Set only by layoutVertically; filling, edges and clipping all use these bounds.
	 */
	private int drawX;
	public int drawY;
	private int drawWidth;
	public int drawHeight;

	public int spacing = 0;
	/**
	 * Either VALUE_FIXED or one of the negative dynamic codes; getValue resolves it at layout
	 * time.
	 */
	private int valueSource = 0;
	private int fixedValue = 0;
	public TileSet tileSet = null;
	private int tileOffset;
	public DrawContext context = null;
	public int normalIndex, selectedIndex;

	private int  alignFlags;
	private int fillMode;
	private int color, color2;
	private int imageIndex;
	private boolean autoHeight;
	private int drawType;

	/**
	 * There is a single saved slot, so each saveClip must be matched by restoreClip before saving
	 * again.
	 */
	private int savedClipX, savedClipY, savedClipWidth, savedClipHeight;

	/**
	 * VALUE_LINE_HEIGHT gives the context font's line height and VALUE_TILE_HEIGHT the height
	 * of frame 0 of tile set entry 12. Either gives 0 when its source is null or empty.
	 */
	private int getValue() {
		int value = 0;
			
		switch(valueSource) {
		default:
			value = fixedValue;
			break;
		case VALUE_LINE_HEIGHT:
			if (context != null && context.font != null)
				value = context.font.lineHeight;
			break;
		case VALUE_TILE_HEIGHT:
			if (tileSet != null && tileSet.getFrameCount(12) > 0)
				value = tileSet.getFrameHeight(12, 0);
			break;
		}

		return value;
	}

	private void setBounds(int x, int y, int w, int h) {
		drawX = x;
		drawY = y;
		drawWidth = w;
		drawHeight = h;
	}

	private void resetBounds() {
		drawX = marginLeft;
		drawY = marginTop;
		drawWidth = areaWidth;
		drawHeight = areaHeight;
	}

	/**
	 * Any unit other than UNIT_VALUE is converted through Units.toPixels, using the game width or
	 * screen height as reference.
	 */
	public final void configure(int margin_l, int margin_l_unit, int margin_r, int margin_r_unit, int margin_t, int margin_t_unit, int margin_b, int margin_b_unit, int hint_width, int hint_height, int padding_t, int padding_b, int anchor_h, int anchor_v, int draw_type, int size_plan, int text_align_h, int text_align_v, int fill_mode, int color_r, int color_g, int color_b, int color2_r, int color2_g, int color2_b, int align_h, int align_v, int image, int size, int value_source, int fixed_value, int spacing) {
		if (margin_l_unit == UNIT_VALUE)
			marginLeft = margin_l;
		else
			marginLeft = Units.toPixels(margin_l, Game.getWidth());

		// Must follow marginLeft. areaWidth becomes the remaining width: a width of 240, left 10
		// and right 20 give 210.
		if (margin_r_unit == UNIT_VALUE)
			areaWidth = Game.getWidth() - marginLeft - margin_r;
		else
			areaWidth = Game.getWidth() - marginLeft - Units.toPixels(margin_r, Game.getWidth());

		if (margin_t_unit == UNIT_VALUE)
			marginTop = margin_t;
		else
			marginTop = Units.toPixels(margin_t, Screen.getHeight());

		// Must follow marginTop; areaHeight becomes the remaining height in the same way.
		if (margin_b_unit == UNIT_VALUE)
			areaHeight = Screen.getHeight() - marginTop - margin_b;
		else
			areaHeight = Screen.getHeight() - marginTop - Units.toPixels(margin_b, Screen.getHeight());

		hintWidth = hint_width;
		hintHeight = hint_height;

		paddingTop = padding_t;
		paddingBottom = padding_b;

		// Cleared before the bits are ORed in, and an anchor value outside 0..2 adds no bit.
		anchorFlags = 0;
		switch (anchor_h) {
		case ALIGN_H_LEFT:
			anchorFlags |= ANCHOR_LEFT;
			break;
		case ALIGN_H_CENTER:
			anchorFlags |= ANCHOR_CENTER_X;
			break;
		case ALIGN_H_RIGHT:
			anchorFlags |= ANCHOR_RIGHT;
			break;
		}
		switch (anchor_v) {
		case ALIGN_V_TOP:
			anchorFlags |= ANCHOR_TOP;
			break;
		case ALIGN_V_CENTER:
			anchorFlags |= ANCHOR_CENTER_Y;
			break;
		case ALIGN_V_BOTTOM:
			anchorFlags |= ANCHOR_BOTTOM;
			break;
		}

		// The codes -1 and -2 select a dynamic source; any other number, including 0, is stored as
		// a constant, so fixed_value 12 makes getValue return 12.
		if (fixed_value == VALUE_LINE_HEIGHT || fixed_value == VALUE_TILE_HEIGHT) {
			valueSource = fixed_value;
		} else {
			valueSource = VALUE_FIXED;
			fixedValue = fixed_value;
		}

		this.spacing = spacing;
		this.drawType = draw_type;

		// The horizontal case replaces alignFlags and the vertical bit is ORed in after it. A
		// horizontal value outside 0..2 keeps the previous flags.
		switch (align_h) {
		case ALIGN_H_LEFT:
			alignFlags = ALIGN_LEFT;
			break;
		case ALIGN_H_CENTER:
			alignFlags = ALIGN_CENTER_X;
			break;
		case ALIGN_H_RIGHT:
			alignFlags = ALIGN_RIGHT;
			break;
		}

		switch (align_v) {
		case ALIGN_V_TOP:
			alignFlags |= ALIGN_TOP;
			break;
		case ALIGN_V_CENTER:
			alignFlags |= ALIGN_CENTER_Y;
			break;
		case ALIGN_V_BOTTOM:
			alignFlags |= ALIGN_BOTTOM;
			break;
		}

		fillMode = fill_mode;
		color = Shapes.rgb(color_r, color_g, color_b);
		color2 = Shapes.rgb(color2_r, color2_g, color2_b);
		imageIndex = image;
		// A nonzero size makes layoutVertically fit the height to the content instead of using the
		// full area.
		autoHeight = (size != 0);
	}

	/**
	 * With autoHeight, the height is lines pixels for SIZE_FIXED or lines times getValue for
	 * SIZE_GLYPH, plus padding, capped at areaHeight and then centred. For example, 3 lines of 12
	 * with padding 4 and 4 gives 44, and an areaHeight of 100 then puts drawY at marginTop + 28.
	 */
	public final void layoutVertically(int lines, int line_height_unit) {
		if (autoHeight) {
			int h = 0;
			switch (line_height_unit) {
			case SIZE_FIXED:
				h = lines;
				break;
			case SIZE_GLYPH:
				h = lines * getValue();
				break;
			}
			
			h += paddingTop + paddingBottom;
			
			// avoid exceeding panel/container
			if (h > areaHeight)
				h = areaHeight;
			
			// center vertically
			int delta = (areaHeight - h) >> 1;
			setBounds(marginLeft, marginTop + delta, areaWidth, h);
		} else {
			resetBounds();
		}
	}

	/**
	 * Shared by all elements: paint uses it as the frame of the background image.
	 */
	public static int frameCounter;
	public static boolean animating = false;

	/**
	 * When idle, the counter is pinned to the last ANIM_IDLE frame whenever nextFrame wraps to 0.
	 * ANIM_RUNNING plays once; when it wraps, the transition is parked back on that idle
	 * frame and the queued step is run.
	 */
	public static void tickAnimation() {
		if (Game.transition == null)
			return;
		
		if (!animating) {
			frameCounter = Game.transition.nextFrame(ANIM_IDLE, frameCounter, 0);

			if (frameCounter == 0)
				frameCounter = Game.transition.getFrameCount(ANIM_IDLE) - 1;
		} else {
			frameCounter = Game.transition.nextFrame(ANIM_RUNNING, frameCounter, 0);

			if (frameCounter == 0) {
				animating = false;

				frameCounter = Game.transition.getFrameCount(ANIM_IDLE) - 1;

				// State 4 runs pendingAction on Engine.current; any other state reloads and shows
				// activeMenu with pageData, so both must be set before animating turns on.
				if (Game.getState() == 4) {
					Engine.current.runAction(pendingAction);
				} else {
					Game.getInstance().loadMenu(Game.getInstance().activeMenu, pageData);
					Game.getInstance().showMenu(Game.getInstance().activeMenu);
				}
			}
		}
	}

	/**
	 * True when there is no transition, or when no animation is running and the counter sits on
	 * the last idle frame.
	 */
	public static boolean isAnimationDone() {
		return !animating && (Game.transition == null || (frameCounter == Game.transition.getFrameCount(ANIM_IDLE) - 1));
	}

	public static int pendingAction;
	public static int[] pageData;
	
	/**
	 * Nothing is drawn without a tileSet, not even the colour fills.
	 */
	public final void paint(Graphics g) {
		if (tileSet == null)
			return;

		int x = drawX, y = drawY;

		switch (fillMode) {
		// The image anchor point follows alignFlags: centred horizontally with drawX 10 and width
		// 100 gives x 60. While animating, the next tileSet entry is drawn instead.
		case FILL_BACKGROUND_IMAGE:
			if (imageIndex >= 0) {
				if ((alignFlags & ALIGN_CENTER_X) != 0)
					x += drawWidth >> 1;
				else if ((alignFlags & ALIGN_RIGHT) != 0)
					x += drawWidth;

				if ((alignFlags & ALIGN_CENTER_Y) != 0)
					y += drawHeight >> 1;
				else if ((alignFlags & ALIGN_BOTTOM) != 0)
					y += drawHeight;

				int index = imageIndex;
				if (animating)
					index++;

				tileSet.drawFrameWithOffset(g, index, frameCounter, tileOffset, x, y, 0);
			} break;
		// Tiles start at the bounds' corner and step by frame 0's size, drawing one tile past the
		// far edge, with the clip trimming the overhang. A zero-sized frame draws nothing.
		case FILL_TILED_IMAGE:
			saveClip(g);
			if (imageIndex >= 0) {
				int dx = tileSet.getFrameWidth(imageIndex, 0), dy = tileSet.getFrameHeight(imageIndex, 0);
				for (int i = y; i <= y + drawHeight && dy > 0; i += dy)
					for (int j = x; j <= x + drawWidth && dx > 0; j += dx)
						tileSet.drawFrameWithOffset(g, imageIndex, 0, tileOffset, j, i, 0);
			}
			restoreClip(g);
			break;
		case FILL_SOLID_COLOR:
			g.setColor(color);
			g.fillRect(drawX, drawY, drawWidth, drawHeight);
			break;
		case FILL_GRADIENT_HORIZONTAL:
			Shapes.fillHorizontalGradient(g, drawX, drawY, drawWidth, drawHeight, color, color2);
			break;
		case FILL_GRADIENT_VERTICAL:
			Shapes.fillVerticalGradient(g, drawX, drawY, drawWidth, drawHeight, color, color2);
			break;
		}
	}

	/**
	 * Draw types 1 to 3 pick an edge style and need a non-null tileSet; any other value draws no
	 * edges.
	 */
	public final void paintFrame(Graphics g) {
		switch (drawType) {
		case DRAW_TYPE_TOP_BOTTOM:
			paintTopBottomEdges(g);
			break;
		case DRAW_TYPE_SIDES:
			paintSideEdges(g);
			break;
		case DRAW_TYPE_FRAME:
			paintBorder(g);
			break;
		}
	}

	/**
	 * Strips are tiled downward at the left edge and at drawX + drawWidth, running one tile past
	 * the bottom, clipped to the bounds.
	 */
	private void paintSideEdges(Graphics g) {
		saveClip(g);
		
		int h, x1, y1, y2;
		
		if ((h = tileSet.getFrameHeight(HORIZONTAL_LEFT, 0)) > 0) {
			x1 = drawX;
			y1 = drawY;
			y2 = drawY + drawHeight;

			for (int i = y1; i < y2 + h; i += h)
				tileSet.drawFrameWithOffset(g, HORIZONTAL_LEFT, 0, tileOffset, x1, i, 0);
		}
			
		if ((h = tileSet.getFrameHeight(HORIZONTAL_RIGHT, 0)) > 0) {
			x1 = drawX + drawWidth;
			y1 = drawY;
			y2 = drawY + drawHeight;
			
			for (int i = y1; i < y2 + h; i += h)
				tileSet.drawFrameWithOffset(g, HORIZONTAL_RIGHT, 0, tileOffset, x1, i, 0);
		}

		restoreClip(g);
	}

	/**
	 * Strips are tiled across the top and at drawY + drawHeight, running one tile past the right
	 * edge, clipped to the bounds.
	 */
	private void paintTopBottomEdges(Graphics g) {
		saveClip(g);
		
		int w, x1, x2, y1;
		if ((w = tileSet.getFrameWidth(VERTICAL_TOP, 0)) > 0) {
			x1 = drawX;
			y1 = drawY;
			x2 = drawX + drawWidth;
			
			for (int i = x1; i < x2 + w; i += w)
				tileSet.drawFrameWithOffset(g, VERTICAL_TOP, 0, tileOffset, i, y1, 0);
		}
		
		if ((w = tileSet.getFrameWidth(VERTICAL_BOTTOM, 0)) > 0) {
			x1 = drawX;
			y1 = drawY + drawHeight;
			x2 = drawX + drawWidth;
			
			for (int i = x1; i < x2 + w; i += w)
				tileSet.drawFrameWithOffset(g, VERTICAL_BOTTOM, 0, tileOffset, i, y1, 0);
		}

		restoreClip(g);
	}

	/**
	 * Corners sit on the four bound corners, with no clip set. Edges start after the corner's
	 * width or height. With drawX 0, width 100, 8-pixel corners and a 10-pixel top tile, top tiles
	 * are drawn at x = 8, 18 and so on up to 88.
	 */
	private void paintBorder(Graphics g) {
		// top-left corner
		int x1 = drawX, y1 = drawY;
		tileSet.drawFrameWithOffset(g, TILE_TL, 0, tileOffset, x1, y1, 0);

		// top-right corner
		x1 = drawX + drawWidth;
		y1 = drawY;
		tileSet.drawFrameWithOffset(g, TILE_TR, 0, tileOffset, x1, y1, 0);

		// bottom-left corner
		x1 = drawX;
		y1 = drawY + drawHeight;
		tileSet.drawFrameWithOffset(g, TILE_BL, 0, tileOffset, x1, y1, 0);

		// bottom-right corner
		x1 = drawX + drawWidth;
		y1 = drawY + drawHeight;
		tileSet.drawFrameWithOffset(g, TILE_BR, 0, tileOffset, x1, y1, 0);

		int delta, x2;
		int w_l, w_r;

		// top edge
		w_l = tileSet.getFrameWidth(TILE_TL, 0);
		w_r = tileSet.getFrameWidth(TILE_TR, 0);
		if ((delta = tileSet.getFrameWidth(VERTICAL_TOP, 0)) > 0) {
			x1 = drawX + w_l;
			y1 = drawY;
			x2 = drawX + drawWidth - w_l - w_r;
			
			for (int x = x1; x < x2 + delta; x += delta)
				tileSet.drawFrameWithOffset(g, VERTICAL_TOP, 0, tileOffset, x, y1, 0);
		}

		// bottom edge
		w_l = tileSet.getFrameWidth(TILE_BL, 0);
		w_r = tileSet.getFrameWidth(TILE_BR, 0);
		if ((delta = tileSet.getFrameWidth(VERTICAL_BOTTOM, 0)) > 0) {
			x1 = drawX + w_l;
			y1 = drawY + drawHeight;
			x2 = drawX + drawWidth - w_l - w_r;

			for (int x = x1; x < x2 + delta; x += delta)
				tileSet.drawFrameWithOffset(g, VERTICAL_BOTTOM, 0, tileOffset, x, y1, 0);
		}

		int h_t, h_b;
		int y2;

		// left edge
		h_t = tileSet.getFrameHeight(TILE_TL, 0);
		h_b = tileSet.getFrameHeight(TILE_BL, 0);
		if ((delta = tileSet.getFrameHeight(HORIZONTAL_LEFT, 0)) > 0) {
			x1 = drawX;
			y1 = drawY + h_t;
			y2 = drawY + drawHeight - h_t - h_b;
			
			for (int y = y1; y < y2 + delta; y += delta)
				tileSet.drawFrameWithOffset(g, HORIZONTAL_LEFT, 0, tileOffset, x1, y, 0);
		}

		// right edge
		h_t = tileSet.getFrameHeight(TILE_TR, 0);
		h_b = tileSet.getFrameHeight(TILE_BR, 0);
		if ((delta = tileSet.getFrameHeight(HORIZONTAL_RIGHT, 0)) > 0) {
			x1 = drawX + drawWidth;
			y1 = drawY + h_t;
			y2 = drawY + drawHeight - h_t - h_b;
			for (int y = y1; y < y2 + delta; y += delta)
				tileSet.drawFrameWithOffset(g, HORIZONTAL_RIGHT, 0, tileOffset, x1, y, 0);
		}
	}

	/**
	 * Besides saving the caller's clip, this narrows drawing to the element's bounds.
	 */
	private void saveClip(Graphics g) {
		savedClipX = g.getClipX();
		savedClipY = g.getClipY();
		savedClipWidth = g.getClipWidth();
		savedClipHeight = g.getClipHeight();

		g.setClip(drawX, drawY, drawWidth, drawHeight);
	}

	private void restoreClip(Graphics g) {
		g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
	}

	/**
	 * A margin with this unit is taken as raw pixels.
	 */
	private static final int UNIT_VALUE = 0;

	// alignment, anchor
	private static final int ANCHOR_CENTER_X = 1 << 0;
	private static final int ANCHOR_CENTER_Y = 1 << 1;
	private static final int ANCHOR_LEFT = 1 << 2;
	private static final int ANCHOR_RIGHT = 1 << 3;
	private static final int ANCHOR_TOP = 1 << 4;
	private static final int ANCHOR_BOTTOM = 1 << 5;

	// tile
	private static final int TILE_TL = 0;
	private static final int TILE_TR = 2;
	private static final int VERTICAL_TOP = 1;
	private static final int VERTICAL_BOTTOM = 6;
	private static final int HORIZONTAL_LEFT = 3;
	private static final int HORIZONTAL_RIGHT = 4;
	private static final int TILE_BL = 5;
	private static final int TILE_BR = 7;

	// dynamic values
	private static final int VALUE_LINE_HEIGHT = -1;
	private static final int VALUE_FIXED = 0;
	private static final int VALUE_TILE_HEIGHT = -2;

	// size
	private static final int SIZE_GLYPH = 0;
	private static final int SIZE_FIXED = 1;

	// alignment choices
	private static final int ALIGN_H_CENTER = 0;
	private static final int ALIGN_H_LEFT = 1;
	private static final int ALIGN_H_RIGHT = 2;
	private static final int ALIGN_V_CENTER = 0;
	private static final int ALIGN_V_TOP = 1;
	private static final int ALIGN_V_BOTTOM = 2;

	private static final int FILL_BACKGROUND_IMAGE = 1;
	private static final int FILL_TILED_IMAGE = 2;
	private static final int FILL_SOLID_COLOR = 3;
	private static final int FILL_GRADIENT_HORIZONTAL = 4;
	private static final int FILL_GRADIENT_VERTICAL = 5;

	private static final int DRAW_TYPE_TOP_BOTTOM = 1;
	private static final int DRAW_TYPE_SIDES = 2;
	private static final int DRAW_TYPE_FRAME = 3;

	/**
	 * Entries in Game.transition: 6 is the idle loop and 7 the one-shot run.
	 */
	private static final int ANIM_IDLE = 6;
	private static final int ANIM_RUNNING = 7;
}
