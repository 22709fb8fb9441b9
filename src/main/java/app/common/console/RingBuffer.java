/*
 * Bounded buffer that keeps recent items. Its storage is a CyclicArray. When the buffer is full,
 * add drops a chunk of the oldest elements instead of one, so fewer evictions happen. For example,
 * with capacity 100 and chunkSize 10, the 101st add discards the 10 oldest, leaving 91.
 */
package app.common.console;

import java.util.Iterator;

import app.common.util.CyclicArray;

public class RingBuffer<T> implements Iterable<T> {

	public final CyclicArray<T>	buffer;
	public final int					chunkSize;

	/**
	 * @param cls хранимый класс.
	 * @param finalCapacity размер буфера.
	 * @param chunkSize количество удаляемых элементов в
	 *    случае добавления в заполненный буфер.
	 */
	public RingBuffer(Class<? extends T> cls, int finalCapacity, int chunkSize) {
		// Zero passes this check. Only negative capacities are rejected.
		if (finalCapacity < 0) {
			throw new IllegalArgumentException(
					"Illegal capacity: " + finalCapacity);
		}
		this.buffer = new CyclicArray<>(cls, finalCapacity);
		this.chunkSize = chunkSize;
	}

	public void add(T element) {
		// Eviction happens only when size equals capacity, before storing the new element.
		if (isFull()) {
			discard(chunkSize);
		}
		buffer.add(element);
	}

	public int capacity() {
		return buffer.capacity();
	}

	public void clear() {
		buffer.clear();
	}

	/**
	 * The index is an offset from the oldest element, so 0 is the oldest. Wrapping of head+index
	 * is left to CyclicArray.get.
	 */
	public T get(int index) {
		return buffer.get(buffer.head()+index);
	}

	public int getAllocated() {
		return buffer.getAllocated();
	}

	public int getChunkSize() {
		return chunkSize;
	}

	public boolean isFull() {
		return buffer.size() == buffer.capacity();
	}

	@Override
	public Iterator<T> iterator() {
		return buffer.iterator();
	}

	public int size() {
		return buffer.size();
	}

	public int remainingCapacity() {
		// Measured against allocated storage, not against capacity.
		return getAllocated() - size();
	}

	public void discard(int numElements) {
		buffer.removeFromStart(numElements);
	}
}
