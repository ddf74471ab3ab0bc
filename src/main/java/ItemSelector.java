/*
 * Keeps a list of OptionGroup entries with one selected index, plus a baseList whose entries are
 * always included. Counts and entry lists combine the selected group with baseList. The navigation
 * methods move the selection with wrap-around and skip groups that isAvailable(host) rejects.
 * paint draws the host's sprites and then, in mode 1, fits the host panel around its message view.
 * In any other mode it draws the selected group's text near the bottom with arrows on both sides.
 * Text wider than the panel spacing scrolls. The enabled flag and tick counter are static, so
 * every selector shares them.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemSelector {
	public MenuScreen host;
	/**
	 * Starts at 0 rather than -1, so lookups also check that items is not empty; clearItems sets
	 * -1 to mean no selection.
	 */
	public int selectedIndex;
	public int previousIndex = -1;
	public int hoverIndex = -1;

	/**
	 * Value 1 paints the message view instead of the selected item.
	 */
	public int mode = 0;
	public int pageIndex = 0;
	/**
	 * Horizontal shift of overlong selected text; resetScroll and resetSelection zero it.
	 */
	private int scrollOffset = 0;
	
	private Vector items;
	public OptionGroup baseList;
	
	private static boolean enabled = true;
	private static int tickCount = 0;

	public ItemSelector(MenuScreen screen) {
		host = screen;
		items = new Vector();
		baseList = new OptionGroup();
	}

	public static void enable() { enabled = true; }
	public static void disable() { enabled = false; }
	public static boolean isEnabled() { return enabled; }
	public static void resetTicks() { tickCount = 0; }
	public static void addTicks(int ticks) { tickCount += ticks; }
	public static int getTicks() { return tickCount; }
	public final void resetScroll() { scrollOffset = 0; }
	
	/**
	 * Sums the baseList count and, if a group is selected, that group's count for the same type.
	 */
	public final int getTotalCount(int type) {
		int total = baseList.getCount(type);
		if (selectedIndex > -1 && items.size() > 0)
			total += ((OptionGroup)items.elementAt(selectedIndex)).getCount(type);
		return total;
	}
	
	public final int getSelectedCount(int type) {
		int count = 0;
		if (selectedIndex > -1 && items.size() > 0)
			count += ((OptionGroup)items.elementAt(selectedIndex)).getCount(type);
		return count;
	}
	
	public final int getBaseCount(int type) { return baseList.getCount(type); }
	
	public final Vector getEntries(int type) {
		Vector result;
		
		// The baseList entries are appended after the selected group's entries in the vector its
		// getEntries returns.
		if (items.size() > 0 && selectedIndex >= 0)
			result = ((OptionGroup)items.elementAt(selectedIndex)).getEntries(type);
		else
			result = new Vector();
		
		for (int i = 0; i < baseList.getCount(type); i++)
			result.addElement(baseList.getEntry(type, i));
		
		return result;
	}
	
	public final Vector getBaseEntries(int type) {
		Vector result = new Vector();
		for (int i = 0; i < baseList.getCount(type); i++)
			result.addElement(baseList.getEntry(type, i));
		return result;
	}
	
	public final Vector getSelectedEntries(int type) {
		return (items.size() > 0 && selectedIndex >= 0) ? ((OptionGroup)items.elementAt(selectedIndex)).getEntries(type) : new Vector();
	}
	
	/**
	 * Returns the new item count. After clearItems, the first group added becomes selected.
	 */
	public final int addItem(OptionGroup item) {
		items.addElement(item);
		if (selectedIndex == -1)
			selectedIndex = 0;
		return items.size();
	}
	
	public final OptionGroup getItem(int index) {
		return (index < items.size()) ? (OptionGroup)items.elementAt(index) : null;
	}
	
	public final int getItemCount() { return items.size(); }
	
	public final void clearItems() {
		items.removeAllElements();
		selectedIndex = -1;
	}
	
	/**
	 * Walks forward with wrap-around, skipping groups not available to host. If it comes back to
	 * the current one, the selection stays and false is returned.
	 */
	public final boolean selectNext() {
		if (selectedIndex >= 0 && items.size() != 0) {
			int index = selectedIndex;
			do {
				if (++index >= items.size())
					index = 0;
				// With three groups, selection 1, group 2 unavailable and group 0 available, the
				// walk skips 2 and settles on 0.
				if (index == selectedIndex)
					return false;
			} while (!((OptionGroup)items.elementAt(index)).isAvailable(host));
			selectedIndex = index;
			return true;
		}
		return false;
	}
	
	/**
	 * Mirror of selectNext: it walks downward and wraps from 0 to the last group.
	 */
	public final boolean selectPrevious() {
		if (selectedIndex >= 0 && items.size() != 0) {
			int index = selectedIndex;
			do {
				if (--index < 0)
					index = items.size() - 1;
				if (index == selectedIndex)
					return false;
			} while (!((OptionGroup)items.elementAt(index)).isAvailable(host));
			selectedIndex = index;
			return true;
		}
		return false;
	}
	
	/**
	 * The scan starts at the last group, because index 0 is decremented and wraps, and moves down
	 * to the highest-indexed available group. It returns false if it reaches the current one
	 * first. With four available groups and selection 1, this picks 3; with selection 3, it
	 * returns false at once.
	 */
	public final boolean stepBack() {
		if (selectedIndex >= 0 && items.size() != 0) {
			int index = 0;
			do {
				if (--index < 0)
					index = items.size() - 1;
				if (index == selectedIndex)
					return false;
			} while (!((OptionGroup)items.elementAt(index)).isAvailable(host));
			selectedIndex = index;
			return true;
		}
		return false;
	}
	
	/**
	 * An empty list ends with -1. An unavailable current group hands over to selectNext, and if no
	 * other group is available the result is -1.
	 */
	public final void resetSelection() {
		scrollOffset = 0;
		if (selectedIndex < 0)
			selectedIndex = 0;
		if (selectedIndex >= items.size()) {
			selectedIndex = -1;
			return;
		}
		if (!((OptionGroup)items.elementAt(selectedIndex)).isAvailable(host) && !selectNext())
			selectedIndex = -1;
	}
	
	public final void paint(Graphics g) {
		host.sprites.drawFrame(g, 0, 0, 0, 0, 0);
		
		if (Game.leftIndicator != -1)
			host.sprites.drawFrame(g, 4, Game.leftIndicatorFrame, 0, 0, 0);
		if (Game.rightIndicator != -1)
			host.sprites.drawFrame(g, 5, Game.rightIndicatorFrame, 0, 0, 0);
		
		// In mode 1 the panel is sized to the message view's line count, and the message view is
		// placed inside the panel's padding.
		if (mode == 1) {
			if (host.panel != null) {
				// Unit 0 is UiElement's SIZE_GLYPH: lineCount lines of the font's line height.
				host.panel.layoutVertically(host.messageView.lineCount, 0);
				host.panel.paint(g);
				host.panel.paintFrame(g);
				
				host.messageView.setStyle(host.panel.normalIndex);
				
				host.messageView.top = host.panel.drawY + host.panel.paddingTop;
				host.messageView.height = host.panel.drawHeight - host.panel.paddingTop - host.panel.paddingBottom;
			}
			
			// Message text appears only once the shared transition animation has settled.
			if (UiElement.isAnimationDone())
				host.messageView.paint(g);
			
			return;
		}
		
		// Needs a valid selection: with selectedIndex -1, Vector.elementAt throws.
		host.panel.paint(g);
		host.panel.paintFrame(g);
		
		int textId = ((OptionGroup)items.elementAt(selectedIndex)).textId;
		int itemWidth;
		
		if (((OptionGroup)items.elementAt(selectedIndex)).dynamicText)
			itemWidth = host.renderer.getTextWidth(host.formatText(textId));
		else
			itemWidth = host.renderer.getTextWidthById(textId);
		
		int itemHeight = host.renderer.font.lineHeight;
		int arrowHeight = host.sprites.getFrameHeight(1, 0);
		// Centres the arrow sprite on the text line. At height 320, offset 40, arrow height 30 and
		// line height 20, this gives 280 - 5 = 275.
		int offsetY = Screen.getHeight() - UiMetrics.selectorBottomOffset - (arrowHeight - itemHeight) / 2;
		
		host.sprites.drawFrame(g, 1, 0, 0, offsetY, 0);
		paintItem(g, Game.getWidth() / 2 + (Game.textShiftX >> 10),
				Screen.getHeight() - UiMetrics.selectorBottomOffset,
				(OptionGroup)items.elementAt(selectedIndex),
				1, true, itemWidth);
		
		// The arrows hug the text, but never sit farther apart than the panel spacing allows.
		int clampWidth = itemWidth;
		if (itemWidth > host.panel.spacing)
			clampWidth = host.panel.spacing;
		
		// Arrows are drawn only when both pointer coordinates are -1.
		if (Game.pointerX == -1 && Game.pointerY == -1) {
			offsetY = offsetY + arrowHeight / 2;
			host.sprites.drawFrame(g, 2, 0,
					(Game.getWidth() - clampWidth) / 2 - 2 - (MenuScreen.arrowShift >> 10),
					offsetY, 0);
			host.sprites.drawFrame(g, 3, 0,
					Game.getWidth() / 2 + clampWidth / 2 + 2 + (MenuScreen.arrowShift >> 10),
					offsetY, 0);
		}
	}
	
	/**
	 * When there is no pointer and the text is wider than the panel spacing, drawing is clipped to
	 * a centred strip of that width. Each call then shifts the selected text left by a speed taken
	 * from scrollSpeed: 100 or more gives 4, 0 or less gives 1, and 60 gives 2. Once the text has
	 * scrolled fully past its width, it restarts at +spacing and enters from the right.
	 */
	private void paintItem(Graphics g, int x, int y, OptionGroup item,
			int alignment, boolean isSelected, int textWidth) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		
		if (Game.pointerX == -1 && Game.pointerY == -1 &&
				host.panel.spacing > 0 && textWidth > host.panel.spacing) {
			g.setClip(Game.getWidth() / 2 - host.panel.spacing / 2, 0,
					host.panel.spacing, Screen.getHeight());
			if (isSelected) {
				int speed = 0;
				if (Game.getInstance().scrollSpeed >= 100)
					speed = 4;
				else if (Game.getInstance().scrollSpeed <= 0)
					speed = 1;
				else {
					speed = 4 * Game.getInstance().scrollSpeed / 100;
					if (speed < 1)
						speed = 1;
				}
				
				scrollOffset -= speed;
				if (-scrollOffset > textWidth)
					scrollOffset = host.panel.spacing;
				
				x += scrollOffset;
			}
		}
		
		// The font variant picks the panel's selected or normal style before drawing.
		if (isSelected)
			host.panel.context.font.style.variant = host.panel.selectedIndex;
		else
			host.panel.context.font.style.variant = host.panel.normalIndex;
		
		if (item.dynamicText)
			host.renderer.drawText(g, host.formatText(item.textId), x, y, alignment);
		else
			host.renderer.drawTextById(g, item.textId, x, y, alignment);
		
		// Puts back the clip that was saved on entry.
		if (host.panel.spacing > 0 && textWidth > host.panel.spacing)
			g.setClip(clipX, clipY, clipW, clipH);
	}
}
