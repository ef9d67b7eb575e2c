/*
 * Keeps a stack of ContextDetail entries that is never changed in place: adding or popping returns
 * a new Context over a copied list, so earlier Contexts stay valid.
 */
package cs.ai;

import java.util.ArrayList;

public class Context {

	private final ArrayList details;
	
	public Context() {
		this(new ArrayList());
	}
	
	public String toString() {
		return super.toString() + " " + details;
	}
	
	private Context(ArrayList details) {
		this.details = details;
	}
	
	public Context addContextDetail(ContextDetail detail) {
		Context newContext = new Context(new ArrayList(details));		
		newContext.details.add(detail);
		return newContext;
	}
	
	public Context popContextDetail() {
		Context newContext = new Context(new ArrayList(details));		
		if (details.size() != 0) {
			newContext.details.remove(newContext.details.size()-1);
			return newContext;
		}
		// Popping an empty context throws rather than returning a copy.
		throw new IllegalStateException("C1");
	}
	
	public boolean sameOrContainedBy(Context other) {
		if (this == other) {
			return true;
		}
		// Order and duplicates are ignored, and ContextDetail does not override equals, so entries
		// match only as the same instances.
		if (other.details.containsAll(details)) {
			return true;
		}
		return false;
	}
}
