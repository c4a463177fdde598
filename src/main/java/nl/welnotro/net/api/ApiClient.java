/*
 * Sends every call the app makes to the site's web service. Each public method builds a POST
 * request for one action of webservices_v2.php, tags it, adds it to the shared Volley RequestQueue
 * and returns the queued request. Results arrive later through the caller's listener or error
 * listener. Every request method except uploadPhoto describes its call with a RequestConfig: base
 * URL from serverUrl, the action path, form fields and a 30 second timeout. It then runs that as a
 * JsonFormRequest typed to the action's response class. Most actions also send the session token
 * read from KnuzApp at call time, cancelRequests drops pending calls by the tag each method sets,
 * and getErrorAlert turns a failed call's VolleyError into alert texts.
 */
package nl.welnotro.net.api;

import android.text.TextUtils;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.valraro.framework.request.RequestConfig;
import com.valraro.framework.request.RequestConfigBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import nl.welnotro.R;
import nl.welnotro.config.KnuzApp;
import nl.welnotro.log.Logger;
import nl.welnotro.net.pojo.AddFavoriteUser;
import nl.welnotro.net.pojo.BlockedUsersList;
import nl.welnotro.net.pojo.ChatMessageResponse;
import nl.welnotro.net.pojo.ChatUserList;
import nl.welnotro.net.pojo.CheckEmail;
import nl.welnotro.net.pojo.EmptyResponse;
import nl.welnotro.net.pojo.FavoriteUsers;
import nl.welnotro.net.pojo.GetUserImages;
import nl.welnotro.net.pojo.GetUserProfile;
import nl.welnotro.net.pojo.GetUserStatistics;
import nl.welnotro.net.pojo.MessageResponse;
import nl.welnotro.net.pojo.MessagesResponse;
import nl.welnotro.net.pojo.PasswordRecovery;
import nl.welnotro.net.pojo.PhotoUpload;
import nl.welnotro.net.pojo.RegisterGcmId;
import nl.welnotro.net.pojo.RegisterUser;
import nl.welnotro.net.pojo.RemoveFavorite;
import nl.welnotro.net.pojo.SearchProfileResponse;
import nl.welnotro.net.pojo.SendChatResponse;
import nl.welnotro.net.pojo.SendResponse;
import nl.welnotro.net.pojo.Top10NewUsers;
import nl.welnotro.net.pojo.Top10OnlineUsers;
import nl.welnotro.net.pojo.User;
import nl.welnotro.net.pojo.UserLogin;
import nl.welnotro.net.pojo.UserLogout;
import nl.welnotro.net.pojo.UserRegistration;
import nl.welnotro.net.request.JsonFormRequest;
import nl.welnotro.net.request.MultipartRequest;
import nl.welnotro.net.request.ErrorAlert;
import nl.welnotro.util.DateUtils;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * One client wraps one RequestQueue. The constructor also stores itself as the shared instance, so
 * code that reaches the client through getInstance talks to the most recently constructed one.
 */
public class ApiClient {
	/**
	 * Only the constructor sets this. It stays null until the first ApiClient is built, and each
	 * later construction replaces it.
	 */
	private static ApiClient instance;
	
	/**
	 * Every request is added to this Volley queue. The creator of the client supplies it, and
	 * nothing in this class replaces it afterwards.
	 */
	RequestQueue requestQueue;
	
	public ApiClient(RequestQueue requestQueue) {
		this.requestQueue = requestQueue;
		
		// Storing this in the constructor makes getInstance return the new client from now on.
		// Constructing a second client replaces the first in the shared slot.
		instance = this;
	}

	/**
	 * Returns null if no ApiClient has been constructed yet, so callers depend on one having been
	 * created first.
	 */
	public static ApiClient getInstance() {
		return instance;
	}

	/**
	 * The server every request goes to: the knuz.server system property when the host sets it,
	 * else the site's own address.
	 */
	static String serverUrl() {
		// uploadPhoto appends its action path straight onto this value, so an override needs a
		// trailing slash, as the default has.
		return System.getProperty("knuz.server", "https://www.datingsite.example/");
	}

