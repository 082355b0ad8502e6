/*
 * Checks that opening an old database file brings it to DaoMaster.SCHEMA_VERSION without losing
 * rows. Each test first writes a file by hand at an older stored version, with one or more tables
 * rolled back to an earlier column set, then opens it through DbUpgradeHelper or EncryptedDbOpener
 * and reads the rows back through greenDAO's DAOs.
 */
package com.belrebex.base.core.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.belrebex.base.core.db.entity.AppInfoEntity;
import com.belrebex.base.core.db.generator.DaoMaster;
import com.belrebex.base.core.db.generator.DaoSession;
import com.belrebex.base.core.db.generator.RolodexInfo;
import com.belrebex.component.AppContext;
import com.belrebex.core.error.EncryptedDbOpener;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbUpgradeHelperTest {

    /** Writes a database at oldVersion whose table lacks the columns added after it. */
    private static void writeOldDatabase(String name, int oldVersion, String table, String oldColumns, String row) {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase raw = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(name), null);
        // Creates every current table first so only the table rebuilt below looks old; the false
        // flag means plain CREATE TABLE, which needs a file that does not yet hold these tables.
        DaoMaster.createAllTables(new StandardDatabase(raw), false);
        // Names are double-quoted as SQL identifiers, which also lets reserved words pass as table
        // names.
        raw.execSQL("DROP TABLE \"" + table + "\"");
        raw.execSQL("CREATE TABLE \"" + table + "\" (" + oldColumns + ")");
        raw.execSQL("INSERT INTO \"" + table + "\" VALUES (" + row + ")");
        // The version stored in the file is what the open helper compares with the schema version
        // to decide on an upgrade.
        raw.setVersion(oldVersion);
        raw.close();
    }

    private static DaoSession open(String name) {
        // Getting the writable database is what runs the upgrade, from the version stored in the
        // file up to the schema version.
        Database db = new DbUpgradeHelper(RuntimeEnvironment.getApplication(), name, null).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    /**
     * SQLCipher's native library does not load on the JVM, so the opener cannot move the plain
     * database into an encrypted one; it opens the plain one, and DbUpgradeHelper upgrades it.
     */
    @Test
    public void openerUpgradesAnOlderPlainDatabaseAndKeepsItsRows() {
        // The old rolodex table has no columns for card type or identification, so after the
        // upgrade both are expected to read 0 while the stored group id 3 survives.
        writeOldDatabase("v45.db", 45, "ROLODEX_INFO",
                "\"CARD_ID\" TEXT PRIMARY KEY, \"NAME\" TEXT, \"CONTENT\" TEXT, \"REMARKS\" TEXT,"
                        + " \"CREATE_DATE\" TEXT, \"GROUP_ID\" INTEGER NOT NULL, \"WORK_PHONES\" TEXT, \"TYPE\" INTEGER NOT NULL,"
                        + " \"ADDRESS\" TEXT, \"HEAD_ADDRESS\" TEXT",
                "'c1', 'Wang', 'card', NULL, '2020', 3, '|123|', 1, NULL, NULL");

        // Robolectric builds a new application for each test, so AppContext is given this test's
        // one before the opener runs.
        AppContext.init(RuntimeEnvironment.getApplication());
        Database db = EncryptedDbOpener.openEncryptedDb("v45.db", "v45.db");
        List<RolodexInfo> cards = new DaoMaster(db).newSession().getRolodexInfoDao().loadAll();

        assertEquals(1, cards.size());
        assertEquals("Wang", cards.get(0).getName());
        assertEquals(3, cards.get(0).getGroupId());
        assertEquals(0, cards.get(0).getCardType());
        assertEquals(0, cards.get(0).getIsIdentify());
    }

    @Test
    public void failedUniqueIndexDoesNotStopTheUpgrade() {
        String columns = "\"ORG_ID\" INTEGER NOT NULL, \"TARGET_TYPE\" INTEGER NOT NULL, \"APP_TYPE\" INTEGER NOT NULL,"
                + " \"TARGET\" TEXT, \"NAME\" TEXT, \"ICON\" TEXT, \"PARENT_ID\" INTEGER NOT NULL, \"SEQUENCE\" INTEGER NOT NULL,"
                + " \"TYPE\" INTEGER NOT NULL, \"APP_ID\" TEXT, \"APP_SRC\" INTEGER NOT NULL, \"R_GET\" INTEGER NOT NULL,"
                + " \"DESC\" TEXT, \"IS_NEW\" INTEGER NOT NULL, \"IS_HOT\" INTEGER NOT NULL, \"SITE_ID\" INTEGER NOT NULL,"
                + " \"ACCOUNT_ID\" INTEGER NOT NULL, \"SHORT_CUT_ID\" INTEGER NOT NULL, \"PIN_YIN\" TEXT, \"SHORT_PIN_YIN\" TEXT,"
                + " \"TOKEN_TYPE\" INTEGER NOT NULL, \"NEED_UPDATE_APP\" INTEGER NOT NULL, \"BG_COLOR\" TEXT";
        // One row of values for the 23 old columns; it is inserted once here and once more below.
        String app = "1, 0, 2, 't', 'Mail', NULL, 0, 0, 5, 'a1', 0, 0, NULL, 0, 0, 0, 0, 9, NULL, NULL, 0, 0, NULL";
        writeOldDatabase("v31.db", 31, "APP_INFO_ENTITY", columns, app);
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("v31.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("INSERT INTO \"APP_INFO_ENTITY\" VALUES (" + app + ")");
        raw.close();

        // The two rows repeat every key column, so steps 32 and 33 cannot build their unique
        // indexes; the later steps still run and both rows stay.
        DaoSession session = open("v31.db");
        List<AppInfoEntity> apps = session.getAppInfoEntityDao().loadAll();

        assertEquals(2, apps.size());
        // The bubble name column is added by the upgrade, so the old row has no value in it.
        assertEquals(null, apps.get(0).getBubbleName());
        // Read from the raw SQLite handle, where the stored version lives.
        assertEquals(DaoMaster.SCHEMA_VERSION, ((SQLiteDatabase) session.getDatabase().getRawDatabase()).getVersion());
    }

    @Test
    public void upgradeFromVersion3RunsPastTheTablesThatStep4Creates() {
        SQLiteDatabase raw = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("v3.db"), null);
        DaoMaster.createAllTables(new StandardDatabase(raw), false);
        // Step 4 creates these two with all their columns; the columns that steps 4 to 14 add
        // without a guard were not there yet.
        raw.execSQL("DROP TABLE PHONE_RECORD");
        raw.execSQL("DROP TABLE BCRAD_INFO");
        // Each entry is table.column; GROUP is a SQL keyword, so that table is written quoted.
        String[] added = {"CONVERSATION.IS_SECURIT", "CONVERSATION.IS_OPEN_STATE", "'GROUP'.IS_SECURIT",
                "ORGANIZATION.CUSTOMER_MANAGER", "ORGANIZATION.CUSTOMER_MANAGER_PHONE", "ORGANIZATION.USER_VERSION",
                "ORGANIZATION.USER_TYPE", "ORGANIZATION.CUSTOM_NAME", "ORGANIZATION.IS_AUTH", "DEPARTMENT.VERSION",
                "USER.IS_LOGIN", "NOTE.REF_ID", "NOTE.ALERT_TYPE", "NOTE.RECORD_NET_URL", "NOTE.RECORD_LENGTH",
                "NOTE.LATEST_REPLY"};
        for (String column : added) {
            // split takes a regular expression, where a bare dot would match any character, so the
            // dot is escaped.
            String[] parts = column.split("\\.");
            // Dropping these makes the tables look as they did at version 3, so the upgrade steps
            // that add the columns do not meet columns that already exist.
            raw.execSQL("ALTER TABLE " + parts[0] + " DROP COLUMN " + parts[1]);
        }
        raw.setVersion(3);
        raw.close();

        DaoSession session = open("v3.db");

        // The phone record table exists again after the upgrade and holds no rows.
        assertEquals(0, session.getPhoneRecordDao().loadAll().size());
        assertEquals(DaoMaster.SCHEMA_VERSION, ((SQLiteDatabase) session.getDatabase().getRawDatabase()).getVersion());
    }
}
