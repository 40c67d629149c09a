package com.tordanix.utility.helper;

/**
 * One feedback message: its query type id and its text.
 */
public class Send {

    private int id;
    private String msg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
