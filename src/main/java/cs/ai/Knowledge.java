/*
 * Pairs a list of Verity facts with the current Context, and every operation returns a new
 * Knowledge instead of changing this one. addVerity drops older facts that the new one replaces,
 * pushing or popping a context copies the facts across, and isTautologic asks the newest fact
 * about the compared variable whether an EQUAL test is already known to hold.
 */
package cs.ai;

import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import cs.ReverseIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Knowledge {

	private final List verities; // Verity*
	private final Context context;
	
	public Knowledge() {
		this(new Context(), new ArrayList());
	}
	
	public String toString() {
		return "VERITIES="+verities.toString()+" CTX="+context;
	}
	
	private Knowledge(Context context, List verities) {
		this.context = context;
		this.verities = verities;
	}
	
	public Knowledge addVerity(Verity verity) {
		Knowledge result = new Knowledge(this.context, new ArrayList());
		// copy unaffected verities
		Iterator iter = this.verities.iterator();
		while (iter.hasNext()) {
			final Verity v = (Verity)iter.next();
			// A fact is dropped only when it has the same Context instance and the same variable
			// name as the new one.
			if (v.isCompatible(verity)) {
				result.verities.add(v); // unaffected
			}
		} 
		result.verities.add(verity); // impose a new
		return result;
	}
	
	public boolean isTautologic(final DetailAST ast) {
		if (ast.getType() != TokenTypes.EQUAL) {
			throw new IllegalArgumentException();
		}
		// Searching newest first lets a later assignment to the variable shadow earlier ones.
		Iterator it = new ReverseIterator(this.verities);
		while (it.hasNext()) {
			final Verity verity = (Verity)it.next();
			if (verity.isSameVarName(ast)) {
				return verity.isTautologic(ast, this.context);
			}
		}
		// not found - could not tell
		return false;
	}
	
	public Knowledge addContextDetail(ContextDetail detail) {
		Context newContext = this.context.addContextDetail(detail);
		return new Knowledge(newContext, new ArrayList(this.verities));
	}

	public Knowledge popContextDetail() {
		Context newContext = this.context.popContextDetail();
		return new Knowledge(newContext, new ArrayList(this.verities));
	}
	
	public Context getContext() {
		return this.context;
	}
}
