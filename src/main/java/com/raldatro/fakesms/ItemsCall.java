/*
 * Immutable holder for one call record whose eleven fields match the columns of the call table in
 * DataSQLHelper, set once in the constructor and read back through getters. toString returns the
 * Date0 text, so printing the object shows that date.
 */
package com.raldatro.fakesms;

public class ItemsCall {
private final int Id;
private final String Number0;
private final String Date0;
private final long DateL;
private final String Duration0;
private final String Type0;
private final String Name0;
private final String New0;
private final String Lat0;
private final String Lon0;
private final String Provider0;

	public ItemsCall( int Id, 
	         String Number0,
	         String Date0,
	         long DateL,
	         String Duration0,
			 String Type0,
			 String Name0,
			 String New0,
			 String Lat0,
			 String Lon0,
			 String Provider0){
		
		 this.Id = Id;
		 this.Number0 = Number0;
		 this.Date0 = Date0;
		 this.DateL = DateL;
	
		 this.Duration0 = Duration0;
		 this.Type0 = Type0;
		 this.Name0 = Name0;
		 this.New0 = New0;
		 this.Lat0 = Lat0;
		 this.Lon0 = Lon0;
		 this.Provider0 = Provider0;
		
	}

	public int getId() {return Id;}
	public String getNumber0() {return Number0;}
	public String getDate0() {return Date0;}
	public long getDateL() {return DateL;}
	public String getDuration0() {return Duration0;}	
	public String getType0() {return Type0;}
	public String getName0() {return Name0;}
	public String getNew0() {return New0;}
	public String getLat0() {return Lat0;}
	public String getLon0() {return Lon0;}
	/**
	 * This getter has no get prefix, the same as in ItemsSms, so callers write item.Provider0().
	 */
	public String Provider0() {return Provider0;}
	
	@Override
    public String toString() {return Date0;}

}
