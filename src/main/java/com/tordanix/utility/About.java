/*
 * Shows an about screen with two panels that open and close when their headers are tapped.
 * onCreate binds the views and makes the activity the click listener for both headers. onClick
 * picks the panel by header id and starts a MyCustomAnimation on it, chosen by whether the panel
 * is shown now. The height a panel's closing animation reports is kept in a field and passed back
 * to the animation that reopens it.
 */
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
     * story2 and story3 are the collapsible panels; header2 and header3 are the headers whose
     * clicks toggle them.
     */
    RelativeLayout header2, header3, story2, story3, main;
    /**
     * Heights used for a panel's first opening, before any closing has recorded one; each closing
     * overwrites its panel's value.
     */
    int story2Height = 54, story3Height= 71;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        header2 = findViewById(R.id.relativeLayout2);
        header3 = findViewById(R.id.relativeLayout3);
        main = findViewById(R.id.relativeLayout);
        story2 = findViewById(R.id.story2);
        story3 = findViewById(R.id.story3);

        header2.setOnClickListener(this);
        header3.setOnClickListener(this);


    }

    public void onClick(View v){
    switch(v.getId()) {
        case R.id.relativeLayout2 :
            // isShown is false while the panel or any ancestor is not visible, so that case opens
            // the panel with the last remembered height.
            if(!story2.isShown()) {
              MyCustomAnimation anim = new MyCustomAnimation(story2, 800, 0);
              anim.setHeight(story2Height);
              story2.startAnimation(anim);
            } else{
              MyCustomAnimation anim = new MyCustomAnimation(story2, 800, 1);
              // The height is read from the closing animation before it starts and saved, so the
              // next opening of story2 restores it.
              story2Height = anim.getHeight();
              story2.startAnimation(anim);
            }
            break;
        case R.id.relativeLayout3 :
            if(!story3.isShown()){
                MyCustomAnimation anim = new MyCustomAnimation(story3, 800, 0);
                anim.setHeight(story3Height);
                story3.startAnimation(anim);
            } else{
                MyCustomAnimation anim = new MyCustomAnimation(story3, 800, 1);
                story3Height = anim.getHeight();
                story3.startAnimation(anim);
            }
            break;
    }
    }

}
