package cn.taltetix.bm.eventbus;

/**
 * The organization picked in a picker screen: its code and name.
 */
public class AqAddSelectedOrgEvent {
    private int code;
    private String name;

    public AqAddSelectedOrgEvent(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
