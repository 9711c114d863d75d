/*
 * Represents a contributed station entry, built from JSON by Gson, from random sample data, or
 * from an Android Parcel. writeToParcel and the Parcel constructor must keep the same field order,
 * and that order puts thumbnail before address, unlike the declarations. CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package com.prilara.android.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;

public class ContributionItemsBean implements Parcelable{

	public int st_id;
	public String task_id ;
	public String st_name = "";
	public String address= "";
	public String thumbnail= "";
	public int type;
	public int reject_page;
	
	/**
	 * Returns the list Gson builds for a JSON array, so a null input yields null.
	 */
	public static ArrayList<ContributionItemsBean> getBeans(String str) {
		ArrayList<ContributionItemsBean> s = new ArrayList<ContributionItemsBean>();
		Gson gson = new Gson();
		s = gson.fromJson(str,
				new TypeToken<ArrayList<ContributionItemsBean>>() {
				}.getType());
		return s;
	}
	public static ContributionItemsBean getBean(String str) {
		
		Gson gson = new Gson();
		return gson.fromJson(str, ContributionItemsBean.class);
	}
	
	/**
	 * Builds five samples. The thumbnail comes from draw in four bands (0–2, 3–5, 6, 7–9), so a
	 * draw of 4 picks the second image.
	 */
	public static ArrayList<ContributionItemsBean> getTestBeans() {

		Random r = new Random();
		r.nextInt();
		ArrayList<ContributionItemsBean> list = new ArrayList<ContributionItemsBean>();

		for (int i = 0; i < 5; i++) {
			int draw = (int) (Math.random() * 10);
			ContributionItemsBean c = new ContributionItemsBean();
			c.st_id = i;
			// task_id is the index times 100 as text, so item 3 gets "300".
			c.task_id = i * 100+"";
			c.st_name = "测试第" + i + "油站";
			if (draw >= 0 && draw <= 5) {
				if (draw < 3) {
					c.thumbnail = "http://www.qqw21.com/article/UploadPic/2015-3/20153421153791422.jpg";
				} else {
					c.thumbnail = "http://www.qqw21.com/article/UploadPic/2015-2/201522821121483163.jpg";
				}
			} else {
				if (draw < 7) {
					c.thumbnail = "http://www.qqw21.com/article/UploadPic/2015-2/201522821121480227.jpg";
				} else {
					c.thumbnail = "http://www.qqw21.com/article/UploadPic/2015-2/201522821121468747.jpg";
				}
			}

			// type is draw % 2 + 1, so it is always 1 or 2. reject_page equals the index.
			c.type = draw % 2+1;
			c.reject_page=i;
			c.address = "某市某区某路1号";
			list.add(c);
		}

		return list;

	}
	
	public static ContributionItemsBean getTestBean() {

		Random r = new Random();
		r.nextInt();
			int draw = (int) (Math.random() * 10);
			
			// A second draw makes type independent of the other fields, which all derive from
			// draw.
			int typeDraw= (int) (Math.random() * 10);
			
			ContributionItemsBean c = new ContributionItemsBean();
			c.st_id = draw;
			c.task_id = draw * 100+"";
			c.st_name = "测试第" + draw + "油站";
			c.thumbnail = "http://www.qqw21.com/article/UploadPic/2015-3/20153421153791422.jpg";

			c.type = typeDraw % 2+1;
			c.reject_page=draw;
			c.address = "某市某区某路1号";
			

		return c;

	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor field for field. Reading strings and
		// ints back in a shifted order would corrupt every value after the shift.
		dest.writeInt(this.st_id);
		dest.writeString(this.task_id);		
		dest.writeString(this.st_name);
		dest.writeString(this.thumbnail);
		dest.writeInt(this.type);
		dest.writeInt(this.reject_page);
		dest.writeString(this.address);
		
		
	}
	
	/**
	 * Reads values in the order writeToParcel writes them: id, task, name, thumbnail, type, reject
	 * page, address.
	 */
	public ContributionItemsBean(Parcel in) {
		super();
		this.st_id = in.readInt();
		this.task_id = in.readString();
		this.st_name = in.readString();
		this.thumbnail = in.readString();
		this.type = in.readInt();
		this.reject_page = in.readInt();
		this.address = in.readString();

	}
	public ContributionItemsBean() {
		super();
	}

	public static final Parcelable.Creator<ContributionItemsBean> CREATOR = new Parcelable.Creator<ContributionItemsBean>() {  
        @Override  
        public ContributionItemsBean createFromParcel(Parcel source) {  
        	return new ContributionItemsBean(source);  
        }  
  
        @Override  
        public ContributionItemsBean[] newArray(int size) {  
            return new ContributionItemsBean[size];  
        }  
    }; 

}
