/*
 * Drives the tips dialog under Robolectric. It shows the dialog on a started GameActivity, reads
 * the message text, clicks each button and checks that the dialog closes and that the shared
 * listener ran in click order.
 */
package com.dorratro.plane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.dorratro.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {
    /**
     * Shared by both dialogs, so the last assert sees the confirm and cancel calls in the order
     * the buttons were clicked.
     */
    private final StringBuilder calls = new StringBuilder();
    private final TipsDialog.OnCloseListener listener = new TipsDialog.OnCloseListener() {
        @Override
        public void onConfirm(Dialog dialog) {
            calls.append("confirm;");
        }

        @Override
        public void onCancel(Dialog dialog) {
            calls.append("cancel;");
        }
    };

    private TipsDialog show(String message) {
        TipsDialog dialog = new TipsDialog(Robolectric.setupActivity(GameActivity.class), message, listener);
        dialog.show();
        return dialog;
    }

    @Test
    public void showsTheMessageAndCallsTheListenerThenCloses() {
        TipsDialog confirmed = show("Update ready");
        assertEquals("Update ready", ((TextView) confirmed.findViewById(R.id.dialog_content)).getText().toString());
        confirmed.findViewById(R.id.dialog_btn_confirm).performClick();
        assertFalse(confirmed.isShowing());

        TipsDialog cancelled = show("Quit?");
        cancelled.findViewById(R.id.dialog_btn_cancel).performClick();
        assertFalse(cancelled.isShowing());
        // One entry per click: any extra listener call from either dialog would lengthen the
        // string and fail the match.
        assertEquals("confirm;cancel;", calls.toString());
    }
}
