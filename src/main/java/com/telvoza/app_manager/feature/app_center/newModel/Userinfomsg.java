/*
 * Carries a boolean flag, an int type and an ArrayList of strings named deptName as plain fields.
 * The class implements Serializable with no explicit serialVersionUID, so Java derives one from
 * the class shape, and adding or removing members changes it.
 */
package com.telvoza.app_manager.feature.app_center.newModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Userinfomsg implements Serializable {

    private boolean payAdminOrNot;
    private int type;
    private ArrayList<String> deptName;

    public boolean isPayAdminOrNot() {
        return payAdminOrNot;
    }

    public void setPayAdminOrNot(boolean payAdminOrNot) {
        this.payAdminOrNot = payAdminOrNot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getDeptName() {
        return deptName;
    }

    public void setDeptName(ArrayList<String> deptName) {
        this.deptName = deptName;
    }
}
