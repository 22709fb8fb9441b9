/*
 * Provides static wrappers that each fetch the SocialAgentManager singleton with getInstance on
 * every call and forward to it, so the class holds no state of its own. Most wrappers pass their
 * arguments through in the same order, but a few reorder them, as noted at those methods. The
 * native declarations have no Java body and throw UnsatisfiedLinkError if called before a native
 * implementation is bound.
 */
package com.torletor;

import com.x.social.SocialAgentManager;

import java.util.HashMap;

public final class SocialBridge {
    public static boolean isInited2(int platform) {
        return SocialAgentManager.getInstance().isInited(platform);
    }

    /**
     * The arguments are swapped: platform goes to the manager first and updateType second.
     */
    public static void updateUserInfo2(int updateType, int platform) {
        SocialAgentManager.getInstance().updateUserInfo(platform, updateType);
    }

    public static native void NJgAgrYFhpzC(HashMap<String, String> shareData);

    public static void askFriends(int platform, String[] friendIds, String channelId, String content, int type) {
        // The arguments are reordered: type goes first and platform last, with friendIds,
        // channelId and content in between.
        SocialAgentManager.getInstance().askPeopleForSomething(type, friendIds, channelId, content, platform);
    }

    public static void setUserInfo2(int i, HashMap<String, String> userInfo) {
        SocialAgentManager.getInstance().setUserInfo(i, userInfo);
    }

    public static void launchPage2(int platform, String url, String userInfo) {
        SocialAgentManager.getInstance().launchPage(platform, url, userInfo);
    }

    public static native void TMAMWkkBtdhZgTxUqXDF(int platform, HashMap<String, String> userInfo);

    public static void openApplication2(int platform) {
        SocialAgentManager.getInstance().openApplication(platform);
    }

    public static void share2(HashMap<String, String> shareData) {
        SocialAgentManager.getInstance().share(shareData);
    }

    public static boolean isLogined2(int platform) {
        return SocialAgentManager.getInstance().isLogined(platform);
    }

    public static HashMap<String, String> getUserInfo2(int platform) {
        // Returns the manager's map as is, with no copy made here, so changes to it reach whatever
        // the manager holds.
        return SocialAgentManager.getInstance().getUserInfo(platform);
    }

    public static native void YLXLrk(int platform, HashMap<String, String> userInfo);

    public static void login2(int platform) {
        SocialAgentManager.getInstance().login(platform);
    }

    /**
     * Has an empty body and does nothing when called.
     */
    public static void noop(){
    }

    public static void invite2(HashMap<String, String> shareData) {
        SocialAgentManager.getInstance().invite(shareData);
    }

    public static HashMap<String, String> getLoginResult2(int platform) {
        return SocialAgentManager.getInstance().getLoginResult(platform);
    }

    public static native void kdeeDM(int platform, HashMap<String, String> result);

    public static native void kuTnd(HashMap<String, String> inviteData) ;

    public static void launchMiniProgram2(int platform,String applet_id,String path){
        SocialAgentManager.getInstance().launchMiniProgram(platform, applet_id, path);
    }

    public static native void ovUoTx(HashMap<String, String> inviteEnableData);

    public static boolean isSupportSocialAgent2(int platform) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(platform);
    }

    public static void logout2(int platform) {
        SocialAgentManager.getInstance().logout(platform);
    }

    public static native void tVuwuqdUVrvuBA(int platform, int loginType);

    public static native void thxwzEMyodyKp(int platform, HashMap<String, String> userInfo);

    public static boolean isInviteEnabled(HashMap<String, String> inviteEnableData) {
        // Returns the manager's inviteEnable answer unchanged.
        return SocialAgentManager.getInstance().inviteEnable(inviteEnableData);
    }

    /**
     * Calls the two-argument login, while login2 passes only the platform.
     */
    public static void loginWithType(int platform, int loginType) {
        SocialAgentManager.getInstance().login(platform, loginType);
    }



}
