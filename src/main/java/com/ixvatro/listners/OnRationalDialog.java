/*
 * Callback that delivers a single boolean result from a rationale dialog.
 */
package com.ixvatro.listners;

public interface OnRationalDialog {
    void onRationaleDialogResult(boolean result);
}
