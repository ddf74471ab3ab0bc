public final class Units {
	/**
	 * value is a per cent of total.
	 */
	public static int toPixels(int value, int total) {
		// Truncates toward zero: 15 per cent of 50 is 7.
		return value * total / 100;
	}
}
