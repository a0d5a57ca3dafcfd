/*
 * Stand-in for the camera scanner, which needs a device's camera: it returns at once, with no
 * result.
 */
package com.libs.zxing;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setResult(RESULT_CANCELED);
    finish();
  }
}
