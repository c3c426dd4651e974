/*
 * Holds one version record: cv_id, cv_number, cv_time, cv_des and cv_download as Strings and
 * cv_mupdate as the only int, each with a plain getter and setter. Nothing here compares versions
 * or checks cv_download, so callers parse cv_number themselves.
 */
package com.renlavia.bean;

/**
 * 版本更新对象
 */
public class VersionBean {
    private String cv_id;
    private String cv_number;
    private String cv_time;
    private String cv_des;
    /**
     * Reads 0 when never set, so a caller cannot tell an unset value from an explicit 0.
     */
    private int cv_mupdate;
    private String cv_download;

    public String getCv_id() {
        return cv_id;
    }

    public void setCv_id(String cv_id) {
        this.cv_id = cv_id;
    }

    public String getCv_number() {
        return cv_number;
    }

    public void setCv_number(String cv_number) {
        this.cv_number = cv_number;
    }

    public String getCv_time() {
        return cv_time;
    }

    public void setCv_time(String cv_time) {
        this.cv_time = cv_time;
    }

    public String getCv_des() {
        return cv_des;
    }

    public void setCv_des(String cv_des) {
        this.cv_des = cv_des;
    }

    public int getCv_mupdate() {
        return cv_mupdate;
    }

    public void setCv_mupdate(int cv_mupdate) {
        this.cv_mupdate = cv_mupdate;
    }

    public String getCv_download() {
        return cv_download;
    }

    public void setCv_download(String cv_download) {
        this.cv_download = cv_download;
    }
}
