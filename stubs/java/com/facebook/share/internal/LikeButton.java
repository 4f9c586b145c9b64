package com.facebook.share.internal;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for Facebook's LikeButton: the button inside a LikeView. A click toggles whether it
 * shows as liked (isSelected).
 */
public class LikeButton extends Button {

    public LikeButton(Context context) {
        super(context);
        setText("Like");
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(!isSelected());
            }
        });
    }
}
