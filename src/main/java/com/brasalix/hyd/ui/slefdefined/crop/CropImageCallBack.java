package com.brasalix.hyd.ui.slefdefined.crop;

import android.os.Bundle;

/**
 * 
 * ClassName: CropImageCallBack
 * <br/> 
 * 裁切图片后调用
 */
public interface CropImageCallBack {
	
	/**
	 * 拍照
	 */
	void getPhotoImage();
	
	/**
	 * 保存裁切后的图片
	 * @param b
	 */
	void getHeadImage(Bundle b);
}
