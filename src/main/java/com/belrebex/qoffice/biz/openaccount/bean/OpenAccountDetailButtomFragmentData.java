/*
 * Carries an optional ordered map of nested button listener maps across a Parcel. writeToParcel
 * writes the map or a null marker, and CREATOR hands the parcel to the Parcel constructor, which
 * reads it back.
 */
package com.belrebex.qoffice.biz.openaccount.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.LinkedHashMap;

public class OpenAccountDetailButtomFragmentData implements Parcelable {

	public OpenAccountDetailButtomFragmentData() {
	}

	/**
	 * 构造方法，反序列化时会调用
	 */
	protected OpenAccountDetailButtomFragmentData(Parcel in) {
		// Peeks at the leading int that writeMap emits. A negative value is the null marker;
		// otherwise it is the size, so the position is rewound for readMap to read it again.
		int pos = in.dataPosition();
		if (in.readInt() < 0) {
			buttons = null;
		} else {
			in.setDataPosition(pos);
			buttons = new LinkedHashMap<>();
			in.readMap(buttons, ClassLoader.getSystemClassLoader());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 将当前对象序列化写入 Parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
            // When buttons is null, a null map marker is written to the parcel.
            if( buttons != null) {
                dest.writeMap(buttons);;
            } else {
                dest.writeMap(null);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
	}

	/* 反序列化 */
	public static final Creator<OpenAccountDetailButtomFragmentData> CREATOR = new Creator<OpenAccountDetailButtomFragmentData>() {
		/** 反序列化时调用 */
		@Override
		public OpenAccountDetailButtomFragmentData createFromParcel(Parcel in) {
			return new OpenAccountDetailButtomFragmentData(in);
		}

		@Override
		public OpenAccountDetailButtomFragmentData[] newArray(int size) {
			return new OpenAccountDetailButtomFragmentData[size];
		}
	};
	
	private LinkedHashMap<String, LinkedHashMap<String, View.OnClickListener>> buttons;


}
