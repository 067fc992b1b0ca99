// Stand-in for StepView's HorizontalStepView: a row of steps, each an icon over its name, joined
// by lines. Completed steps (state 1) show the completed icon and colours, steps in state 0 the
// default ones, and steps in any other state the attention icon.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends LinearLayout {

    private static final int STATE_COMPLETED = 1;
    private static final int STATE_DEFAULT = 0;

    private List<StepBean> mSteps = new ArrayList<>();
    private int mTextSize = 14;
    private int mCompletedLineColor = Color.WHITE;
    private int mUnCompletedLineColor = Color.GRAY;
    private int mCompletedTextColor = Color.WHITE;
    private int mUnCompletedTextColor = Color.GRAY;
    private Drawable mCompleteIcon;
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** The list is kept, so call this again after changing a step's state to show it. */
    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps = steps;
        render();
        return this;
    }

    /** In sp. */
    public HorizontalStepView setTextSize(int size) {
        mTextSize = size;
        render();
        return this;
    }

    /** The colour of a line leading to a completed step. */
    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        render();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        mUnCompletedLineColor = color;
        render();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        mCompletedTextColor = color;
        render();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        mUnCompletedTextColor = color;
        render();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
        render();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        mDefaultIcon = icon;
        render();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
        render();
        return this;
    }

    /** Rebuilds the row: step, line, step, ... with the steps in list order. */
    private void render() {
        removeAllViews();
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mSteps.size(); i++) {
            StepBean step = mSteps.get(i);
            boolean completed = step.getState() == STATE_COMPLETED;
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(completed ? mCompletedLineColor : mUnCompletedLineColor);
                addView(line, new LayoutParams(0, Math.max(1, (int) density), 1));
            }
            LinearLayout stepView = new LinearLayout(context);
            stepView.setOrientation(VERTICAL);
            stepView.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView icon = new ImageView(context);
            icon.setImageDrawable(completed ? mCompleteIcon
                    : step.getState() == STATE_DEFAULT ? mDefaultIcon : mAttentionIcon);
            stepView.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            TextView name = new TextView(context);
            name.setText(step.getName());
            name.setTextSize(mTextSize);
            name.setTextColor(completed ? mCompletedTextColor : mUnCompletedTextColor);
            stepView.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            addView(stepView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
