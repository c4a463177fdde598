/*
 * Holder of registration data, with much the same profile fields as User but no JSON annotations.
 * Unlike User, id and accountStatus are ints and the two flags are primitive booleans, so they
 * default to 0 or false. The Integer preference fields default to null.
 */
package nl.welnotro.net.pojo;

import java.util.List;

public class RegisterUser {

    public int id;
    public String userId;
    public String nickName;
    public String email;
    public String sex;
    public String birthDate;
    public String DOB;
    public String age;
    public String country;
    public String state;
    public String province;
    public String place;
    public String city;
    public String postcode;
    public String mobile;
    public String number;
    public String lastOnline;
    public String lastVisit;
    public int accountStatus;
    public boolean blockStatus;
    public boolean canChat;


    public String lookingFor;
    public Integer lookingForAgeMin;
    public Integer lookingForAgeMax;
    public String desiredRelation;
    public String personalDesc;
    /**
     * length is an Integer like User.length, which User reads from the JSON key height.
     */
    public Integer length;
    public String hairColor;
    public String eyeColor;
    public String skinColor;
    public String figure;
    /**
     * Spelled childeren, the same as the field in User.
     */
    public Integer childeren;
    public String smoke;
    public String alcohol;
    public String education;
    public String religion;
    public String occupation;
    public String movies;
    public String hobbies;
    public String books;
    public String televisionprograms;
    public String food;
    public String sports;
    public String music;
    public String vacation;

    /**
     * Null until set, since the field has no initializer.
     */
    public List<String> images;

}
