package com.solrerio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.portfolio.platform.PortfolioApp;

/**
 * Reaches the app's data: one SQLite database, and the objects that read and write it.
 */
public class DataManager {
    public static final String DATABASE_NAME = "portfolio.db";
    private static DataManager instance;

    private final Context context;
    private final PinDao pinDao;
    private final SleepDataHelper sleepDataHelper;
    private final ContactDao contactDao;

    private DataManager(Context context) {
        this.context = context;
        SQLiteOpenHelper database = new Database(context);
        this.pinDao = new PinDao(database);
        this.sleepDataHelper = new SleepDataHelper(database);
        this.contactDao = new ContactDao(database);
    }

    /** One per application. */
    public static synchronized DataManager getInstance() {
        PortfolioApp app = PortfolioApp.getInstance();
        if (instance == null || instance.context != app) {
            instance = new DataManager(app);
        }
        return instance;
    }

    public PinDao getPinDao() {
        return pinDao;
    }

    public SleepDataHelper getSleepProvider() {
        return sleepDataHelper;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    private static class Database extends SQLiteOpenHelper {
        Database(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE pin (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, json TEXT NOT NULL)");
            db.execSQL("CREATE TABLE sleep_session (id INTEGER PRIMARY KEY AUTOINCREMENT, startTime INTEGER NOT NULL UNIQUE, json TEXT NOT NULL)");
            db.execSQL("CREATE TABLE sleep_day (date TEXT PRIMARY KEY, json TEXT NOT NULL)");
            db.execSQL("CREATE TABLE device_contact (deviceId TEXT NOT NULL, contactId INTEGER NOT NULL, name TEXT, PRIMARY KEY (deviceId, contactId))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
