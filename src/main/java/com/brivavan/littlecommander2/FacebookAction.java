/*
 * Declares the social-account operations the game needs: friend and profile lookup, invites,
 * sign-in, sharing, medal and reward posts, and login state. Sign-in and posts report back through
 * a CatCallback.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.util.CatCallback;

import java.util.ArrayList;

public interface FacebookAction{
	public ArrayList<FacebookUser> getFriends();
	public FacebookUser getUser();
	public void inviteFriends();
	
	public void signInWithFacebook(CatCallback callback);
	
	public void postShare();
	public void postMedal(int medalId, int progress, CatCallback callback, boolean force);
	public void postLoginReward(int pv, CatCallback callback);
	
	public boolean isLogined();
	
	public void logout();
	
}
