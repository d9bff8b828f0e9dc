package unnamed;

public final class SuspendCall extends BaseContinuation {
   public Object savedValue;
   public StateHolder savedState;
   public Object result;
   public int ideControlCon;
   public final EventHandler ideThis;

   public SuspendCall(EventHandler handler, BaseContinuation completion) {
      super(completion);
      this.ideThis = handler;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit (0x80000000) of ideControlCon, keeping its lower bits, before passing
      // this object back to handleEvent.
      this.ideControlCon |= -2147483648;
      return this.ideThis.handleEvent(this);
   }
}
