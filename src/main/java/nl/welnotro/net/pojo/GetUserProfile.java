/*
 * Profile reply whose profile object is read as a UserProfile. convertToUser maps that flat server
 * shape onto User, renaming fields and turning int fields into strings or boxed Integers.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

public class GetUserProfile extends BaseResponse {

	@SerializedName("profile")
	public UserProfile profile;

    /**
     * Builds a new User; a null userProfile throws NullPointerException at the first field read.
     */
    public static User convertToUser(UserProfile userProfile) {

        User user = new User();
        // id and userId get the same decimal string, for example 42 becomes "42".
        user.id = Integer.toString(userProfile.id);
        user.userId = user.id;
        user.nickName = userProfile.nickname;
        user.sex = userProfile.sex;
        // dateofbirth is an int, so a reply without it yields "0", not null.
        user.birthDate = Integer.toString(userProfile.dateofbirth);
        user.DOB = userProfile.DOB;
        user.country = userProfile.country;
        user.state = userProfile.state;
        // provincie copies state, so both fields hold the same value.
        user.provincie = user.state;
        user.lastOnline = userProfile.lastlogin;
        user.lastVisit = userProfile.lastaction;
        user.city = userProfile.city;
        user.mobile = userProfile.mobile;
        // age is converted the same way; a missing age becomes "0".
        user.age = Integer.toString(userProfile.age);
        // The images list is shared, not copied, so changing one list changes the other.
        user.images = userProfile.images;
        user.lookingFor = userProfile.lookingfor;
        // lowerage and higherage are ints boxed into Integer, so these fields are not null after
        // mapping.
        user.lookingForAgeMin = userProfile.lowerage;
        user.lookingForAgeMax = userProfile.higherage;
        user.desiredRelation = userProfile.relationkind;
        user.personalDesc = userProfile.message;
        user.hairColor = userProfile.haircolour;
        user.figure = userProfile.build;
        // height moves to length, as a boxed Integer.
        user.length = userProfile.height;
        user.eyeColor = userProfile.eyecolour;
        user.skinColor = userProfile.skincolour;
        user.education = userProfile.education;
        user.occupation = userProfile.occupation;
        // The int children becomes the Integer childeren.
        user.childeren = userProfile.children;
        user.smoke = userProfile.smoke;
        user.alcohol = userProfile.alcohol;
        // accountstatus becomes a string, for example 1 becomes "1".
        user.accountStatus = Integer.toString(userProfile.accountstatus);
        user.blockStatus = userProfile.block_status;
        user.hobbies = userProfile.hobbies;
        user.books = userProfile.books;
        user.food = userProfile.food;
        user.movies = userProfile.movies;
        user.music = userProfile.music;
        user.sports = userProfile.sports;
        user.televisionprograms = userProfile.televisionprograms;
        user.vacation = userProfile.vacation;
        user.canChat = userProfile.can_chat;
        user.religion = userProfile.religion;
        return user;
    }

}
