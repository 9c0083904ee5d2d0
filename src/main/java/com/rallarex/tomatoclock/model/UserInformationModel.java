/*
 * Holds one user's profile as mutable fields: identity and contact strings, session and share
 * strings, VIP and account flags, the user's guides, settings and labels, a nested activity record
 * and several boolean status flags. Every accessor is a direct get or set with no checks, so
 * object fields and lists are null, and numeric and boolean flags are 0 or false, until set. Lists
 * come back as the stored reference. Because the class is Serializable, Java serialization writes
 * those lists and the nested record along with the rest.
 */
package com.rallarex.tomatoclock.model;

import com.rallarex.tomatoclock.db.entity.LabelTb;
import com.rallarex.tomatoclock.db.entity.SettingTb;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 功能描述： 用户信息
 */
@SuppressWarnings("unused")
public class UserInformationModel implements Serializable {
    private String id;
    private String nickname;
    private String headimgurl;
    private String mobile;
    private String mobile_area;
    private String status;
    /**
     * session_id and share_token are opaque strings here; the class neither generates nor checks
     * them.
     */
    private String session_id;
    private String share_token;
    /**
     * Held as text and not checked against is_vip, permanent_vip or has_expired, which are all set
     * independently.
     */
    private String vip_end_date;
    /**
     * Serializing an instance also writes these lists and cac_data. If any non-null element's
     * class is not Serializable, writeObject throws NotSerializableException.
     */
    private List<SettingTb> guides;
    private List<SettingTb> settings;
    private List<LabelTb> labels;
    private H5ActivityModel cac_data;
    /**
     * These int flags accept any int, and nothing here maps them to true or false, so callers
     * decide which values count as set.
     */
    private int has_expired;
    /**
     * Separate from LoginModel's has_wx; setting one does not update the other.
     */
    private int has_wx;
    private int has_mobile;
    private int is_vip;
    private int permanent_vip;
    private int agency_type;
    private int user_type;
    private int check_gift;
    private int is_todo;
    /**
     * The four booleans below use isX/setX accessors, so their bean properties are named
     * pf_status, mr_status, pm_status and cac_status; each defaults to false.
     */
    private boolean pf_status;//	boolean	发放状态；true 需要弹签到弹窗
    private boolean mr_status;//	boolean	每日状态；true 需要弹复习窗
    private boolean pm_status;//	boolean	项目存在新成员状态；true 项目存在新成员。
    private boolean cac_status;//	boolean	签到活动结束状态，true结束，false未结束
    /**
     * Both default to 0 and are set independently; nothing here links one to the other.
     */
    private int wxwork;//已关注企业微信
    private int wxwork_re;//显示企业微信入口


    public int getHas_wx() {
        return has_wx;
    }

    public void setHas_wx(int has_wx) {
        this.has_wx = has_wx;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_area() {
        return mobile_area;
    }

    public void setMobile_area(String mobile_area) {
        this.mobile_area = mobile_area;
    }

    public int getHas_mobile() {
        return has_mobile;
    }

    public void setHas_mobile(int has_mobile) {
        this.has_mobile = has_mobile;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_end_date() {
        return vip_end_date;
    }

    public void setVip_end_date(String vip_end_date) {
        this.vip_end_date = vip_end_date;
    }

    public int getHas_expired() {
        return has_expired;
    }

    public void setHas_expired(int has_expired) {
        this.has_expired = has_expired;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getPermanent_vip() {
        return permanent_vip;
    }

    public void setPermanent_vip(int permanent_vip) {
        this.permanent_vip = permanent_vip;
    }

    public int getAgency_type() {
        return agency_type;
    }

    public void setAgency_type(int agency_type) {
        this.agency_type = agency_type;
    }

    public int getCheck_gift() {
        return check_gift;
    }

    public void setCheck_gift(int check_gift) {
        this.check_gift = check_gift;
    }

    public String getShare_token() {
        return share_token;
    }

    public void setShare_token(String share_token) {
        this.share_token = share_token;
    }

    public List<SettingTb> getGuides() {
        return guides;
    }

    public void setGuides(List<SettingTb> guides) {
        this.guides = guides;
    }

    public List<SettingTb> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingTb> settings) {
        this.settings = settings;
    }

    public List<LabelTb> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelTb> labels) {
        this.labels = labels;
    }

    public boolean isPf_status() {
        return pf_status;
    }

    public void setPf_status(boolean pf_status) {
        this.pf_status = pf_status;
    }

    public boolean isMr_status() {
        return mr_status;
    }

    public void setMr_status(boolean mr_status) {
        this.mr_status = mr_status;
    }

    public int getIs_todo() {
        return is_todo;
    }

    public void setIs_todo(int is_todo) {
        this.is_todo = is_todo;
    }

    public boolean isPm_status() {
        return pm_status;
    }

    public void setPm_status(boolean pm_status) {
        this.pm_status = pm_status;
    }

    public boolean isCac_status() {
        return cac_status;
    }

    public void setCac_status(boolean cac_status) {
        this.cac_status = cac_status;
    }

    /**
     * Returns the nested record by reference, null until setCac_data runs. It is independent of
     * cac_status, which is a separate flag.
     */
    public H5ActivityModel getCac_data() {
        return cac_data;
    }

    public void setCac_data(H5ActivityModel cac_data) {
        this.cac_data = cac_data;
    }

    public int getWxwork() {
        return wxwork;
    }

    public void setWxwork(int wxwork) {
        this.wxwork = wxwork;
    }

    public int getWxwork_re() {
        return wxwork_re;
    }

    public void setWxwork_re(int wxwork_re) {
        this.wxwork_re = wxwork_re;
    }
}
