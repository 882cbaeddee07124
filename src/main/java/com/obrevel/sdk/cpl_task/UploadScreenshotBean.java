/*
 * Carries the text and image addresses for one screenshot-upload step, and can be passed between
 * Android components either through a Parcel or by Java serialization; isGuide reports a guide
 * screen whenever picture_introduce is non-empty.
 */
package com.obrevel.sdk.cpl_task;

import java.io.Serializable;

import app.cpl.task.ui.UploadScreenshotBeanCreator;
import ui.toast.StringUtil;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadScreenshotBean implements Parcelable, Serializable {

	public String id;
	//示例地址
	public String sample;
	public String uploaded;
	//文本内容复制功能
	public String copyContent;
	public String upload_introduce;
	public String upload_introduce2;
	//引导页文字
	public String picture_introduce;

	//标识示例图是否是本地地址
	public boolean isSampleImgLocalUrl;

	public boolean isGuide() {
		return !StringUtil.isEmpty(picture_introduce);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in exactly the order the Parcel constructor reads them back, so a new
		// field must be added to both in the same position.
		dest.writeString(this.id);
		dest.writeString(this.sample);
		dest.writeString(this.uploaded);
		dest.writeString(this.copyContent);
		dest.writeString(this.upload_introduce);
		dest.writeString(this.upload_introduce2);
		dest.writeString(this.picture_introduce);
		// The flag is stored as a single byte, 1 or 0, and the reader treats any non-zero byte as
		// true.
		dest.writeByte(this.isSampleImgLocalUrl ? (byte) 1 : (byte) 0);
	}

	public UploadScreenshotBean() {
	}

	public UploadScreenshotBean(Parcel in) {
		this.id = in.readString();
		this.sample = in.readString();
		this.uploaded = in.readString();
		this.copyContent = in.readString();
		this.upload_introduce = in.readString();
		this.upload_introduce2 = in.readString();
		this.picture_introduce = in.readString();
		this.isSampleImgLocalUrl = in.readByte() != 0;
	}

	/**
	 * Android's Parcelable mechanism finds this static CREATOR field by name to rebuild instances.
	 */
	public static final Creator<UploadScreenshotBean> CREATOR = new UploadScreenshotBeanCreator();
}
