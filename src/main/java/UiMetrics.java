/**
 * Holds layout constants, computed once at class load from Screen.getScale() and
 * Screen.getHeight(). Sizes are plain multiples of the scale. Vertical positions drawn up for a
 * 220-unit layout are shifted by half the gap between layoutHeight and the screen height, up when
 * the screen is shorter and down when it is taller. headerY, statusY and menuY are measured from
 * topOffset instead.
 */
public final class UiMetrics {
	public static final int layoutHeight = 220 * Screen.getScale();
	public static final int panelHeight = 88 * Screen.getScale();
	public static final int margin = 10 * Screen.getScale();
	/**
	 * At scale 1 and height 240 the gap is -20, so titleY is 158 + 10 = 168.
	 */
	public static final int titleY = 158 * Screen.getScale() - (layoutHeight - Screen.getHeight()) / 2;
	/**
	 * Shifted by half the gap between layoutHeight and the screen height. At scale 1 and height 200
	 * the gap is 20, so bodyY is 61 - 10 + 0 = 51.
	 */
	public static final int bodyY = 61 * Screen.getScale() - (layoutHeight - Screen.getHeight()) / 2 + Screen.getScale() / 2;
	public static final int footerY = 115 * Screen.getScale() - (layoutHeight - Screen.getHeight()) / 2;
	public static final int iconSize = 17 * Screen.getScale();
	public static final int iconGap = 17 * Screen.getScale();
	public static final int labelY = 8 * Screen.getScale() - (layoutHeight - Screen.getHeight()) / 2;
	public static final int subtitleY = 12 * Screen.getScale() - (layoutHeight - Screen.getHeight()) / 2;
	public static final int hintY = 19 * Screen.getScale() - (layoutHeight - Screen.getHeight()) / 2;
	public static final int rowHeight = 22 * Screen.getScale();
	public static final int contentWidth = 164 * Screen.getScale();
	public static final int listY = 92 * Screen.getScale() - (layoutHeight - Screen.getHeight()) / 2;
	public static final int halfWidth = 158 * Screen.getScale();
	public static final int buttonY = 99 * Screen.getScale() - (layoutHeight - Screen.getHeight()) / 2;
	public static final int selectorBottomOffset = 40 * Screen.getScale();
	public static final int screenBottom = 324 * Screen.getScale();
	/**
	 * Comes to 148 per scale unit, for example 296 at scale 2.
	 */
	public static final int topOffset = screenBottom - 176 * Screen.getScale();
	/**
	 * The added Screen.getScale() / 2 is 0 at scale 1 and 1 at scale 2 or 3.
	 */
	public static final int headerY = 29 * Screen.getScale() + topOffset + Screen.getScale() / 2;
	public static final int dialogWidth = 144 * Screen.getScale();
	public static final int dialogHeight = 144 * Screen.getScale();
	public static final int statusY = 14 * Screen.getScale() + topOffset;
	public static final int scoreY = 189 * Screen.getScale() - (layoutHeight - Screen.getHeight()) / 2;
	public static final int smallGap = 8 * Screen.getScale();
	public static final int hairline = 1 * Screen.getScale();
	public static final int tinyGap = 30 * Screen.getScale();
	public static final int cardWidth = 113 * Screen.getScale();
	public static final int cellWidth = 45 * Screen.getScale();
	public static final int cellHeight = 66 * Screen.getScale();
	public static final int iconHeight = 22 * Screen.getScale();
	public static final int menuY = topOffset + 13 * Screen.getScale();
	public static final int menuHeight = 66 * Screen.getScale();
}
