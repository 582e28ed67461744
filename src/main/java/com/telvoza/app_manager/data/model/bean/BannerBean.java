package com.telvoza.app_manager.data.model.bean;

/**
 * One home banner: the image path and the link opened on click.
 */
public class BannerBean {

    private String imagePath;
    private String url;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
