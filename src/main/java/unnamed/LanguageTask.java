package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.galradex.justsay.JustSayIME;

import java.io.DataOutputStream;

public final class LanguageTask implements ChooserCallback {

    public final byte variant;

    public final Object first;

    public final Object second;

    public LanguageTask(Object obj, Object obj2, byte b) {
        this.variant = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i) {
            case 0:
                return JustSayIME.switchToKeyboard((JustSayIME) obj4, (InputMethodManager) obj3, (String) obj, (InputMethodSubtype) obj2);
            default:
                String str = (String) obj4;
                String str2 = (String) obj3;
                DataOutputStream dataOutputStream = (DataOutputStream) obj;
                String str3 = (String) obj2;
                TranscribeClient.writeTextPart(dataOutputStream, str3, "language", str);
                if (str2 != null) {
                    TranscribeClient.writeTextPart(dataOutputStream, str3, "source_text", str2);
                }
                return UnitValue.INSTANCE;
        }
    }
}
