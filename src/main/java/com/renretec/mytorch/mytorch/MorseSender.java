/*
 * Sends text as Morse code by flashing the torch, blocking whatever thread runs it. run lowercases
 * the text and looks up each character in a table where "t" is a dot and "d" a dash. For each
 * symbol the torch is on for 1 or 3 units and then dark for 1 unit, with extra gaps between
 * letters and words. Characters missing from the table are skipped, and spaces give a word gap.
 * stopRequested and repeat are volatile so another thread can change them while run loops, and run
 * reports progress and the end through showSendingChar and showSendDone.
 */
package com.renretec.mytorch.mytorch;

import java.util.HashMap;

public class MorseSender implements Runnable {

    /**
     * Keys are one-character lowercase Strings, and values are strings of 't' and 'd'.
     */
    HashMap morseCodes;
    /**
     * Milliseconds per unit: a dot is 1 unit on, a dash 3, and each is followed by 1 unit dark.
     */
    private long unitDuration = 500;
    private volatile boolean stopRequested;
    private volatile boolean repeat;

    TorchController torch;
    String text;
    MorseActivity activity;

    public MorseSender(TorchController torch, String text, MorseActivity activity, boolean repeat) {
        this.torch = torch;
        this.text = text;
        this.activity = activity;
        this.repeat = repeat;

        initMorseTable();
    }

    private void initMorseTable() {
        morseCodes = new HashMap();
        morseCodes.put("a", "td");
        morseCodes.put("b", "dttt");
        morseCodes.put("c", "dtdt");
        morseCodes.put("d", "dtt");
        morseCodes.put("e", "t");
        morseCodes.put("f", "ttdt");
        morseCodes.put("g", "ddt");
        morseCodes.put("h", "tttt");
        morseCodes.put("i", "tt");
        morseCodes.put("j", "tddd");
        morseCodes.put("k", "dtd");
        morseCodes.put("l", "tdtt");
        morseCodes.put("m", "dd");
        morseCodes.put("n", "dt");
        morseCodes.put("o", "ddd");
        morseCodes.put("p", "tddt");
        morseCodes.put("q", "ddtd");
        morseCodes.put("r", "tdt");
        morseCodes.put("s", "ttt");
        morseCodes.put("t", "d");
        morseCodes.put("u", "ttd");
        morseCodes.put("v", "tttd");
        morseCodes.put("w", "tdd");
        morseCodes.put("x", "dttd");
        morseCodes.put("y", "dtdd");
        morseCodes.put("z", "ddtt");
        morseCodes.put("1", "tdddd");
        morseCodes.put("2", "ttddd");
        morseCodes.put("3", "tttdd");
        morseCodes.put("4", "ttttd");
        morseCodes.put("5", "ttttt");
        morseCodes.put("6", "dtttt");
        morseCodes.put("7", "ddttt");
        morseCodes.put("8", "dddtt");
        morseCodes.put("9", "ddddt");
        morseCodes.put("0", "ddddd");

    }

    private void sendDot() {

        idle();

        torch.turnOnFromActivity(activity);
        // An interrupt only cuts this sleep short, and sending carries on with the next step.
        try {
            Thread.sleep(unitDuration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        torch.turnOff();

        idle();

        try {
            Thread.sleep(unitDuration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        idle();
    }

    private void idle() {
    }

    /**
     * After the 3 dark units left by the previous letter, a space adds 4, giving 7 units (3.5 s at
     * 500 ms).
     */
    private void sendWordGap() {
        try {
            Thread.sleep(unitDuration * 4);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void sendLetterGap() {
        try {
            Thread.sleep(unitDuration * 2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void sendDash() {

        idle();

        torch.turnOnFromActivity(activity);
        try {
            Thread.sleep(unitDuration * 3);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        torch.turnOff();
        idle();

        try {
            Thread.sleep(unitDuration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        idle();
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    @Override
    public void run() {

        String lowerText = text.toLowerCase();

        // with repeat set, the text is sent again until stopped
        boolean sendAgain = true;

        while (sendAgain) {

            for (int i = 0; i < lowerText.length(); ++i) {
                char ch = lowerText.charAt(i);

                // Once a stop is requested no more characters are shown; run ends at the next
                // symbol check, so a trailing space still waits its word gap.
                if (!stopRequested) {
                    activity.showSendingChar(ch);
                }

                if (ch == ' ') {
                    sendWordGap();
                    continue;
                }

                // ch + "" makes the String key the table uses, as a Character key would not match.
                String morseCode = (String) morseCodes.get(ch + "");
                if (morseCode == null) {
                    continue;
                }

                for (int j = 0; j < morseCode.length(); ++j) {
                    // Stop is checked only between symbols, so it can lag by up to 6 units (3 s at
                    // 500 ms): a dash, its pause and the letter gap after it.
                    if(stopRequested) {
                        // This path calls showSendDone itself because returning skips the call at
                        // the end of run.
                        activity.showSendDone();
                        return;
                    }
                    char symbol = morseCode.charAt(j);
                    if (symbol == 't') {
                        sendDot();
                    } else {
                        sendDash();
                    }
                }
                // With the pause inside the last symbol, a letter is followed by 3 units dark.
                sendLetterGap();
            }

            // repeat is read only after a full pass, so setRepeat(false) mid-pass lets that pass
            // finish.
            sendAgain = repeat;
            sendAgain &= !stopRequested;
            if(sendAgain) {
                // Separates the end of one pass from the start of the next.
                sendWordGap();
            }
        }

        activity.showSendDone();
    }
}
