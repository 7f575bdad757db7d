/*
 * Shows one conversation, chosen by the "Address" extra. Messages from the device SMS provider and
 * from the app's store are merged, ordered oldest first, and the list scrolls to the newest.
 * onCreate reads the "Address" and "Person" extras, may reload preferences, fills the list through
 * ManagerRec, then titles the action bar with the name or the address. deleteFSms passes a where
 * clause matching the address's last nine characters to DataSQLSMS27.RecDel, then calls ManagerRec
 * again to refresh. Navigation items finish this activity before starting the next screen.
 */
package com.raldatro.fakesms;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Activity_SMSOne_01 extends Activity {
	
	ListView listView1;	
	String sTst = "1111";	
	Context context;
	/**
	 * Only returned by ManagerRec; nothing in this class changes it from false.
	 */
	boolean isCheck=false;	
	
	ArrayList<ItemsSms> lstFinal;
	/**
	 * Address of the shown conversation; read again by deleteFSms and the refresh after it.
	 */
	String ExtraAddress="";
	String Person="";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listsms_one_067);		
		
		context = this;
		
		Bundle extras = getIntent().getExtras();
		if(extras !=null)
		{
		    ExtraAddress = extras.getString("Address");		 
		    Person = extras.getString("Person");
		    
		    // Normalised to "" so the length check below cannot throw on a missing name.
		    if (Person==null){Person="";}	    

		}
		
		if(Variables.bGetPreferenses)
		{//get preferences
			PreferenceApp.PrefGet18(context);		
		}		
		// Runs after setContentView because ManagerRec looks up the ListView.
		ManagerRec(context,ExtraAddress);	
		sTst = "2";
		
		ActionBar actionBar = getActionBar();			
		actionBar.setDisplayHomeAsUpEnabled(true);	
						
		// A name of one character or less counts as missing: the address becomes the title.
		// Otherwise the name is the title and the address the subtitle.
		if (Person.length()>1)
		{
			actionBar.setTitle(Person);			
			actionBar.setSubtitle(ExtraAddress);
		}else{
			actionBar.setTitle(ExtraAddress);						
		}
		
		//set margin for imageview, left 20px
		ImageView appIcon = (ImageView)findViewById(android.R.id.home);
		appIcon.setPadding(20, 0, 0, 0);
		
	}
	
		
	public boolean ManagerRec(Context context,String Address) 
	{	
		//get pk		
		ArrayList<ItemsSms> lstPK=new ArrayList<ItemsSms>();		
		lstFinal=new ArrayList<ItemsSms>();
		
		//first get orig sms
		ArrayList<ItemsSms> lstOrigSms=DataSQLSMS27.GetOriginalSmsPerAddress(context, Address);		
		
		try
		{
				lstPK=DataSQLSMS27.GetFSMSPerAddress(context,Address);
				
				lstFinal.addAll(lstOrigSms);//only address in orig sms					
				lstFinal.addAll(lstPK);		
				
				// Sorted newest first, then reversed: dates 100, 300, 200 become 300, 200, 100,
				// then 100, 200, 300. Reversing also flips rows with equal dates, so stored rows
				// end up ahead of provider rows.
				if (!lstFinal.isEmpty()) {
					Collections.sort(lstFinal, new Comparator<ItemsSms>(){ 
						public int compare(ItemsSms o1, ItemsSms o2) 
						{					
							if (o1.getDateL() > o2.getDateL()) {
								return -1;
							}
							else if (o1.getDateL() < o2.getDateL()) {
								return 1;
							}
							else {					
								return 0;
							}
						}
					});

					Collections.reverse(lstFinal);//order oldest first
				}							
			
		}
		catch(IllegalStateException e){}
		catch(Exception ex){}
					
		listView1 = (ListView) findViewById(R.id.lv_list_067);	
		
		DataAdapter_SmsOne_01  adapter_05 = new DataAdapter_SmsOne_01(context,
				android.R.layout.simple_list_item_1, lstFinal);		
		
	 	listView1.setAdapter(adapter_05);		
		// Scrolls to the last row, which after the reversal is the newest message.
		listView1.setSelection(adapter_05.getCount()-1);		
					
		return isCheck;
	}		
	
	/**
	 * Uses at most the last nine characters of the address, so the same number with or without a
	 * prefix matches. For example "+10123456789" (12 characters) becomes "123456789"; shorter
	 * addresses are used whole.
	 */
	public void deleteFSms(Context context) 
	{
		String Address=ExtraAddress;
		int len=Address.length();
		
		if(len>9)
		{
			Address=Address.substring(len-9,len);
		}		
		
		//escape quotes for the SQL literal
		Address=Address.replace("'", "''");
				
		String sWhere=" Address0 LIKE '%"+Address+"%'";
		
		// The clause goes to DataSQLSMS27.RecDel with the table key "TABLE_SMS"; ManagerRec then
		// reloads so deleted rows vanish from the list.
		DataSQLSMS27.RecDel(context,"TABLE_SMS" ,sWhere);
		
		ManagerRec(context,ExtraAddress);
		
		String Msg=getResources().getString(R.string.delete_successful);
	    Toast toast = Toast.makeText(context,Msg, Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();
	} 

	/**
	 * Static version of the same lookup: first PhoneLookup display name, or "" on no match, no
	 * cursor or any exception.
	 */
	public static String getContactName(Context context, String phoneNumber) 
	{	
		String sPerson="";
		
		try
		{
			ContentResolver cr = context.getContentResolver();
		    Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
		              Uri.encode(phoneNumber));
		    Cursor cursor = cr.query(uri, 
		            new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, 
		            null, null, null);
		    if (cursor != null) {
		    if(cursor.moveToFirst()) {
		      sPerson = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		    }
		
		    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		    
		    }}}
			catch(IllegalStateException e){}
			catch(Exception ex){}
		
		    return sPerson;		    
	  }
	
	@Override
	public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu items for use in the action bar
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.action_bar_sms_one_01, menu);
	    return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    // You can change the state of the menu items here if you want
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {	    	
	        case R.id.menu_item_delete:	            
	        	// Deletes by this conversation's address, refreshes the list and shows a centred
	        	// toast.
	        	deleteFSms(context);             
	            return true;
	            
	        case R.id.menu_user_fsms:
	    		Intent i04 = new Intent(Activity_SMSOne_01.this, Activity_FSms_01.class);
		    	i04.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
		    	startActivity(i04);	            	            
	            return true;
	        	
	        // Opens the same screen as the menu_user_fsms item.
	        case R.id.menu_user_test:
	        	Intent i05 = new Intent(Activity_SMSOne_01.this, Activity_FSms_01.class);
			    i05.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
			    startActivity(i05);  
	            return true;
	            
	        case R.id.menu_user_delete_schedule:
	        	
	            return true;        

	         case R.id.menu_exit:
	        	
	            finish();  
	            return true;
	            
	            
	        case android.R.id.home:
	           	        	
	        	// Home goes back to the conversation list, which is started anew because it
	        	// finished itself when the row was clicked.
	        	Intent i01 = new Intent(Activity_SMSOne_01.this, Activity_SMSAll_02.class);
			    i01.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
			    startActivity(i01);  
	        	
	            return true;
	            
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	
}
