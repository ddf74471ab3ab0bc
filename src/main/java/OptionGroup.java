import java.util.Hashtable;
import java.util.Vector;

/**
 * One option of a page: its text, what it does, and entries kept by type.
 */
public final class OptionGroup {
	public int textId;
	/**
	 * The text holds '%', which MenuScreen.formatText fills in.
	 */
	public boolean dynamicText;
	/**
	 * In state 0 the page that it opens, in state 4 what Engine.runAction gets.
	 */
	public int action;
	public boolean locked;

	private final Hashtable entries = new Hashtable();

	/**
	 * Creates and keeps an empty list on first use, so an unknown type counts 0.
	 */
	private Vector entriesOf(int type) {
		// A new Integer on each call still finds the list, since Hashtable compares keys by
		// equals.
		Vector list = (Vector)entries.get(new Integer(type));
		if (list == null) {
			list = new Vector();
			entries.put(new Integer(type), list);
		}
		return list;
	}

	public final void addEntry(int type, Object entry) { entriesOf(type).addElement(entry); }
	public final int getCount(int type) { return entriesOf(type).size(); }
	/**
	 * i must be below getCount(type).
	 */
	public final Object getEntry(int type, int i) { return entriesOf(type).elementAt(i); }

	/**
	 * A new Vector on each call, so that a caller may append to it.
	 */
	public final Vector getEntries(int type) {
		Vector result = new Vector();
		Vector list = entriesOf(type);
		for (int i = 0; i < list.size(); i++)
			result.addElement(list.elementAt(i));
		return result;
	}

	public final boolean isAvailable(MenuScreen host) {
		return !locked;
	}
}
