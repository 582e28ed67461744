/*
 * Pairs a Mycomment with a CommentBean held under the name page, so callers reach that bean
 * through getPage on a Page. Both stay null until set.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

import com.telvoza.app_manager.data.model.bean.CommentBean;

public class Page {

    private Mycomment mycomment;
    private CommentBean page;

    public Mycomment getMycomment() {
        return mycomment;
    }

    public void setMycomment(Mycomment mycomment) {
        this.mycomment = mycomment;
    }

    public CommentBean getPage() {
        return page;
    }

    public void setPage(CommentBean page) {
        this.page = page;
    }

}
