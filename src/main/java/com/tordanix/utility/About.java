package com.tordanix.utility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.reelapp.R;
import com.tordanix.utility.helper.MyCustomAnimation;

/**
 * Displays information about the app in sections that expand and collapse on click.
 *
 */
public class About extends AppCompatActivity implements View.OnClickListener {

    /**
     * story2 and story3 are the collapsible panels; two and three are the headers whose clicks
     * toggle them.
     */
    RelativeLayout two, three, story2, story3, main;
    /**
     * Heights used for the first expand of each panel. Each collapse overwrites them with the
     * height read from the animation, so the next expand reuses that value.
     */
    int height1 = 54, height2= 71;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        two = (RelativeLayout) findViewById(R.id.relativeLayout2);
        three = (RelativeLayout) findViewById(R.id.relativeLayout3);
        main = (RelativeLayout ) findViewById(R.id.relativeLayout);
        story2 = (RelativeLayout) findViewById(R.id.story2);
        story3 = (RelativeLayout) findViewById(R.id.story3);

        two.setOnClickListener(this);
        three.setOnClickListener(this);


    }

    public void onClick(View v){
    switch(v.getId()) {
        case R.id.relativeLayout2 :
            // The branch depends on isShown(), which is true only while the panel and all its
            // ancestors are visible.
            if(!story2.isShown()) {
              MyCustomAnimation anim = new MyCustomAnimation(story2, 800, 0);
              anim.setHeight(height1);
              story2.startAnimation(anim);
            } else{
              MyCustomAnimation anim = new MyCustomAnimation(story2, 800, 1);
              // The height is saved before the collapse starts, so a later expand of story2 gets
              // it back.
              height1 = anim.getHeight();
              story2.startAnimation(anim);
            }
            break;
        case R.id.relativeLayout3 :
            if(!story3.isShown()){
                MyCustomAnimation anim2 = new MyCustomAnimation(story3, 800, 0);
                anim2.setHeight(height2);
                story3.startAnimation(anim2);
            } else{
                MyCustomAnimation anim2 = new MyCustomAnimation(story3, 800, 1);
                height2 = anim2.getHeight();
                story3.startAnimation(anim2);
            }
            break;
    }
    }

}
