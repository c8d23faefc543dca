/*
 * Holds one BluetoothDevice with a short devID, starting at 0, and a fresh SynData.
 */
package com.lornerix.controller;

import android.bluetooth.BluetoothDevice;

public class BLEdev {

    public BluetoothDevice device;
    public  short          devID = 0;
    public SynData         syncdata;
    public BLEdev(){
        devID=0;
        syncdata=new SynData();
    }
}
