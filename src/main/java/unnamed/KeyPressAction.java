package unnamed;

import android.view.View;

/**
 * A key press waiting for its release: then the long press is called off, an earlier press is
 * confirmed for learning, this press is kept as the pending one, and the key's character is typed.
 */
public final class KeyPressAction implements Task {
    public final Runnable longPress;
    public final KeyboardPreviewController controller;
    public final FrameSlot key;
    public final float touchX;
    public final float touchY;

    public KeyPressAction(Runnable longPress, KeyboardPreviewController controller, FrameSlot key, float touchX,
            float touchY) {
        this.longPress = longPress;
        this.controller = controller;
        this.key = key;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override // unnamed.Task
    public final Object invoke() {
        KeyboardPreviewController controller = this.controller;
        if (longPress != null) {
            controller.handler.removeCallbacks(longPress);
        }
        controller.commitHold();
        boolean letters = controller.page == KeyboardPage.LETTERS;
        if (letters) {
            View view = key.layout;
            float width = Math.max(1.0F, view.getWidth());
            float height = Math.max(1.0F, view.getHeight());
            float centerX = ((View) view.getParent()).getLeft() + view.getLeft() + width / 2.0F;
            float centerY = ((View) view.getParent()).getTop() + view.getTop() + height / 2.0F;
            controller.pendingPress = new PendingPress((touchX - centerX) / width, (touchY - centerY) / height,
                    controller.columnFor(key, touchX));
        }
        char symbol = key.symbol;
        if (letters && controller.lockMode != LockMode.OFF) {
            symbol = Character.toUpperCase(symbol);
        }
        controller.onCommit(String.valueOf(symbol));
        return kotlin.Unit.INSTANCE;
    }
}
