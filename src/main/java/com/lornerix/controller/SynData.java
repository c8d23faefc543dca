/*
 * Holds a nine-byte frame: sequence number, 16-bit appID, state, rspl, 16-bit devID, ctrlType and
 * ctrlValue. The array constructor parses that layout, and getByte writes the fields back in the
 * same order, so parsing then serializing reproduces the first nine bytes.
 */
package com.lornerix.controller;

public class SynData {
    public byte sn=0;                //帧流水号(0-255)
    public short appID=0x02;
    public byte state=0x00;
    public byte rspl=0x7f;
    public short devID=0x00;
    public byte ctrlType=0x00;
    public byte ctrlValue=0x00;

    // 16-bit fields are little-endian
    public SynData(byte[] parmArr){
        // Needs at least nine bytes; a shorter array throws ArrayIndexOutOfBoundsException. Extra
        // bytes are ignored.
        this.sn=parmArr[0];
        // Masking with 0xff stops sign extension; for example, bytes 0x02, 0x00 give appID 2.
        this.appID=(short) (parmArr[1]&0xff);
        this.appID+=(short) ((parmArr[2]&0xff)<<8);
        this.state=parmArr[3];
        this.rspl=parmArr[4];
        this.devID=(short) (parmArr[5]&0xff);
        this.devID+=(short) ((parmArr[6]&0xff)<<8);
        this.ctrlType=parmArr[7];
        this.ctrlValue=parmArr[8];
    }

    public SynData() {

    }

    public byte[] getByte(){
        // Casting a short to byte keeps its low eight bits, and shifting right by 8 gives the high
        // byte.
        return new byte[]{sn,(byte) appID,(byte)(appID>>8),state,rspl,(byte) devID,(byte)(devID>>8),ctrlType,ctrlValue};
    }
}
