// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** An image: the local path when sending; the original, thumb and large images once sent. */
public class TIMImageElem extends TIMElem {

    private String path;
    final List<TIMImage> imageList = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<TIMImage> getImageList() {
        return new ArrayList<>(imageList);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
