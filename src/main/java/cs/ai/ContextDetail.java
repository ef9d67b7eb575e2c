package cs.ai;

import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

public class ContextDetail {

	private final DetailAST expr;
	
	/**
	 * Only an EXPR node is accepted, and any other type throws.
	 */
	public ContextDetail(DetailAST test) {
		if (test.getType() == TokenTypes.EXPR) {
			this.expr = test;			
		}
		else {
			throw new IllegalArgumentException(test.toString());
		}
	}
	
	public String toString() {
		return super.toString()+" "+expr;
	}

}
