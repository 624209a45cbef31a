/*
 * Holds one suggested app's six text fields and lets it travel between screens inside an Intent
 * through Parcelable. writeToParcel and the Parcel constructor must handle the strings in the same
 * order, because a Parcel stores values by position, not by name. Adding or reordering a field
 * means changing both.
 */
package com.appsflyer.adx.ads.suggest;

import android.os.Parcel;
import android.os.Parcelable;

public class AppSuggest implements Parcelable {
    /**
     * The platform calls CREATOR to rebuild instances from a Parcel when the extra is read back.
     */
    public static final Creator<AppSuggest> CREATOR = new Creator<AppSuggest>() {
        @Override
        public AppSuggest createFromParcel(Parcel in) {
            return new AppSuggest(in);
        }

        @Override
        public AppSuggest[] newArray(int size) {
            return new AppSuggest[size];
        }
    };
    private String title;
    private String packageName;
    private String appShortName;
    private String icon;
    private String link;
    private String devName;

    public AppSuggest(String title, String packageName, String appShortName, String icon, String link, String devName) {
        this.title = title;
        this.packageName = packageName;
        this.appShortName = appShortName;
        this.icon = icon;
        this.link = link;
        this.devName = devName;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppShortName() {
        return appShortName;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getDevName() {
        return devName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeString(appShortName);
        dest.writeString(icon);
        dest.writeString(link);
        dest.writeString(devName);
    }

    protected AppSuggest(Parcel in) {
        title = in.readString();
        packageName = in.readString();
        appShortName = in.readString();
        icon = in.readString();
        link = in.readString();
        devName = in.readString();
    }
}
