/*
 * Describes one selectable sound: two name strings, a path string, an integer raw id, a selection
 * flag and two integer type codes, all set and read without validation.
 */
package com.rallarex.tomatoclock.model;

/**
 * 功能描述：音效实体类
 */
public class SoundModel {
    private String soundName;
    private String soundBell;
    /**
     * Its content depends on the kind of sound, so check sountType before treating it as a path or
     * parsing it as JSON.
     */
    private String path;//铃声是横树 音乐是List<MusicInformation> json字符串
    private int bellRawId;
    private boolean isChoose;
    /**
     * The spelling sountType carries into getSountType and setSountType. No constants for its
     * values appear here, and it defaults to 0, as does multiType.
     */
    private int sountType;//选择的是铃声还是音乐
    private int multiType;//选择的是单个音乐还是多个音乐

    public int getMultiType() {
        return multiType;
    }

    public void setMultiType(int multiType) {
        this.multiType = multiType;
    }

    public int getSountType() {
        return sountType;
    }

    public void setSountType(int sountType) {
        this.sountType = sountType;
    }

    public int getBellRawId() {
        return bellRawId;
    }

    public void setBellRawId(int bellRawId) {
        this.bellRawId = bellRawId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundBell() {
        return soundBell;
    }

    public void setSoundBell(String soundBell) {
        this.soundBell = soundBell;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
