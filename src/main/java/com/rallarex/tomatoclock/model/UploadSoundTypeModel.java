package com.rallarex.tomatoclock.model;

/**
 * A custom sound as stored in MMKV: display name and file name under files/audio/.
 */
public class UploadSoundTypeModel {
    private String name;
    private String path;

    public UploadSoundTypeModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