	/* Builds the alert texts shown for a failed request */
	public static ErrorAlert getErrorAlert(VolleyError volleyError) {
		// Every text comes from string resources through KnuzApp.getInstance(), so the application
		// object must already exist. Each branch fills both title and message, and the button
		// label is the same OK text in every case.
		ErrorAlert alert = new ErrorAlert();	
		// NoConnectionError is tested before NetworkError because Volley's NoConnectionError is a
		// subclass of NetworkError. With the order reversed, an offline device would get the
		// server-error texts instead of the network-error ones.
		if (volleyError instanceof NoConnectionError) {
			alert.title = KnuzApp.getInstance().getString(R.string.common_alert_title_network_error);
			alert.message = KnuzApp.getInstance().getString(R.string.common_alert_message_network_error);
		} else if (volleyError instanceof TimeoutError || volleyError instanceof NetworkError) {
			alert.title = KnuzApp.getInstance().getString(R.string.common_alert_title_server_error);
			alert.message = KnuzApp.getInstance().getString(R.string.common_alert_message_server_error);
		} else if (volleyError instanceof ParseError && "PROD".equals("DEBUG")){
			alert.title = KnuzApp.getInstance().getString(R.string.alert_network_unknown_error);
			alert.message = KnuzApp.getInstance().getString(R.string.alert_network_parse_error);
		}  else {
			alert.title = KnuzApp.getInstance().getString(R.string.alert_network_unknown_error);
			alert.message = KnuzApp.getInstance().getString(R.string.alert_network_unknown_error);
		}
		alert.buttonText = KnuzApp.getInstance().getString(R.string.button_ok);


		return alert;
	}
	
	/**
	 * Cancels every queued or running request carrying this tag, as set by setTag in the methods
	 * below. Volley then delivers no response to those listeners. A null or empty tag is ignored,
	 * so requests tagged with an empty string can't be dropped through this method, and Volley's
	 * refusal of a null cancel tag is never reached.
	 */
	public void cancelRequests(String tag) {
		if (!TextUtils.isEmpty(tag)) {
			requestQueue.cancelAll(tag);
		}
	}

	/* Adds the parameter only when its value is not blank */
	private void addParam(List<NameValuePair> params, String paramName, String paramValue) {
		if (!TextUtils.isEmpty(paramValue.trim())) {
			params.add(new BasicNameValuePair(paramName, paramValue));
		}
	}

	/**
	 * A null value leaves the field out. Any other number is converted, e.g. 25 becomes "25", and
	 * goes through the string overload, where a number's text is never blank.
	 */
	private void addParam(List<NameValuePair> params, String paramName, Integer paramValue) {
		if (paramValue != null) {
			addParam(params, paramName, String.valueOf(paramValue));
		}
	}

	/* LOGIN */
	public Request<?> login(String tag, Response.Listener<UserLogin> listener, Response.ErrorListener errorListener, String email, String password) {

		// Email and password go as plain form fields with no session id. The action selector
		// travels in the path's query string, while the fields are added to the config. Every
		// RequestConfig in this class uses a 30000 ms, i.e. 30 second, timeout.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=login")
				.addParam("email", email)
				.addParam("password", password)
				.setTimeout(30000).build();
		// JsonFormRequest is given UserLogin.class, which fixes the type the listener receives.
		// Failures go to errorListener, whose VolleyError getErrorAlert can turn into alert texts.
		final JsonFormRequest<UserLogin> request = new JsonFormRequest<UserLogin>(settings, UserLogin.class,
				listener, errorListener);
		// The caller's tag groups this request with its others, so cancelRequests(tag) can drop
		// them together.
		request.setTag(tag);
		// Volley's add returns the same request object, so a caller may keep it to cancel this one
		// request alone.
		return requestQueue.add(request);
	}

