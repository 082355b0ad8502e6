/*
 * Opens a greenDAO database through SQLCipher, first moving any unencrypted database file into an
 * encrypted copy under a prefixed name. openEncryptedDb derives the key with getDbKey, hands an
 * existing plain file to migrateToEncrypted, deletes that file on success, and opens the encrypted
 * copy with the key through DbUpgradeHelper.
 */
package com.belrebex.core.error;

import java.io.File;

import com.belrebex.base.core.db.DbUpgradeHelper;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.component.AppContext;
import com.belrebex.uban.UrlConfig;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class EncryptedDbOpener {

	/**
	 * If a plain database exists, it is exported into "belrebex_encrypte" + encryptedName and then
	 * deleted. If the export fails, the plain file is kept, encryptedName is opened without a key,
	 * and the next call tries the export again.
	 */
	public static Database openEncryptedDb(String plainName, String encryptedName){
		// Rebuilt from the same inputs on each call, so every launch opens the copy with the same
		// key as long as those inputs stay unchanged.
		String key = getDbKey();
		String tempName = "belrebex_encrypte"+encryptedName;
		File plainDbFile = AppContext.getContext().getDatabasePath(plainName);
		if(plainDbFile.exists()){
			if(!migrateToEncrypted(plainDbFile, tempName, key)){
				return new DbUpgradeHelper(AppContext.getContext(), encryptedName, null).getWritableDb();
			}
			plainDbFile.delete();
		}
		return new DbUpgradeHelper(AppContext.getContext(), tempName, null).getEncryptedWritableDb(key);
	}

	/**
	 * Returns true only when every step completed; any Throwable is printed, whichever handles are
	 * open are closed, and false is returned.
	 */
	private static boolean migrateToEncrypted(File plainFile, String encryptedDbName, String key) {
		SQLiteDatabase plainDb = null;
		SQLiteDatabase newDb = null;
		try {
			// Native SQLCipher libraries must be loaded before any SQLiteDatabase call.
			SQLiteDatabase.loadLibs(AppContext.getContext());
			// An empty password opens the file as a plain, unencrypted database.
			plainDb = SQLiteDatabase.openOrCreateDatabase(plainFile, "", null);
			File file = AppContext.getContext().getDatabasePath(encryptedDbName);
			plainDb.rawExecSQL(String.format("ATTACH DATABASE '%s' as " + encryptedDbName + " KEY '" + key + "';", file.getAbsolutePath()));
			// sqlcipher_export copies the main database's schema and data into the attached
			// database, which was attached with its KEY so the copy is written encrypted.
			plainDb.rawExecSQL("SELECT sqlcipher_export('" + encryptedDbName + "');");

			plainDb.rawExecSQL("DETACH DATABASE " + encryptedDbName + ";");
			newDb = SQLiteDatabase.openOrCreateDatabase(file, key, null);

			// Copies the plain file's schema version onto the new database so the version
			// DbUpgradeHelper later reads matches the original.
			newDb.setVersion(plainDb.getVersion());

			newDb.close();
			plainDb.close();
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			if (newDb != null && newDb.isOpen()) {
				newDb.close();
			}
			if (plainDb != null && plainDb.isOpen()) {
				plainDb.close();
			}
		}
		return false; 
	}

	/**
	 * 生成数据库密码
	 *
	 * @return 数据库密码
	 */
	private static String getDbKey(){
		// Joins a computed number, a fixed string, the region code, the app code and the service
		// phone number; a change in any of them gives a different key, which no longer opens files
		// encrypted with the old one.
		StringBuilder builder = new StringBuilder();
		builder.append(AppUtils.leastCommonMultiple(3, 4)).append("DB_KEY_SALT_PLACEHOLDER").
				append(UrlConfig.regionCode).append(AppUtils.getAppCode()).
				append(AppUtils.getServicePhoneNumber());
		return builder.toString();
	}

}
