/*
 * Holds one GATT characteristic's UUID, its property and permission bit masks and its descriptor,
 * all set only by the constructor and read back through getters; the descriptor may be null when
 * the characteristic has none.
 */
package com.lornerix.controller.info;

import java.util.UUID;

/**
 * A characteristic that MainActivity.addServices builds, with its descriptor or null.
 */
public class BluetoothGattCharacteristicInfo {
	private UUID uuid;
	private int properties;
	private int permissions;
	private BluetoothGattDescriptorInfo bluetoothGattDescriptorInfo;

	public BluetoothGattCharacteristicInfo(UUID uuid, int properties, int permissions, BluetoothGattDescriptorInfo bluetoothGattDescriptorInfo){
		this.uuid = uuid;
		this.properties = properties;
		this.permissions = permissions;
		this.bluetoothGattDescriptorInfo = bluetoothGattDescriptorInfo;
	}

	public UUID getUuid() {
		return uuid;
	}

	public int getProperties() {
		return properties;
	}

	public int getPermissions() {
		return permissions;
	}

	public BluetoothGattDescriptorInfo getBluetoothGattDescriptorInfo() {
		return bluetoothGattDescriptorInfo;
	}
}