	/*REGISTRATION ANDROID DEVICE*/
	public Request<?> setPushToken(String tag, Response.Listener<RegisterGcmId> listener, Response.ErrorListener errorListener,
	                         String token) {
		// Sends the push token with a fixed device value of android and the session token KnuzApp
		// holds at the moment of the call. A call made before a session exists sends whatever that
		// value is then.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=setpushtoken")
				.addParam("device", "android")
				.addParam("token", token)
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<RegisterGcmId> request = new JsonFormRequest<RegisterGcmId>(settings, RegisterGcmId.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}
	/*GET PROFILE*/
	public Request<?> getUserProfile(String tag, Response.Listener<GetUserProfile> listener, Response.ErrorListener errorListener,
	                           String userId) {
		// The profile to view is chosen by userId. The session id is read when the method runs,
		// not when the reply arrives.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=viewprofile")
				.addParam("userId", userId)
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<GetUserProfile> request = new JsonFormRequest<GetUserProfile>(settings, GetUserProfile.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}
	/*CHECK EMAIL*/
	public Request<?> checkEmail(String tag, Response.Listener<CheckEmail> listener, Response.ErrorListener errorListener,
	                       String nickname, String email) {
		// Sends the chosen nickname under the key alias together with the email. No session id is
		// added, so this call does not depend on a logged-in state.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=check_email")
				.addParam("alias", nickname)
				.addParam("email", email)
				.setTimeout(30000).build();
		final JsonFormRequest<CheckEmail> request = new JsonFormRequest<CheckEmail>(settings, CheckEmail.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}
	/*FORGOT PASSWORD*/
	public Request<?> forgotPassword(String tag, Response.Listener<PasswordRecovery> listener, Response.ErrorListener errorListener,
	                           String email) {
		// Only the email is sent, and like login and checkEmail it carries no session id.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=forgotpassword")
				.addParam("email", email)
				.setTimeout(30000).build();
		final JsonFormRequest<PasswordRecovery> request = new JsonFormRequest<PasswordRecovery>(settings, PasswordRecovery.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*GET TOP10NEWUSERS*/
	public Request<?> getTop10NewUsers(String tag, Response.Listener<Top10NewUsers> listener, Response.ErrorListener errorListener) {
		// The request carries only the session id, and the reply is parsed as Top10NewUsers.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=top10newuser")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<Top10NewUsers> request = new JsonFormRequest<Top10NewUsers>(settings, Top10NewUsers.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}
	/*TOP 10 ONLINE*/
	public Request<?> getTop10OnlineUsers(String tag, Response.Listener<Top10OnlineUsers> listener, Response.ErrorListener errorListener) {
		// Same shape as getTop10NewUsers, except the action is onlineuser and the reply parses as
		// Top10OnlineUsers.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=onlineuser")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<Top10OnlineUsers> request = new JsonFormRequest<Top10OnlineUsers>(settings, Top10OnlineUsers.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}
	/*LIST FAVORITE*/
	public Request<?> getFavoriteUsers(String tag, Response.Listener<FavoriteUsers> listener, Response.ErrorListener errorListener) {
		// Lists favorites using only the session id. Adding and removing a favorite go through the
		// separate favorite action below.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=favoriteview")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<FavoriteUsers> request = new JsonFormRequest<FavoriteUsers>(settings, FavoriteUsers.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*REMOVE FAVORITE*/
	public Request<?> removeFavorite(String tag, Response.Listener<RemoveFavorite> listener, Response.ErrorListener errorListener,
	                           String favoriteUserId) {
		// Removing and adding a favorite share the favorite action. This call sends favoriteaction
		// "0", while addFavorite sends "1" with the same other keys, so the flag alone tells the
		// two requests apart.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=favorite")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("favoriteuserid", favoriteUserId)
				.addParam("favoriteaction", "0")
				.setTimeout(30000).build();
		final JsonFormRequest<RemoveFavorite> request = new JsonFormRequest<RemoveFavorite>(settings, RemoveFavorite.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*GET STATISTICS*/
	public Request<?> getUserStatistics(String tag, Response.Listener<GetUserStatistics> listener, Response.ErrorListener errorListener,
	                              String userId) {
		// Statistics and images are requested for the given userId along with the session id. Both
		// replies go to their own response classes.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=viewstatistics")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("userId", userId)
				.setTimeout(30000).build();
		final JsonFormRequest<GetUserStatistics> request = new JsonFormRequest<GetUserStatistics>(settings, GetUserStatistics.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}
	/*GET IMAGES*/
	public Request<?> getUserImages(String tag, Response.Listener<GetUserImages> listener, Response.ErrorListener errorListener,
	                              String userId) {
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=get_images")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("userId", userId)
				.setTimeout(30000).build();
		final JsonFormRequest<GetUserImages> request = new JsonFormRequest<GetUserImages>(settings, GetUserImages.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}
	/*GET CHAT USERS*/
	public Request<?> getChatUsers(String tag, Response.Listener<ChatUserList> listener, Response.ErrorListener errorListener,
							 int page) {
		// The page number is sent as decimal text, e.g. page 2 becomes "2". Any int, including
		// zero or a negative value, is passed on unchecked.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=getchats")
				.addParam("page", String.valueOf(page))
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<ChatUserList> request = new JsonFormRequest<ChatUserList>(settings, ChatUserList.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*LOGOUT*/
	public Request<?> logout(String tag, Response.Listener<UserLogout> listener,
	                   Response.ErrorListener errorListener) {
		// Sends the current session id. Nothing in this method clears the token KnuzApp holds, so
		// any local sign-out has to happen outside this class.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=logout")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<UserLogout> request = new JsonFormRequest<UserLogout>(settings, UserLogout.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*REMOVE ACCOUNT*/
	public Request<?> removeAccount(String tag, Response.Listener<EmptyResponse> listener, Response.ErrorListener errorListener,
	                          String reason) {
		// The reason goes straight to the builder rather than through the blank-dropping helpers
		// above. Whatever text the caller passes is therefore handed over unfiltered.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=remove_account")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("reason", reason)
				.setTimeout(30000).build();
		final JsonFormRequest<EmptyResponse> request = new JsonFormRequest<EmptyResponse>(settings, EmptyResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*SEARCH PROFILE*/
	public Request<?> searchProfiles(String tag, Response.Listener<SearchProfileResponse> listener, Response.ErrorListener errorListener,
							   List<NameValuePair> params) {
		// The caller's search criteria are added first and the session id after them. The list is
		// passed to the builder as given, without the blank filtering used elsewhere.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=search")
				.addParams(params)
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<SearchProfileResponse> request = new JsonFormRequest<>(settings, SearchProfileResponse.class,
				listener, errorListener);
		request.setTag(tag);

		return requestQueue.add(request);
	}


	/*BLOCKED LIST*/
	public Request<?> getBlockedUsers(String tag, Response.Listener<BlockedUsersList> listener, Response.ErrorListener errorListener) {
		// Fetches the blocked-user list with the session id only. blockUser and unblockUser change
		// it through the separate blockuser action.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=blockuser_list")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<BlockedUsersList> request = new JsonFormRequest<BlockedUsersList>(settings, BlockedUsersList.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*UPDATE LOCATION*/
	public Request<?> updateLocation(String tag, Response.Listener<Object> listener, Response.ErrorListener errorListener,
	                           double latitude, double longitude) {
		// Coordinates are sent as Java's default double text. For example, 52.37 becomes "52.37",
		// while a value below 0.001 in size, such as 0.00001, becomes "1.0E-5".
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=updatelocation")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("lat", String.valueOf(latitude))
				.addParam("lon", String.valueOf(longitude))
				.setTimeout(30000).build();
		// Object.class is passed as the target type, so the listener is typed to Object and gets
		// no fields specific to this action.
		final JsonFormRequest<Object> request = new JsonFormRequest<Object>(settings, Object.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*HIDE PROFILE*/
	public Request<?> hideProfile(String tag, Response.Listener<EmptyResponse> listener, Response.ErrorListener errorListener,
	                        int accountStatus
	) {
		// accountStatus is sent as decimal text, e.g. 1 becomes "1". The value is not
		// range-checked here.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=hideprofile")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("accountStatus", String.valueOf(accountStatus))
				.setTimeout(30000).build();
		final JsonFormRequest<EmptyResponse> request = new JsonFormRequest<EmptyResponse>(settings, EmptyResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*CHANGE PASSWORD*/
	public Request<?> changePassword(String tag, Response.Listener<EmptyResponse> listener,
	                           Response.ErrorListener errorListener, String password) {
		// Only the new password and the session id are sent. The password goes straight to the
		// builder without trimming or blank checks.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=changepassword")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("password", password)
				.setTimeout(30000).build();
		final JsonFormRequest<EmptyResponse> request = new JsonFormRequest<EmptyResponse>(settings, EmptyResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*UPDATE PROFILE*/
	public Request<?> updateProfile(String tag, Response.Listener<GetUserProfile> listener, Response.ErrorListener errorListener,
	                          User registerUser) {
		// Fields are collected through the private helpers, so blank values are left out, and they
		// are appended after the session id. This method, updateProfileDetails and
		// updateProfileInterests all post to the same updateprofile action, each with its own
		// group of fields.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// DOB is converted with Long.valueOf and formatted by DateUtils.formatTimestamp using the
		// pattern yyyy-MM-dd HH:mm:ss. If DOB can't be converted, this line throws before any
		// request is built or queued.
		addParam(params, "dateofbirth", DateUtils.formatTimestamp("yyyy-MM-dd HH:mm:ss", Long.valueOf(registerUser.DOB)));
		// Each of these four fields goes through the string helper, so each must be non-null or
		// the trim call throws.
		addParam(params, "country", registerUser.country);
		addParam(params, "state", registerUser.state);
		addParam(params, "city", registerUser.city);
		addParam(params, "mobile", registerUser.mobile);

		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=updateprofile")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParams(params)
				.setTimeout(30000).build();
		final JsonFormRequest<GetUserProfile> request = new JsonFormRequest<GetUserProfile>(settings, GetUserProfile.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*UPDATE PROFILE DETAILS*/
	public Request<?> updateProfileDetails(String tag, Response.Listener<GetUserProfile> listener, Response.ErrorListener errorListener,
									 User registerUser) {
		// Follows the same flow as updateProfile for preference and appearance fields. Which
		// addParam overload lowerage and higherage use depends on the declared types of those
		// fields, and only the Integer overload accepts null.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		addParam(params, "lookingfor", registerUser.lookingFor);
		addParam(params, "lowerage", registerUser.lookingForAgeMin);
		addParam(params, "higherage", registerUser.lookingForAgeMax);
		addParam(params, "relationkind", registerUser.desiredRelation);
		addParam(params, "message", registerUser.personalDesc);
		addParam(params, "haircolour", registerUser.hairColor);
		addParam(params, "build", registerUser.figure);
		addParam(params, "height", registerUser.length);
		addParam(params, "eyecolour", registerUser.eyeColor);
		addParam(params, "skincolour", registerUser.skinColor);
		addParam(params, "education", registerUser.education);
		addParam(params, "occupation", registerUser.occupation);
		addParam(params, "children", registerUser.childeren);
		addParam(params, "smoke", registerUser.smoke);
		addParam(params, "alcohol", registerUser.alcohol);
		addParam(params, "religion", registerUser.religion);

		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=updateprofile")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParams(params)
				.setTimeout(30000).build();
		final JsonFormRequest<GetUserProfile> request = new JsonFormRequest<GetUserProfile>(settings, GetUserProfile.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*UPDATE PROFILE INTERESTS*/
	public Request<?> updateProfileInterests(String tag, Response.Listener<GetUserProfile> listener, Response.ErrorListener errorListener,
									   User registerUser) {
		// Interest fields are filtered the same way. A user who clears every interest sends only
		// the session id to updateprofile.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		addParam(params, "hobbies", registerUser.hobbies);
		addParam(params, "food", registerUser.food);
		addParam(params, "music", registerUser.music);
		addParam(params, "sports", registerUser.sports);
		addParam(params, "books", registerUser.books);
		addParam(params, "movies", registerUser.movies);
		addParam(params, "televisionprograms", registerUser.televisionprograms);
		addParam(params, "vacation", registerUser.vacation);

		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=updateprofile")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParams(params)
				.setTimeout(30000).build();
		final JsonFormRequest<GetUserProfile> request = new JsonFormRequest<GetUserProfile>(settings, GetUserProfile.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*REGISTER*/
	public Request<?> register(String tag, Response.Listener<UserRegistration> listener, Response.ErrorListener errorListener,
						 RegisterUser registerUser) {

		// Builds the full sign-up form with the same blank-dropping helpers, so missing optional
		// fields simply leave their keys out. Every String field read here must be non-null.
		// Several keys differ from those updateProfile uses for the same data, e.g. country is
		// sent under land here but under country there.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		addParam(params, "schuilnaam", registerUser.nickName);
		addParam(params, "geslacht", registerUser.sex);
		addParam(params, "geboortedatum", registerUser.birthDate);
		addParam(params, "land", registerUser.country);
		addParam(params, "provincie", registerUser.state);
		addParam(params, "woonplaats", registerUser.city);
		addParam(params, "zipcode", registerUser.postcode);
		addParam(params, "email", registerUser.email);
		addParam(params, "mobiel", registerUser.mobile);
		addParam(params, "lookingfor", registerUser.lookingFor);
		addParam(params, "lowerage", registerUser.lookingForAgeMin);
		addParam(params, "higherage", registerUser.lookingForAgeMax);
		addParam(params, "relationkind", registerUser.desiredRelation);
		addParam(params, "message", registerUser.personalDesc);
		addParam(params, "haircolour", registerUser.hairColor);
		addParam(params, "build", registerUser.figure);
		addParam(params, "height", registerUser.length);
		addParam(params, "eyecolour", registerUser.eyeColor);
		addParam(params, "skincolour", registerUser.skinColor);
		addParam(params, "education", registerUser.education);
		addParam(params, "occupation", registerUser.occupation);
		addParam(params, "children", registerUser.childeren);
		addParam(params, "smoke", registerUser.smoke);
		addParam(params, "alcohol", registerUser.alcohol);

		// No session id is added to the registration form.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=registration")
				.addParams(params)
				.setTimeout(30000).build();
		final JsonFormRequest<UserRegistration> request = new JsonFormRequest<UserRegistration>(settings, UserRegistration.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*GET OUTBOX*/
	public Request<?> getOutboxMessages(String tag, int page, Response.Listener<MessagesResponse> listener,
								  Response.ErrorListener errorListener) {
		// Message lists are paged, with the page sent as decimal text. The four list methods
		// differ only in their action name, and all parse into MessagesResponse. Unlike
		// getChatUsers, they take page before the listeners.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=messagelistoutbox")
				.addParam("page", String.valueOf(page))
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<MessagesResponse> request = new JsonFormRequest<MessagesResponse>(settings, MessagesResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}
	/*GET INBOX*/
	public Request<?> getInboxMessages(String tag, int page, Response.Listener<MessagesResponse> listener,
								 Response.ErrorListener errorListener) {
		// Inbox counterpart of getOutboxMessages, with the same paging and reply type.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=messagelistinbox")
				.addParam("page", String.valueOf(page))
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<MessagesResponse> request = new JsonFormRequest<MessagesResponse>(settings, MessagesResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*GET ARCHIVE OUTBOX*/
	public Request<?> getArchivedOutbox(String tag, int page, Response.Listener<MessagesResponse> listener,
								  Response.ErrorListener errorListener) {
		// Archived outbox list; paging works as in the live lists.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=archivelistout")
				.addParam("page", String.valueOf(page))
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<MessagesResponse> request = new JsonFormRequest<MessagesResponse>(settings, MessagesResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*GET ARCHIVE INBOX*/
	public Request<?> getArchivedInbox(String tag, int page, Response.Listener<MessagesResponse> listener,
								 Response.ErrorListener errorListener) {
		// Archived inbox list; paging works as in the live lists.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=archivelistin")
				.addParam("page", String.valueOf(page))
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<MessagesResponse> request = new JsonFormRequest<MessagesResponse>(settings, MessagesResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*GET SINGLE MESSAGE INBOX*/
	public Request<?> getInboxMessage(String tag, String mailId, Response.Listener<MessageResponse> listener,
								Response.ErrorListener errorListener) {
		// Fetches one message by its mailid. The outbox version differs only in its action name.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=viewinboxmessage")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("mailid", mailId)
				.setTimeout(30000).build();
		final JsonFormRequest<MessageResponse> request = new JsonFormRequest<MessageResponse>(settings, MessageResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*GET SINGLE MESSAGE OUTBOX*/
	public Request<?> getOutboxMessage(String tag, String mailId, Response.Listener<MessageResponse> listener,
								 Response.ErrorListener errorListener) {
		// Outbox counterpart of getInboxMessage.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=viewoutboxmessage")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("mailid", mailId)
				.setTimeout(30000).build();
		final JsonFormRequest<MessageResponse> request = new JsonFormRequest<MessageResponse>(settings, MessageResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/* DELETE INBOX MESSAGE */
	public Request<?> deleteInboxMessage(String tag, String mailId, Response.Listener<SendResponse> listener, Response.ErrorListener errorListener) {
		// Deleting reuses SendResponse as its reply type, the same class sendMessage uses. The
		// mailid selects the message.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=inboxdelete")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("mailid", mailId)
				.setTimeout(30000).build();
		final JsonFormRequest<SendResponse> request = new JsonFormRequest<SendResponse>(settings, SendResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/* DELETE OUTBOX MESSAGE */
	public Request<?> deleteOutboxMessage(String tag, String mailId, Response.Listener<SendResponse> listener, Response.ErrorListener errorListener) {
		// Outbox counterpart of deleteInboxMessage.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=outboxdelete")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("mailid", mailId)
				.setTimeout(30000).build();
		final JsonFormRequest<SendResponse> request = new JsonFormRequest<SendResponse>(settings, SendResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*SEND MESSAGE*/
	public Request<?> sendMessage(String tag, String title, String message, String userId, Response.Listener<SendResponse> listener, Response.ErrorListener errorListener) {
		// The message fields come before the listeners in this signature. Title, message and
		// recipient userId go straight to the builder without blank filtering.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=sendmessage")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("title", title)
				.addParam("message", message)
				.addParam("userId", userId)
				.setTimeout(30000).build();
		final JsonFormRequest<SendResponse> request = new JsonFormRequest<SendResponse>(settings, SendResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*GET CHAT*/
	public Request<?> getChat(String tag, List<NameValuePair> params, Response.Listener<ChatMessageResponse> listener,
						Response.ErrorListener errorListener) {
		// The caller's params select which conversation to load, and the session id is added after
		// them. Nothing here checks their content.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=getchat")
				.addParams(params)
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<ChatMessageResponse> request = new JsonFormRequest<ChatMessageResponse>(settings, ChatMessageResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}
	/*SEND CHAT*/
	public Request<?> sendChat(String tag, String userId, String text, Response.Listener<SendChatResponse> listener,
						 Response.ErrorListener errorListener) {
		// The recipient, the text and the session id are added in that order. Nothing in this
		// class depends on the order of fields.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=chat")
				.addParam("userId", userId)
				.addParam("message", text)
				.addParam("sessionid", KnuzApp.getSessionToken())
				.setTimeout(30000).build();
		final JsonFormRequest<SendChatResponse> request = new JsonFormRequest<SendChatResponse>(settings, SendChatResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/* SEND WINK TO USER */
	public Request<?> sendWink(String tag, String target, Response.Listener<EmptyResponse> listener,
	                     Response.ErrorListener errorListener) {
		// The target user id is sent under the key recieverid, exactly as written.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=givewink")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("recieverid", target)
				.setTimeout(30000).build();
		final JsonFormRequest<EmptyResponse> request = new JsonFormRequest<EmptyResponse>(settings, EmptyResponse.class,
				listener, errorListener);
		request.setTag(tag);

		return requestQueue.add(request);
	}

	/*UNBLOCK USER*/
	public Request<?> unblockUser(String tag, String userId, Response.Listener<EmptyResponse> listener, Response.ErrorListener errorListener) {
		// Blocking and unblocking share the blockuser action. This call sends blockaction "0", and
		// blockUser sends "1" with the same other keys.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=blockuser")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("blockeduserid", userId)
				.addParam("blockaction", "0")
				.setTimeout(30000).build();
		final JsonFormRequest<EmptyResponse> request = new JsonFormRequest<EmptyResponse>(settings, EmptyResponse.class,
				listener, errorListener);
		request.setTag(tag);

		return requestQueue.add(request);
	}

	/*BLOCK USER*/
	public Request<?> blockUser(String tag, String userId, Response.Listener<EmptyResponse> listener, Response.ErrorListener errorListener) {
		// Same request as unblockUser, except that the flag is "1".
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=blockuser")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("blockeduserid", userId)
				.addParam("blockaction", "1")
				.setTimeout(30000).build();
		final JsonFormRequest<EmptyResponse> request = new JsonFormRequest<EmptyResponse>(settings, EmptyResponse.class,
				listener, errorListener);
		request.setTag(tag);

		return requestQueue.add(request);
	}

	/*REPORT ABUSE*/
	public Request<?> reportAbuse(String tag, List<NameValuePair> params, Response.Listener<EmptyResponse> listener, Response.ErrorListener errorListener) {
		// Only the caller's params are sent, with no session id added here, so the request carries
		// exactly what the caller put in params.
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=reportabuse")
				.addParams(params)
				.setTimeout(30000).build();
		final JsonFormRequest<EmptyResponse> request = new JsonFormRequest<EmptyResponse>(settings, EmptyResponse.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);

	}

	/*ADD FAVORITE*/
	public Request<?> addFavorite(String tag, String userId, Response.Listener<AddFavoriteUser> listener, Response.ErrorListener errorListener) {
		// Uses the same favorite action as removeFavorite, with favoriteaction "1".
		RequestConfig settings = new RequestConfigBuilder(serverUrl(), Request.Method.POST, "webservices_v2.php?action=favorite")
				.addParam("sessionid", KnuzApp.getSessionToken())
				.addParam("favoriteuserid", userId)
				.addParam("favoriteaction", "1")
				.setTimeout(30000).build();
		final JsonFormRequest<AddFavoriteUser> request = new JsonFormRequest<AddFavoriteUser>(settings, AddFavoriteUser.class,
				listener, errorListener);
		request.setTag(tag);
		return requestQueue.add(request);
	}

	/*UPLOAD PHOTO*/
	public Request<?> uploadPhoto(String tag, Response.Listener<EmptyResponse> listener,
	                        Response.ErrorListener errorListener, PhotoUpload request) {

		// The multipart request is built from the full URL string rather than a RequestConfig, and
		// no timeout is set here, so it keeps whatever MultipartRequest uses by default. In this
		// constructor, the error listener comes before the success listener.
		MultipartRequest<EmptyResponse> multipartRequest = new MultipartRequest<EmptyResponse>(
				serverUrl() + "webservices_v2.php?action=uploadimage", errorListener, listener, EmptyResponse.class);

		// StringBody's constructor declares UnsupportedEncodingException. If it is thrown, the
		// error is only logged and the request is still queued, possibly without the i or
		// sessionid part.
		try {
			multipartRequest.getMultipartEntity().addPart("i", new StringBody(request.photoIndex));
			multipartRequest.getMultipartEntity().addPart("sessionid", new StringBody(KnuzApp.getSessionToken()));
		} catch (UnsupportedEncodingException e) {
			Logger.logError("VolleyManager", "UnsupportedEncodingException");
		}

		// FileBody's constructor declares no checked exception, so the file part is added outside
		// the try and is present even when the text parts failed.
		multipartRequest.getMultipartEntity().addPart("f", new FileBody(request.file));

		// Tagged and queued like every other request, so cancelRequests with the same tag also
		// stops a pending upload.
		multipartRequest.setTag(tag);
		return requestQueue.add(multipartRequest);
	}

}
