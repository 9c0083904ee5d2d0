/*
 * Plain data holder that pairs three integer values with three tree references. Each field has a
 * getter and setter that store the value as given, and the references stay null until set.
 */
package com.rallarex.tomatoclock.model.trees;

public class TreesMainModel {
    /**
     * Held as an int rather than a boolean, so any integer can be stored and it starts at zero.
     */
    private int is_finish;
    private int step_up;
    private int level_up;
    private TreesModel material;

    /**
     * current_tree and today are separate fields from material, and each must be set on its own.
     */
    private TreesModel current_tree;
    private TreesModel today;

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getStep_up() {
        return step_up;
    }

    public void setStep_up(int step_up) {
        this.step_up = step_up;
    }

    public int getLevel_up() {
        return level_up;
    }

    public void setLevel_up(int level_up) {
        this.level_up = level_up;
    }

    public TreesModel getMaterial() {
        return material;
    }

    public void setMaterial(TreesModel material) {
        this.material = material;
    }

    public TreesModel getCurrent_tree() {
        return current_tree;
    }

    public void setCurrent_tree(TreesModel current_tree) {
        this.current_tree = current_tree;
    }

    public TreesModel getToday() {
        return today;
    }

    public void setToday(TreesModel today) {
        this.today = today;
    }
}
