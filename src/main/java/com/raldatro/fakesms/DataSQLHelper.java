/*
 * Opens or creates the app's SQLite file "db_003.db" and defines three tables in it: sms, call and
 * location. The column names are public constants, so the query code in DataSQLSMS27 and the row
 * classes spell them the same way. Each table gets its own autoincrement _id besides the Id0 value
 * carried in the rows. Each table keeps its date twice, as text in Date0 and as an integer in
 * DateL.
 */
package com.raldatro.fakesms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataSQLHelper extends SQLiteOpenHelper {
	    // version of Your database.
	    private static final int DATABASE_VERSION = 1;
	    // name of Your database.
	    private static final String DATABASE_NAME =  "db_003.db";
	    // name of Your table.
	public static final String TABLE_SMS = "sms";
	public static final String TABLE_CALL = "call";
	public static final String TABLE_LOC = "location";
	    // all columns of Your table.
	    public static final String Id0 = "Id0";
	    public static final String Address0 = "Address0";
	    public static final String Date0= "Date0";
	    public static final String DateL= "DateL";
	    public static final String Subject0 = "Subject0";
		public static final String Body0= "Body0";
		public static final String Read0= "Read0";
		public static final String Status0= "Status0";
		public static final String Type0 = "Type0";
		public static final String Person0 = "Person0";
		public static final String Lat0= "Lat0";
		public static final String Lon0= "Lon0";
		public static final String Provider0= "Provider0";
		public static final String Number0= "Number0";
		public static final String Duration0= "Duration0";
		public static final String Name0= "Name0";
		public static final String New0= "New0";
	   
	    public DataSQLHelper(Context context) {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    }
	 
	    // creating Table
	    @Override
	    public void onCreate(SQLiteDatabase db) { 
	        // Android runs this only when the database file does not exist yet, and IF NOT EXISTS
	        // also keeps a repeated run from failing on tables already present. Coordinates are
	        // kept as text, while DateL holds milliseconds that the readers compare with
	        // System.currentTimeMillis().
	        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS sms( _id integer primary key autoincrement, "
	        		+ Id0 + " INTEGER, "
                    + Address0 + " NVARCHAR(300), "
	        		+ Date0 + " NVARCHAR(50), "
	        		+ DateL+ " INTEGER, "
	        		+ Subject0 + " NVARCHAR(300), "
	        		+ Body0 + " NVARCHAR(420), "
	                + Read0 + " NVARCHAR(50), "
	                + Status0 + " NVARCHAR(50), "
	                + Type0 + " NVARCHAR(50), "
	                + Person0 + " NVARCHAR(300), "
	                + Lat0 + " NVARCHAR(50), "
	                 + Lon0 +"  NVARCHAR(50), "
	                + Provider0 + "  NVARCHAR(400) );"; 
	        db.execSQL(CREATE_TABLE);
	       CREATE_TABLE = "CREATE TABLE IF NOT EXISTS call( _id integer primary key autoincrement, "
	        		+ Id0 + " INTEGER, "
                   + Number0 + " NVARCHAR(50), "
	        		+ Date0 + " NVARCHAR(50), "
	        		+ DateL+ " INTEGER, "
                   + Duration0 + " NVARCHAR(50), "
                   + Type0 + " NVARCHAR(50), "
                   + Name0 + " NVARCHAR(300), "
                   + New0 + " NVARCHAR(50), "
                   + Lat0 + "   NVARCHAR(50), "
                   + Lon0 +"   NVARCHAR(50),  "
                   + Provider0 + "  NVARCHAR(400) );"; 
	       db.execSQL(CREATE_TABLE);
	       CREATE_TABLE = "CREATE TABLE IF NOT EXISTS location( _id integer primary key autoincrement, "
	        		+ Id0 + " INTEGER, "
               + Date0 + " NVARCHAR(50), "
	        		+ DateL+ " INTEGER, "
	                + Lat0 + " NVARCHAR(50), "
	                 + Lon0 +" NVARCHAR(50),  "
	                + Provider0 + "  NVARCHAR(400) );"; 
	        db.execSQL(CREATE_TABLE);
	    }
	 
	    /**
	     * Android calls this only when DATABASE_VERSION is higher than the version recorded in an
	     * existing file; because the body is empty, raising the version alone leaves the old
	     * tables as they are.
	     */
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    }
	}
