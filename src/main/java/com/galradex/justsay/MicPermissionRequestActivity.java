package com.galradex.justsay;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import unnamed.CompatUtils;
import unnamed.PermissionLauncher;
import unnamed.RequestPermissionContract;
import unnamed.ResultBaseActivity;
import unnamed.TaskHolder;

/**
 * Hidden activity that owns the RECORD_AUDIO permission request. It finishes
 * immediately when the permission is already granted; otherwise it launches
 * the permission request.
 */
public final class MicPermissionRequestActivity extends ResultBaseActivity {
  /** The launcher's request code: its callback is the first registered. */
  public static final int REQUEST_CODE = 0;

  /**
   * The grant result is delivered to the TaskHolder registered here.
   */
  public final PermissionLauncher permissionLauncher = registerForResult(
    new TaskHolder(this, (byte) 6),
    new RequestPermissionContract((byte) 1)
  );

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    boolean granted =
      CompatUtils.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
        == PackageManager.PERMISSION_GRANTED;
    // When the permission is already granted nothing is asked; the launcher is used only when it
    // is missing.
    if (granted) {
      finish();
      return;
    }
    permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
  }
}
