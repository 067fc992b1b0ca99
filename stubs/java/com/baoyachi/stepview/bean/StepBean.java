// Stand-in for StepView's StepBean: one step's name and state (1 completed, 0 not).
package com.baoyachi.stepview.bean;

public class StepBean {

    private final String mName;
    private int mState;

    public StepBean(String name, int state) {
        mName = name;
        mState = state;
    }

    public void setState(int state) {
        mState = state;
    }

    public String getName() {
        return mName;
    }

    public int getState() {
        return mState;
    }
}
