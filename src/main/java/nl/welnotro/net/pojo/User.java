package nl.welnotro.net.pojo;

import com.google.a.a.b;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    /**
     * Fixed serial version: serialized users are only read back while this value matches.
     */
    private static final long serialVersionUID = 1L;

	@b(a = "id")
	public String id;

	@b(a = "userid")
	public String userId;

	@b(a = "nickname")
	public String nickName;

    /**
     * email has no JSON name annotation, unlike the other fields here.
     */
    public String email;

	@b(a = "DOB")
	public String DOB;

    @b(a = "sex")
    public String sex;

	@b(a = "age")
	public String age;

	/**
	 * birthDate is read from the "dateofbirth" key. DOB is a separate key.
	 */
	@b(a = "dateofbirth")
	public String birthDate;

	@b(a = "country")
	public String country;

	@b(a = "mobile")
	public String mobile;

	/**
	 * personalDesc maps to the "message" key.
	 */
	@b(a = "message")
	public String personalDesc;

	@b(a = "place")
	public String place;

	@b(a = "number")
	public String number;

	@b(a = "postcode")
	public String postcode;

	@b(a = "city")
	public String city;

    @b(a = "provincie")
    public String provincie;

    @b(a = "state")
    public String state;

	@b(a = "images")
	public List<String> images;

	@b(a = "lastonline")
	public String lastOnline;

	@b(a = "lastvisit")
	public String lastVisit;

	@b(a = "accountstatus")
	public String accountStatus;

	/**
	 * The primitive flags are false until set.
	 */
	@b(a = "block_status")
	public boolean blockStatus;

    @b(a = "can_chat")
    public boolean canChat;


	// Profile

	@b(a = "lookingfor")
	public String lookingFor;

	@b(a = "lowerage")
	public Integer lookingForAgeMin;

	@b(a = "higherage")
	public Integer lookingForAgeMax;

	@b(a = "relationkind")
	public String desiredRelation;

	/**
	 * length maps to the "height" key. The boxed numbers in this section stay null when not set.
	 */
	@b(a = "height")
	public Integer length;

	@b(a = "haircolour")
	public String hairColor;

	@b(a = "eyecolour")
	public String eyeColor;

    @b(a = "skincolour")
    public String skinColor;

	@b(a = "build")
	public String figure;

	@b(a = "children")
	public Integer childeren;

	@b(a = "smoke")
	public String smoke;

	@b(a = "alcohol")
	public String alcohol;

	@b(a = "education")
	public String education;

	@b(a = "religion")
	public String religion;

	@b(a = "occupation")
	public String occupation;

	@b(a = "movies")
	public String movies;

	@b(a = "hobbies")
	public String hobbies;

	@b(a = "books")
	public String books;

	@b(a = "televisionprograms")
	public String televisionprograms;

	@b(a = "food")
	public String food;

	@b(a = "sports")
	public String sports;

	@b(a = "music")
	public String music;

	@b(a = "vacation")
	public String vacation;

    public User() {
	}

	/**
	 * Sets both id and userId to the same value.
	 */
	public User(String id) {
		this.id = id;
        this.userId = id;
	}

}
