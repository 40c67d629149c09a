/*
 * Animates a view inside a RelativeLayout open or shut by changing its layout height on each
 * frame. Type 0 grows from 0 up to the height captured at construction and then switches to
 * WRAP_CONTENT. Any other type shrinks from that height and then hides the view.
 */
package com.tordanix.utility.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class MyCustomAnimation extends Animation {

    private View mView;
    private int mEndHeight;
    private RelativeLayout.LayoutParams mLayoutParams;
    private int mType;

    public MyCustomAnimation(View view, int duration, int type) {
        setDuration(duration);
        mView = view;
        // A view that has not been laid out yet reports 0 here, so setHeight can supply the target
        // height instead.
        mEndHeight = mView.getHeight();
        // The cast throws if the view's layout params are not RelativeLayout.LayoutParams.
        mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        mType = type;
        if (mType == 0)
            mLayoutParams.height = 0;
        else
            mLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Example: with mEndHeight 200 at interpolatedTime 0.25, type 0 sets the height to 50 and
        // any other type sets it to 150.
        if (interpolatedTime < 1.0f) {
            if (mType == 0)
                mLayoutParams.height = (int) (mEndHeight * interpolatedTime);
            else
                mLayoutParams.height = (int) (mEndHeight * (1 - interpolatedTime));

            mView.requestLayout();
        } else {
            // Final frame: an expand hands sizing back to WRAP_CONTENT, and a collapse hides the
            // view, leaving the height at its last computed value.
            if (mType == 0) {
                mLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                mView.requestLayout();
            } else
                mView.setVisibility(View.GONE);
        }
    }

    public int getHeight() {
        return mView.getHeight();
    }

    public void setHeight(int height) {
        this.mEndHeight = height;
    }

}
