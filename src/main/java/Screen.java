/**
 * The screen height and the layout scale, set once at start from the full-screen canvas.
 */
public final class Screen {
	private static int height;
	private static int scale;

	/**
	 * 240 is the base width: the scale is the width over it, at least 1.
	 */
	public static void init(int width, int screenHeight) {
		height = screenHeight;
		// Integer division: 479 wide gives 1, 480 gives 2, and anything under 240 is raised to 1.
		scale = Math.max(1, width / 240);
	}

	public static int getHeight() { return height; }
	public static int getScale() { return scale; }
}
