/*
 * Shows a single list of conversations, newest first, built from two sources: the app's own stored
 * messages and the device's SMS provider. onCreate may reload preferences, then ManagerRec builds
 * lstFinal and binds it to DataAdapter_SmsAll_02. Click_Row takes a row widget's id as an index
 * into lstFinal, which works because the adapter sets each row widget's id to its position. Menu
 * and home items replace this screen by finishing it and starting another with
 * FLAG_ACTIVITY_CLEAR_TOP, and onStart/onStop report the screen to EasyTracker.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Activity_SMSAll_02 extends Activity {
	
	ListView listView1;	
	String sTst = "1111";	
	Context context;
	/**
	 * Rows behind the list, rebuilt by each ManagerRec call and indexed by Click_Row; its order
	 * must stay the adapter's order.
	 */
	ArrayList<ItemsSms> lstFinal;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listsms_all_067);	
		// The action bar title set further down replaces this placeholder text.
		setTitle(sTst);
		context = this;
		
		if(Variables.bGetPreferenses)
		{//get preferences
			PreferenceApp.PrefGet18(Activity_SMSAll_02.this);		
		}		
				
		// Must run after setContentView, because ManagerRec looks up the ListView from the layout.
		ManagerRec(context,"");
		sTst = "2";
		
		ActionBar actionBar = getActionBar();			
		actionBar.setDisplayHomeAsUpEnabled(true);	
		actionBar.setTitle(
				getResources().getString(R.string.Messages));
				
		//set margin for imageview, left 20px
		ImageView appIcon = (ImageView)findViewById(android.R.id.home);
		// Shifts the home icon right by 20 raw pixels, not density-scaled units.
		appIcon.setPadding(20, 0, 0, 0);
		
	}
	
	public void Click_Row(View v) 
	{		
		// The id equals the row position, because DataAdapter_SmsAll_02 calls setId(position) on
		// every row widget; Address and Person of that row become extras for the conversation
		// screen.
		int i = v.getId();
		String Address = lstFinal.get(i).getAddress0();
		String Person = lstFinal.get(i).getPerson0();
		
		Intent i01 = new Intent(Activity_SMSAll_02.this, Activity_SMSOne_01.class);
	    i01.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    i01.putExtra("Address", Address);
	    i01.putExtra("Person", Person);
	    // Finishing first removes the list from the back stack; the conversation's home button
	    // starts a fresh list instead of returning here.
	    finish();
		startActivity(i01);		
    }
		
	public boolean ManagerRec(Context context, String Address) 
	{
		// A fresh list on each call, so rebuilding never duplicates rows.
		lstFinal=new ArrayList<ItemsSms>();
		
		//from data base, for sms
		ArrayList<ItemsSms> lstFsms=DataSQLSMS27.GetFSMSGroup(context);
		// The stored group is passed into the provider query, so it has to be loaded first.
		ArrayList<ItemsSms> lstOrigSms=DataSQLSMS27.GetOriginalSmsDistinctGroup(context,lstFsms);
		
		try
		{
				// Provider rows go in before stored rows; Collections.sort is stable, so rows with
				// equal dates keep that order after sorting.
				lstFinal.addAll(lstOrigSms);//only address in orig sms					
				lstFinal.addAll(lstFsms);				
											
			if (!lstFinal.isEmpty()) {
				Collections.sort(lstFinal, new Comparator<ItemsSms>(){ 
					public int compare(ItemsSms o1, ItemsSms o2) 
					{					
						// Orders by getDateL, largest first: dates 100, 300, 200 become 300, 200,
						// 100. Comparing explicitly avoids overflow that subtracting two longs
						// into an int would cause.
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
			}			
		}
		catch(IllegalStateException e){}
		catch(Exception ex){}
		
		listView1 = (ListView) findViewById(R.id.lv_list_067);	
		
		// The adapter gets this same list object, so a position in the list view is a valid index
		// into lstFinal.
		DataAdapter_SmsAll_02  adapter_05 = new DataAdapter_SmsAll_02(context,
				android.R.layout.simple_list_item_1, lstFinal);		
		
		listView1.setAdapter(adapter_05);		
					
		return false;
	}
		
	
	/**
	 * Looks up the contact display name for a phone number through PhoneLookup. It returns the
	 * first match, or "" when there is no match, no cursor or any exception.
	 */
	public String getContactName(final Context context,final String phoneNumber) 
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
		    
		    if (cursor != null) 
		    {
		      if (cursor.moveToFirst()) {
		    	  sPerson = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		      }
		      
		      if (cursor != null && !cursor.isClosed()) {
		    	  cursor.close();
		      }
		    }
			}
			catch(IllegalStateException e){}
			catch(Exception ex){}
					    
		    return sPerson;
	  }
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Starts EasyTracker analytics for this activity; onStop reports the matching stop.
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
	    inflater.inflate(R.menu.action_bar_sms_all_02, menu);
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

	        	Toast.makeText(Activity_SMSAll_02.this, "Msg", 
					    Toast.LENGTH_SHORT).show();
	        	
	            return true;
	            
	        // Finishes this screen and opens Activity_FSms_01; the new-message and home items
	        // below do the same.
	        case R.id.menu_user_fsms:
	    		Intent i04 = new Intent(Activity_SMSAll_02.this, Activity_FSms_01.class);
		    	i04.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
		    	startActivity(i04);	            	            
	            return true;
	        	
	        case R.id.menu_user_delete_schedule:


	            return true;      

	         case R.id.menu_item_new_message:
	        	Intent i05 = new Intent(Activity_SMSAll_02.this, Activity_FSms_01.class);
			    i05.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
			    startActivity(i05);  

	            return true; 
	            	        
	         // Closes only this activity.
	         case R.id.menu_exit:
	        	
	            finish(); 

	            return true;
	            
	            
	        case android.R.id.home:
	           	        	
	        	Intent i01 = new Intent(Activity_SMSAll_02.this, Activity_FSms_01.class);
			    i01.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
			    startActivity(i01);  
	        	
	            return true;
	            
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
}
