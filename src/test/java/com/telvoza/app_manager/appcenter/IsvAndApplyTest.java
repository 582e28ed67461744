/*
 * Two flows against the test backend. The first opens a provider's page with isAdmain false and
 * checks its header fields. It then adds a free product and a paid one from the product list,
 * opens and leaves the full registration data, and checks that the website row starts the web
 * container. The second logs in as a user who must apply for a paid app and opens the application
 * form from the app centre tab. It checks the validation order, picks an administrator in a
 * fragment and submits, expecting a chat screen carrying an info card. Pressing the same apply
 * control again then brings up the 24-hour warning.
 */
package com.telvoza.app_manager.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.app_center.ApplyOpenActivity;
import com.telvoza.app_manager.feature.app_center.isv.ISVDetailActivity;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.tencent.qcloud.uikit.common.utils.InfroCardBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 and 4: the provider page, and applying to an administrator for a paid app (with its 24-hour guard). */
@RunWith(RobolectricTestRunner.class)
public class IsvAndApplyTest extends AppCenterBase {

    @Test
    public void providerPageInfoProductsAndWebsite() throws Exception {
        login("13700001202");
        ISVDetailActivity isv = start(ISVDetailActivity.class, intent(ISVDetailActivity.class)
                .putExtra("isvId", "1").putExtra("isAdmain", false));
        View root = root(isv);
        waitUntil("the provider", () -> "城市信息科技有限公司".equals(textOf(root, R.id.isv_name)));
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.flow_tag)).getChildCount());
        assertEquals("(4)", textOf(root, R.id.product_num));
        assertEquals("2012-06-18", textOf(root, R.id.date));
        // For this provider and user the phone row stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.layout_isv_phone).getVisibility());

        TextView add = row(text(root, "通知公告")).findViewById(R.id.item_contrl);
        assertEquals("添加", add.getText().toString());
        click(add);
        waitUntil("the product added", () -> "已添加".contentEquals(add.getText()));
        // For this user the paid product also shows the add label, and is added directly, as the
        // free one was.
        TextView paid = row(text(root, "数据中台")).findViewById(R.id.item_contrl);
        assertEquals("添加", paid.getText().toString());
        click(paid);
        waitUntil("the paid product added", () -> "已添加".contentEquals(paid.getText()));

        click(root.findViewById(R.id.check_info));
        waitUntil("the full registration data", () -> text(root, "赵刚") != null);
        // Back leaves the registration data before the website row is clicked.
        isv.onBackPressed();
        idle();
        click(root.findViewById(R.id.layout_isv_web));
        Intent web = shadowOf(isv).getNextStartedActivity();
        assertEquals(AppContainerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://citytech.example.com/", web.getStringExtra("appUrl"));
    }

    @Test
    public void applyToAdminThenGuardFor24Hours() throws Exception {
        login("13700001201");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        click(appTab(main));
        waitUntil("the paid app", () -> text(root(main), "违章查询") != null);
        TextView apply = row(text(root(main), "违章查询")).findViewById(R.id.item_contrl);
        assertEquals("申请开通", apply.getText().toString());
        click(apply);
        // The apply click only records a started activity; startNext brings up that form as an
        // ApplyOpenActivity.
        ApplyOpenActivity form = (ApplyOpenActivity) TestSupport.startNext(main);
        idle();
        View root = root(form);
        assertEquals("违章查询", textOf(root, R.id.open_up_app_name));
        assertEquals("办公室", ((TextView) root.findViewById(R.id.spinner)).getText().toString());

        // Validation checks the reason first; the administrator check is reached only after a
        // reason is typed.
        click(root.findViewById(R.id.next_btn));
        assertEquals("请输入申请开通原因", toast());
        type(root, R.id.reason, "执法检查需要查询违章记录");
        click(root.findViewById(R.id.next_btn));
        assertEquals("请选择管理员", toast());

        click(root.findViewById(R.id.copy_layout));
        Fragment pick = form.getSupportFragmentManager().findFragmentByTag("fragSelectAdmin");
        ListView admins = pick.getView().findViewById(R.id.admin_list);
        waitUntil("the administrators", () -> admins.getAdapter() != null && text(admins, "张伟") != null);
        // The right toolbar button confirms the pick, after which the copys1 entry shows on the
        // form.
        click(pick.getView().findViewById(R.id.toolbar_right_tv));
        assertTrue(root.findViewById(R.id.copys1).isShown());

        click(root.findViewById(R.id.next_btn));
        Intent chat = shadowOf(form).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // INTENT_DATA carries the chat partner's id; the card carries app 4 and the typed reason.
        assertEquals("1001", chat.getStringExtra("INTENT_DATA"));
        InfroCardBean card = (InfroCardBean) chat.getSerializableExtra("data");
        assertEquals("4", card.getAppID());
        assertEquals("执法检查需要查询违章记录", card.getReason());

        // The same control on MainActivity is pressed again; within 24 hours it shows a dialog
        // instead of opening the form.
        click(apply);
        assertTrue(dialogMessage().contains("24小时内不支持重复提交"));
    }
}
