package cs;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Iterates over a list from its last element to its first.
 */
public class ReverseIterator implements Iterator {

	private final ListIterator iter;

	public ReverseIterator(List list) {
		this.iter = list.listIterator(list.size());
	}

	public boolean hasNext() {
		return iter.hasPrevious();
	}

	public Object next() {
		return iter.previous();
	}
}
