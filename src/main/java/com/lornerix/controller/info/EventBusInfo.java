/*
 * Bundles an int status with a SynData reference in one mutable holder; the getters return the
 * stored reference itself.
 */
package com.lornerix.controller.info;

import com.lornerix.controller.SynData;

public class EventBusInfo {
	private int status;//状态
	private SynData synData;//设备同步数据

	public SynData getSynData() {
		return synData;
	}

	public void setSynData(SynData synData) {
		this.synData = synData;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
