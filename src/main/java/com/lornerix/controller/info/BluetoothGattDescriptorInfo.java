package com.lornerix.controller.info;

import java.util.UUID;

/**
 * A descriptor that MainActivity.addServices adds to its characteristic.
 */
public class BluetoothGattDescriptorInfo {
	private UUID uuid;
	/**
	 * The only field that can be set from outside; uuid has no setter.
	 */
	public int permissions;

	public UUID getUuid() {
		return uuid;
	}
}
