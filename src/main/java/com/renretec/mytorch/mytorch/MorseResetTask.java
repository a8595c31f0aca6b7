/*
 * Returns MorseActivity to its idle state after sending: it clears the sending flag and the
 * sender, relabels the button "Send", hides the status text and shows the screen button again.
 */
package com.renretec.mytorch.mytorch;

import android.view.View;

class MorseResetTask implements Runnable {

    final MorseActivity activity;

    MorseResetTask(MorseActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.sending = false;
        activity.sendButton.setText("Send");
        activity.sendingText.setVisibility(View.INVISIBLE);
        activity.sender = null;
        activity.screenButton.setVisibility(View.VISIBLE);
    }
}
