/*
 * Result of a code redemption: an error code and message, a hold id, the id of the receive record,
 * and the redemption outcome. All of these are read and written through plain getters and setters.
 */
package com.hx.link.asdk.resp;

import java.io.Serializable;

public class ASdkCdKeyResponse implements Serializable {

	/**
	 * A fixed serial version keeps serialized responses readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 错误码
	 */
	private Integer code;

	/**
	 * 错误信息
	 */
	private String msg;

	/**
	 * ID号
	 */
	private String holdId;

	/**
	 * 记录id
	 */
	private String receiveId;

	/**
	 * 兑换结果
	 */
	private Integer exchangeResult;

	/**
	 * Boxed, so a response without this field gives null here, and unboxing it straight into an
	 * int would throw.
	 */
	public Integer getCode() {
		return code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getHoldId() {
		return holdId;
	}

	public String getMsg() {
		return msg;
	}

	public String getReceiveId() {
		return receiveId;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public Integer getExchangeResult() {
		return exchangeResult;
	}

	public void setReceiveId(String receiveId) {
		this.receiveId = receiveId;
	}

	public void setHoldId(String holdId) {
		this.holdId = holdId;
	}

	public void setExchangeResult(Integer exchangeResult) {
		this.exchangeResult = exchangeResult;
	}

}
