package com.telvoza.app_manager.data.model.bean;

/**
 * An app-centre advert: the image and the app it opens.
 */
public class ADPICBean {

    private String imgUrl;
    private AppBean appEntity;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public AppBean getAppEntity() {
        return appEntity;
    }

    public void setAppEntity(AppBean appEntity) {
        this.appEntity = appEntity;
    }
}
