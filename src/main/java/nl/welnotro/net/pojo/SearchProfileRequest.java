/*
 * Search criteria: gender, age bounds, distance with lat and lon, and profile filters. Every field
 * is a String or an Integer, so any one may be left null.
 */
package nl.welnotro.net.pojo;

public class SearchProfileRequest {

    public String gender;
    public Integer ageFrom;
    public Integer ageTo;
    public String dist;
    public String children;
    public String education;
    public String smoking;
    public String lat;
    public String lon;
    public String country;
    public String place;
    public String state;
    public String seeking;
    public String nickname;

}
