/*
 * Dismisses the Naver login dialog when the view it is set on is clicked.
 */
package com.talvavia.dysdk.ui.dialog;

import android.view.View;

class CloseClickListener
        implements View.OnClickListener {

    final NaverWebLoginDialog dialog;

    CloseClickListener(NaverWebLoginDialog naverWebLoginDialog) {
        dialog = naverWebLoginDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
