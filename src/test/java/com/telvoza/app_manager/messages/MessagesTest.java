/*
 * Exercises message screens against the server and against pushed notifications. The task and
 * meeting tests create an item as one user through api and switch logins. They then find the
 * resulting row in MsgNotifyActivity by its content text using row. A task row opens TaskActivity
 * with the server's id, takes the read colour, and can be deleted; a meeting row opens a detail
 * screen showing the decline reason. The news test checks the article intent and the page-2
 * request. The push test feeds JPushDelivery notifications and a custom message, then checks the
 * started intents and the OperaEvent posted on EventBus.
 */
package com.telvoza.app_manager.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.inner.ActivityPop;
import com.telvoza.app_manager.feature.inner.task.TaskActivity;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.message.MessageCommonActivity;
import com.telvoza.app_manager.feature.message.MsgDetailActivity;
import com.telvoza.app_manager.feature.message.MsgNotifyActivity;
import com.telvoza.app_manager.feature.message.NotifyActivity;
import com.telvoza.app_manager.feature.news.ActivityNewsList;
import com.telvoza.app_manager.home.HomeBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushDelivery;

/** Message lists, message detail, news and pushed notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends HomeBase {

    /** The shown row whose text is content, or null. */
    private static View row(MsgNotifyActivity list, String content) {
        // Only rows currently attached to the RecyclerView are searched, so a row that has
        // scrolled off screen returns null just like a missing one.
        RecyclerView rv = list.findViewById(R.id.notify_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (content.equals(text(rv.getChildAt(i), R.id.content))) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** A task another user gives me arrives as a message; it opens the task, shows read, and can be deleted. */
    @Test
    public void taskFromAnotherUserOpensReadsAndDeletes() throws Exception {
        login("13800000001");
        // The nanoTime suffix makes the content unique, so rows left on the same server by earlier
        // runs cannot match.
        String content = "写周报" + System.nanoTime();
        // api returns the created task's id, which is later compared with the taskId extra of the
        // opened task.
        String taskId = String.valueOf(api("POST", "/scapapi/task/create", "{\"content\":\"" + content + "\",\"executor\":\"1002\",\"startTime\":\"2030-01-01 09:00\","
                + "\"endTime\":\"2030-01-02 18:00\",\"remind\":-1,\"copy\":\"\",\"remark\":\"\"}"));
        login("13800000002");
        NotifyActivity messages = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        // The bubble becomes visible only after the unread count has loaded.
        waitUntil("unread count", () -> messages.findViewById(R.id.msg_notify_bubble).getVisibility() == View.VISIBLE);
        click(messages.findViewById(R.id.msg_notify));
        MsgNotifyActivity list = start(next(), MsgNotifyActivity.class);
        // The shown text is a fixed phrase, prefixed with the creator's name, followed by a space
        // and the task content.
        String shown = "张伟给你分配了任务 " + content;
        waitUntil("message row", () -> row(list, shown) != null);
        assertEquals("任务通知", text(row(list, shown), R.id.title));

        // Clicking the row both opens the task and marks the message read.
        click(row(list, shown).findViewById(R.id.item_notify_layout));
        Intent task = next();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(Long.parseLong(taskId), task.getLongExtra("taskId", -1));
        // Waits, then resumes the list so it reloads and the row's title takes the hint colour
        // used for read messages.
        settle(300);
        resume(list);
        int read = list.getResources().getColor(R.color.hint);
        waitUntil("marked read", () -> row(list, shown) != null && ((TextView) row(list, shown).findViewById(R.id.title)).getCurrentTextColor() == read);

        // After deleting, the test resumes and waits again, so a row that reappeared on reload
        // would fail the final assertion.
        click(row(list, shown).findViewById(R.id.oper_delete));
        waitUntil("deleted", () -> row(list, shown) == null);
        resume(list);
        settle(500);
        assertNull(row(list, shown));
    }

    /** A declined meeting's message opens the detail with the reason given. */
    @Test
    public void declinedMeetingShowsTheReason() throws Exception {
        login("13800000001");
        String theme = "周会" + System.nanoTime();
        String id = String.valueOf(api("POST", "/scapapi/conference/create", "{\"theme\":\"" + theme + "\",\"content\":\"工作安排\",\"place\":\"一楼\",\"startTime\":\"2030-01-01 09:00\","
                + "\"endTime\":\"2030-01-01 10:00\",\"remind\":-1,\"smsEnable\":0,\"participants\":[{\"participantId\":\"1002\"}]}"));
        login("13800000002");
        // The second user answers with isAttend "1" and a message; the sender is then expected to
        // see a "not attending" row whose reason is that message.
        api("POST", "/scapapi/conference/confirm", "{\"conferenceId\":" + id + ",\"participantId\":\"1002\",\"isAttend\":\"1\",\"message\":\"出差\"}");
        login("13800000001");
        // The msgType extra "msg" opens the list directly, without going through NotifyActivity.
        Intent intent = new Intent(app(), MsgNotifyActivity.class).putExtra("msgType", "msg");
        MsgNotifyActivity list = Robolectric.buildActivity(MsgNotifyActivity.class, intent).setup().get();
        waitUntil("message row", () -> row(list, "李娜不参加会议 " + theme) != null);
        click(row(list, "李娜不参加会议 " + theme).findViewById(R.id.item_notify_layout));
        MsgDetailActivity detail = start(next(), MessageCommonActivity.class);
        waitUntil("reason", () -> text(detail.getWindow().getDecorView(), R.id.msg_reason).equals("原因：出差"));
    }

    /** The news list opens an article in the web container. */
    @Test
    public void newsListOpensAnArticle() throws Exception {
        ActivityNewsList news = Robolectric.buildActivity(ActivityNewsList.class).setup().get();
        AdapterView<?> list = news.findViewById(R.id.task_list);
        // The server's news list is expected to hold exactly three items.
        waitUntil("news", () -> list.getAdapter().getCount() == 3);
        clickRow(list, 0);
        Intent article = next();
        assertEquals(AppContainerActivity.class.getName(), article.getComponent().getClassName());
        // The article URL is the web app suffix plus "news/2", so the first row opens the article
        // with id 2.
        assertEquals(App.getInstance().getWebAppUrlSuffix() + "news/2", article.getStringExtra("appUrl"));
        // Marks the console first, so lastPrinted only searches for the page request printed after
        // this point.
        markConsole();
        // autoLoadMore returns a boolean and serves as the wait condition, so the test keeps
        // trying until the layout accepts the load.
        waitUntil("pull up", ((SmartRefreshLayout) news.findViewById(R.id.refreshLayout))::autoLoadMore);
        // The pattern escapes the question mark and captures the page index, which must be 2 for
        // the first load-more.
        lastPrinted("sysmessage/news\\?pageIndex=(2)");
    }

    /** Catches what a pushed custom message posts for the leader board. */
    public static class Board {
        /**
         * Holds the latest event received; it stays null until something is posted.
         */
        OperaEvent got;

        @Subscribe
        public void on(OperaEvent event) {
            got = event;
        }
    }

    /** A task reminder pops up, its opened notification opens the task; an unknown type opens nothing; a custom message reaches the leader board. */
    @Test
    public void pushedReminderPopsAndOpensTask() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The id returned here is the posted notification's id, used below to read it back from
        // the shadow NotificationManager; its para "id=5" ends up as taskId 5.
        int reminder = JPushDelivery.notification(app(), "任务提醒", "写周报", "{\"type\":\"sysTask\",\"path\":\"native:sys_task\",\"msgId\":\"1\",\"para\":\"id=5\"}");
        idle();
        Intent pop = next();
        assertEquals(ActivityPop.class.getName(), pop.getComponent().getClassName());
        assertEquals("task", pop.getStringExtra("type"));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the content intent stands in for the user tapping the notification.
        shadowOf(nm).getNotification(reminder).contentIntent.send();
        idle();
        Intent task = next();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(5L, task.getLongExtra("taskId", -1));

        int unknown = JPushDelivery.notification(app(), "新功能", "试试看", "{\"type\":\"unknownKind\",\"path\":\"native:sys_other\",\"msgId\":\"2\",\"para\":\"\"}");
        idle();
        shadowOf(nm).getNotification(unknown).contentIntent.send();
        idle();
        // A notification with an unrecognised type starts nothing when it is tapped.
        assertNull(next());

        Board board = new Board();
        // Board is registered only around the single message delivery, and unregistered before the
        // asserts, so it sees only that post.
        EventBus.getDefault().register(board);
        JPushDelivery.message(app(), "新任务待评价", "{\"appid\":\"micapp_board\"}");
        idle();
        EventBus.getDefault().unregister(board);
        assertEquals("micapp_board", board.got.getOpera());
        assertEquals("新任务待评价", board.got.getMsg());
    }
}
