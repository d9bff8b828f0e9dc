/*
 * Runs one of two transcription routines on the given input method service when called. Kind 0
 * calls transcribeAndHandle and any other kind calls transcribeFile, each with the stored file and
 * text, and call returns that routine's result unchanged.
 */
package unnamed;

import com.galradex.justsay.JustSayIME;

import java.io.File;

public final class ImeFileTask implements Task {
   public final byte kind;
   public final JustSayIME ime;
   public final File file;
   public final String text;

   public ImeFileTask(JustSayIME ime, File file, String text, byte kind) {
      this.kind = kind;
      this.ime = ime;
      this.file = file;
      this.text = text;
   }

   @Override
   public final Object call() {
      byte kind = this.kind;
      String text = this.text;
      File file = this.file;
      JustSayIME ime = this.ime;
      switch (kind) {
         case 0:
            return JustSayIME.transcribeAndHandle(ime, file, text);
         default:
            return JustSayIME.transcribeFile(ime, file, text);
      }
   }
}
