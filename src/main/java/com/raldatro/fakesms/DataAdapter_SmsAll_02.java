/*
 * Binds each ItemsSms in the conversation list to a row that shows the person, the body and a
 * "MM-dd" date. Row views are recycled, with a ViewHolder kept in the view's tag. Every row
 * widget's id is set to its position, which Activity_SMSAll_02.Click_Row reads back as an index
 * into the same list.
 */
package com.raldatro.fakesms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DataAdapter_SmsAll_02 extends ArrayAdapter<ItemsSms> {

	/**
	 * The same list given to the superclass; getView reads items from it by position.
	 */
	private ArrayList<ItemsSms> items;
	Context context;
	
	public DataAdapter_SmsAll_02(Context context, int textViewResourceId, ArrayList<ItemsSms> items) 
	{
		super(context, textViewResourceId, items);		
		this.items = items;
		this.context=context;		
	}
	
	class ViewHolder {
		public TextView Person;
		public TextView BodyReceived;
		public TextView Date0;
		public RelativeLayout rl_066;
	}
	
	String separatorDay="";
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) 
	{		
		View rowView=convertView;
		ViewHolder holder;	
			
		// Inflates only when there is no recycled view; the holder is cached in the tag, so the
		// findViewById lookups run once per view.
		if(rowView==null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.list_sms_all_066, null, true);
							
			// configure view holder
			holder = new ViewHolder();
			holder.Person = (TextView) rowView.findViewById(R.id.tv_li_066_Person);
			holder.BodyReceived = (TextView) rowView.findViewById(R.id.tv_li_066_BodyReceived);
			holder.Date0 = (TextView) rowView.findViewById(R.id.tv_li_066_Date0);		
			
			holder.rl_066 = (RelativeLayout) rowView.findViewById(R.id.rl_066);
					
			rowView.setTag(holder);
			
		}else{
			holder = (ViewHolder) rowView.getTag();
		}
		
		final ItemsSms data = items.get(position);
						    
	    // For a null item, a recycled row keeps showing its earlier content.
	    if(data!=null && holder!=null)
		 {    	
		        SimpleDateFormat format= new SimpleDateFormat("MM-dd",Locale.getDefault());
		        	
				long callDate = 0;
				
		        try {
		          callDate = data.getDateL();
		        } catch (Exception e) {
		          // If reading the date throws, the current time is shown instead.
		          callDate=System.currentTimeMillis();
		        }
		        								        		        
		        // The year is dropped; a date on 5 March formats as "03-05".
		        String curDay=format.format(new java.sql.Date(callDate));
		        		        	
		        	holder.Person.setText(data.getPerson0());
			        // Recycled widgets get new ids on every bind, so ids always match the
			        // positions now shown.
			        holder.Person.setId(position);
			        
		        	holder.BodyReceived.setText(data.getBody0());
			        holder.BodyReceived.setId(position);
			        
		        	holder.Date0.setText(curDay);
		        	holder.Date0.setId(position);
			        
			        holder.rl_066.setId(position);		        
			        
	    }
	    return rowView;
	}
		
}
