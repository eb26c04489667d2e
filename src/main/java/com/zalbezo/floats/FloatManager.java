/*
 * Keeps one floating button for the current context. getInstance replaces the instance whenever it
 * is asked with a different context, so a new activity gets a manager with no view yet. showView
 * adds the view once, in the top end corner of the activity's content.
 */
package com.zalbezo.floats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The SDK's floating button over the game's activity.
 */
public class FloatManager {
    private static FloatManager instance;
    private final Context context;
    private View floatView;

    private FloatManager(Context context) {
        this.context = context;
    }

    public static FloatManager getInstance(Context context) {
        // Contexts are compared by identity.
        if (instance == null || instance.context != context) {
            instance = new FloatManager(context);
        }
        return instance;
    }

    public void showView() {
        // Keeps repeated calls from adding a second view.
        if (floatView == null) {
            // Converts 48 dp to pixels, e.g. density 2.0 gives 96 px.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            floatView = new View(context);
            floatView.setBackgroundColor(Color.rgb(255, 152, 0));
            ((Activity) context).addContentView(floatView,
                    new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
    }
}
