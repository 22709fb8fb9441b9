/*
 * Keeps two lists side by side and reports each change to one optional listener. The first list
 * holds file-name entries, found by name and removed by id. The second holds console variables,
 * found by id. Notifications carry the element's list position, not its id. The positions come
 * from EntryList.add or from the list scans.
 */
package app.common.console;

import app.common.log.Logger;
import app.common.util.Checks;
import app.common.util.EntryList;

public class CvarRegistry {

	/**
	 * All callbacks run on the caller's thread, synchronously, inside the mutating method.
	 */
	public interface CvarListener {

		void onEntryChanged(CvarRegistry registry, CacheFileNames entry, int index);

		void onEntryRemoved(CvarRegistry registry, CacheFileNames entry, int index);

		void onVariableUpdated(CvarRegistry registry, CvarVariable variable, int index);

		void onVariableAdded(CvarRegistry registry, CvarVariable variable, int index);
	}

	public final EntryList<CacheFileNames> entries = new EntryList<>();	 //< Все имена файлов.
	public final EntryList<CvarVariable> variables = new EntryList<>();
	public CvarListener listener;

	/**
	 * Linear scan by variable id. Returns the list position, or -1 if no variable has that id.
	 */
	public final int findIndexById(int index) {
		int i = 0;
		for (CvarVariable variable : variables) {
			if (variable.getIndex() == index) {
				return i;
			}
			i++;
		}
		return -1;
	}

	/**
	 * Searches entries, not variables, and compares names with Checks.equal.
	 */
	public final int findIndexByName(String name) {
		for (int i = 0; i < entries.size(); i++) {
			if (Checks.equal(entries.get(i).getName(), name)) {
				return i;
			}
		}
		return -1;
	}

	public final void notifyAdded(CvarVariable variable, int index) {
		if (listener != null) {
			listener.onVariableAdded(this, variable, index);
		}
	}

	public final void notifyChanged(CacheFileNames entry, int index) {
		if (listener != null) {
			listener.onEntryChanged(this, entry, index);
		}
	}

	public final void notifyRemoved(CacheFileNames entry, int index) {
		if (listener != null) {
			listener.onEntryRemoved(this, entry, index);
		}
	}

	public final void notifyUpdated(CvarVariable variable, int index) {
		if (listener != null) {
			listener.onVariableUpdated(this, variable, index);
		}
	}

	/**
	 * Добавить файл, если файла с таким именем нет.
	 * @param index id
	 * @param name имя файла.
	 * @return зарегистрированный элемент.
	 */
	public CacheFileNames getOrAddEntry(int index, String name) {
		// Deduplicates by name only. If an entry with this name exists, it is returned unchanged
		// even when its index differs from the one given.
		int i = findIndexByName(name);
		if (i == -1) {
			final CacheFileNames entry = new CacheFileNames(index, name);
			i = entries.add(entry);
			// A new entry is announced through onEntryChanged. There is no separate added callback
			// for entries.
			notifyChanged(entry, i);
		}
		return entries.get(i);
	}

	public boolean removeEntry(int index) {
		// Scans from the end, so with duplicate ids only the last match is removed. The listener
		// gets the position the entry had before removal.
		for (int  i = entries.size()-1; i >= 0; i--) {
			final CacheFileNames entry = entries.get(i);
			if (entry.getIndex() == index) {
				entries.remove(i);
				notifyRemoved(entry, i);
				return true;
			}
		}
		return false;
	}

	public CvarVariable addVariable(int index, String name,
			VariableType type, String value, String description)
	{
		CvarVariable variable = new CvarVariable(index, name, value, description, type);
		// The position returned by EntryList.add is what the listener receives. No duplicate-id
		// check is made, so findIndexById later returns the first match.
		notifyAdded(variable, variables.add(variable));
		return variable;
	}

	public CvarVariable getVariable(int index) {
		// Returns null when the id is unknown.
		int i = findIndexById(index);
		return i != -1 ? variables.get(i) : null;
	}

	public void setVariableValue(int index, String value) {
		int i = findIndexById(index);
		if (i != -1) {
			CvarVariable variable = variables.get(i);
			// Updates the existing object in place, so holders of this variable see the new value.
			variable.value = value;
			notifyUpdated(variable, i);
		} else {
			// Unknown ids are dropped with only a warning. No variable is created.
			Logger.warn("Can't server cvar value: variable id %d not found", index);
		}
	}

	public void setEntriesFrozen(boolean flag) {
		entries.setFrozen(flag);
	}

	public void setVariablesFrozen(boolean flag) {
		variables.setFrozen(flag);
	}

}
