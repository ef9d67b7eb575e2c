import com.puppycrawl.tools.checkstyle.JavaParser;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import cs.ai.ContextDetail;
import cs.ai.Knowledge;
import cs.ai.Verity;

import java.io.File;

/**
 * Prints, for each == in the Java file named as the argument, whether it is already known to be true.
 * Plain assignments and if/else are followed; each method or constructor starts with no knowledge.
 */
public class TautologyExample {

	private static String name;

	public static void main(String[] args) throws Exception {
		final File file = new File(args[0]);
		name = file.getName();
		walkChildren(JavaParser.parseFile(file, JavaParser.Options.WITHOUT_COMMENTS), new Knowledge());
	}

	private static Knowledge walkChildren(DetailAST node, Knowledge knowledge) {
		for (DetailAST child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			knowledge = walk(child, knowledge);
		}
		return knowledge;
	}

	/** Walks node in source order and returns what is known after it. */
	private static Knowledge walk(DetailAST node, Knowledge knowledge) {
		if (node.getType() == TokenTypes.METHOD_DEF || node.getType() == TokenTypes.CTOR_DEF) {
			walkChildren(node, new Knowledge());
			return knowledge;
		}
		if (node.getType() == TokenTypes.LITERAL_IF) {
			final DetailAST condition = node.findFirstToken(TokenTypes.EXPR);
			knowledge = walk(condition, knowledge).addContextDetail(new ContextDetail(condition));
			for (DetailAST child = condition.getNextSibling(); child != null; child = child.getNextSibling()) {
				if (child.getType() == TokenTypes.LITERAL_ELSE) {
					knowledge = knowledge.popContextDetail().addContextDetail(new ContextDetail(condition));
				}
				knowledge = walk(child, knowledge);
			}
			return knowledge.popContextDetail();
		}
		knowledge = walkChildren(node, knowledge);
		if (node.getType() == TokenTypes.ASSIGN) {
			knowledge = knowledge.addVerity(new Verity(node, knowledge.getContext()));
		}
		if (node.getType() == TokenTypes.EQUAL) {
			System.out.println(name + ":" + node.getLineNo() + ": "
					+ (knowledge.isTautologic(node) ? "always true" : "not known"));
		}
		return knowledge;
	}
}
