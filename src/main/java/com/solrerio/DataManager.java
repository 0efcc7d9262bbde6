/*
 * Builds, once per application object, a single SQLiteOpenHelper shared by the SQL-backed data
 * objects, plus others built from the context alone, and exposes each through a getter. The helper
 * creates all five tables when the database file is first made. The queries in each data object
 * depend on the schema declared here, with no upgrade steps beyond version 1.
 */
package com.solrerio;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.portfolio.platform.PortfolioApp;
import com.portfolio.platform.data.source.MappingSetRepository;

/**
 * Reaches the app's data: one SQLite database, and the objects that read and write it.
 */
public class DataManager {
    public static final String DATABASE_NAME = "portfolio.db";
    private static DataManager instance;

    private final Context context;
    private final PinDao pinDao;
    private final SleepDataHelper sleepDataHelper;
    private final MappingSetRepository mappingSetRepository;
    private final AlarmRepository alarmRepository;
    private final SecondTimezoneRepository secondTimezoneRepository;
    private final CountDownRepository countDownRepository;
    private final ContactDao contactDao;

    private DataManager(Context context) {
        this.context = context;
        // One helper for every SQL-backed object, so they all work on the same database file.
        SQLiteOpenHelper database = new Database(context);
        this.pinDao = new PinDao(database);
        this.sleepDataHelper = new SleepDataHelper(database);
        this.mappingSetRepository = new MappingSetRepository(database);
        // These three get the context instead of the helper; CountDownRepository, for one, keeps
        // its data in shared preferences.
        this.alarmRepository = new AlarmRepository(context);
        this.secondTimezoneRepository = new SecondTimezoneRepository(context);
        this.countDownRepository = new CountDownRepository(context);
        this.contactDao = new ContactDao(database);
    }

    /** One per application. */
    public static synchronized DataManager getInstance() {
        PortfolioApp app = PortfolioApp.getInstance();
        // A new instance is built when the application object differs from the one this was made
        // with, so the context held is the current app's.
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

    public MappingSetRepository getMappingSetRepository() {
        return mappingSetRepository;
    }

    public AlarmRepository getAlarmRepository() {
        return alarmRepository;
    }

    public SecondTimezoneRepository getSecondTimezoneRepository() {
        return secondTimezoneRepository;
    }

    public CountDownRepository getCountDownRepository() {
        return countDownRepository;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    private static class Database extends SQLiteOpenHelper {
        Database(Context context) {
            // Version 1; onCreate runs only when the file does not exist yet.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE pin (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, json TEXT NOT NULL)");
            // startTime is unique, so two sessions with the same start cannot both be stored.
            db.execSQL("CREATE TABLE sleep_session (id INTEGER PRIMARY KEY AUTOINCREMENT, startTime INTEGER NOT NULL UNIQUE, json TEXT NOT NULL)");
            db.execSQL("CREATE TABLE sleep_day (date TEXT PRIMARY KEY, json TEXT NOT NULL)");
            db.execSQL("CREATE TABLE mapping_set (id TEXT PRIMARY KEY, deviceId TEXT NOT NULL, active INTEGER NOT NULL, json TEXT NOT NULL)");
            // The key on deviceId and contactId allows one row per contact per device; a second
            // row for the same pair fails to insert.
            db.execSQL("CREATE TABLE device_contact (deviceId TEXT NOT NULL, contactId INTEGER NOT NULL, name TEXT, PRIMARY KEY (deviceId, contactId))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
