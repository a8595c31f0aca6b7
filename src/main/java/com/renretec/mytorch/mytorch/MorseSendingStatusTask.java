/*
 * Shows the current character upper-cased in the activity's status text; for 'q' it reads
 * "Sending(Q)...".
 */
package com.renretec.mytorch.mytorch;

class MorseSendingStatusTask implements Runnable {

    final MorseActivity activity;
    final char character;

    MorseSendingStatusTask(MorseActivity a, char c) {
        activity = a;
        character = c;
    }

    @Override
    public void run() {
        String upper = "" + character;
        upper = upper.toUpperCase();
        activity.sendingText.setText("Sending(" + upper + ")...");
    }
}
