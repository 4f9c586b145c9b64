/*
 * Inflates a gift-package layout into itself and picks out an image view and a text view by
 * resource names built from a number. It then fills them from a GiftPackageBaseItem: the text at
 * once, and the image only when the asynchronous load answers. The public constructor uses number
 * 1, and the package-private one lets subclasses pass their own.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavia.dysdk.business.BusinessFactory;
import com.talvavia.dysdk.business.model.response.GiftPackageBaseItem;
import com.talvavia.dysdk.business.model.response.ImageResult;
import com.talvavia.dysdk.common.resource.ResourceHelper;
import com.talvavia.dysdk.common.utils.LogHelper;

/**
 * A gift package of the share dialog: its image, and its title and content in the remark. The
 * other two gift layouts are this one with their own number, which names their layout and views.
 */
public class ShareGiftPackage1Layout extends LinearLayout {

    private final ImageView imageView;
    private final TextView remarkView;

    public ShareGiftPackage1Layout(Context context, AttributeSet attrs) {
        this(context, attrs, 1);
    }

    /**
     * The number is spliced into every resource name. With 2 it inflates
     * shunbdy_sdk_layout_share_giftpackge2 and finds shunbdy_sdk_share_2_iview and
     * shunbdy_sdk_share_2_tview_remark.
     */
    ShareGiftPackage1Layout(Context context, AttributeSet attrs, int number) {
        super(context, attrs);
        ResourceHelper helper = new ResourceHelper(context);
        inflate(context, helper.getLayoutId("shunbdy_sdk_layout_share_giftpackge" + number), this);
        imageView = (ImageView) findViewById(helper.getIdentifier("shunbdy_sdk_share_" + number + "_iview", "id"));
        remarkView = (TextView) findViewById(helper.getIdentifier("shunbdy_sdk_share_" + number + "_tview_remark", "id"));
    }

    public void setGiftPackageBaseItem(GiftPackageBaseItem item) {
        remarkView.setText(item.getTitle() + "\n" + item.getContent());
        // The image arrives later through this listener. Until then, and on error, the view keeps
        // whatever image the layout gave it, and errors are only logged.
        BusinessFactory.getInstance(getContext()).loadImage(item.getImageUrl(),
                new BusinessFactory.EventListener<ImageResult>() {
                    @Override
                    public void onResponse(ImageResult result) {
                        byte[] bytes = result.getImageBytes();
                        // 加载失败时保留默认图片
                        if (bytes != null) {
                            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        LogHelper.e("ShareGiftPackage", errorMsg);
                    }
                });
    }

}
