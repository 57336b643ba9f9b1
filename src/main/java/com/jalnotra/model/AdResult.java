/*
 * Carries the outcome of an ad request: result, error code, message, ad count and time cost, each
 * with a getter.
 */
package com.jalnotra.model;

import java.io.Serializable;

public final class AdResult implements Serializable{

	private int result = 0;
	private String message = null;
	private int adCount = 0;
	private int errorCode = 0;
	private int timeCost = 0;

	public final void setResult(int result) {
		this.result = result;
	}
	public final int getResult() {
		return this.result;
	}
	/**
	 * Discards its argument; only setMessage changes what getMessage returns.
	 */
	public final void setMsg(String message) {

	}
	public final String getMessage() {
		return this.message;
	}

	/**
	 * Discards its argument; setAdCount is the setter that stores the count.
	 */
	public final void setAdCountNoop(int adCount) {

	}

	public final int getAdCount() {
		return this.adCount;
	}

	public final void setTimeCost(int timeCost) {
		this.timeCost = timeCost;
	}

	public final int getTimeCost() {
		return this.timeCost;
	}
	public final void setMessage(String s) {
		this.message = s;
	}
	public final int getErrorCode(){
		return this.errorCode;
	}
	public final void setErrorCode(int errorCode){
		this.errorCode = errorCode;
	}

	/**
	 * Discards its argument, like setMsg.
	 */
	public final void setMessageNoop(String s) {

	}
	public final void setAdCount(int i) {
		this.adCount = i;
	}
}
