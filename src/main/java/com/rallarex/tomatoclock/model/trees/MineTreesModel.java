/*
 * Plain data holder for one tree, a list of trees, two gold counts and a number. Each field is
 * read and written only through its getter and setter, which store values as passed, with no
 * checks and no defaults beyond Java's null and zero.
 */
package com.rallarex.tomatoclock.model.trees;

import java.util.List;

public class MineTreesModel {
    private TreesModel tree;
    private List<TreesModel> trees;
    private int curr_gold;
    private int total_gold;
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public TreesModel getTree() {
        return tree;
    }

    public void setTree(TreesModel tree) {
        this.tree = tree;
    }

    public List<TreesModel> getTrees() {
        return trees;
    }

    public void setTrees(List<TreesModel> trees) {
        // Keeps the caller's list reference itself, so later changes to that list show through
        // getTrees.
        this.trees = trees;
    }

    public int getCurr_gold() {
        return curr_gold;
    }

    public void setCurr_gold(int curr_gold) {
        this.curr_gold = curr_gold;
    }

    public int getTotal_gold() {
        return total_gold;
    }

    public void setTotal_gold(int total_gold) {
        this.total_gold = total_gold;
    }
}
