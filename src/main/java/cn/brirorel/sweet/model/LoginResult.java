/*
 * Gson-mapped login response: a contacts token, a session string, an error message and the user's
 * Profile. setProfile lets callers replace the profile after parsing.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

import cn.brirorel.sweet.util.StringUtils2;

public class LoginResult
{

	@SerializedName("contacts_token_id")
	private int contactToken;

	@SerializedName("session")
	private String loginSession;

	@SerializedName("msg")
	private String errorMsg;

	@SerializedName("user_info")
	private Profile profile;

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	/**
	 * 用户资料存在且昵称不为空时认为是一个有效的用户
	 * @return
	 */
	public boolean hasValidProfile() {
		// False when profile is null or when StringUtils2.isEmpty counts its name as empty. For
		// example, a response with a session but a Profile whose name is empty still returns
		// false.
		return profile != null && !StringUtils2.isEmpty(profile.getName());
	}

	public int getContactToken()
	{
		return contactToken;
	}

	public String getLoginSession()
	{
		return loginSession;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	@Override
	public String toString()
	{
		return "LoginResult{" +
				"contactToken=" + contactToken +
				", loginSession='" + loginSession + '\'' +
				", errorMsg='" + errorMsg + '\'' +
				", profile=" + profile +
				'}';
	}
}
