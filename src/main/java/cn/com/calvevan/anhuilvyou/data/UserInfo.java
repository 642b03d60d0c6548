/*
 * Holds the user's credentials and profile, which are filled either by setters or by parsing a
 * login reply. Login state depends on the thirdParty flag: a third-party account counts as logged
 * in by its id, and a normal account by its user name. parseJson fills only the four credential
 * fields, and only when a "data" object exists; the profile fields are set only through setters.
 */
package cn.com.calvevan.anhuilvyou.data;

import android.text.TextUtils;

import cn.com.calvevan.anhuilvyou.data.base.Result;

import org.json.JSONObject;

public class UserInfo extends Result {

    String userId;
    String userName;
    String password;
    String token;

    String phone;
    String email;
    String nickname;
    String avatar;
    String address;

    /**
     * Chooses which identifier isLoggedIn checks: thirdPartyId when true, userName when false.
     */
    boolean thirdParty;
    String thirdPartyId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset or blank identifier means logged
     * out; when thirdParty is true, userName is ignored.
     */
    public boolean isLoggedIn() {
        if (thirdParty) {
            return !TextUtils.isEmpty(thirdPartyId);
        } else {
            return !TextUtils.isEmpty(userName);
        }
    }

    /**
     * Also requires a non-empty userId and token. For example, a third-party account with an id
     * but no token is logged in yet incomplete.
     */
    public boolean isProfileComplete() {
        return isLoggedIn() && !TextUtils.isEmpty(userId) && ! TextUtils.isEmpty(token);
    }

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);

        // Without "data", all fields keep their earlier values, so such a reply leaves an existing
        // login in place; missing keys inside "data" become "".
        JSONObject data = json.optJSONObject("data");
        if (null != data) {
            userId = data.optString("userid");
            userId = userId != null ? userId : "";
            userName = data.optString("username");
            userName = userName != null ? userName : "";
            password = data.optString("password");
            password = password != null ? password : "";
            token = data.optString("token");
            token = token != null ? token : "";
        }
    }
}
