package com.rallarex.tomatoclock.model;

/**
 * One entry of assets/country_code.json: English name, Chinese name and dialling code such as "+86".
 */
public class CountryCodeModel {
    private String en;
    private String cn;
    private String phoneCode;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
