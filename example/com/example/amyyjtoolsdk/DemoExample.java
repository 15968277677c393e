// The SDK demo's start under Robolectric: opens MainActivity, prints its screen, redeems the prefilled code once.
package com.example.amyyjtoolsdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hlcw.hcgtrsd.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Robolectric runs the activity on the JVM; the test only prints what it sees and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoExample {

    @Test
    public void run() {
        // setup drives create, start and resume, so the layout is built before it is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        System.out.println("== screen ==");
        // The first child of the content frame is the root of the activity's layout.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            // Matched by identity with the activity's et field; every other child is cast to
            // TextView and printed as a button.
            if (view == activity.et) {
                System.out.println("input field: " + activity.et.getText());
            } else {
                System.out.println("button " + ((TextView) view).getText() + ": "
                        + (view.getVisibility() == View.VISIBLE ? "visible" : "gone"));
            }
        }

        System.out.println("== press 兑换 ==");
        activity.findViewById(R.id.redeem).performClick();
        // Idling runs the work the click posted, so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        // Two more seconds of looper time let the delayed work run before the final line.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("== 2 s later: order query done ==");
    }
}
