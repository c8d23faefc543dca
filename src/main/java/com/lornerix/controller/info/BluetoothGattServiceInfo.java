/*
 * Holds a GATT service's UUID, its service type and the array of characteristic holders it is
 * built from, all set only by the constructor; the getter hands back that same array.
 */
package com.lornerix.controller.info;

import java.util.UUID;

/**
 * A GATT service that MainActivity.addServices builds from its characteristics.
 */
public class BluetoothGattServiceInfo {
	private UUID uuid;
	private int serviceType;
	private BluetoothGattCharacteristicInfo[] characteristicInfos;

	public BluetoothGattServiceInfo(UUID uuid, int serviceType, BluetoothGattCharacteristicInfo[] characteristicInfos){
		this.uuid = uuid;
		this.serviceType = serviceType;
		this.characteristicInfos = characteristicInfos;
	}

	public UUID getUuid() {
		return uuid;
	}

	public int getServiceType() {
		return serviceType;
	}

	public BluetoothGattCharacteristicInfo[] getCharacteristicInfos() {
		return characteristicInfos;
	}
}
