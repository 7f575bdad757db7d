/*
 * Lets the user build one SMS (number, name, text, received or sent, read or unread) and either
 * schedule it for a picked date and time or write it after a short fixed delay. onCreate binds the
 * views, fills the fields from the clock and the stored last values, then loads an ad. The Save
 * button hands off to one of two processing paths chosen by Variables.iWriteSMS, and each path
 * turns the picked fields into milliseconds and calls RecordsSMS302 or RecordsSMS440. The static
 * iDelay links the picker and delay handlers to Save: 0 means "use the picked moment", any other
 * value is a delay in milliseconds. A contact picker fills the number and name, and Save adds the
 * number as a contact when no contact matches it.
 */
package com.raldatro.fakesms;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.app.TimePickerDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class Activity_FSms_01 extends Activity{

	/**
	 * Set to this activity in onCreate and passed to the helper classes, including from the
	 * delayed runnables.
	 */
	static Context context;
	/**
	 * Reused to turn the picked year to minute into milliseconds; it is created in
	 * activate_elements, so the date, time and save handlers depend on that having run.
	 */
	static Calendar cEvent;
	static boolean bSent = false;
	static boolean bCheck = false;
	static boolean isCheck=false;
	static String uri3="content://sms";
	static String newLine = "";
	static String newColumn = "";
	static int idLast=0;
	/**
	 * Milliseconds to wait before an immediate write: 1000, 5000, 10000 or 30000 from the delay
	 * labels, or 0 after the date or time label is clicked, which selects the scheduled path.
	 */
	static int iDelay=0;
	/**
	 * Holds the latest diagnostic text; each assignment in this class replaces the previous one.
	 */
	static String s5 ="";
	
	static final int DATE_DIALOG_ID = 888;
	static final int TIME_DIALOG_ID = 999;

	TextView tv_fsms_01_Date;
	TextView tv_fsms_01_Time;
	Button btn_08fsms_Save1;
	Button btn_fsms_01_Reset1;

	static EditText et_fsms_01_phoneNumber;
	static EditText et_fsms_01_phoneName;
	static EditText et_fsms_01_smsText;
	static RadioButton rb_received;
	static RadioButton rb_sent;
	static RadioButton rb_unread;
	static RadioButton rb_read;

	TextView tv_fsms_01_01;
	TextView tv_fsms_01_02;
	TextView tv_fsms_01_03;
	TextView tv_fsms_01_04;

	/**
	 * mMonth is zero-based as Calendar uses it, while mMonthDisplay is the one-based month shown
	 * in the date label.
	 */
	private int mYear= 0;
	private int mMonth= 0;
	private int mMonthDisplay= 0;
	private int mDay= 0;
	private int mHour= 0;
	private int mMinute= 0;
	
	String sWhere1 = "";
	/**
	 * Copies of the values Save worked out, kept in fields so the posted runnables can read them
	 * when they fire.
	 */
	String Read1 = "0";
	String Body1="";
	String Address1="";

	/**
	 * Request code for the contact picker, matched again in onActivityResult.
	 */
	final int PICK_CONTACT=199;
	/**
	 * Millisecond time used by recordProcessingV40 and by its runnable; recordProcessingV30 uses a
	 * local of the same name instead.
	 */
	long lTimeCal = 0L;
	
	AdView adView_01;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before activate_elements, because findViewById returns nothing
		// until it exists.
		setContentView(R.layout.activity_fsms_01);

		// Assigned before activate_elements, which passes context to PreferenceApp and CheckerApp.
		context = this;

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.app_name));
		ImageView imageView = (ImageView) findViewById(android.R.id.home);
		imageView.setPadding(20, 0, 0, 0);

		// Views and cEvent are bound first because setStartUserData writes into them right after.
		activate_elements();

		setStartUserData();

		// ads
		try{
			adView_01 = (AdView)findViewById(R.id.adView_01);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView_01.loadAd(adRequest);
		}catch (Exception e) {
			  s5 =e.getMessage();
		}

	}

	public void activate_elements(){
	  
		// Stored preferences are loaded only while Variables.bGetPreferenses is true.
		if(Variables.bGetPreferenses==true){
	        PreferenceApp.PrefGet18(context);
		}

		// The value stored here later chooses the Save path: 1 runs recordProcessingV30, anything
		// else runs recordProcessingV40.
		Variables.iWriteSMS=CheckerApp.CheckerWriteSMS(context);
		
		cEvent=Calendar.getInstance();

		rb_received = (RadioButton)findViewById(R.id.rb_fsms_01_received);
		rb_sent = (RadioButton)findViewById(R.id.rb_fsms_01_sent);
		
		rb_unread = (RadioButton)findViewById(R.id.rb_fsms_01_unread);
		rb_read = (RadioButton)findViewById(R.id.rb_fsms_01_read);
		
		btn_08fsms_Save1 = (Button)findViewById(R.id.btn_08fsms_Save1);
		btn_fsms_01_Reset1 = (Button)findViewById(R.id.btn_fsms_01_Reset1);

		tv_fsms_01_01 = (TextView)findViewById(R.id.tv_fsms_01_01);
		tv_fsms_01_02 = (TextView)findViewById(R.id.tv_fsms_01_02);
		tv_fsms_01_03 = (TextView)findViewById(R.id.tv_fsms_01_03);
		tv_fsms_01_04 = (TextView)findViewById(R.id.tv_fsms_01_04);

		tv_fsms_01_Date = (TextView)findViewById(R.id.tv_fsms_01_Date);
		tv_fsms_01_Time = (TextView)findViewById(R.id.tv_fsms_01_Time);
		
		et_fsms_01_phoneNumber = (EditText)findViewById(R.id.et_fsms_01_phoneNumber);
		et_fsms_01_phoneName = (EditText)findViewById(R.id.et_fsms_01_phoneName);
		et_fsms_01_smsText = (EditText)findViewById(R.id.et_fsms_01_smsText);

	}

	/**
	 * Sets all six selectable labels back to black so that only the label picked next is shown in
	 * green.
	 */
	public void color_Reset(){
		tv_fsms_01_Date.setTextColor(Color.BLACK);
		tv_fsms_01_Time.setTextColor(Color.BLACK);

		tv_fsms_01_01.setTextColor(Color.BLACK);
		tv_fsms_01_02.setTextColor(Color.BLACK);
		tv_fsms_01_03.setTextColor(Color.BLACK);
		tv_fsms_01_04.setTextColor(Color.BLACK);
	}
	
	public void tv_fsms_01_Contact_Click(View view){
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, PICK_CONTACT);
	}

	/**
	 * Choosing a date switches to scheduled mode by setting iDelay to 0; both date and time labels
	 * turn green because together they form one choice.
	 */
	public void tv_fsms_01_Date_Click(View view){
		color_Reset();
		iDelay=0;
		// The dialog opens on the current fields; mMonth is passed zero-based, as DatePickerDialog
		// expects.
		DatePickerDialog dialog = new DatePickerDialog(this, new mDateSetListener(), mYear, mMonth ,mDay);
		dialog.show();
		
		tv_fsms_01_Date.setTextColor(getResources().getColor(R.color.green_100));
		tv_fsms_01_Time.setTextColor(getResources().getColor(R.color.green_100));
	}

	public void tv_fsms_01_Time_Click(View view){
		iDelay=0;
		color_Reset();	
		// The last argument gives a 24-hour picker, matching the HH:MM label built in
		// fillEditText.
		TimePickerDialog dialogTime = new TimePickerDialog(this, new mTimePickerDialog(), mHour, mMinute, true);
		dialogTime.show();
		tv_fsms_01_Date.setTextColor(getResources().getColor(R.color.green_100));
		tv_fsms_01_Time.setTextColor(getResources().getColor(R.color.green_100));
	}

	/**
	 * Each delay label stores its delay in milliseconds, for example 5 seconds becomes 5000, and
	 * highlights only itself.
	 */
	public void tv_fsms_01_01_Click(View view){
		iDelay=1*1000;
		color_Reset();	
	    tv_fsms_01_01.setTextColor(getResources().getColor(R.color.green_100));
	}
	
	public void tv_fsms_01_02_Click(View view){
		iDelay=5*1000;
		color_Reset();	
		tv_fsms_01_02.setTextColor(getResources().getColor(R.color.green_100));	
	}

	public void tv_fsms_01_03_Click(View view){
		iDelay=10*1000;
		color_Reset();	
	    tv_fsms_01_03.setTextColor(getResources().getColor(R.color.green_100));	
	}

	public void tv_fsms_01_04_Click(View view){
		iDelay=30*1000;
		color_Reset();	
	    tv_fsms_01_04.setTextColor(getResources().getColor(R.color.green_100));	
	}

	/**
	 * Returns the screen to its start state: 1 second delay selected, stored number, name, text
	 * and display cleared, fields emptied and preferences reset.
	 */
	public void btn_fsms_01_Reset1_Click(View view){
		iDelay=1*1000;
		color_Reset();	
	    tv_fsms_01_01.setTextColor(getResources().getColor(R.color.green_100));

		Variables.SmsTextLast="";
		Variables.PhoneLast="";
		Variables.PhoneLastName="";
		Variables.PhoneDisplay="";

		et_fsms_01_phoneNumber.setText(Variables.PhoneLast);
		et_fsms_01_phoneName.setText(Variables.PhoneLastName);
		et_fsms_01_smsText.setText(Variables.SmsTextLast);

		PreferenceApp.PreferencesReset(context);

		String Msg = getResources().getString(R.string.changes_reset);
		Toast toast = Toast.makeText(context, Msg,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void btn_fsms_01_delSchedule_Click(View view){
		//delete scheduled messages
		String query = "  DateL > '"+System.currentTimeMillis()+"'";
		DataSQLSMS27.RecDel(context,"TABLE_SMS",query);
        String Msg = getResources().getString(R.string.delete_successful);
        Toast toast = Toast.makeText(context, Msg,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
	}
	
	/**
	 * Same steps as the click handler, but takes no View so the options menu can call it.
	 */
	public void btn_fsms_01_delSchedule(){
		//delete scheduled messages
		String query = "  DateL > '"+System.currentTimeMillis()+"'";
		DataSQLSMS27.RecDel(context,"TABLE_SMS",query);
        String Msg = getResources().getString(R.string.delete_successful);
        Toast toast = Toast.makeText(context, Msg,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
	}
	
	public void btn_08fsms_Save1_Click(View view){

		// Save stays disabled and red until processing finishes: at once on the scheduled path, or
		// inside the runnable on the delayed path.
		btn_08fsms_Save1.setEnabled(false);
		btn_08fsms_Save1.setTextColor(Color.RED);

		// The "added to schedule" toast is skipped only for the 1 second delay; it shows for 0,
		// 5000, 10000 and 30000.
		if(iDelay!=1000){
			String Msg = getResources().getString(R.string.data_add_to_schedule);
			Toast toast = Toast.makeText(context,Msg,Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		
		Variables.SmsTextLast=et_fsms_01_smsText.getText().toString();
		Variables.PhoneLast=et_fsms_01_phoneNumber.getText().toString();
		Variables.PhoneLastName=et_fsms_01_phoneName.getText().toString();

		// Stores the entered values before any message is written, so they are kept even if
		// writing fails.
		PreferenceApp.PreferencesUpdate2(context);

        if(Variables.iWriteSMS==1){
        	recordProcessingV30();
        }else{
        	recordProcessingV40();
        }

	}

	/**
	 * Stores the entered number, name and text without creating a message.
	 */
	public void btn_fsms_01_Save2_Click(View view){
		Variables.SmsTextLast=et_fsms_01_smsText.getText().toString();
		Variables.PhoneLast=et_fsms_01_phoneNumber.getText().toString();
		Variables.PhoneLastName=et_fsms_01_phoneName.getText().toString();

		PreferenceApp.PreferencesUpdate2(context);

        String Msg = getResources().getString(R.string.changes_saved);
        Toast toast = Toast.makeText(context, Msg,Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
	}
	
	public void btn_fsms_01_Exit_Click(View view){
		finish();
	}

	/**
	 * Target URI is the inbox unless "sent" is checked; Read is "1" only when "read" is checked,
	 * for either direction.
	 */
	public void recordProcessingV30(){
        String sWhere = "content://sms/inbox";
        s5=" inbox ";
        String Read = "0";
        if(rb_sent.isChecked()){
        	sWhere = "content://sms/sent";
        	Read = "0";
        	s5=" sent ";
        }
        if(rb_read.isChecked()){
        	Read = "1";
        }
        // The runnable reads these fields when it fires, not when it is posted.
        sWhere1 = sWhere;
        Read1 = Read;

        String Body = et_fsms_01_smsText.getText().toString();
        String Address = et_fsms_01_phoneNumber.getText().toString();
        
        Body1 = Body;
        Address1 = Address;
        
       	// Calendar.set with six fields leaves the millisecond field as it was, so lTimeCal keeps
       	// the milliseconds cEvent had.
       	cEvent.set(mYear,  mMonth,  mDay,  mHour,  mMinute,  0);
       	long lTimeCal = cEvent.getTimeInMillis();
       	long lTimeNow = System.currentTimeMillis();
       	
        s5=lTimeNow-lTimeCal+"";
        // Runs before either branch, so a name entered for an unknown number becomes a contact
        // even if the message is only scheduled.
        contact_check(Address);

        s5=" mYear="+mYear+" mMonth="+mMonth+" mMonthDisplay="+mMonthDisplay+" mDay="+mDay+" mHour="+mHour+" mMinute="+mMinute+"  "+lTimeNow;
        
        // Scheduled only when a date or time was chosen (iDelay 0) and it lies ahead: picked 10:30
        // at 10:00 goes to ManagerMain; picked 9:30 at 10:00 falls to the else branch and is
        // written at once with a 0 ms delay.
        if(lTimeCal>lTimeNow && iDelay==0){
            RecordsSMS302.ManagerMain(context, Body, Address,lTimeCal,sWhere,Read);
    		btn_08fsms_Save1.setTextColor(Color.WHITE);
    		btn_08fsms_Save1.setEnabled(true);
        }else{

        	// A Handler made on the UI thread runs the runnable on that thread, so it may change
        	// the button.
        	Handler handler = new Handler();
            Runnable r = new Runnable() {
              public void run() {
            			  //record and send the SMS
      			  	      RecordsSMS302.RecToPhone2(context, Body1,Address1,0,sWhere1,Read1,0);
      			  	      btn_08fsms_Save1.setTextColor(Color.WHITE);
      			  	      btn_08fsms_Save1.setEnabled(true);
              }
            };
            handler.postDelayed(r, iDelay);
        }

        
        s5 =Body+Address+sWhere+Read;
	}

	/**
	 * Same selection as recordProcessingV30, but this path also passes the stored contact name and
	 * writes to an archive as well as to the phone.
	 */
	public void recordProcessingV40(){
        String sWhere = "content://sms/inbox";
        s5=" inbox ";
        String Read = "0";
        if(rb_sent.isChecked()){
        	sWhere = "content://sms/sent";
        	Read = "0";
        	s5=" sent ";
        }
        if(rb_read.isChecked()){
        	Read = "1";
        }
        sWhere1 = sWhere;
        Read1 = Read;

        String Body = et_fsms_01_smsText.getText().toString();
        String Address = et_fsms_01_phoneNumber.getText().toString();
        
        Body1 = Body;
        Address1 = Address;
        
       	// lTimeCal is a field here, so its value remains set after this method returns.
       	lTimeCal=0;
       	cEvent.set(mYear,  mMonth,  mDay,  mHour,  mMinute,  0);
       	lTimeCal = cEvent.getTimeInMillis();
       	long lTimeNow = System.currentTimeMillis();
       	
        contact_check(Address);

        s5=" mYear="+mYear+" mMonth="+mMonth+" mMonthDisplay="+mMonthDisplay+" mDay="+mDay+" mHour="+mHour+" mMinute="+mMinute+"  "+lTimeNow;
        
        // Same rule as the other path: a future picked moment with iDelay 0 is scheduled, anything
        // else is written after iDelay.
        if(lTimeCal>lTimeNow && iDelay==0){
        	  //record to archive
              RecordsSMS440.ManagerMain(context, Body, Address,lTimeCal,sWhere,Read,Variables.PhoneLastName);

              //update Button
    		  btn_08fsms_Save1.setTextColor(Color.WHITE);
    		  btn_08fsms_Save1.setEnabled(true);
        }else{

        	Handler handler = new Handler();
            Runnable r = new Runnable() {
              public void run() {
  			  	      //record to archive
      				  lTimeCal=System.currentTimeMillis();
      			  	  RecordsSMS440.RecToArchive2(context, Body1,Address1,lTimeCal,sWhere1,Read1,Variables.PhoneLastName);
      			  	  //record to telephone
  			  	      RecordsSMS440.RecToPhoneDirect(context, Body1,Address1,lTimeCal,sWhere1,Read1,0);
      			  	      btn_08fsms_Save1.setTextColor(Color.WHITE);
      			  	      btn_08fsms_Save1.setEnabled(true);
              }
            };
            handler.postDelayed(r, iDelay);
        }

        
        s5 =Body+Address+sWhere+Read;
	}

	
	/**
	 * Starts the picker fields at the current moment; mMonthDisplay adds one to the zero-based
	 * month, so 0..11 becomes 1..12.
	 */
	public void setStartUserData(){
		Calendar c = Calendar.getInstance(); 
		mHour=c.get(Calendar.HOUR_OF_DAY);
		mMinute=c.get(Calendar.MINUTE);

		mYear=c.get(Calendar.YEAR);
		mDay=c.get(Calendar.DAY_OF_MONTH);
		mMonth=c.get(Calendar.MONTH);
		mMonthDisplay=mMonth+1;
		if(mMonthDisplay>12)mMonthDisplay=1;
	
		s5=" mYear="+mYear+" mMonth="+mMonth+" mMonthDisplay="+mMonthDisplay+" mDay="+mDay+" mHour="+mHour+" mMinute="+mMinute+"  ";
		
		// Defaults: received, unread, and the 1 second delay highlighted and stored in iDelay.
		rb_received.setChecked(true);
		rb_unread.setChecked(true);
		tv_fsms_01_01.setTextColor(getResources().getColor(R.color.green_100));
		
		et_fsms_01_phoneNumber.setText(Variables.PhoneLast);
		et_fsms_01_phoneName.setText(Variables.PhoneLastName);
		et_fsms_01_smsText.setText(Variables.SmsTextLast);
		iDelay=1*1000;
		
		fillEditText();

	}

	
	/**
	 * Pads each part to two digits: month 3, day 9, hour 7, minute 5 give "/03/09" and "07:05".
	 */
	private void fillEditText(){
		String sMonthDisplay=mMonthDisplay+"";
		if(mMonthDisplay<10) sMonthDisplay="0"+mMonthDisplay;		
		
		String sDay=mDay+"";
		if(mDay<10) sDay="0"+mDay;		

		String sHour=mHour+"";
		if(mHour<10) sHour="0"+mHour;		

		String sMinute=mMinute+"";
		if(mMinute<10) sMinute="0"+mMinute;		

		tv_fsms_01_Date.setText(mYear+"/"+sMonthDisplay+"/"+sDay);
		tv_fsms_01_Time.setText(sHour+":"+sMinute);
	}

	/**
	 * Updates only hour and minute, keeps the picked date, and refreshes cEvent and both labels.
	 */
	class mTimePickerDialog implements TimePickerDialog.OnTimeSetListener {
	    public void onTimeSet(TimePicker view,  int selectedHour, int selectedMinute) {
			mHour=selectedHour;
			mMinute=selectedMinute;
			cEvent.set(mYear,  mMonth,  mDay,  mHour,  mMinute,  0);
			s5=" mYear="+mYear+" mMonth="+mMonth+" mMonthDisplay="+mMonthDisplay+" mDay="+mDay+" mHour="+mHour+" mMinute="+mMinute+"  ";
			fillEditText();
	    }
	}

	/**
	 * Stores the zero-based month for Calendar and the one-based month for display, keeping the
	 * picked hour and minute.
	 */
	class mDateSetListener implements DatePickerDialog.OnDateSetListener  {	    
	    public void onDateSet(DatePicker view, int year,  int monthOfYear, int dayOfMonth) {
	    	mYear = year;
			mMonth = monthOfYear;
			mMonthDisplay=mMonth+1;
			if(mMonthDisplay>12)mMonthDisplay=1;
			mDay = dayOfMonth;
			cEvent.set(mYear,  mMonth,  mDay,  mHour,  mMinute,  0);
			s5=" mYear="+mYear+" mMonth="+mMonth+" mMonthDisplay="+mMonthDisplay+" mDay="+mDay+" mHour="+mHour+" mMinute="+mMinute+"  ";
			fillEditText();
	    }
	}

	// adds the number as a new contact when it is not in the contacts yet
	public void contact_check(String number){
	          String[] projection = new String[]{ ContactsContract.PhoneLookup.DISPLAY_NAME,ContactsContract.PhoneLookup._ID};
	          Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
	    	  try{
	              Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);
	              if (!cursor.moveToFirst()) {
	            	  contact_add(number);
	              }
	              cursor.close();
	        }
	        catch (IllegalStateException e){
	        } catch (Exception e) {
	        }
	}

	/**
	 * Does nothing when the stored name is empty, so a contact is added only when a name was
	 * entered or picked.
	 */
	public void contact_add(String number){
		
		String name=Variables.PhoneLastName;
		if(name.length()<1)return;
		
	      try{
				ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		  
				// Index 0, the raw-contact insert; the two data rows refer back to it so the batch
				// links them to the new raw contact's id.
				int rawContactInsertIndex = ops.size();
				// The raw contact is inserted with a null account type and account name.
				ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					   .withValue(RawContacts.ACCOUNT_TYPE, null)
					   .withValue(RawContacts.ACCOUNT_NAME, null)
					   .build());
		 
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					   .withValueBackReference(StructuredName.RAW_CONTACT_ID,rawContactInsertIndex)
					   .withValue(Data.MIMETYPE,StructuredName.CONTENT_ITEM_TYPE)
		               .withValue(StructuredName.DISPLAY_NAME, name) // Name of the contact
					   .build());
		 
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					   .withValueBackReference(Phone.RAW_CONTACT_ID,rawContactInsertIndex)
					   .withValue(Data.MIMETYPE,Phone.CONTENT_ITEM_TYPE)
					   .withValue(Phone.NUMBER, number) // Number of the person
					   .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build()); 
		          
		          try{
		            // All three inserts go through in one applyBatch call; errors are ignored and
		            // the save continues.
		            getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		          } catch (RemoteException e) {
		          } catch (OperationApplicationException e) {
		          }
	       }
	       catch (IllegalStateException e){
	       }
	       catch (Exception e) {
	       }
	 
	}

	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
	    super.onActivityResult(reqCode, resultCode, data);
	    Variables.PhoneLast="";
	    Variables.PhoneLastName="";
	    
	    Uri result;	    
	    
	    switch (reqCode) {
	         case PICK_CONTACT : {
	             if (resultCode == Activity.RESULT_OK) {
	                     try{
						      result = data.getData();
						      String id = result.getLastPathSegment();
						      try{
						            // The picked contact's id is the last segment of the returned
						            // URI; only the first matching phone row is used.
						            Cursor c = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + "=?", new String[]{id}, null);
						            if(c!=null && c.moveToFirst()){
	                            	   String cNumber = c.getString(c.getColumnIndexOrThrow(Phone.NUMBER));
	                            	   String cName = c.getString(c.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
		                        	   s5=cNumber+"  "+cName;
		                        	   
		                        	   // Dashes and plus signs are removed only from numbers
		                        	   // longer than two characters, for example "+12-34" becomes
		                        	   // "1234".
		                        	   if(cNumber!=null && cNumber.length()>2 ){
		                        		   cNumber=cNumber.replace("-","");
		                        		   cNumber=cNumber.replace("+","");
		                        	   }
		                        	   Variables.PhoneLast=cNumber;
		                        	   // An empty or null name leaves the stored name as the empty
		                        	   // string set above.
		                        	   if(cName!=null && cName.length()>0)Variables.PhoneLastName=cName;
		                        	   et_fsms_01_phoneNumber.setText(Variables.PhoneLast);
		                    		   et_fsms_01_phoneName.setText(Variables.PhoneLastName);
		                    		   
		                    		   // isCheck is false after a successful read and true when
		                    		   // the phone query throws.
		                    		   isCheck=false;
		                    		   s5=" > cNumber=>"+cNumber+"< " +">isCheck="+isCheck+" cName="+cName;
	                            }
						            if(c!=null)c.close();
	                        }catch (IllegalStateException e){
	                     	   // Something was wrong - Phone number wasnt found
	                     	   isCheck=true;
	                        }catch (Exception e) {
	                     	   // Something was wrong - Phone number wasnt found
	                 		   isCheck=true;
	                        }
	                     }catch (IllegalStateException e){
	                     }catch (Exception e) {
	                     }
	             }
	         break;
	         }
	      }
	    }

	    
		@Override
		public void onStart() {
			super.onStart();
			//Get an Analytics tracker to report app starts & uncaught exceptions etc.
			EasyTracker.getInstance(this).activityStart(this);
		}
		@Override
		public void onStop() {
			super.onStop();
			//Stop the analytics tracking
			EasyTracker.getInstance(this).activityStop(this);
		}
		@Override
		public void onDestroy(){
			super.onDestroy();
		}

		/**
		 * With iWriteSMS 1 it opens the messaging app via a PendingIntent for the SMS MIME type
		 * and closes this screen; otherwise it opens Activity_SMSAll_02 with CLEAR_TOP.
		 */
		public void goToMenu(int i){
			
			if(Variables.iWriteSMS==1){
				String SMS_MIME_TYPE = "vnd.android-dir/mms-sms";
				final Intent defineIntent = new Intent(Intent.ACTION_MAIN);
	            defineIntent.setType(SMS_MIME_TYPE);
	            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, defineIntent, 0); 
	            try {
	                 pendingIntent.send();
	            } catch (CanceledException e) {
	            }
	            finish();
			}else{
				//call my menu
				Intent i01 = new Intent(this, Activity_SMSAll_02.class);
				i01.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i01);
			}
		}
		
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			// Returning true keeps the menu shown every time it is opened.
			return true;
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		    // Creates menu based on the menu resource file
		    MenuInflater menuInflater = getMenuInflater();
		    menuInflater.inflate(R.menu.action_bar_home_01, menu);
		    return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean retVal = true;
			// Home and the all-SMS item both go through goToMenu; the test and fake-SMS items
			// restart this activity; delete-schedule uses the View-free method; other ids go to
			// the superclass.
			switch (item.getItemId()) {
	
			case android.R.id.home:
				goToMenu(0);
				break;
				
			case R.id.menu_item_smsall:
				goToMenu(0);
				break;
	
			case R.id.menu_exit:
				finish();
				break;

				
			case R.id.menu_user_delete_schedule:
				btn_fsms_01_delSchedule();
				break;
				
			case R.id.menu_user_test:
				Intent i05 = new Intent(this, Activity_FSms_01.class);
				i05.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i05);
				break;

			case R.id.menu_user_fsms:
				Intent i04 = new Intent(this, Activity_FSms_01.class);
				i04.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i04);
				break;

			default:
				retVal = super.onOptionsItemSelected(item);
			}
			return retVal;
		}

}
