/*
 * Handles clicks on the share screen with one listener class, where the byte given at construction
 * picks one of twelve behaviours on the owning ShareActivity. These are returning to MainActivity,
 * copying source or result text, speaking the result, clearing it, setting the static
 * EventBus.resultIsTarget flag, copying and closing, or choosing a workspace source. Branches that
 * read resultField, sourceField or statusView check them first and throw if the view was never
 * set. Because resultIsTarget is static, a change made here is seen by every reader of EventBus.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galradex.justsay.MainActivity;
import com.galradex.justsay.R;
import com.galradex.justsay.ShareActivity;

import kotlin.jvm.internal.Intrinsics;

// Click handler for the share screen; switchType selects the action
public final class ShareClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 each have their own case, and any other value falls to the default, which
     * restarts MainActivity with new-task and clear-top flags.
     */
    public final byte switchType;
    public final ShareActivity activity;

    public ShareClickListener(ShareActivity shareActivity, byte switchType) {
        this.switchType = switchType;
        this.activity = shareActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switchType) {
            case 0:
                ShareActivity shareActivity0 = this.activity;
                // Starts MainActivity without flags, then finish closes this share screen.
                shareActivity0.startActivity(new Intent(shareActivity0, MainActivity.class));
                shareActivity0.finish();
                break;
            case 1:
                ShareActivity shareActivity = this.activity;
                TextView textView = shareActivity.sourceField;
                String str = "sourceField";
                // A null view throws the uninitialized-property exception naming the field, so the
                // throw null after it is never reached.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str);
                    throw null;
                }
                shareActivity.copyToClipboard(textView.getText().toString());
                shareActivity.focusResultField();
                break;
            case 2:
                ShareActivity shareActivity2 = this.activity;
                EditText editText = shareActivity2.resultField;
                String str2 = "resultField";
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str2);
                    throw null;
                }
                shareActivity2.copyToClipboard(editText.getText().toString());
                shareActivity2.focusResultField();
                break;
            case 3:
                // Speak the result text, creating the TTS engine first if needed
                ShareActivity shareActivity3 = this.activity;
                EditText editText2 = shareActivity3.resultField;
                String str3 = "resultField";
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str3);
                    throw null;
                }
                // The trimmed text is what gets spoken or checked; for example "  hi " becomes
                // "hi".
                String speechText = StringUtils.trim(editText2.getText().toString()).toString();
                // Text that is empty after trimming is not spoken; instead statusView shows the
                // no-source hint and is made visible.
                if (speechText.length() == 0) {
                    TextView textView2 = shareActivity3.statusView;
                    String str4 = "statusView";
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(str4);
                        throw null;
                    }
                    textView2.setText(shareActivity3.getString(R.string.hint_no_source_status));
                    View view2 = shareActivity3.statusView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(str4);
                        throw null;
                    }
                    view2.setVisibility(View.VISIBLE);
                } else if (!StringUtils.isBlank(speechText)) {
                    // With no engine yet, the text is kept in pendingSpeech, and a new
                    // TextToSpeech is built with a TtsInitListener and given a ShareSpeechListener
                    // for utterance progress.
                    if (shareActivity3.tts == null) {
                        shareActivity3.pendingSpeech = speechText;
                        if (shareActivity3.tts == null) {
                            TextToSpeech newTts = new TextToSpeech(shareActivity3, new TtsInitListener(shareActivity3, (byte) 1));
                            shareActivity3.tts = newTts;
                            newTts.setOnUtteranceProgressListener(new ShareSpeechListener(shareActivity3));
                        }
                    } else if (!shareActivity3.speaking) {
                        shareActivity3.pendingSpeech = speechText;
                    } else {
                        // The language comes from the locale detected in this text, then the saved
                        // speechRate is applied; an error while setting the rate is swallowed so
                        // speech still starts.
                        shareActivity3.setTtsLanguage(shareActivity3.detectLocale(speechText));
                        try {
                            TextToSpeech textToSpeech = shareActivity3.tts;
                            if (textToSpeech != null) {
                                textToSpeech.setSpeechRate(shareActivity3.speechRate);
                            }
                        } catch (Throwable unused) {
                        }
                        TextToSpeech textToSpeech2 = shareActivity3.tts;
                        if (textToSpeech2 != null) {
                            // QUEUE_FLUSH drops any utterance still queued or playing, and
                            // "share-tts" is the utterance id the progress listener receives.
                            textToSpeech2.speak(speechText, TextToSpeech.QUEUE_FLUSH, null, "share-tts");
                        }
                    }
                }
                shareActivity3.focusResultField();
                break;
            case 4:
                ShareActivity shareActivity4 = this.activity;
                EditText editText3 = shareActivity4.resultField;
                String str5 = "resultField";
                if (editText3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str5);
                    throw null;
                }
                // Clearing the result also hides statusView and resets resultIsTarget to false,
                // then refreshes the target buttons to match.
                editText3.setText("");
                View view3 = shareActivity4.statusView;
                String str6 = "statusView";
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str6);
                    throw null;
                }
                view3.setVisibility(View.GONE);
                EventBus.resultIsTarget = false;
                shareActivity4.updateTargetButtons();
                shareActivity4.focusResultField();
                break;
            case 5:
                ShareActivity shareActivity5 = this.activity;
                // Sets resultIsTarget to false without touching any text, then refreshes the
                // buttons and focus.
                EventBus.resultIsTarget = false;
                shareActivity5.updateTargetButtons();
                shareActivity5.focusResultField();
                break;
            case 6:
                ShareActivity shareActivity6 = this.activity;
                EditText editText4 = shareActivity6.resultField;
                String str7 = "resultField";
                if (editText4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str7);
                    throw null;
                }
                CharSequence text = editText4.getText();
                // Only a non-empty result can become the target; with empty text the click changes
                // nothing, not even focus.
                if (text.length() > 0) {
                    EventBus.resultIsTarget = true;
                    shareActivity6.updateTargetButtons();
                    shareActivity6.focusResultField();
                    break;
                }
                break;
            case 7:
                ShareActivity shareActivity7 = this.activity;
                EditText editText5 = shareActivity7.resultField;
                String str8 = "resultField";
                if (editText5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str8);
                    throw null;
                }
                CharSequence text2 = editText5.getText();
                // Same check as case 6, but focus is left where it is.
                if (text2.length() > 0) {
                    EventBus.resultIsTarget = true;
                    shareActivity7.updateTargetButtons();
                    break;
                }
                break;
            case 8:
                // Copy the result to the clipboard and close
                ShareActivity shareActivity8 = this.activity;
                EditText editText6 = shareActivity8.resultField;
                String str9 = "resultField";
                if (editText6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(str9);
                    throw null;
                }
                String copied = editText6.getText().toString();
                // An empty result skips the copy and the toast, but the activity still finishes.
                if (copied.length() > 0) {
                    // The clipboard service is cast without a null check; the clip is plain text
                    // with a fixed label.
                    Object systemService = shareActivity8.getSystemService(Context.CLIPBOARD_SERVICE);
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("JustSay", copied));
                    Toast.makeText(shareActivity8, shareActivity8.getString(R.string.share_done_copied), Toast.LENGTH_SHORT).show();
                }
                shareActivity8.finish();
                break;
            case 9:
                ShareActivity shareActivity9 = this.activity;
                // Cases 9 and 10 pass fixed source names, "clipboard" and "field", to
                // selectWorkspaceSource.
                shareActivity9.selectWorkspaceSource("clipboard");
                break;
            case 10:
                ShareActivity shareActivity10 = this.activity;
                shareActivity10.selectWorkspaceSource("field");
                break;
            default:
                ShareActivity shareActivity11 = this.activity;
                Intent intent = new Intent(shareActivity11, MainActivity.class);
                // Case 0 starts MainActivity with no flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // After launching MainActivity, finish closes this share screen.
                shareActivity11.startActivity(intent);
                shareActivity11.finish();
                break;
        }
    }
}
