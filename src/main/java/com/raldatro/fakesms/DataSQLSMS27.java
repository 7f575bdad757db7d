package com.raldatro.fakesms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataSQLSMS27 {
	 /**
	  * Writes one sms row per list item, copying the item's id into Id0 while SQLite assigns _id.
	  * No transaction wraps the loop, so if anything in it throws, the rows already written stay
	  * and the rest of the list is dropped without notice. An empty list just opens and closes the
	  * database.
	  */
	 public static void RecInsert(List<ItemsSms> lst ,Context context  )
	    {
				 
	    	 try{
            DataSQL = new DataSQLHelper(context);
	         SQLiteDatabase db = DataSQL.getWritableDatabase();
	         for(ItemsSms itm : lst)
			 {
			 
		          ContentValues values = new ContentValues();
		          values.put(DataSQLHelper.Id0, itm.getId());
		          values.put(DataSQLHelper.Address0, itm.getAddress0());
		          values.put(DataSQLHelper.Date0, itm.getDate0());
		          values.put(DataSQLHelper.DateL, itm.getDateL());
		          values.put(DataSQLHelper.Subject0, itm.getSubject0());
		          values.put(DataSQLHelper.Body0, itm.getBody0());
		          values.put(DataSQLHelper.Read0, itm.getRead0());
		          values.put(DataSQLHelper.Status0, itm.getStatus0());
		          values.put(DataSQLHelper.Type0, itm.getType0());
		          values.put(DataSQLHelper.Person0, itm.getPerson0());
		          values.put(DataSQLHelper.Lat0, itm.getLat0());
		          values.put(DataSQLHelper.Lon0, itm.getLon0());
		          values.put(DataSQLHelper.Provider0, itm.Provider0()); 
		          db.insert(DataSQLHelper.TABLE_SMS, null, values); 
			 }
        
	    	 }catch(Exception e){} 
	    	 finally{ DataSQL.close(); }
	    	 }
	     /**
	      * Set anew at the start of every local-table method and closed in that same method's
	      * finally block.
	      */
	     static DataSQLHelper DataSQL;
	     /**
	      * Matches rows whose Date0 text equals the argument exactly. LIMIT 1 rides in the order
	      * argument, so the list holds at most the single row with the highest Id0; no match or
	      * any error gives an empty list.
	      */
	     public static ArrayList<ItemsSms> RecGetOne(Context context,String Date0 )
	     {
	    	 ArrayList<ItemsSms> lstSaved = new ArrayList<ItemsSms>();
	    	 Cursor c = null;
	    	
	    	 try{
              DataSQL = new DataSQLHelper(context);
	         SQLiteDatabase db = DataSQL.getReadableDatabase();
	         c = db.query(DataSQLHelper.TABLE_SMS, null,
	                 DataSQLHelper.Date0 + " = ?",
	                 new String[] { Date0 }, null, null, DataSQLHelper.Id0 +" DESC LIMIT 1");
	          
	         if (c != null){
            	
	        	 while(c.moveToNext())
	     		{
	        	 lstSaved.add(new ItemsSms(c.getInt(c.getColumnIndexOrThrow(DataSQLHelper.Id0)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Address0)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Date0)),
	        			 c.getLong(c.getColumnIndexOrThrow(DataSQLHelper.DateL)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Subject0)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Body0)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Read0)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Status0)), 
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Type0)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Person0)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Lat0)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Lon0)),
	        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Provider0))));
	        	 }
	        	
	         }
	    	 }catch(Exception e){}
	    	 finally{ if (c != null) c.close(); DataSQL.close(); }
	    	 return lstSaved;
	     }
    /**
     * Builds one summary item per distinct address from the local table, newest DateL first, for
     * up to 400 addresses.
     */
    public static ArrayList<ItemsSms> GetFSMSGroup(Context context ) {
        ArrayList<ItemsSms> lstSaved = new ArrayList<>();
        Cursor c = null;
        try{
            DataSQL = new DataSQLHelper(context);
            SQLiteDatabase db = DataSQL.getReadableDatabase();
            // Lat0 carries the number of messages per address
            String sql = "SELECT DISTINCT Count(" + DataSQLHelper.Address0 + ") AS " + DataSQLHelper.Lat0 + ", "+DataSQLHelper.Address0+", "+DataSQLHelper.DateL+", "+DataSQLHelper.Body0+", "+DataSQLHelper.Person0+" FROM "+DataSQLHelper.TABLE_SMS+" WHERE "+DataSQLHelper.Address0+" IS NOT NULL"+
                                          " AND " + DataSQLHelper.DateL +" < '" + System.currentTimeMillis() + "'"+ " GROUP BY "+DataSQLHelper.Address0 +" ORDER BY "
                                          +DataSQLHelper.DateL+" DESC " +" LIMIT " + 400+" ";

            // The time filter drops rows whose DateL is not earlier than the moment of the call,
            // and IS NOT NULL drops rows without an address. With GROUP BY, DateL, Body0 and
            // Person0 are bare columns, so SQLite takes them from one row of each group, not
            // necessarily the newest one.
            c = db.rawQuery(sql,null);

            if (c != null){

                while(c.moveToNext())
                {   String sAddress="";
                    // A failed read leaves the address empty, and a null person falls back to the
                    // address text.
                    try {sAddress=c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Address0));}catch(Exception e){}
                    String sPerson=null;
                    try {sPerson=c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Person0));}catch(Exception e){}
                    if (sPerson == null) sPerson=sAddress;
                    // Only the address, DateL, body and person come from the row. The id is 0, and
                    // each other text field receives the column-name constant itself: Date0 holds
                    // the text "Date0", and Lat0 holds the text "Lat0" rather than the count the
                    // query selected under that name.
                    lstSaved.add(new ItemsSms(0,
                            sAddress,
                            DataSQLHelper.Date0,
                            c.getLong(c.getColumnIndexOrThrow(DataSQLHelper.DateL)),
                            DataSQLHelper.Subject0,
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Body0)),
                            DataSQLHelper.Read0,
                            DataSQLHelper.Status0,
                            DataSQLHelper.Type0,
                            sPerson,
                            DataSQLHelper.Lat0,
                            DataSQLHelper.Lon0,
                            DataSQLHelper.Provider0));
                }

            }
        }catch(Exception e){}
        finally{ if (c != null) c.close(); DataSQL.close(); }
        return lstSaved;
    }
    /**
     * Returns up to 400 local messages for one address, dated before now and highest Id0 first.
     * The address is first cut to its last 9 characters, so "+15551234567" becomes "551234567" and
     * is matched with LIKE '%551234567%'. That pattern finds the number written with or without a
     * country prefix.
     */
    public static ArrayList<ItemsSms> GetFSMSPerAddress(Context context, String Address0 ) {
        String sMatch="";
        ArrayList<ItemsSms> lstSaved = new ArrayList<ItemsSms>();
        Cursor c = null;
        int len=Address0.length();
        // only the last 9 characters of the address are matched
        if (len>9) {
            Address0=Address0.substring(len-9,len);
        }
        try{
            DataSQL = new DataSQLHelper(context);
            SQLiteDatabase db = DataSQL.getReadableDatabase();
            // The address goes in as a bound ? argument, so quote characters in it cannot end the
            // SQL string.
            String[] sMatchArgs = new String[] { "%" + Address0 + "%" };
            sMatch =" "+ DataSQLHelper.Address0 + " LIKE ?"
                                + " AND " + DataSQLHelper.DateL +" < '" + System.currentTimeMillis() + "'";
            String sLimit=" " + DataSQLHelper.Id0 +" DESC LIMIT " + 400+" ";
            // The test comes after trimming, so only addresses of 3 to 5 characters, such as a
            // short code "12345", switch to an exact match. Addresses of 1 or 2 characters stay
            // with LIKE, and an empty address becomes '%%', which matches every non-null address.
            if(Address0.length()>2 && Address0.length()<6) {
                sMatch = " "+ DataSQLHelper.Address0 + " = ?"
                    + " AND " + DataSQLHelper.DateL +" < '" + System.currentTimeMillis() + "'";
                sMatchArgs = new String[] { Address0 };
            }
            c = db.query(DataSQLHelper.TABLE_SMS, null,
                    sMatch,
                    sMatchArgs, null, null, sLimit);
            if (c != null){
                while(c.moveToNext())
                {
                    lstSaved.add(new ItemsSms(c.getInt(c.getColumnIndexOrThrow(DataSQLHelper.Id0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Address0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Date0)),
                            c.getLong(c.getColumnIndexOrThrow(DataSQLHelper.DateL)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Subject0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Body0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Read0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Status0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Type0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Person0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Lat0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Lon0)),
                            c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Provider0))));
                }

            }
        }catch(Exception e){}
        finally{ if (c != null) c.close(); DataSQL.close(); }
        return lstSaved;
    }
    /**
     * Reads up to 400 local messages dated before now, highest Id0 first. It replaces the stored
     * Date0 text with DateL formatted as "yyyy-MM-dd HH:mm" in the device's default locale and
     * time zone, while the DateL number itself is passed through unchanged.
     */
    public static ArrayList<ItemsSms> RecGet_old(Context context )
	    {
	    	 ArrayList<ItemsSms> lstSaved = new ArrayList<ItemsSms>();
	    	 Cursor c = null;
	    	 try{
             DataSQL = new DataSQLHelper(context);
	         SQLiteDatabase db = DataSQL.getReadableDatabase();
	         String sMatch =" "
	                                + DataSQLHelper.DateL +" < '" + System.currentTimeMillis() + "'";
	         c = db.query(DataSQLHelper.TABLE_SMS, null,
		                 sMatch,
		                 null, null, null, DataSQLHelper.Id0 +" DESC LIMIT 400");
		         
		          
		         if (c != null){
		         	
		        	 while(c.moveToNext())
		     		{
		        		 
		        		 SimpleDateFormat formatter = 
		                         new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		        		
		        		 long callDate;
							try {
								// If DateL cannot be read, the display text is built from the
								// current time instead.
								callDate = c.getLong(c.getColumnIndexOrThrow(DataSQLHelper.DateL));
							} catch (Exception e) {  callDate = System.currentTimeMillis();
						}
		        		 
		                 // java.sql.Date extends java.util.Date, so the formatter accepts it; for
		                 // example, DateL 0 formats as "1970-01-01 00:00" when the default zone is
		                 // UTC.
		                 String sDate =formatter.format(new Date(callDate));
		       	        	 lstSaved.add(new ItemsSms(c.getInt(c.getColumnIndexOrThrow(DataSQLHelper.Id0)),
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Address0)),
		        			 sDate,
		        			 c.getLong(c.getColumnIndexOrThrow(DataSQLHelper.DateL)),
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Subject0)),
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Body0)),
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Read0)),
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Status0)), 
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Type0)),
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Person0)),
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Lat0)),
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Lon0)),
		        			 c.getString(c.getColumnIndexOrThrow(DataSQLHelper.Provider0))));
		        	 }
		        	
		         }
	          
	         
	    	 }catch(Exception e){}
	    	 finally{ if (c != null) c.close(); DataSQL.close(); }
	    	 return lstSaved;
	     }
	     public static ArrayList<ItemsSms> GetOriginalSmsPerAddress(Context context, String Address)
	     {
	    	 String  sAddress  ="";
			
	    	 String body="";
	    	    
	    	 String uriSMSURI = "content://sms";
	    	  ArrayList<ItemsSms> lst = new ArrayList<ItemsSms>();
	    	 Cursor cursor = null;
	    	 Uri uriSMS = Uri.parse(uriSMSURI );

	    	    try {
	    	        String newLine = System.getProperty("line.separator");
	    	        String sWhere="_id > 0 ";
	    	        String[] sWhereArgs = null;
	    	        
	    	        String sLimit=" _id DESC LIMIT 400";
	    	             // Here the length is tested before trimming. 3 to 5 characters give an
	    	             // exact match through a bound argument; 6 or more are cut to their last 9
	    	             // characters and matched with LIKE, so "+15551234567" becomes
	    	             // '%551234567%'.
	    	             if(Address.length()>2 && Address.length()<6) {
	    	            	 sWhere = " address = ?" ;
	    	            	 sWhereArgs = new String[] { Address };
	    	             }
	  	    	       else if (Address.length()>5)
	    	          	{
	    	          	int len = Address.length();
	    	          	// only the last 9 characters of the address are matched
	  		    	          	if (len>9)
	  		    	          	Address = Address.substring(len-9,len);
	    	          	 sWhere = " address  LIKE ?" ;
	    	          	 sWhereArgs = new String[] { "%" + Address + "%" };
	   	    	        }
	    	   	   	      // LIMIT 400 is passed inside the sort-order argument of the provider
	    	   	   	      // query.
	    	   	   	      cursor = context.getContentResolver().query(uriSMS, null, sWhere, sWhereArgs, sLimit);
			               
	    	            if (cursor != null)
	    	            {
	    	            	
	    	            	SimpleDateFormat formatter = 
                                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	    	                while (cursor.moveToNext()) {
	    	                	
	    	                	long callDate;
	    	                	// A missing or unreadable date column falls back to the current
	    	                	// time, so every item still gets a date.
	    	                	try {callDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
			    			} catch (Exception e) {  callDate = System.currentTimeMillis();
			    			}
	    	                                 String sDate =formatter.format(new Date(callDate));
	    	        			body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
	    	        			
	    	        			// Line breaks are removed, and ', ", ; and % become spaces. Each
	    	        			// pattern is a single plain character, so replaceAll's regex
	    	        			// reading matches it literally. A null body throws here, and the
	    	        			// catch below ends the loop, returning the messages read so far.
	    	        			body = body.replaceAll(newLine, "");
	    	          				body = body.replaceAll("'", " ");
	    	          				body = body.replaceAll("\"", " ");
	    	          				body = body.replaceAll(";", " ");
	    	          				body = body.replaceAll("%", " ");
	    	          				
	    	          				 // Only bodies longer than 405 characters are cut, and then to
	    	          				 // 400: a 410-character body keeps its first 400, while one of
	    	          				 // 403 stays whole.
	    	          				 if (body.length()>405)
	    							 {
	    							 body = body.substring(0,400);
	    							 }
	    	          				
	    	        			try {sAddress = cursor.getString(cursor.getColumnIndexOrThrow("address"));}catch(Exception e){
	    	        			sAddress ="";
	    	        			}
	    	                            
	    	                   // A null person becomes an empty string, and a null subject a
	    	                   // single space, before the same character replacements.
	    	                   String sPerson = cursor.getString(cursor.getColumnIndexOrThrow("person"));
	    	                   if(sPerson==null) sPerson ="";
	    	                   sPerson=sPerson.replaceAll(newLine, "");
	    	            	   sPerson=sPerson.replaceAll("'", " ");
	    	            	   sPerson=sPerson.replaceAll("\"", " ");
	    	            	   sPerson=sPerson.replaceAll(";", " ");
	    	            	   sPerson = sPerson.replaceAll("%", " ");
	    	                  String sSubject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
	    	                  if(sSubject==null) sSubject =" ";
	    	                  sSubject=sSubject.replaceAll(newLine, "");
	    	            	   sSubject=sSubject.replaceAll("'", " ");
	    	            	   sSubject=sSubject.replaceAll("\"", " ");
	    	            	   sSubject=sSubject.replaceAll(";", " ");
	    	            	   sSubject = sSubject.replaceAll("%", " ");
	    	                  
	    	                   // Type falls back to "1" only when the column lookup throws; a null
	    	                   // value from the provider is kept as null.
	    	                   String sType = "1";
	    	                   try {sType = cursor.getString(cursor.getColumnIndexOrThrow("type"));}catch(Exception e){}
	    	        		 lst.add(new ItemsSms(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
	    	        				  sAddress ,
	    	                             sDate,
	    	                             callDate,
	    	                             sSubject,
	    	                             body,
	    	                             cursor.getString(cursor.getColumnIndexOrThrow("read")),
	    	                             cursor.getString(cursor.getColumnIndexOrThrow("status")),
	    	                             sType ,
	    	                             sPerson,
	    	                             "Lat",
	    	                             "Lon",
	    	                             "ProvDisp"));
	    	                            
	    	                }
	    	            }
    } catch(IllegalStateException e){ 
      }
  catch(Exception e2){}
  finally{ if (cursor != null) cursor.close(); }
	     return lst;
	     }
	 
	     
	     /**
	      * Lists one provider message per address, newest _id first and at most 400, leaving out
	      * every address that matches an entry of lstFsms. The items carry id 0, read and status
	      * "0", type "1", an empty subject and the literal location texts.
	      */
	     public static ArrayList<ItemsSms> GetOriginalSmsDistinctGroup(Context context, ArrayList<ItemsSms> lstFsms)
	     {
	    	 ArrayList<ItemsSms> lst = new ArrayList<ItemsSms>();
	    	 Cursor cursor = null;
	    	 String  sAddress  ="";
			
	    	 String body="";
	    	    
	    	 String uriSMSURI = "content://sms";
	    	  
	    	 Uri uriSMS = Uri.parse(uriSMSURI );

	    	    try {
	    	        // With newLine empty, the replaceAll(newLine, "") calls leave the text
	    	        // unchanged, so line breaks are kept here.
	    	        String newLine = "";
	    	        
	    	            String sLimit=" _id DESC LIMIT 400";
				   	      
				   	      // The DISTINCT in the first column and the GROUP BY in the selection
				   	      // leave one row per address. Body, date and person then come from
				   	      // whichever row of the group SQLite picks, not necessarily the newest.
				   	      String[] projection = new String[] {
				   	      	    "DISTINCT address",
				   	      	    "body",
	    	            		"date",
			   	      	    "person",
	    	            };
		      	     // closes the provider's WHERE parentheses so that rows are grouped by address
		      	     String sWhere="address IS NOT NULL) GROUP BY (address";
		      	     cursor = context.getContentResolver().query(uriSMS, projection, sWhere, null, sLimit);
	    	           
	    	            if (cursor != null)
	    	            {
	    	            	
	    	            	SimpleDateFormat formatter = 
                                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	    	            	boolean bAdd ;
	    	            	long callDate;
	    	                while (cursor.moveToNext()) 
	    	                {
	    	                	
	    	                	try {callDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
			    			} catch (Exception e) {  callDate = System.currentTimeMillis();
			    			}
	    	                                 String sDate =formatter.format(new Date(callDate));
	    	        			body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
	    	        			
	    	        			body = body.replaceAll(newLine, "");
	    	          				body = body.replaceAll("'", " ");
	    	          				body = body.replaceAll("\"", " ");
	    	          				body = body.replaceAll(";", " ");
	    	          				body = body.replaceAll("%", " ");
	    	          				
	    	          				 if (body.length()>405)
	    							 {
	    							 body = body.substring(0,400);
	    							 }
	    	          				
	    	        			try {sAddress = cursor.getString(cursor.getColumnIndexOrThrow("address"));}catch(Exception e){
	    	        			sAddress ="";
	    	        			}
	    	                                 
	    	                                 // skip addresses that already have fake messages
	    	                                      bAdd = true;
												// An address is skipped when it contains the last 9
												// characters of any lstFsms address; for example,
												// "234567890" taken from "+441234567890" matches
												// "01234567890". An entry with an empty address
												// yields "", which every address contains, so one
												// such entry removes all rows. A null address throws
												// and ends the loop early.
												for (ItemsSms sms : lstFsms) {
													String sAddr =sms.getAddress0();
			   									 int len = sAddr.length();
				   								 if (len>9)
				   								 sAddr = sAddr.substring(len-9,len);
			   									 if (sAddress.contains(sAddr)) {
														bAdd = false;
														break;
												}
											}			                        	 
	    	                   String sPerson = cursor.getString(cursor.getColumnIndexOrThrow("person"));
	    	                   // Unlike GetOriginalSmsPerAddress, a null person falls back to the
	    	                   // address, not to an empty string.
	    	                   if(sPerson==null) sPerson =sAddress; 
	    	                   sPerson=sPerson.replaceAll(newLine, "");
	    	            	   sPerson=sPerson.replaceAll("'", " ");
	    	            	   sPerson=sPerson.replaceAll("\"", " ");
	    	            	   sPerson=sPerson.replaceAll(";", " ");
	    	            	   sPerson = sPerson.replaceAll("%", " ");
	    	                   String sSubject = "";
	    	                   String sType = "1";
	    	        		 // Rows that are filtered out are still read and cleaned; only the add
	    	        		 // is skipped.
	    	        		 if(bAdd)
								lst.add(new ItemsSms(0,
									sAddress,
									sDate,
									callDate,
									sSubject,
									body,
									"0",
									"0",
									sType ,
									sPerson,
									"Lat",
									"Lon",
									"ProvDisp"));
	    	           
	    	                }
	    	            }
    } catch(IllegalStateException e){ 
      }
  catch(Exception e2){}
  finally{ if (cursor != null) cursor.close(); }
	     return lst;
	     }
	     /**
	      * Returns one provider message per address, newest _id first and at most 400. The
	      * cleaning and fixed field values match GetOriginalSmsDistinctGroup, but no address is
	      * skipped. Here newLine is the real line separator, so line breaks are stripped from body
	      * and person.
	      */
	     public static ArrayList<ItemsSms> GetOriginalSmsGroup_(Context context, String Address)
	     {
	    	 ArrayList<ItemsSms> lst = new ArrayList<ItemsSms>();
	    	 Cursor cursor = null;
	    	 String  sAddress  ="";
			
	    	 String body="";
	    	    
	    	 String uriSMSURI = "content://sms";
	    	  
	    	 Uri uriSMS = Uri.parse(uriSMSURI );

	    	    try {
	    	        String newLine = System.getProperty("line.separator");
	    	        String sWhere="_id > 0 ";
	    	            String sLimit=" _id DESC LIMIT 400";
	    	             if(Address.length()>2 && Address.length()<6) sWhere = " address ='" + Address + "'" ;
	  	    	       else if (Address.length()>5)
	    	          	{
	    	          	int len = Address.length();
	  		    	          	if (len>9)
	  		    	          	Address = Address.substring(len-9,len);
	    	          	 sWhere = " address  LIKE '%" + Address + "%'" ;
	   	    	        }
	    	   	      
	    	   	      String[] projection = new String[] {
	    	      	    "DISTINCT address",
	    	      	    "body",
	    	            		"date",
		   	      	    "person",
	    	            };
	    	      	     // closes the provider's WHERE parentheses so that rows are grouped by address
	    	      	     cursor = context.getContentResolver().query(uriSMS, projection, "address IS NOT NULL) GROUP BY (address", null, sLimit);
	    	       
	    	            if (cursor != null)
	    	            {
	    	            	
	    	            	SimpleDateFormat formatter = 
                                   new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	    	            	long callDate;
	    	            	
	    	                while (cursor.moveToNext()) {
	    	                	
	    	                	try {callDate = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
			    			} catch (Exception e) {  callDate = System.currentTimeMillis();
			    			}
	    	                         
	    	                                 String sDate =formatter.format(new Date(callDate));
	    	        			body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
	    	        			
	    	        			body = body.replaceAll(newLine, "");
	    	          				body = body.replaceAll("'", " ");
	    	          				body = body.replaceAll("\"", " ");
	    	          				body = body.replaceAll(";", " ");
	    	          				body = body.replaceAll("%", " ");
	    	          				
	    	          				 // This is the same cut as in the other readers: a body longer
	    	          				 // than 405 characters is truncated to 400.
	    	          				 if (body.length()>405)
	    							 {
	    							 body = body.substring(0,400);
	    							 }
	    	          				
	    	        			try {sAddress = cursor.getString(cursor.getColumnIndexOrThrow("address"));}catch(Exception e){
	    	        			sAddress ="";
	    	        			}
	    	                                
	    	                   String sPerson = cursor.getString(cursor.getColumnIndexOrThrow("person"));
	    	                   if(sPerson==null) sPerson =sAddress;
	    	                   sPerson=sPerson.replaceAll(newLine, "");
	    	            	   sPerson=sPerson.replaceAll("'", " ");
	    	            	   sPerson=sPerson.replaceAll("\"", " ");
	    	            	   sPerson=sPerson.replaceAll(";", " ");
	    	            	   sPerson = sPerson.replaceAll("%", " ");
	    	                   String sSubject = "";
	    	                   
	    	                   String sType = "1";
	    	        		 lst.add(new ItemsSms(0,
	    	        				 sAddress ,
	    	                             sDate,
	    	                             callDate,
	    	                             sSubject,
	    	                             body,
	    	                             "0",
	    	                             "0",
	    	                             sType ,
	    	                             sPerson,
	    	                             "Lat",
	    	                             "Lon",
	    	                             "ProvDisp"));
	    	           
	    	                }
	    	            }
    } catch(IllegalStateException e){ 
      }
  catch(Exception e2){}
  finally{ if (cursor != null) cursor.close(); }
	     return lst;
	     }
	     /**
	      * Deletes sms rows matching the raw where clause only when table is the literal text
	      * "TABLE_SMS"; passing DataSQLHelper.TABLE_SMS, whose value is "sms", deletes nothing.
	      * The clause goes into the SQL without bound arguments, and a null clause removes every
	      * row of the table.
	      */
	     public static void RecDel(Context context, String table, String sWhere)
	    {
	    	 try{
             DataSQL = new DataSQLHelper(context);
	         SQLiteDatabase db = DataSQL.getWritableDatabase();
	        
	         if (table.equals("TABLE_SMS") )
	         db.delete(DataSQLHelper.TABLE_SMS,sWhere , null);
	         
	         
	    	 }catch(Exception e){}
	    	 finally{ DataSQL.close(); }
	    	 }

}
