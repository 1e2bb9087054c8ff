/*
 * Holds one coupon entry as five strings for CityListAdaptercoupons. Coupon fills the viewlink
 * slot with the coupon code and the couponcode slot with the tracking link, so the getters return
 * those values rather than what their names suggest.
 */
package earnmoney.co.com;

public class Couponcode {
	private String image;
	private String desc;
	private String price;
	private String viewlink;
	private String couponcode;

	/**
	 * Arguments are positional: image URL, description, price label, then the two strings
	 * described above.
	 */
	public Couponcode(String image, String desc,String price,String viewlink,String couponcode) {
		this.image=image;
		this.desc=desc;
		this.price=price;
		this.viewlink=viewlink;
		this.couponcode=couponcode;
	}
	public String getviewlink() {		
		return viewlink;		
	}
	public void setviewlink(String viewlink) {		
		this.viewlink=viewlink;		
	}

	public String getcouponcode() {		
		return couponcode;		
	}
	public void setcouponcode(String couponcode) {		
		this.couponcode=couponcode;		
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
