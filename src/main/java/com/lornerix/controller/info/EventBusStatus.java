/*
 * Pairs two ints, status and online_status, which the only constructor requires together; there is
 * no no-argument constructor, and the setters can change either value later.
 */
package com.lornerix.controller.info;

public class EventBusStatus {
	private int status;//状态
	private int online_status;//在线状态

	/**
	 * 构造函数
	 * @param status 状态
	 * @param online_status 在线状态
	 */
	public EventBusStatus(int status, int online_status){
		this.status = status;
		this.online_status = online_status;
	}

	public int getOnline_status() {
		return online_status;
	}

	public void setOnline_status(int online_status) {
		this.online_status = online_status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
