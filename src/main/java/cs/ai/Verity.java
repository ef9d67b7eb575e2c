package cs.ai;

import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.FullIdent;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

public class Verity {

	private final DetailAST value;
	private String varName;
	private final Context context;
		
	/**
	 * Records that varName holds value while context applies. Only ASSIGN nodes are accepted.
	 */
	public Verity(DetailAST assign, Context context) {
		if (assign.getType() == TokenTypes.ASSIGN) {
			this.context = context;
			// obtain a variable name
			final DetailAST previous = assign.getPreviousSibling();
			this.varName = FullIdent.createFullIdent(previous).getText();
			// An empty name from the previous sibling means a plain assignment statement. The
			// ASSIGN then holds the name and the value as its two children.
			if (this.varName.length() == 0) {
				// special case, assignment statement
				if (assign.getChildCount() != 2) {
					throw new IllegalArgumentException("B");
				}
				final DetailAST ident = assign.getFirstChild();
				this.varName = FullIdent.createFullIdent(ident).getText();
				this.value = ident.getNextSibling();
			}
			else {
				// Otherwise it is a definition, and the first child is the assigned value.
				this.value = assign.getFirstChild();
			}
		}
		else
		{
			throw new IllegalArgumentException(assign.toString());
		}
	}
	
	public String toString() {
		return super.toString() + " "+this.varName+"==="+this.value+ " {IF "+this.context+"}";
	}

	public boolean isSameVar(Verity other) {
		return this.varName.equals(other.varName);
	}

	/**
	 * Contexts are compared by identity, so verities under equal but distinct Context objects
	 * never replace each other.
	 */
	public boolean isCompatible(Verity other) {
		if (this.context != other.context) {
			return true;
		}
		if (!isSameVar(other)) {
			return true;
		}
		return false;
	}

	/**
	 * Takes the first child, which is the left operand for an EQUAL node.
	 */
	private static String getVarName(final DetailAST ast) {
		final DetailAST ident = ast.getFirstChild();
		return FullIdent.createFullIdent(ident).getText();
	}
	
	/**
	 * Whether the EQUAL node ast compares this variable with this value under a context where it holds.
	 */
	public boolean isTautologic(final DetailAST ast, final Context context) {
		if (ast.getType() != TokenTypes.EQUAL) {
			throw new IllegalArgumentException();
		}
		// but is the same context ?
		// or at least the variable set made in a subcontext ?
		// say matchingCtx
		if (!this.context.sameOrContainedBy(context)) {
			return false;
		}
		// is the same variable name
		final DetailAST ident = ast.getFirstChild();
		final String id = FullIdent.createFullIdent(ident).getText();
		if (!id.equals(this.varName)) {
			return false;
		}
		// and same compared expression tree ?
		final DetailAST test = ident.getNextSibling();
		return isSame(this.value, test);
	}
	
	/**
	 * Tries equalsTree in both directions and unwraps a single-child EXPR on either side, so a
	 * wrapped tree and a bare tree can match.
	 */
	private static boolean isSame(DetailAST ast1, DetailAST ast2) {
System.err.println("isSame "+ast1+" "+ast2);
		if (ast1.equalsTree(ast2)) {
			return true;
		}
		if (ast2.equalsTree(ast1)) {
			return true;
		}
		if (ast1.getType() == TokenTypes.EXPR
		&& ast1.getChildCount() == 1) {
			if (isSame(ast1.getFirstChild(), ast2)) return true;
		}
		if (ast2.getType() == TokenTypes.EXPR
		&& ast2.getChildCount() == 1) {
			if (isSame(ast1, ast2.getFirstChild())) return true;
		}
		return false;
	}

	public boolean isSameVarName(DetailAST ast) {
		return this.varName.equals(getVarName(ast));
	}
}
