package unnamed;

public final class SuspendScope extends BaseContinuation {
   public Object result;
   public int ideControlCon;
   public final EventProcessor ideThis;

   public SuspendScope(EventProcessor processor, BaseContinuation completion) {
      super(completion);
      this.ideThis = processor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // As in SuspendCall, sets the top bit of ideControlCon, then passes itself to process with
      // null arguments.
      this.ideControlCon |= -2147483648;
      return this.ideThis.process(null, null, this);
   }
}
