package com.raldatro.fakesms;

public class ItemsSms {
	private final int Id;
	private  final String Address0;
	private final String Date0;
	private final long DateL;
	private final String Subject0;
	private final String Body0;
	private final String Read0;
	private  final String Status0;
	private final String Type0;
	private final String Person0;
	private final String Lat0;
	private final String Lon0;
	private final String Provider0;
	
		public ItemsSms( int Id,  
			         String Address0,
			         String Date0,
			         long DateL,
			         String Subject0,
					 String Body0,
					 String Read0,
					 String Status0,
					 String Type0,
					 String Person0,
			         String Lat0,
			         String Lon0,
					 String Provider0){
			
			 this.Id = Id;
			 this.Address0 = Address0;
			 this.Date0 = Date0;
			 this.DateL = DateL;
			 this.Subject0 = Subject0;
			 this.Body0 = Body0;
			 this.Read0 = Read0;
			 this.Status0 = Status0;
			 this.Type0 = Type0;
			 this.Person0 = Person0;
			 this.Lat0 = Lat0;
			 this.Lon0 = Lon0;
			 this.Provider0 = Provider0;
			
		}
	
		public int getId() {return Id;}
		public String getAddress0() {return Address0;}
		public String getDate0() {return Date0;}
		public long getDateL() {return DateL;}
		public String getBody0() {return Body0;}
		public String getRead0() {return Read0;}
		public String getPerson0() {return Person0;}
		public String getSubject0() {return Subject0;}
		public String getStatus0() {return Status0;}
		public String getType0() {return Type0;}
		public String getLat0() {return Lat0;}
		public String getLon0() {return Lon0;}
		public String Provider0() {return Provider0;}

		/**
		 * Returns Date0, which the readers set to the stored text or to DateL formatted as
		 * "yyyy-MM-dd HH:mm"; items from GetFSMSGroup carry the literal text "Date0".
		 */
		@Override
	    public String toString() {return Date0;}

}
