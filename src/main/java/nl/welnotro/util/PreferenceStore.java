/*
 * Singleton over one private SharedPreferences file. It stores login session fields, search
 * preferences, the login email and an AesCipher-encrypted password, and its getters default to the
 * empty string or false. Each write is committed synchronously one key at a time. clearAll wipes
 * the whole file.
 */
package nl.welnotro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import nl.welnotro.net.pojo.UserLogin;

public class PreferenceStore {
    private static PreferenceStore instance;

    /**
     * This field is static and set in the constructor. getInstance builds only one instance, so
     * the file is opened once, with the context from the first call.
     */
    private static SharedPreferences pref;

    private PreferenceStore(Context ctx) {
        pref = ctx.getSharedPreferences("knuz-preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new PreferenceStore(ctx);
        }

        return instance;
    }

    public void putString(String key, String value) {
        // Each put opens its own editor and commits synchronously on the calling thread. Multi-key
        // saves such as saveLogin are therefore several separate writes, not one atomic change.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);

        editor.commit();
    }

    public void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);

        editor.commit();
    }

    public void putInt(String key, Integer value) {
        SharedPreferences.Editor editor = pref.edit();
        // The Integer is auto-unboxed, so a null value throws NullPointerException; the same holds
        // for putBoolean.
        editor.putInt(key, value);

        editor.commit();
    }

    public String getString(String key) {
        // Missing keys read as the empty string, so callers cannot tell an unset value from one
        // saved as empty.
        return pref.getString(key, "");
    }

    public Boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    public void saveCredentials(String email, String password) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The email is committed before the password is encrypted. If encryption throws, the email
        // stays saved and the old password entry is kept.
        this.putString("login_email", email);
        // Stored as AesCipher output; read it back only through getPassword, which uses the same
        // key.
        this.putString("user_name", AesCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", password));
    }

    public void saveSearchPreferences(String gender, String lookFor, String minAge, String maxAge) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Four separate commits; the ages are stored as strings exactly as given.
        this.putString("user_gender", gender);
        this.putString("user_interested_in", lookFor);
        this.putString("user_interested_min_age", minAge);
        this.putString("user_interested_max_age", maxAge);
    }

    public void saveUserAll(String all) {
        this.putString("user_all", all);
    }

    public String getUserAll() {
        return this.getString("user_all");
    }

    public String getUserGender() {
        return this.getString("user_gender");
    }

    public String getInterestedIn() {
        return this.getString("user_interested_in");
    }

    public String getInterestedMinAge() {
        return this.getString("user_interested_min_age");
    }

    public String getInterestedMaxAge() {
        return this.getString("user_interested_max_age");
    }

    public String getLoginEmail() {
        return this.getString("login_email");
    }

    public String getPassword() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String name = this.getString("user_name");

        // An unset or empty entry returns "" without calling decrypt; any decryption exception
        // goes to the caller.
        return !TextUtils.isEmpty(name) ? AesCipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", name) : "";
    }

    public void saveLogin(UserLogin login) {
        this.putString("session_id", login.auto_gen_id);
        // Only a status code of exactly 6 is stored as true; any other code, for example 5, is
        // stored as false.
        this.putBoolean("account_status", login.account_status == 6);
        this.putInt("unread_mail", login.unread_mail);
        this.putString("user_id", login.userid);
        this.putString("user_nickname", login.loginusername);
    }

    public void setAccountStatus(Boolean accountStatus) {
        this.putBoolean("account_status", accountStatus);
    }

    public String getSessionId() {
        return this.getString("session_id");
    }

    public String getUserId() {
        return this.getString("user_id");
    }

    public String getUserNickname() {
        return this.getString("user_nickname");
    }

    public Boolean getAccountStatus() {
        // Reads false when neither saveLogin nor setAccountStatus has stored a value.
        return this.getBoolean("account_status");
    }

    /**
     * Remove all locally stored data.
     */
    public void clearAll() {
        // Only this preferences file is cleared, and the commit runs synchronously.
        pref.edit().clear().commit();
    }
}
