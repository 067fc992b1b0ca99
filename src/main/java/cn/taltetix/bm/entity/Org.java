/*
 * Holds one node of an organization tree: its code, name, level, a check flag and a list of child
 * nodes of the same type, so the nodes nest into a tree of any depth; each getter and setter reads
 * or writes one field.
 */
package cn.taltetix.bm.entity;

import java.util.List;

/**
 * A node of the organization tree of /user/orgs; Gson fills it by field name.
 */
public class Org {
    private int code;
    private String name;
    private int level;
    private boolean check;
    /**
     * Stays null until it is set, so code that walks the tree has to handle a node that has no
     * list at all.
     */
    private List<Org> children;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<Org> getChildren() {
        return children;
    }

    public void setChildren(List<Org> children) {
        this.children = children;
    }
}
