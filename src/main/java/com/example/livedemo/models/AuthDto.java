/*
 * Token endpoint URL, user name and password. VideoPlayerActivity copies them from the first Parse
 * auth row and hands them to GetAuthValues.
 */
package com.example.livedemo.models;

/**
 * The stream-token endpoint and its Basic credentials.
 */
public class AuthDto {

	private String authUrl, authUserName, authUserPass;

	public String getAuthUrl() {
		return authUrl;
	}

	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}

	public String getAuthUserName() {
		return authUserName;
	}

	public void setAuthUserName(String authUserName) {
		this.authUserName = authUserName;
	}

	public String getAuthUserPass() {
		return authUserPass;
	}

	public void setAuthUserPass(String authUserPass) {
		this.authUserPass = authUserPass;
	}
}
