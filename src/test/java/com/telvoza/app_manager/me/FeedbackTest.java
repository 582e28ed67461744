/*
 * Robolectric tests of the feedback form reached from the Me tab inside ContainerActivity. The
 * first test refuses an empty submit, then adds two images through the media picker's own activity
 * and submits. The second submits and removes the fragment at once, checking from the console
 * output that the request still returned 200.
 */
package com.telvoza.app_manager.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.telvoza.app_manager.feature.ContainerActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;

import com.dmcbig.mediapicker.PickerActivity;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Feedback: text (none is refused) with images from the media picker, sent as multipart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest extends MeBase {

    @Test
    public void refusesEmptyTextThenSendsTextWithTwoImages() throws Exception {
        // The two PNGs go into the public Pictures directory so the media picker has them to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        png(new File(pictures, "fb1.png"), Color.RED);
        png(new File(pictures, "fb2.png"), Color.BLUE);
        click(meTab(null), R.id.feedback);
        ContainerActivity container = (ContainerActivity) TestSupport.startNext(main);
        Fragment fb = container.getSupportFragmentManager().findFragmentById(R.id.activiy_container);
        click(fb, R.id.btn_commit);
        assertEquals("! 请输入内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(fb.getView(), R.id.inputText, "首页新闻加载有点慢");
        GridView grid = fb.getView().findViewById(R.id.img_grid);
        // Cell 0 of the grid opens the media picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent pick = shadowOf(container).getNextStartedActivity();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        click(find(picker.getWindow().getDecorView(), android.widget.Button.class));
        // Passes the picker's result back to the container as if the picker had finished on its
        // own.
        shadowOf(container).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // Two picked images bring the grid to three cells.
        assertEquals(3, grid.getAdapter().getCount());

        click(fb, R.id.btn_commit);
        waitToast("提交成功");
    }

    @Test
    public void answerAfterLeavingIsRecorded() throws Exception {
        click(meTab(null), R.id.feedback);
        ContainerActivity container = (ContainerActivity) TestSupport.startNext(main);
        Fragment fb = container.getSupportFragmentManager().findFragmentById(R.id.activiy_container);
        type(fb.getView(), R.id.inputText, "通知提醒偶尔延迟");
        markConsole();
        view(fb, R.id.btn_commit).performClick();
        // Removing the fragment right after the click leaves the request's answer with no screen
        // to update.
        container.getSupportFragmentManager().beginTransaction().remove(fb).commitNow();
        // The status read from the console shows the create request still completed with 200.
        assertEquals("200", lastPrinted("feedback/create -> (\\d+)"));
        // Lets 300 ms more pass so late callbacks run inside this test.
        settle(300);
    }
}
