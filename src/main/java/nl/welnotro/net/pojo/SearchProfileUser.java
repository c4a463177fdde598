package nl.welnotro.net.pojo;

import com.google.a.a.b;

import java.io.Serializable;

public class SearchProfileUser implements Serializable {

    @b(a = "userid")
    public String userId;

    @b(a = "nickname")
    public String nickName;

    @b(a = "gender")
    public String gender;

    @b(a = "age")
    public String age;

    @b(a = "lookingfor")
    public String lookingFor;

    @b(a = "state")
    public String state;

    @b(a = "country")
    public String country;

    @b(a = "image1")
    public String image1;

    /**
     * The coordinates are boxed floats and stay null when not set.
     */
    @b(a = "lon")
    public Float lon;

    @b(a = "lat")
    public Float lat;

    public SearchProfileUser() {
    }

    /**
     * Only userId is set. Every other field stays null.
     */
    public SearchProfileUser(String userid) {
        this.userId = userid;
    }

}
