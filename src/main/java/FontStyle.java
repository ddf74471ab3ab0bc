/**
 * The variant picks the text colour: 0 normal, 1 selected.
 */
public final class FontStyle {
	/**
	 * Indexed by variant, so only 0 and 1 are valid.
	 */
	private static final int[] COLORS = { 0xFFFFFF, 0xFFD040 };

	public int variant;

	public final int getColor() { return COLORS[variant]; }
}
