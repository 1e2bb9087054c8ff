/*
 * Holds one row of an account statement as five strings. Accountsummery builds one row per JSON
 * entry, and Accuntsumadpter reads the rows back through the getters to fill list rows.
 */
package earnmoney.co.com;

public class Accountsumdata {
			private String credit;
			private String desc;
			private String date;
			private String dabit;
			private String balance;

			/**
			 * Arguments are positional in the order description, date, credit, debit, balance,
			 * which differs from the field order above, and Accountsummery passes its JSON values
			 * in exactly this order.
			 */
			public Accountsumdata(String desc, String date,String credit,String dabit,String balance) {
			this.credit=credit;
			this.desc=desc;
			this.date=date;
			this.dabit=dabit;
			this.balance=balance;
			}
			public String getdate() {
				return date;		
			}
			public void setdate(String date) {
				this.date=date;		
			}
			
			
			public String getdesc() {
				return desc;		
			}
			public void setdesc(String desc) {
				this.desc=desc;		
			}
			
			
			public String getcredit() {
				return credit;		
			}
			public void setcredit(String credit) {
				this.credit=credit;		
			}
			
			
			public String getdabit() {
				return dabit;		
			}
			public void setdabit(String dabit) {
				this.dabit=dabit;		
			}
			
			
			public String getbalance() {
				return balance;		
			}
			public void setbalance(String balance) {
				this.balance=balance;		
			}
			
			}
