/*
 * Abstract callback base whose subclasses implement visit for each Event.
 */
package unnamed;

public abstract class Visitor {

	public abstract void visit(Event event);

}
