/*
 * Describes one skin entry with an id, two further integer ids, a display name and a selection
 * flag, all plain mutable fields.
 */
package com.rallarex.tomatoclock.model;

/**
 * <p>
 * 功能描述： 皮肤model
 * </p>
 */
public class SkinModel {
    private int id;
    private int namebgId;
    private int imgId;
    private String skinName;
    /**
     * Defaults to false. With isChoose and setChoose the bean property is named choose, and
     * nothing here keeps it true for only one instance.
     */
    private boolean isChoose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNamebgId() {
        return namebgId;
    }

    public void setNamebgId(int namebgId) {
        this.namebgId = namebgId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
