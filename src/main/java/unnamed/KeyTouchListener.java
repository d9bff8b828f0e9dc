package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.galradex.justsay.JustSayIME;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Resolves which key a touch meant. On down it may move the press from the touched key to a nearby
 * one, using proximity offsets and a letter model, then marks that key pressed and stores the
 * press action.
 */
public final class KeyTouchListener implements View.OnTouchListener {
        public final KeyboardPreviewController controller;
        public final int mode;
        public final FrameSlot defaultKey;
        public final ViewRef pressedHolder;
        public final Runnable longPressTask;
    
        public KeyTouchListener(KeyboardPreviewController controller, int mode, FrameSlot defaultKey, ViewRef pressedHolder, Runnable longPressTask) {
            this.controller = controller;
            this.mode = mode;
            this.defaultKey = defaultKey;
            this.pressedHolder = pressedHolder;
            this.longPressTask = longPressTask;
        }
    
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            KeyboardPreviewController controller = this.controller;
            Handler handler = controller.handler;
            View contentView = defaultKey.layout;
            // Every branch returns true, so this listener consumes all events and keeps receiving
            // the rest of the gesture.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN /* 0 */:
                case MotionEvent.ACTION_POINTER_DOWN /* 5 */:
    
                    // Drops any earlier press before this one is resolved.
                    controller.releasePressed();
                
                    // getActionIndex picks the finger that went down, so a second finger reads its
                    // own position. Adding the view's and its parent's offsets puts the point in
                    // the grandparent's coordinates, where key centres are measured. The parent
                    // must be a View or the cast fails.
                    float localTouchX = event.getX(event.getActionIndex()) + (float) view.getLeft();
                    ViewParent parent = view.getParent();
                    float touchX = localTouchX + (float) ((View) parent).getLeft();
                    float localTouchY = event.getY(event.getActionIndex()) + (float) view.getTop();
                    ViewParent parent2 = view.getParent();
                    float touchY = localTouchY + (float) ((View) parent2).getTop();
    
                    FrameSlot resolvedKey = defaultKey;
    
