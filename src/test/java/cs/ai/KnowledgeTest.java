package cs.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.puppycrawl.tools.checkstyle.JavaParser;
import com.puppycrawl.tools.checkstyle.api.DetailAST;
import com.puppycrawl.tools.checkstyle.api.FileText;
import com.puppycrawl.tools.checkstyle.api.TokenTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class KnowledgeTest {

	private final List<DetailAST> nodes = new ArrayList<>();

	/** Parses a method body with Checkstyle and keeps its nodes in source order. */
	private void parse(String body) throws Exception {
		// Only parsing happens, so t and z need no declarations; y, c and d are parameters just to
		// keep the snippets readable.
		final String source = "class T { void f(int y, boolean c, boolean d) { " + body + " } }";
		collect(JavaParser.parseFileText(new FileText(new File("T.java"), Collections.singletonList(source)),
				JavaParser.Options.WITHOUT_COMMENTS));
	}

	private void collect(DetailAST ast) {
		// Pre-order walk: each node is added before its children, then its next sibling follows,
		// which gives source order.
		for (DetailAST node = ast; node != null; node = node.getNextSibling()) {
			nodes.add(node);
			collect(node.getFirstChild());
		}
	}

	private DetailAST node(int type, int index) {
		for (DetailAST node : nodes) {
			// Post-decrement counts matches down: with index 1, the first match turns it to 0 and
			// the second match is returned.
			if (node.getType() == type && index-- == 0) {
				return node;
			}
		}
		throw new AssertionError("no node " + type + " #" + index);
	}

	private Knowledge assign(Knowledge knowledge, int index) {
		// Passing the current context ties the recorded value to the branches open at that point.
		return knowledge.addVerity(new Verity(node(TokenTypes.ASSIGN, index), knowledge.getContext()));
	}

	private boolean known(Knowledge knowledge, int index) {
		return knowledge.isTautologic(node(TokenTypes.EQUAL, index));
	}

	private ContextDetail condition(int index) {
		return new ContextDetail(node(TokenTypes.LITERAL_IF, index).findFirstToken(TokenTypes.EXPR));
	}

	@Test
	public void reassignmentReplacesTheValueAndLeavesTheOlderKnowledge() throws Exception {
		// The declaration's initializer is ASSIGN 0 and x = 6 is ASSIGN 1; EQUAL 0 is x == 6 and
		// EQUAL 1 is x == 5.
		parse("int x = 5; x = 6; t(x == 6); t(x == 5);");
		final Knowledge declared = assign(new Knowledge(), 0);
		final Knowledge reassigned = assign(declared, 1);
		assertTrue(known(reassigned, 0));
		assertFalse(known(reassigned, 1));
		assertTrue(known(declared, 1));
	}

	@Test
	public void comparesWholeExpressionTrees() throws Exception {
		// EQUAL 2 differs only in its left side, so matching must check both operands.
		parse("x = y + 1; t(x == y + 1); t(x == y + 2); t(z == y + 1);");
		final Knowledge knowledge = assign(new Knowledge(), 0);
		assertTrue(known(knowledge, 0));
		assertFalse(known(knowledge, 1));
		assertFalse(known(knowledge, 2));
	}

	@Test
	public void branchAssignmentsHoldOnlyInsideTheBranch() throws Exception {
		// Condition 0 is c and condition 1 is d; EQUAL 0 to 3 are the four t calls in order.
		parse("int x = 5; if (c) { t(x == 5); x = 6; if (d) { t(x == 6); } t(x == 6); } t(x == 6);");
		Knowledge knowledge = assign(new Knowledge(), 0).addContextDetail(condition(0));
		assertTrue(known(knowledge, 0));
		knowledge = assign(knowledge, 1);
		final Knowledge nested = knowledge.addContextDetail(condition(1));
		assertTrue(known(nested, 1));
		// Leaving the inner branch keeps x = 6, because it was assigned in the outer one.
		assertTrue(known(nested.popContextDetail(), 2));
		final Knowledge after = knowledge.popContextDetail();
		assertFalse(known(after, 3));
		// another branch of the same condition has a ContextDetail of its own
		assertFalse(known(after.addContextDetail(condition(0)), 3));
	}

	@Test
	public void rejectsWrongNodesAndAnEmptyPop() throws Exception {
		parse("x = 1; t(x == 1);");
		final Context context = new Context();
		assertThrows(IllegalArgumentException.class, () -> new Verity(node(TokenTypes.EQUAL, 0), context));
		final DetailAST bareAssign = new DetailAST();
		bareAssign.setType(TokenTypes.ASSIGN);
		// An ASSIGN with no children is rejected with the message B.
		assertEquals("B", assertThrows(IllegalArgumentException.class, () -> new Verity(bareAssign, context)).getMessage());
		assertThrows(IllegalArgumentException.class, () -> new ContextDetail(node(TokenTypes.ASSIGN, 0)));
		assertThrows(IllegalArgumentException.class, () -> new Knowledge().isTautologic(node(TokenTypes.ASSIGN, 0)));
		assertEquals("C1", assertThrows(IllegalStateException.class, () -> new Knowledge().popContextDetail()).getMessage());
	}
}
