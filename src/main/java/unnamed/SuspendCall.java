package unnamed;

public final class SuspendCall extends BaseContinuation {
   public Object savedValue;
   public StateHolder savedState;
   public Object result;
   public int label;
   public final EventHandler owner;

   public SuspendCall(EventHandler handler, BaseContinuation completion) {
      super(completion);
      this.owner = handler;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit (0x80000000) of label, keeping its lower bits, before passing this
      // object back to handleEvent.
      this.label |= Integer.MIN_VALUE;
      return this.owner.handleEvent(this);
   }
}
