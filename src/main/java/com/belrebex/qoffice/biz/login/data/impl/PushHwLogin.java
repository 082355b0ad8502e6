package com.belrebex.qoffice.biz.login.data.impl;

/**
 * Created once with the other push receivers in AccountManager.initPushServices and held there;
 * nothing in the app calls into it, so it has no members.
 */
public class PushHwLogin {
}
