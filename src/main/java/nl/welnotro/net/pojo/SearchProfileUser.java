/*
 * One search result with a profile summary and Float coordinates. Equality and hashing follow
 * userId alone: two entries with the same non-blank userId are equal, whatever their other fields
 * hold.
 */
package nl.welnotro.net.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchProfileUser implements Serializable {

    @SerializedName("userid")
    public String userId;

    @SerializedName("nickname")
    public String nickName;

    @SerializedName("gender")
    public String gender;

    @SerializedName("age")
    public String age;

    @SerializedName("lookingfor")
    public String lookingFor;

    @SerializedName("state")
    public String state;

    @SerializedName("country")
    public String country;

    @SerializedName("image1")
    public String image1;

    @SerializedName("lon")
    public Float lon;

    @SerializedName("lat")
    public Float lat;

    public SearchProfileUser() {
    }

    public SearchProfileUser(String userid) {
        this.userId = userid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // The getClass check also rejects subclasses, so equality stays symmetric.
        if (other == null || getClass() != other.getClass())
            return false;
        SearchProfileUser that = (SearchProfileUser) other;
        // Example: ids "7" and "7" are equal; ids " " and " ", or null and null, are equal only
        // when both are the same reference.
        return that.userId != null && !TextUtils.isEmpty(that.userId.trim()) && that.userId.equals(this.userId);
    }

    @Override
    public int hashCode() {
        // A null userId hashes to 0, consistent with equals, which joins only objects with
        // identical ids.
        return userId != null ? userId.hashCode() : 0;
    }

}
