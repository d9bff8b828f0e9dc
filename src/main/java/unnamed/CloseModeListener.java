/*
 * Drives the end of a visibility animation on an ActionBarContextView. startClose clears the
 * canceled flag, markCanceled sets it, and finishClose applies the stored mode only if no cancel
 * came in between.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class CloseModeListener implements CloseListener {
   /**
    * Must be set before finishClose runs, because it is the visibility value applied there.
    */
   public byte mode;
   public final ActionBarContextView view;
   public boolean canceled;

   public CloseModeListener(ActionBarContextView view) {
      this.view = view;
      this.canceled = false;
   }

   @Override
   public final void startClose() {
      ActionBarContextView.superSetVisible(this.view);
      this.canceled = false;
   }

   @Override
   public final void markCanceled() {
      this.canceled = true;
   }

   @Override
   public final void finishClose() {
      if(!this.canceled) {
         ActionBarContextView view = this.view;
         // Drops the animation reference before applying the final visibility.
         view.visibilityAnim = null;
         ActionBarContextView.superSetVisibility(view, this.mode);
      }
   }

}
