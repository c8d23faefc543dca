package com.lornerix.controller.info;

import java.util.UUID;

/**
 * A descriptor that MainActivity.addServices adds to its characteristic.
 */
public class BluetoothGattDescriptorInfo {
	private UUID uuid;
	public int permissions;

	public BluetoothGattDescriptorInfo(UUID uuid, int permissions){
		this.uuid = uuid;
		this.permissions = permissions;
	}

	public UUID getUuid() {
		return uuid;
	}
}
