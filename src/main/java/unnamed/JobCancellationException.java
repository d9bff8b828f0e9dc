/*
 * Cancellation exception that records the cancelled job, attaches an optional cause and skips
 * stack capture. Two instances are equal when message, job and cause all match, and hashCode mixes
 * the same three values.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

public final class JobCancellationException extends CancellationException {
   public final transient ContextElement job;

   public JobCancellationException(String message, Throwable cause, ContextElement job) {
      super(message);
      this.job = job;
      if (cause != null) {
         this.initCause(cause);
      }

   }

   @Override
   public Throwable fillInStackTrace() {
      // Installing an empty trace instead of walking the stack keeps construction cheap; toString
      // still names the job.
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }

   @Override
   public String toString() {
      return super.toString() + "; job=" + this.job;
   }

   @Override
   public boolean equals(Object other) {
      if (other != this) {
         if (other instanceof JobCancellationException) {
            JobCancellationException that = (JobCancellationException)other;
            if (Intrinsics.areEqual(that.getMessage(), this.getMessage()) && Intrinsics.areEqual(that.job, this.job) && Intrinsics.areEqual(that.getCause(), this.getCause())) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      String message = this.getMessage();
      // Mixes message, job and cause with multiplier 31; a null cause adds 0, so instances that
      // equals accepts hash alike.
      return ((message.hashCode() * 31 + this.job.hashCode()) * 31 + (this.getCause() != null ? this.getCause().hashCode() : 0));
   }
}
