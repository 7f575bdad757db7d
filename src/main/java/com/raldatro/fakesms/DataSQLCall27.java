/*
 * Stores and reads ItemsCall records in the "call" table of the app's DataSQLHelper database. Each
 * method opens a new helper into the static DataSQL field and closes it in finally. Errors are
 * swallowed: an insert run stops at the first exception, a read returns what it gathered, and a
 * delete does nothing.
 */
package com.raldatro.fakesms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DataSQLCall27 {
	
	/**
	 * Shared by all methods and reassigned at the start of each call.
	 */
	static DataSQLHelper DataSQL;	

	public static void RecInsert(List<ItemsCall> lst, Context context)
	{
		try
		{
			DataSQL=new DataSQLHelper(context);
			SQLiteDatabase db = DataSQL.getWritableDatabase();
					
			// Each row is inserted on its own, without a transaction. db.insert returns -1 instead
			// of throwing on a constraint failure, so such a row is skipped and later rows still
			// go in.
			for(ItemsCall itm : lst) 
			{ 	
				ContentValues values = new ContentValues();
				values.put("Id0", itm.getId());
				values.put("Number0", itm.getNumber0());
				values.put("Date0", itm.getDate0());
				values.put("DateL", itm.getDateL());
				values.put("Duration0", itm.getDuration0());
				values.put("Type0", itm.getType0());
				values.put("Name0", itm.getName0());
				values.put("New0", itm.getNew0());
				values.put("Lat0", itm.getLat0());
				values.put("Lon0", itm.getLon0());
				values.put("Provider0", itm.Provider0());
				
				db.insert("call", null, values);
			}
		}catch(Exception ex){}
		finally{ DataSQL.close(); }
	}		
	
	public static List<ItemsCall> RecGet(Context context)
	{
		List<ItemsCall> lstSaved = new ArrayList<ItemsCall>();
		Cursor c = null;
		
		try
		{
			DataSQL=new DataSQLHelper(context);
			SQLiteDatabase db = DataSQL.getReadableDatabase();
	
			// The 30 rows with the highest Id0; the LIMIT rides on the order-by string that query
			// appends.
			c = db.query("call", null, null, null, null, null, " Id0 DESC LIMIT 30");			
			if(c!=null)
			{
				while(c.moveToNext())
				{
					// getColumnIndexOrThrow throws on a missing column; the catch then leaves the
					// rows read so far in the result.
					lstSaved.add(new ItemsCall(c.getInt(c.getColumnIndexOrThrow("Id0"))
					,c.getString(c.getColumnIndexOrThrow("Number0"))
					,c.getString(c.getColumnIndexOrThrow("Date0"))
					,c.getLong(c.getColumnIndexOrThrow("DateL"))
					,c.getString(c.getColumnIndexOrThrow("Duration0"))
					,c.getString(c.getColumnIndexOrThrow("Type0"))
					,c.getString(c.getColumnIndexOrThrow("Name0"))
					,c.getString(c.getColumnIndexOrThrow("New0"))
					,c.getString(c.getColumnIndexOrThrow("Lat0"))
					,c.getString(c.getColumnIndexOrThrow("Lon0"))
					,c.getString(c.getColumnIndexOrThrow("Provider0"))					
					));					
				}
			}

		}catch(Exception ex){}
		finally{ if (c != null) c.close(); DataSQL.close(); }
		
		return lstSaved;
	}

	public static void RecDel(int idLast, Context context, String sTable)
	{
		try
		{
		DataSQL=new DataSQLHelper(context);
		SQLiteDatabase db = DataSQL.getWritableDatabase();
		
		// Only the key "TABLE_CALL" deletes anything; "_id > 0" removes every row whose _id is
		// positive.
		if (sTable.equals("TABLE_CALL"))	{
		db.delete("call", "_id > 0", null);}		
		
		}catch(Exception ex){}
		finally{ DataSQL.close(); }
		
	}
	
	
}
