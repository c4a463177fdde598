/*
 * A flat profile as the server sends it, read through GetUserProfile's profile key and then mapped
 * by convertToUser onto User. No field has SerializedName, so each name must equal its JSON key.
 * Numbers are ints and flags are primitive booleans, so missing keys read as 0 or false rather
 * than null.
 */
package nl.welnotro.net.pojo;

import java.util.List;

public class UserProfile {

    public int id;
    public String nickname;
    /**
     * Becomes User.personalDesc.
     */
    public String message;
    public String hobbies;
    public String DOB;
    public String country;
    public String city;
    public String state;
    public String picup;
    public String picture;
    public String facebook;
    public String twitter;
    public String hyves;
    public int score;
    public int stats;
    public int status_code;
    public String mobile;
    public String mobile_device;
    public String mobile_pushtoken;
    public int guest;
    public boolean block_status;
    public int fotoa;
    public String fotoreview;
    public String youtube1;
    public String youtube2;
    public String youtube3;
    public String youtube4;
    public int homep;
    public boolean showonline;
    public String payedlast;
    /**
     * lastlogin and lastaction become User.lastOnline and User.lastVisit.
     */
    public String lastlogin;
    public int accountstatus;
    public String lastaction;
    public boolean can_chat;
    public List<String> images;
    /**
     * convertToUser turns this int into a string, so a missing age becomes "0".
     */
    public int age;
    /**
     * convertToUser copies this int into birthDate.
     */
    public int dateofbirth;
    /**
     * Becomes User.length.
     */
    public int height;
    public String lookingfor;
    /**
     * lowerage and higherage become lookingForAgeMin and lookingForAgeMax.
     */
    public int lowerage;
    public int higherage;
    public String relationkind;
    public String occupation;
    public String education;
    public String religion;
    public String vacation;
    /**
     * Becomes User.figure.
     */
    public String build;
    public String haircolour;
    public String eyecolour;
    public String skincolour;
    public String smoke;
    public String alcohol;
    public int children;
    public String books;
    public String movies;
    public String sports;
    public String music;
    public String food;
    public String sex;
    public String televisionprograms;

}
