/*
 * Callbacks a registry sends when entries are added, replaced in place, cleared, or removed as a
 * contiguous range.
 */
package app.common.console;

public interface RegistryListener {

	void onAddEntry(EntryRegistry registry, RegistryEntry entry, boolean sorted);

	/**
	 * Данное событие соответствует ситуации, когда значения элементов
	 * полностью меняются при полной сохранности всех индексов.
	 */
	void onChangeEntries(EntryRegistry registry);

	void onClearEntries(EntryRegistry registry);

	void onRemoveEntries(EntryRegistry registry, int index, int count);

}
