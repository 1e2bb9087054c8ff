/*
 * Holds one offer row as four strings: an image URL, a description, a price text and a link.
 * CityListAdapter shows the first three in the row and opens the link from its dialog button; the
 * setters allow a row to change after construction.
 */
package earnmoney.co.com;

public class Detailslist {
			private String image;
			private String desc;
			private String price;
			private String viewlink;
			public Detailslist(String image, String desc,String price,String viewlink) {
			this.image=image;
			this.desc=desc;
			this.price=price;
			this.viewlink=viewlink;
			}
			public String getviewlink() {
				return viewlink;		
			}
			public void setviewlink(String viewlink) {
				this.viewlink=viewlink;		
			}
			
			public String getprice() {
				return price;		
			}
			public void setprice(String price) {
				this.price=price;		
			}
			
			
			public String getdesc() {
				return desc;		
			}
			public void setdesc(String desc) {
				this.desc=desc;		
			}
			
			
			public String getimage() {
				return image;		
			}
			public void setimage(String image) {
				this.image=image;		
			}
			
			}
