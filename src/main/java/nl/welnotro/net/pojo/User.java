/*
 * Serializable user model read from JSON. It holds account data and profile preferences under
 * server keys that often differ from the field names, for example height into length and build
 * into figure. GetUserProfile.convertToUser also fills it from a UserProfile. email has no
 * SerializedName, so Gson matches it by the key "email".
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    /**
     * A fixed serialVersionUID, so serialization compatibility depends on this value rather than
     * on a hash computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

	@SerializedName("id")
	public String id;

	/**
	 * id and userId are separate keys; the String constructor and convertToUser both set them to
	 * the same value.
	 */
	@SerializedName("userid")
	public String userId;

	@SerializedName("nickname")
	public String nickName;

    public String email;

	@SerializedName("DOB")
	public String DOB;

    @SerializedName("sex")
    public String sex;

	@SerializedName("age")
	public String age;

	/**
	 * Read from dateofbirth, a separate key from DOB.
	 */
	@SerializedName("dateofbirth")
	public String birthDate;

	@SerializedName("country")
	public String country;

	@SerializedName("mobile")
	public String mobile;

	/**
	 * Read from the message key.
	 */
	@SerializedName("message")
	public String personalDesc;

	@SerializedName("place")
	public String place;

	@SerializedName("number")
	public String number;

	@SerializedName("postcode")
	public String postcode;

	@SerializedName("city")
	public String city;

    /**
     * provincie and state are separate keys; convertToUser copies state into both.
     */
    @SerializedName("provincie")
    public String provincie;

    @SerializedName("state")
    public String state;

	@SerializedName("images")
	public List<String> images;

	@SerializedName("lastonline")
	public String lastOnline;

	@SerializedName("lastvisit")
	public String lastVisit;

	@SerializedName("accountstatus")
	public String accountStatus;

	/**
	 * Primitive booleans, so they read false when the key is absent.
	 */
	@SerializedName("block_status")
	public boolean blockStatus;

    @SerializedName("can_chat")
    public boolean canChat;


	// Profile

	@SerializedName("lookingfor")
	public String lookingFor;

	/**
	 * Integer bounds, so they stay null when the reply lacks them.
	 */
	@SerializedName("lowerage")
	public Integer lookingForAgeMin;

	@SerializedName("higherage")
	public Integer lookingForAgeMax;

	@SerializedName("relationkind")
	public String desiredRelation;

	@SerializedName("height")
	public Integer length;

	@SerializedName("haircolour")
	public String hairColor;

	@SerializedName("eyecolour")
	public String eyeColor;

    @SerializedName("skincolour")
    public String skinColor;

	@SerializedName("build")
	public String figure;

	/**
	 * Read from the children key.
	 */
	@SerializedName("children")
	public Integer childeren;

	@SerializedName("smoke")
	public String smoke;

	@SerializedName("alcohol")
	public String alcohol;

	@SerializedName("education")
	public String education;

	@SerializedName("religion")
	public String religion;

	@SerializedName("occupation")
	public String occupation;

	@SerializedName("movies")
	public String movies;

	@SerializedName("hobbies")
	public String hobbies;

	@SerializedName("books")
	public String books;

	@SerializedName("televisionprograms")
	public String televisionprograms;

	@SerializedName("food")
	public String food;

	@SerializedName("sports")
	public String sports;

	@SerializedName("music")
	public String music;

	@SerializedName("vacation")
	public String vacation;

    public User() {
	}

	/**
	 * Sets both ids, so code that reads either one gets the same value.
	 */
	public User(String id) {
		this.id = id;
        this.userId = id;
	}

}