                    // A negative mode skips resolution and presses the touched key itself.
                    if (mode >= 0) {
                        ArrayList items = controller.slots;
                        LetterAdapter model = controller.letterAdapter;
                        Context context = controller.ime;
                        EditorInfo editorInfo;
                        int inputType;
                        int variation;
                        // Letter guessing needs the pref, the letters layer and a plain text field that allows
                        // suggestions and is not a URI, e-mail or password variation.
                        boolean guess = context.getSharedPreferences("justsay_prefs", Context.MODE_PRIVATE).getBoolean("kb_letters_guess", false)
                                && controller.page == KeyboardPage.LETTERS
                                && (editorInfo = JustSayIME.currentEditorInfo(controller.editorHolder.ime)) != null
                                && ((inputType = editorInfo.inputType) & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
                                && (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0
                                && (variation = inputType & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_URI
                                && variation != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                && variation != InputType.TYPE_TEXT_VARIATION_PASSWORD
                                && variation != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                && variation != InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
                                && variation != InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
    
                        resolutionBlock: {
                            // Without a proximity model and without guessing, the touched key is
                            // kept.
                            if (model == null && !guess) {
                                break resolutionBlock;
                            }
    
                            float keyWidth = (float) contentView.getWidth();
                            float keyHeight = (float) contentView.getHeight();
                            float xCandidate = touchX;
                            float yCandidate = touchY;
                            if (model != null) {
                                // The table holds an x,y pair per index as fractions of the key
                                // size, subtracted from the touch point. Example: an x entry of
                                // 0.1 on a 100 px key moves the point 10 px left.
                                int modelIndex = controller.columnFor(defaultKey, touchX);
                                int index = modelIndex * 2;
                                float[] offsets = (float[]) model.table;
                                xCandidate = touchX - offsets[index] * keyWidth;
                                yCandidate = touchY - offsets[index + 1] * keyHeight;
                            }
    
                            // Nearest key by squared offset; no square root is needed since only
                            // the order matters. On a tie the earlier key in the list stays, and
                            // an empty list falls back to the touched key.
                            Iterator iterator = items.iterator();
                            Object nearest = null;
                            if (iterator.hasNext()) {
                                nearest = iterator.next();
                                if (iterator.hasNext()) {
                                    ValuePair offset1 = KeyboardPreviewController.slotDistance((FrameSlot) nearest, xCandidate, yCandidate);
                                    float off1X = ((Number) offset1.first).floatValue();
                                    float off1Y = ((Number) offset1.second).floatValue();
                                    float bestDistSq = off1Y * off1Y + off1X * off1X;
                                    do {
                                        Object current = iterator.next();
                                        ValuePair offset2 = KeyboardPreviewController.slotDistance((FrameSlot) current, xCandidate, yCandidate);
                                        float off2X = ((Number) offset2.first).floatValue();
                                        float off2Y = ((Number) offset2.second).floatValue();
                                        float distSq = off2Y * off2Y + off2X * off2X;
                                        if (Float.compare(bestDistSq, distSq) > 0) {
                                            bestDistSq = distSq;
                                            nearest = current;
                                        }
                                    } while (iterator.hasNext());
                                }
                            }
    
                            if (nearest == null) {
                                nearest = defaultKey;
                            }
                            FrameSlot nearestKey = (FrameSlot) nearest;
    
                            if (guess) {
                                // Letter models are cached per letter set; a failed load is stored as null
                                // and tried again on the next press.
                                String letterSet = controller.lettersLang;
                                HashMap cache = LetterModel.cache;
                                Object cached = cache.get(letterSet);
                                if (cached == null) {
                                    LetterModel loaded;
                                    try {
                                        byte[] bytes;
                                        try (InputStream stream = context.getAssets().open("letters/" + letterSet + ".bin")) {
                                            // Initial capacity is at least 8 KiB, so a small
                                            // estimate from available() does not force early
                                            // regrowth.
                                            ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, stream.available()));
                                            StreamUtils.copy(stream, buffer);
                                            bytes = buffer.toByteArray();
                                        }
                                        // Asset layout: the alphabet, a '\n', then alphabet.length()^3 score bytes.
                                        int newline = -1;
                                        for (int i = 0; i < bytes.length; i++) {
                                            if (bytes[i] == 10) {
                                                newline = i;
                                                break;
                                            }
                                        }
                                        Charset charset = TextCharsets.UTF_8;
                                        // With no '\n' the length is -1, the constructor throws,
                                        // and the catch below caches null.
                                        String alphabet = new String(bytes, 0, newline, charset);
                                        int start = newline + 1;
                                        int end = bytes.length;
                                        CollectionsFactory.checkCopyRange(end, bytes.length);
                                        byte[] table = Arrays.copyOfRange(bytes, start, end);
                                        // The table must hold one byte per three-letter sequence,
                                        // so a 3-letter alphabet needs 27 bytes. Any other size
                                        // caches null.
                                        if (table.length != alphabet.length() * alphabet.length() * alphabet.length()) {
                                            loaded = null;
                                        } else {
                                            loaded = new LetterModel(alphabet, table);
                                        }
                                    } catch (Throwable error) {
                                        loaded = null;
                                    }
                                    cache.put(letterSet, loaded);
                                    cached = loaded;
                                }
                                LetterModel letterModel = (LetterModel) cached;
                                if (letterModel != null) {
                                    // Candidates are the nearest key plus every key whose x and y
                                    // offsets from keyOffset are both at most 0.2. The negated
                                    // test also drops NaN offsets.
                                    ArrayList candidateKeys = new ArrayList();
                                    
                                    for (Object obj : items) {
                                        FrameSlot item = (FrameSlot) obj;
                                        if (item != nearestKey) {
                                            ValuePair offset = KeyboardPreviewController.slotDistance(item, xCandidate, yCandidate);
                                            float offsetX = ((Number) offset.first).floatValue();
                                            float offsetY = ((Number) offset.second).floatValue();
                                            if (!(offsetX <= 0.2f) || !(offsetY <= 0.2f)) {
                                                continue;
                                            }
                                        }
                                        candidateKeys.add(obj);
                                    }
                                    // With fewer than two candidates there is nothing to choose,
                                    // so the nearest key is used.
                                    if (candidateKeys.size() >= 2) {
                                        
                                        InputConnection editorInputConnection = JustSayIME.currentInputConnectionOrNull(controller.connectionHolder.ime);
                                        if (editorInputConnection != null) {
                                            // The two characters before the cursor give the
                                            // context. No connection or no text leaves the nearest
                                            // key.
                                            CharSequence left = editorInputConnection.getTextBeforeCursor(2, 0);
    
                                            if (left != null) {
                                                
                                                FrameSlot best = nearestKey;
                                                float bestLogProb = Float.NEGATIVE_INFINITY;
                                                for (Object candidate : candidateKeys) {
                                                    FrameSlot zoomedKey = (FrameSlot) candidate;
                                                    int candidateIdx = StringSearch.indexOf(letterModel.alphabet, Character.toLowerCase(zoomedKey.symbol), 6);
                                                    Float priorLog = null;
                                                    if (candidateIdx >= 0) {
                                                        // Score of this letter after the two characters before the cursor.
                                                        int twoBack = letterModel.indexAt(left, 2);
                                                        int oneBack = letterModel.indexAt(left, 1);
                                                        byte[] scores = letterModel.table;
                                                        int size = letterModel.size;
                                                        // Row-major index into the alphabet^3 table: two
                                                        // back, then one back, then the candidate. Example
                                                        // with size 3: indices 1, 2, 1 give 9 + 6 + 1 = 16.
                                                        int rowStart = (oneBack * size) + (twoBack * size * size);
                                                        // Scores are unsigned bytes, so the prior runs from
                                                        // 0 down to -31.875 in steps of 1/8.
                                                        priorLog = -(scores[rowStart + candidateIdx] & 255) / 8.0f;
                                                    }
                                                    // If any candidate lacks a prior, the whole guess is
                                                    // abandoned and the nearest key is used.
                                                    if (priorLog == null) {
                                                        resolvedKey = nearestKey;
                                                        break resolutionBlock;
                                                    }
                                                    
                                                    View keyView = zoomedKey.layout;
                                                    // Key centre in the same coordinate space as the
                                                    // touch point; dx and dy come out in units of the
                                                    // touched key's size.
                                                    float zoomedCenterX = ((float) (((View) keyView.getParent()).getLeft() + keyView.getLeft())) + (((float) keyView.getWidth()) / 2.0f);
                                                    float dx = (xCandidate - zoomedCenterX) / keyWidth;
                                                    float zoomedCenterY = ((float) (((View) keyView.getParent()).getTop() + keyView.getTop())) + (((float) keyView.getHeight()) / 2.0f);
                                                    float dy = (yCandidate - zoomedCenterY) / keyHeight;
                                                    
                                                    // Gaussian distance penalty in log2 units plus the letter's prior.
                                                    float distSq = dx * dx + dy * dy;
                                                    // 0.18 is 2σ² with σ = 0.3 key sizes, and dividing
                                                    // by ln 2 (0.6931472) converts from natural log.
                                                    // Example: d = 0.3 gives -0.5 / 0.693 ≈ -0.72.
                                                    float distanceLog = (-distSq / 0.18f) / 0.6931472f;
                                                                        
                                                    float value = distanceLog + priorLog;
                                                    // Strict greater-than keeps the earlier candidate on
                                                    // a tie.
                                                    if (value > bestLogProb) {
                                                        best = zoomedKey;
                                                        bestLogProb = value;
                                                    }
                                                }
                                                resolvedKey = best;
                                                break resolutionBlock;
                                            }
                                        }
                                    }
                                }
                            }
                            resolvedKey = nearestKey;
                        }
                    }
    
                    View resolvedView = resolvedKey.layout;
                    // Kept so UP and CANCEL can unpress the resolved key, which may differ from
                    // the touched view.
                    pressedHolder.view = resolvedView;
                    resolvedView.setPressed(true);
                    controller.playKeyFeedback(AudioManager.FX_KEYPRESS_STANDARD);   
                
                // The action carries the resolved key and touch point. pressedView records which
                // view owns it, so only that view's release clears it.
                KeyPressAction action = new KeyPressAction(longPressTask, controller, resolvedKey, touchX, touchY);
                controller.releasePressed();
                controller.pressedView = view;
                controller.pressedTask = action;
                // Long press is scheduled only when the press stayed on the touched key, after 350
                // ms. UP and CANCEL remove it again.
                if (longPressTask != null && resolvedKey == defaultKey) {
                
                    handler.postDelayed(longPressTask, 350);
                }
                    return true;
                case MotionEvent.ACTION_UP /* 1 */:
                    view.setPressed(false);
                    
                    ((View) pressedHolder.view).setPressed(false);
                    if (longPressTask != null) {
                        handler.removeCallbacks(longPressTask);
                    }
    
                    Character swipeChar;
                    // During a swipe, release commits the character at the current swipe index
                    // instead of finishing the press.
                    if (controller.popup != null) {
                        swipeChar = Character.valueOf(controller.slideText.charAt(controller.slideIndex));
                    } else {
                        swipeChar = null;
                    }
                    if (swipeChar != null) {
                        controller.dismissPopup();
                        controller.onCommit(swipeChar.toString());
                        return true;
                    } else if (controller.pressedView == view) {
                        controller.releasePressed();
                        return true;
                    } else {
                        return true;
                    }
                case MotionEvent.ACTION_MOVE /* 2 */:
                    if (controller.popup != null) {
                        // Moves feed the swipe using the first pointer's x in this view's
                        // coordinates.
                        controller.onSlide(event.getX());
                        return true;
                    } else {
                        return true;
                    }
                // Cancel undoes the press and the swipe without committing text.
                case MotionEvent.ACTION_CANCEL /* 3 */:
                    view.setPressed(false);
                    ((View) pressedHolder.view).setPressed(false);
                    if (longPressTask != null) {
                        handler.removeCallbacks(longPressTask);
                    }
                    controller.onViewDetached(view);
                    controller.dismissPopup();
                    return true;
                // A lifting second finger clears the press only if this view owns it.
                case MotionEvent.ACTION_POINTER_UP /* 6 */:
                    if (controller.pressedView == view) {
                        controller.releasePressed();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
