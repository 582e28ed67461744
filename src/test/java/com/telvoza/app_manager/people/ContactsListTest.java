/*
 * Covers the friends list reached from MainActivity and through contacts(0). Names come in sorted
 * order, and touching the A–Z index selects the matching letter and row. With no active network
 * the list still loads, and local search matches by phone digits and by name. loadedList is shared
 * with the other people tests.
 */
package com.telvoza.app_manager.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.custom_view.QuickIndexBar;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.main_layout.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 2 and 7: the friends list with its A-Z index, the offline cache and local search, opened from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListTest extends PeopleBase {

    /**
     * Assumes activity.currentFrag holds contact_list, and waits only until an adapter is set, not
     * for any particular row count.
     */
    static ListView loadedList(ContactsActivity activity) throws Exception {
        ListView list = view(activity.currentFrag, R.id.contact_list);
        waitUntil("friends", () -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void mainActivityOpensSortedFriendsWithIndex() throws Exception {
        TestSupport.login("13800000001", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // enterContacts starts ContactsActivity, and startNext builds it from the intent that main
        // started.
        main.enterContacts();
        ContactsActivity activity = (ContactsActivity) TestSupport.startNext(main);
        ListView list = loadedList(activity);
        List<String> names = texts(list, R.id.contact_item_name_tv);
        int lina = names.indexOf("李娜");
        int wang = names.indexOf("王强");
        // One name must sit after the first row, and the other after it; the list is printed if
        // this fails.
        assertTrue(names.toString(), lina > 0 && wang > lina);
        // The new-request badge stays hidden when there are no pending requests.
        assertEquals(View.GONE, view(activity.currentFrag, R.id.new_count).getVisibility());

        QuickIndexBar bar = view(activity.currentFrag, R.id.quickIndexBar);
        // The bar has height 0 before layout, which the y position below depends on.
        waitUntil("layout", () -> bar.getHeight() > 0);
        // Splits the bar into 27 equal slots, with slot 0 above A; 'W' - 'A' + 1 = 23, and the
        // extra 0.5 aims at the slot's middle. For example, a height of 540 gives 20 per slot and
        // y = 470.
        float y = bar.getHeight() / 27f * (('W' - 'A' + 1) + 0.5f);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // Lays out the list again and idles, so the list applies the selection made by the touch.
        list.requestLayout();
        idle();
        assertEquals("W", ((android.widget.TextView) view(activity.currentFrag, R.id.currentWord)).getText().toString());
        // Either the row is selected or it has been scrolled to the top.
        assertTrue("row of 王强 selected", list.getSelectedItemPosition() == wang || list.getFirstVisiblePosition() == wang);
    }

    @Test
    public void offlineListComesFromTheCacheAndSearchesLocally() throws Exception {
        TestSupport.login("13800000001", "abc123");
        // The first load runs online, so the list is stored before the network goes away.
        loadedList(contacts(0));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        ContactsActivity offline = contacts(0);
        ListView list = loadedList(offline);
        List<String> names = texts(list, R.id.contact_item_name_tv);
        assertTrue(names.toString(), names.contains("李娜") && names.contains("王强"));

        click(offline.currentFrag, R.id.search);
        Fragment search = frag(offline, "fraggmentSearchContacts");
        ListView results = view(search, R.id.search_result);
        // A query of only spaces gives no results.
        search(search, R.id.search_edit, "   ");
        assertEquals(0, results.getAdapter().getCount());
        // A phone number tail matches exactly one friend.
        search(search, R.id.search_edit, "0000003");
        assertEquals("[王强]", texts(results, R.id.contact_item_name_tv).toString());
        search(search, R.id.search_edit, "李");
        assertEquals("[李娜]", texts(results, R.id.contact_item_name_tv).toString());
    }
}
