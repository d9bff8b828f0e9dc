package com.galradex.justsay;

import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.util.Log;

import unnamed.TileAction;
import unnamed.UnlockAction;

/**
 * Quick-settings tile entry point that routes to the JustSay keyboard picker.
 *
 * <p>On every [onStartListening] the [DirectTileService] component is enabled
 * when `WRITE_SECURE_SETTINGS` has been granted and disabled otherwise.
 */
public final class PickerTileService extends TileService {

  @Override
  public final void onStartListening() {
    super.onStartListening();

    // Recomputed on every listen, so granting or revoking the permission changes the direct tile
    // the next time this tile starts listening.
    boolean directAllowed =
      checkSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS)
        == PackageManager.PERMISSION_GRANTED;

    // Enable the direct tile only when the permission is granted.
    ComponentName directCn = new ComponentName(this, DirectTileService.class);
    PackageManager pm = getPackageManager();
    int directState = directAllowed
      ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
      : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    // The state is written only when it differs, avoiding a package-manager update and log line on
    // each listen. DONT_KILL_APP keeps the running process alive.
    if (pm.getComponentEnabledSetting(directCn) != directState) {
      pm.setComponentEnabledSetting(directCn, directState, PackageManager.DONT_KILL_APP);
      Log.i("JustSayKbSwitch", "direct tile " + (directState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ? "enabled" : "disabled"));
    }

    // Show our own tile as inactive.
    Tile tile = getQsTile();
    // getQsTile can return null, so the state is set only when a tile is bound.
    if (tile != null) {
      tile.setState(Tile.STATE_INACTIVE);
      tile.updateTile();
    }
  }

  @Override
  public final void onClick() {
    super.onClick();
    TileAction action = new TileAction(this, (byte) 2);
    if (isLocked()) {
      unlockAndRun(new UnlockAction(action, (byte) 5));
      return;
    }
    action.run();
  }
}
