package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Host stand-in for the device's media store (authority "media"): one in-memory SQLite table of audio
 * rows with the columns the app writes, whatever the volume in the URI.
 */
public class MediaStoreProvider extends ContentProvider {
	private SQLiteDatabase m_db;

	@Override
	public boolean onCreate() {
		m_db = SQLiteDatabase.create(null);
		m_db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, mime_type TEXT,"
				+ " artist TEXT, is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER, is_music INTEGER)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return m_db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, m_db.insert("audio", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only selection picks rows here; the device's media store also heeds an id ending the
		// URI.
		return m_db.delete("audio", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return m_db.update("audio", values, selection, selectionArgs);
	}

	/** The MIME type of the row that a URI ending in its id names. */
	@Override
	public String getType(Uri uri) {
		try (Cursor c = m_db.query("audio", new String[] { "mime_type" }, "_id = ?", new String[] { uri.getLastPathSegment() }, null, null, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
}
