// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

/** App-defined content (bytes) with a description shown where the content can't be. */
public class TIMCustomElem extends TIMElem {

    private byte[] data;
    private String desc;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
