package com.telvoza.app_manager.appcenter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.main_layout.AppCenterFragment;
import com.telvoza.app_manager.feature.main_layout.MainActivity;

import org.junit.After;

/** Steps of the app-centre tests: MainActivity's app-centre tab; replies still on their way are dropped after each test. */
abstract class AppCenterBase extends TestSupport {

    AppCenterBase() {
        super(50);
    }

    /** Lets replies still on their way arrive (the screens load some lists twice), then drops any left. */
    @After
    @Override
    public void closeScreens() {
        try {
            waitFor(() -> false, 500);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        App.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        super.closeScreens();
    }

    /** Opens MainActivity on its app-centre tab. */
    static MainActivity appTab() {
        return (MainActivity) mainTab("应用", AppCenterFragment.class).getActivity();
    }
}
