package earnmoney.co.com;

public class Notificationdata {
			private String title;
			private String desc;
			private String date;
			public Notificationdata(String title, String desc,String date) {
			this.title=title;
			this.desc=desc;
			this.date=date;
			}
			public String gettitle() {
				return title;		
			}
			
			public String getdesc() {
				return desc;		
			}
			
			public String getdate() {
				return date;		
			}
			
			}
