/*
 * One callback per kind of backend answer (gift packages, share, data and role), each taking that
 * answer's result object.
 */
package com.talvavia.dysdk.ui.view;

import com.talvavia.dysdk.business.model.response.DataResult;
import com.talvavia.dysdk.business.model.response.GiftPackagesResult;
import com.talvavia.dysdk.business.model.response.RoleResult;
import com.talvavia.dysdk.business.model.response.ShareResult;

/**
 * The answers SdkPresenter hands to its screen.
 */
public interface SdkView {
    void onPackagesResult(GiftPackagesResult result);

    void onShareResult(ShareResult result);

    void onDataResult(DataResult result);

    void onRoleResult(RoleResult result);
}
