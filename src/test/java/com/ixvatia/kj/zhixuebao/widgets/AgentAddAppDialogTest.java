/*
 * Checks that one layout, used both by a dialog and by a full-screen overlay, routes each tap to
 * the button its screen listens to. tap sends a real down and up through the root view at the
 * button's middle, so the hit test picks the receiver rather than a direct performClick. The
 * dialog is opened twice, once per button; then the layout is laid over the activity's content and
 * its two buttons are tapped in turn.
 */
package com.ixvatia.kj.zhixuebao.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatia.kj.zhixuebao.AppTestRunner;
import com.ixvatia.kj.zhixuebao.R;
import com.ixvatia.kj.zhixuebao.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * J36: activity_agent_layout serves AgentAddAppDialog (eixtText, cancleText, title) and BaoMingDetailActivity's overlay
 * (okBtn, cancleBtn) at once; a finger on a button reaches the one its screen listens to.
 */
@RunWith(AppTestRunner.class)
public class AgentAddAppDialogTest {

    private static void tap(View view) {
        int[] at = new int[2];
        // Events go to the root view, so the point must be in window coordinates; down and up
        // share one time, making a plain tap and not a long press.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs what the touch posted to the main looper, such as the click itself, before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theDialogAndTheOverlayEachGetTheirTaps() {
        BackendServer.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // Round 0 taps eixtText and expects dialogCancle, round 1 taps cancleText and expects
        // cancleBtn; each round builds a new dialog and map because a tap closes the dialog.
        int[] buttons = {R.id.eixtText, R.id.cancleText};
        for (int i = 0; i < buttons.length; i++) {
            Map<String, Object> calls = new HashMap<>();
            AgentAddAppDialog dialog = new AgentAddAppDialog(activity, new WeakReference<>(activity), "填写推荐人", "提交", "返回");
            dialog.setOnBtnClickListener(Waits.recordingView(AgentAddAppDialog.OnBtnClickListener.class, calls));
            dialog.showExitDialog();
            ShadowLooper.idleMainLooper();
            Dialog shown = ShadowDialog.getLatestDialog();
            assertEquals("填写推荐人", ((TextView) shown.findViewById(R.id.title)).getText().toString());
            assertEquals("提交", ((TextView) shown.findViewById(R.id.eixtText)).getText().toString());
            assertEquals("返回", ((TextView) shown.findViewById(R.id.cancleText)).getText().toString());
            tap(shown.findViewById(buttons[i]));
            // Either button must both close the dialog and reach the listener.
            assertFalse(shown.isShowing());
            assertTrue(calls.containsKey(i == 0 ? "dialogCancle" : "cancleBtn"));
        }

        // Inflated with no parent, then added to the content view at full size so it covers the
        // activity and is laid out (idle below) before it is tapped.
        View overlay = LayoutInflater.from(activity).inflate(R.layout.activity_agent_layout, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ShadowLooper.idleMainLooper();
        List<String> tapped = new ArrayList<>();
        View okBtn = overlay.findViewById(R.id.okBtn);
        // A disabled view takes no click, so the test enables okBtn to make sure its listener can
        // be reached.
        okBtn.setEnabled(true);
        okBtn.setOnClickListener(v -> tapped.add("okBtn"));
        View cancleBtn = overlay.findViewById(R.id.cancleBtn);
        cancleBtn.setOnClickListener(v -> tapped.add("cancleBtn"));
        tap(okBtn);
        tap(cancleBtn);
        // The exact list shows each tap reached its own button once and in order, with neither
        // taking the other's.
        assertEquals(List.of("okBtn", "cancleBtn"), tapped);
    }
}
