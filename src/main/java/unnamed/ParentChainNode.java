package unnamed;

/**
 * Job that attaches with no parent, then decides once whether it handles failures. The constructor
 * walks up the parent handles while each one is a ChildHandleLink, asking each owner whether it
 * handles failure; the first yes sets isRoot true, and reaching a handle that is not a link sets
 * it false. completesOnCancel is always true.
 */
public class ParentChainNode extends JobBase {
    public final boolean isRoot;

    public ParentChainNode() {
        super(true);
        attachParent(null);
        ParentHandle parent = getParentHandle();
        ChildJobNode parentAsNode = parent instanceof ChildHandleLink ? (ChildHandleLink) parent : null;
        if (parentAsNode != null) {
            JobBase parentNode = parentAsNode.owner();
            while (true) {
                if (parentNode.handlesFailure()) {
                    this.isRoot = true;
                    return;
                }
                ParentHandle nextParent = parentNode.getParentHandle();
                ChildJobNode nextParentAsNode = nextParent instanceof ChildHandleLink ? (ChildHandleLink) nextParent : null;
                if (nextParentAsNode == null) {
                    break;
                }
                parentNode = nextParentAsNode.owner();
            }
        }
        this.isRoot = false;
    }

    /**
     * Returns the value fixed during construction; it is never recomputed.
     */
    @Override
    public final boolean handlesFailure() {
        return this.isRoot;
    }

    @Override
    public final boolean completesOnCancel() {
        return true;
    }
}
