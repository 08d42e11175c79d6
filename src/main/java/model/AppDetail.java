/*
 * Carries the app config as fifteen strings. fromJson fills them from a JSON object, with a
 * default for each missing key, and the Parcelable half lets the object travel in an Intent. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order, since a
 * Parcel holds only the values and not their names. CREATOR is what Android uses to rebuild the
 * object from that Parcel.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The app's config as the launcher hands it to MainActivity (the "appDetail" extra). eventsData
 * and secondaryData (the highlights) are JSON arrays as text; message, messageUrl, bannerAd and
 * bannerAdAction are the events screen's message, message URL, banner and banner action.
 */
public class AppDetail implements Parcelable {
    public String eventsData;
    public String secondaryData;
    public String message;
    public String messageUrl;
    public String bannerAd;
    public String bannerAdAction;
    public String sportsApi;
    public String whatsappLink;
    public String cricScoreUrl;
    public String footScoreUrl;
    public String customMenu;
    public String notificationUrl;
    public String notificationTitle;
    public String telegramPopup;
    public String telegramLink;

    /**
     * Leaves every field null; fromJson and the Parcel constructor are the two paths that fill
     * them.
     */
    public AppDetail() {
    }

    /**
     * Reads the config object of app.json. Missing switches read as "no" and missing links as "".
     */
    public static AppDetail fromJson(JSONObject json) {
        AppDetail detail = new AppDetail();
        // A missing key gives the text "[]", so parsing it still yields an empty JSON array rather
        // than throwing on empty text.
        detail.eventsData = json.optString("events", "[]");
        detail.secondaryData = json.optString("secondary", "[]");
        detail.message = json.optString("message", "");
        detail.messageUrl = json.optString("message_url", "");
        detail.bannerAd = json.optString("banner_ad", "");
        detail.bannerAdAction = json.optString("banner_ad_action", "");
        detail.sportsApi = json.optString("sports_api", "");
        // Only whatsapp_link, custom_menu and telegram_popup default to "no"; every other key
        // falls back to "", or to "[]" for the two arrays.
        detail.whatsappLink = json.optString("whatsapp_link", "no");
        detail.cricScoreUrl = json.optString("cric_score_url", "");
        detail.footScoreUrl = json.optString("foot_score_url", "");
        detail.customMenu = json.optString("custom_menu", "no");
        detail.notificationUrl = json.optString("notification_url", "");
        detail.notificationTitle = json.optString("notification_title", "");
        detail.telegramPopup = json.optString("telegram_popup", "no");
        detail.telegramLink = json.optString("telegram_link", "");
        return detail;
    }

    /**
     * Reads in the order writeToParcel writes. If a field is added to one method but not the
     * other, or at a different position, every later value lands in the wrong field.
     */
    protected AppDetail(Parcel in) {
        eventsData = in.readString();
        secondaryData = in.readString();
        message = in.readString();
        messageUrl = in.readString();
        bannerAd = in.readString();
        bannerAdAction = in.readString();
        sportsApi = in.readString();
        whatsappLink = in.readString();
        cricScoreUrl = in.readString();
        footScoreUrl = in.readString();
        customMenu = in.readString();
        notificationUrl = in.readString();
        notificationTitle = in.readString();
        telegramPopup = in.readString();
        telegramLink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventsData);
        dest.writeString(secondaryData);
        dest.writeString(message);
        dest.writeString(messageUrl);
        dest.writeString(bannerAd);
        dest.writeString(bannerAdAction);
        dest.writeString(sportsApi);
        dest.writeString(whatsappLink);
        dest.writeString(cricScoreUrl);
        dest.writeString(footScoreUrl);
        dest.writeString(customMenu);
        dest.writeString(notificationUrl);
        dest.writeString(notificationTitle);
        dest.writeString(telegramPopup);
        dest.writeString(telegramLink);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by name when it unparcels the object, for example
     * when an activity reads the extra back.
     */
    public static final Creator<AppDetail> CREATOR = new Creator<AppDetail>() {
        @Override
        public AppDetail createFromParcel(Parcel in) {
            return new AppDetail(in);
        }

        @Override
        public AppDetail[] newArray(int size) {
            return new AppDetail[size];
        }
    };
}
