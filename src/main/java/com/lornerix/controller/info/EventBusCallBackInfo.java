package com.lornerix.controller.info;

/**
 * A command posted to MainActivity.onGetMessage: the type picks the group (1 massage, 2 lamplight,
 * 3 music, 4 heat, 10 background, 100 stop, 400 stop advertising, 1000 reset) and status the value.
 */
public class EventBusCallBackInfo {
	private int type;//类型
	/**
	 * For types 1 to 4, the index of the pressed control on its screen.
	 */
	private int status;//状态

	public EventBusCallBackInfo(int type, int status){
		this.type = type;
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}
}
