/*
 * Tests the app detail page, which detail() starts with an appId extra. A regular user on app 1
 * checks the existing comment, then adds the app, which reveals the comment entry. The user then
 * writes a comment in the evaluation fragment. Submitting without a rating prompts; submitting to
 * a closed address toasts a failure and keeps the form open; a real submit shows the comment as
 * the user's own with count 2. Deleting it restores the entry and count 1. An admin on app 2 then
 * calls the provider, and the full comment list of app 1 is read.
 */
package com.telvoza.app_manager.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.app_center.CommentListActivity;
import com.telvoza.app_manager.feature.app_center.OpenUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2 and 9: the app detail page (add, comments, writing and deleting one's own comment, all comments, calling the provider). */
@RunWith(RobolectricTestRunner.class)
public class OpenUpTest extends AppCenterBase {

    private static OpenUpActivity detail(int appId) {
        return start(OpenUpActivity.class, intent(OpenUpActivity.class).putExtra("appId", appId));
    }

    @Test
    public void addWriteAndDeleteComment() throws Exception {
        login("13700001202");
        OpenUpActivity page = detail(1);
        View root = root(page);
        TextView button = root.findViewById(R.id.btn_isv);
        waitUntil("the detail", () -> "公文流转".equals(textOf(root, R.id.toolbar_title_tv)) && "添加应用".contentEquals(button.getText()));
        assertEquals("城市信息科技有限公司", textOf(root, R.id.tv_company_name));
        ListView comments = root.findViewById(R.id.rv_commentlist);
        // Comments are counted as laid-out children of the list, so 1 means exactly one row is
        // bound.
        waitUntil("the comments", () -> comments.getAdapter() != null && comments.getChildCount() == 1);
        // The commenter shows as a masked phone number.
        assertEquals("138****0002", textOf(comments.getChildAt(0), R.id.user_nick_name));
        assertEquals("很方便", textOf(comments.getChildAt(0), R.id.user_group));

        click(button);
        waitUntil("the app added", () -> "已添加".contentEquals(button.getText()) && root.findViewById(R.id.layout_to_comment).isShown());

        click(root.findViewById(R.id.tv_to_comment));
        Fragment form = page.getSupportFragmentManager().findFragmentByTag("fragAppEvaluation");
        View formView = form.getView();
        type(formView, R.id.inputText, "界面清晰");
        type(formView, R.id.tv_detail, "流程顺畅，审批很快。");
        click(formView.findViewById(R.id.toolbar_right_tv));
        assertEquals("! 请评分", dialogMessage());
        // Clicking the fourth child of the rating layout sets a rating, so the next submit passes
        // the rating check.
        click(((ViewGroup) formView.findViewById(R.id.item_rating)).getChildAt(3));
        // The real address is kept so it can be restored after pointing the app at a closed one,
        // which makes this publish fail.
        String ip = App.getInstance().getIP();
        App.getInstance().setIP(TestSupport.closedAddress());
        click(formView.findViewById(R.id.toolbar_right_tv));
        waitUntil("the failure told", () -> "发布失败".equals(toast()));
        App.getInstance().setIP(ip);
        // The form stays attached after the failure, so the same filled fields are submitted
        // again.
        assertTrue(form.isAdded());
        click(formView.findViewById(R.id.toolbar_right_tv));
        // Success shows as the delete layout appearing with the new title. The count of 2 is the
        // earlier comment plus this one.
        waitUntil("my comment", () -> root.findViewById(R.id.layout_delete_comment).isShown()
                && "界面清晰".equals(textOf(root, R.id.tv_comment_title)));
        assertEquals("发布成功", toast());
        assertEquals("(2)", textOf(root, R.id.open_up_comment_num));

        click(root.findViewById(R.id.delete1));
        waitUntil("my comment deleted", () -> "删除成功".equals(toast()) && root.findViewById(R.id.layout_to_comment).isShown());
        assertEquals(View.GONE, root.findViewById(R.id.layout_delete_comment).getVisibility());
        // The count is polled on its own rather than checked together with the delete toast.
        waitUntil("the count without it", () -> "(1)".equals(textOf(root, R.id.open_up_comment_num)));
    }

    @Test
    public void adminCallsProviderAndReadsAllComments() throws Exception {
        login("13800000001");
        OpenUpActivity page = detail(2);
        View root = root(page);
        waitUntil("the provider phone", () -> root.findViewById(R.id.layout_isv_phone).isShown());
        // For this admin the app already shows as added.
        assertEquals("已添加", textOf(root, R.id.btn_isv));
        // The call permission is granted before the click because the test expects a call intent
        // at the end.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(root.findViewById(R.id.contact_isv));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("电话号码：0000-8800001,0000-8800002", shadowOf(confirm).getMessage().toString());
        // Confirming starts ACTION_CALL with both numbers from the dialog, comma-joined, as the
        // tel: data.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-8800001,0000-8800002", call.getDataString());

        CommentListActivity all = start(CommentListActivity.class, intent(CommentListActivity.class).putExtra("appId", 1));
        ListView list = root(all).findViewById(R.id.comment_list);
        // At least one comment must be loaded; the one checked is then found by its text.
        waitUntil("all comments", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 1);
        assertEquals(View.GONE, root(all).findViewById(R.id.empty_comment).getVisibility());
        assertTrue(text(root(all), "手机上就能处理公文，方便多了。") != null);
    }
}
