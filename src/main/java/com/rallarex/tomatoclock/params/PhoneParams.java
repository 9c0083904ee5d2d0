package com.rallarex.tomatoclock.params;

/**
 * Request body of the account, pull and order calls. Unset (null) fields are left out of the JSON.
 */
public class PhoneParams {
    public String params;
    public String is_used;
    public String timestamp;
    public String check;
    private String mobile;
    private String mobile_area;
    private String type;
    private String code;
    private String password;
    private String new_password;
    private String wx_code;
    private String wxinfo;
    private String nickname;
    private String cover;
    private String last_time;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_area(String mobile_area) {
        this.mobile_area = mobile_area;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }

    public void setWxinfo(String wxinfo) {
        this.wxinfo = wxinfo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }
}
