package cn.taltetix.bm.eventbus;

/**
 * The organization picked in a picker screen: its code and name.
 */
public class SelectedOrgEvent {
    private int code;
    private String name;

    public SelectedOrgEvent(int code, String name) {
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
