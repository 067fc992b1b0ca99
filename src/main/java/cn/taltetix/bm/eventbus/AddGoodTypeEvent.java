package cn.taltetix.bm.eventbus;

/**
 * The goods category picked for a dish: its code and name.
 */
public class AddGoodTypeEvent {
    private String code;
    private String name;

    public AddGoodTypeEvent(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
