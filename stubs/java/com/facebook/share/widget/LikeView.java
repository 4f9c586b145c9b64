package com.facebook.share.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.share.internal.LikeButton;

/**
 * Stand-in for Facebook's LikeView: a FrameLayout whose first child is a LinearLayout whose first
 * child is a LikeButton. It keeps the style and the object to like that it was given.
 */
public class LikeView extends FrameLayout {

    public enum Style {
        BUTTON
    }

    public enum ObjectType {
        PAGE
    }

    private Style likeViewStyle;
    private String objectId;
    private ObjectType objectType;

    public LikeView(Context context) {
        super(context);
        LinearLayout container = new LinearLayout(context);
        container.addView(new LikeButton(context));
        addView(container);
    }

    public void setLikeViewStyle(Style likeViewStyle) {
        this.likeViewStyle = likeViewStyle;
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    /** null until set. */
    public Style getLikeViewStyle() {
        return likeViewStyle;
    }

    /** null until set. */
    public String getObjectId() {
        return objectId;
    }

    /** null until set. */
    public ObjectType getObjectType() {
        return objectType;
    }
}
