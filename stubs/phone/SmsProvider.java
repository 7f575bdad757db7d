// Stand-in for the phone's SMS store (content://sms), which is the device's and is not rebuilt
// here: one SQLite table with the columns that the app uses. As on a phone since Android 4.4,
// insert and delete take effect only for the default SMS app; reads always answer.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.Telephony;

public class SmsProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, person TEXT,"
				+ " date INTEGER, read INTEGER DEFAULT 0, status INTEGER DEFAULT -1, subject TEXT, body TEXT, type INTEGER)");
		return true;
	}

	private boolean isDefaultSmsApp() {
		return getContext().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(getContext()));
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (!isDefaultSmsApp()) return null;
		ContentValues row = new ContentValues(values);
		if ("inbox".equals(uri.getLastPathSegment())) row.put("type", 1);
		if ("sent".equals(uri.getLastPathSegment())) row.put("type", 2);
		return ContentUris.withAppendedId(Uri.parse("content://sms"), db.insert("sms", null, row));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("sms");
		return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return isDefaultSmsApp() ? db.delete("sms", selection, selectionArgs) : 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
