package unnamed;

public final class SuspendScope extends BaseContinuation {
   public Object result;
   public int label;
   public final EventProcessor owner;

   public SuspendScope(EventProcessor processor, BaseContinuation completion) {
      super(completion);
      this.owner = processor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // As in SuspendCall, sets the top bit of label, then passes itself to process with null
      // arguments.
      this.label |= Integer.MIN_VALUE;
      return this.owner.process(null, null, this);
   }
}
