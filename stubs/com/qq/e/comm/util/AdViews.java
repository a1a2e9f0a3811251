// Stand-in for the GDT ad SDK (not served): helper (no SDK counterpart) building the stand-in ad views.
package com.qq.e.comm.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class AdViews {
    /** Error code of a load whose slot id is empty. */
    public static final int EMPTY_SLOT = 4001;

    private AdViews() {
    }

    /**
     * Fills frame with the ad of slotId: an image (its URL as content description) and the title.
     * A click on frame runs click; a button tagged and labelled buttonTag runs button, if given.
     */
    public static <T extends FrameLayout> T fill(T frame, String slotId, View.OnClickListener click,
                                                 String buttonTag, View.OnClickListener button) {
        Context context = frame.getContext();
        frame.removeAllViews();
        frame.setTag("ad");
        ImageView image = new ImageView(context);
        image.setContentDescription("http://ad.example/" + slotId + ".png");
        frame.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView title = new TextView(context);
        title.setText("title-" + slotId);
        frame.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        frame.setOnClickListener(click);
        if (button != null) {
            TextView view = new TextView(context);
            view.setTag(buttonTag);
            view.setText(buttonTag);
            view.setOnClickListener(button);
            frame.addView(view, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    /** Shows content full screen; closing it (its close button or back) runs cancel. */
    public static Dialog show(Context context, View content, DialogInterface.OnCancelListener cancel) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnCancelListener(cancel);
        dialog.show();
        return dialog;
    }
}
