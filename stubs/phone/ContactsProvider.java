// Stand-in for the phone's contacts (ContactsContract), which are the device's and are not
// rebuilt here: raw contacts and their data rows in SQLite, each raw contact one contact, read
// back through PhoneLookup and Phone.CONTENT_URI.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

public class ContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER)");
		db.execSQL("CREATE VIEW phones AS SELECT p._id AS _id, p.raw_contact_id AS contact_id, p.data1 AS data1,"
				+ " n.data1 AS display_name FROM data p LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id"
				+ " AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "' WHERE p.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
		db.execSQL("CREATE VIEW phone_lookup AS SELECT contact_id AS _id, display_name, data1 AS number FROM phones");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		boolean lookup = uri.getPathSegments().get(0).equals("phone_lookup");
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(lookup ? "phone_lookup" : "phones");
		if (lookup) {
			builder.appendWhere("number = ");
			// The number has to equal the stored one exactly, unlike the device's PhoneLookup,
			// which matches numbers loosely across formatting.
			builder.appendWhereEscapeString(uri.getLastPathSegment());
		}
		return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Nothing is deleted and 0 is returned, unlike the device's contacts provider, which
		// removes the matching rows.
		return 0;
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
