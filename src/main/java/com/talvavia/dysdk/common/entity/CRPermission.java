/*
 * Pairs a permission name with its grant result so the pair can travel in an Intent extra as a
 * Parcelable, as PermissionActivity's answers do.
 */
package com.talvavia.dysdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission and whether it was granted (PackageManager.PERMISSION_GRANTED or _DENIED).
 */
public class CRPermission implements Parcelable {
    private final String permission;
    private final int grantResult;

    public CRPermission(String permission, int grantResult) {
        this.permission = permission;
        this.grantResult = grantResult;
    }

    /**
     * Reads the string and then the int, in the same order writeToParcel writes them. Changing one
     * order without the other would mix up the values.
     */
    protected CRPermission(Parcel in) {
        permission = in.readString();
        grantResult = in.readInt();
    }

    public int getGrantResult() {
        return grantResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeInt(grantResult);
    }

    /**
     * Lets the framework rebuild single instances and arrays from a Parcel, which reading a
     * CRPermission[] extra back needs.
     */
    public static final Creator<CRPermission> CREATOR = new Creator<CRPermission>() {
        @Override
        public CRPermission createFromParcel(Parcel in) {
            return new CRPermission(in);
        }

        @Override
        public CRPermission[] newArray(int size) {
            return new CRPermission[size];
        }
    };
}
