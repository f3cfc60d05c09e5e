package com.hx.link.asdk.entity;

/**
 * Location details for a request: coordinate type, fix time, latitude and longitude as strings,
 * and accuracy.
 */
public class ASCoord {

	/**
	 * 坐标类型
	 */
	public int coordType;

	/**
	 * 获取位置信息的时间（字符串）
	 * 
	 */
	public String coordTime;

	/**
	 * 纬度
	 * 
	 */
	public String latitude;

	/**
	 * 经度
	 * 
	 */
	public String longitude;

	/**
	 * 精度
	 * 
	 */
	public Float coordAccur;

}
