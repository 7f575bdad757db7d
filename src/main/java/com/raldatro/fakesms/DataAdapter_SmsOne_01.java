/*
 * Binds each message of one conversation to a chat row. A row shows an "HH:mm" time, the body in
 * the received or the outgoing bubble depending on Type0, and a date header when its day differs
 * from the previous row's. Rows are recycled through a ViewHolder kept in the view's tag. The
 * header decision compares each item with the one before it, so the list must already be in date
 * order (Activity_SMSOne_01 supplies oldest first).
 */
package com.raldatro.fakesms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DataAdapter_SmsOne_01 extends ArrayAdapter<ItemsSms> {

	private ArrayList<ItemsSms> items;
	Context context;
	
	public DataAdapter_SmsOne_01(Context context, int textViewResourceId, ArrayList<ItemsSms> items) 
	{
		super(context, textViewResourceId, items);		
		this.items = items;
		this.context=context;
		// Item count taken once at construction; later changes to the list do not update it.
		counter=items.size();		
	}
	
	class ViewHolder {
		public TextView title;
		public TextView BodyReceived;
		public TextView BodyOutgoing;
		public TextView separator;
	}
	
	String separatorDay="";	
	public int counter = 0;
	/**
	 * Holds the most recently bound position, which with scrolling need not be the last item.
	 */
	public int lastposition = 0;
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) 
	{		
		View rowView=convertView;
		ViewHolder holder;	
			
		if(rowView==null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.list_sms_one_066, null, true);
							
			// configure view holder
			holder = new ViewHolder();
			holder.title = (TextView) rowView.findViewById(R.id.tv_li_066_Txt);
			holder.BodyReceived = (TextView) rowView.findViewById(R.id.tv_li_066_BodyReceived);
			holder.BodyOutgoing = (TextView) rowView.findViewById(R.id.tv_li_066_BodyOutgoing);
			holder.separator = (TextView) rowView.findViewById(R.id.separator);		
					
			rowView.setTag(holder);
			
		}else{
			holder = (ViewHolder) rowView.getTag();
		}
		
		final ItemsSms data = items.get(position);
						    
	    if(data!=null && holder!=null)
		 {    	
		        // formatDF gives the header text and format gives the day compared between rows;
		        // both use the same pattern.
		        SimpleDateFormat formatDF= new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		        SimpleDateFormat format= new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
		        SimpleDateFormat formatDT= new SimpleDateFormat("HH:mm",Locale.getDefault());
		        
				long callDate = 0;
		        String title = "";
		        
		        try {
		          callDate = data.getDateL();
		        } catch (Exception e) {
		          callDate=System.currentTimeMillis();
		        }		        
		        		        
		        String curDay=format.format(new java.sql.Date(callDate));
		        String separatorDate=formatDF.format(new java.sql.Date(callDate));
		        // Only the time of day goes into the row's title, such as "14:05".
		        title = formatDT.format(new java.sql.Date(callDate));
		        
		        boolean needSeparator=false;      
		        
		        
		        //separator
		        lastposition=position;//cur position						
						// A row gets a separator when its date ("yyyy-MM-dd") differs from the
						// previous row's. The first row always gets one.
						if (position > 0)
						{//not first line							
							ItemsSms data_prev = items.get(position - 1);							
							long callDate_prev = 0;												
							// If the previous date cannot be read it stays 0, whose day string
							// differs from any recent date, so a header is shown.
							try {callDate_prev = data_prev.getDateL();}catch (Exception e) {} 			        
			        
			    	        // Days are compared as local-time strings: messages at 23:50 and at
			    	        // 00:10 the next day give different strings, so the second gets a
			    	        // header.
			    	        String prev_Day=format.format(new java.sql.Date(callDate_prev));
			    	        
			    	        if (!prev_Day.equals(curDay))
			    	        {
			    				needSeparator=true;
			    	        }
			    	        
			    	        // Visibility is set in both branches because a recycled view would
			    	        // otherwise keep the previous row's header.
			    	        if (needSeparator)
							{//there is separator
								holder.separator.setText(separatorDate);
								holder.separator.setVisibility(View.VISIBLE);
							}
							else
							{//not first line but there is no separator
								holder.separator.setVisibility(View.GONE);
							}
						} 
			    	    else
			    	    {//first line always has separator
			    	    	holder.separator.setText(separatorDate);
			    	    	holder.separator.setVisibility(View.VISIBLE);
			    	    }
		        
			        holder.title.setText(title);
			       	holder.title.setId(position);
			        
			        holder.BodyReceived.setText(data.getBody0());
			        holder.BodyReceived.setId(position);			        
			        
			        // Both bubbles get the body, and only their visibility decides which one
			        // shows.
			        holder.BodyOutgoing.setText(data.getBody0());
			        holder.BodyOutgoing.setId(position);			        
			        
			        // Type0 "1" shows the received bubble; any other value shows the outgoing
			        // bubble.
			        if (data.getType0().equals("1"))
			        {
			        	holder.BodyReceived.setVisibility(View.VISIBLE);
			        	holder.BodyOutgoing.setVisibility(View.GONE);
			        }
			        else
			        {
			        	holder.BodyReceived.setVisibility(View.GONE);
			        	holder.BodyOutgoing.setVisibility(View.VISIBLE);
			        }		        
					        
			       if (items.size() - position == 2) 
			        {     	
			        }
	    }
	    return rowView;
	}
	

	
	
}
