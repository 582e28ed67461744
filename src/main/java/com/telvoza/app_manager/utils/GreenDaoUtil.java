/*
 * Opens the app's greenDAO database the first time getSingleTon is called and keeps one DaoSession
 * for the rest of the process. Callers get their DAOs from getmDaoSession.
 */
package com.telvoza.app_manager.utils;

import android.database.sqlite.SQLiteDatabase;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.DaoMaster;
import com.telvoza.app_manager.DaoSession;

/**
 * Opens the greenDAO database "app_manager.db" once and hands out its session.
 */
public class GreenDaoUtil {

    private static GreenDaoUtil singleTon;

    private DaoSession mDaoSession;

    private GreenDaoUtil() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getInstance(), "app_manager.db", null);
        // The writable database opens on whichever thread first calls getSingleTon. greenDAO's
        // DevOpenHelper drops and recreates all tables when the schema version rises, losing
        // stored rows.
        SQLiteDatabase db = helper.getWritableDatabase();
        mDaoSession = new DaoMaster(db).newSession();
    }

    public static synchronized GreenDaoUtil getSingleTon() {
        if (singleTon == null) {
            singleTon = new GreenDaoUtil();
        }
        return singleTon;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
