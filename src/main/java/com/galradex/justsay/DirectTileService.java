package com.galradex.justsay;

import android.service.quicksettings.TileService;

import unnamed.Closer;
import unnamed.TileAction;
import unnamed.UnlockAction;

/**
 * Quick-settings tile for switching keyboards directly. It is enabled only where
 * WRITE_SECURE_SETTINGS has been granted; otherwise [PickerTileService] disables
 * this component.
 */
public final class DirectTileService extends TileService {
  @Override
  public final void onStartListening() {
    super.onStartListening();
    Closer.refreshTile(this);
  }

  @Override
  public final void onClick() {
    super.onClick();
    TileAction action = new TileAction(this, (byte) 0);
    // On the lock screen the same action is wrapped and runs only after the user unlocks;
    // otherwise it runs at once.
    if (isLocked()) {
      unlockAndRun(new UnlockAction(action, (byte) 5));
      return;
    }
    action.run();
  }
}
