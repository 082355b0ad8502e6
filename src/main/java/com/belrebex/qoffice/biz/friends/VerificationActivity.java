/*
 * Sends a friend request for the user named in the start extras, carrying the text typed into the
 * message box. Either start overload packs uid, mobile, source and sourceArg into the intent.
 * onCreate prefills the box with the default verification text and wires the send button to
 * sendRequest, which reads those extras back and calls the friends repository. Success shows a
 * toast, sets RESULT_OK and closes the screen; failure leaves it open for another try.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.EditText;

import com.belrebex.base.core.util.DataCallback2;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.friends.data.FriendSource;

/**
 * Sends a friend request with the verification message the user writes. On success the screen
 * closes with RESULT_OK, which the opener takes as the request having gone out.
 */
public class VerificationActivity extends SwipeBackActivity {

    /**
     * Both start overloads use this code, so the caller's onActivityResult must match 10000 to see
     * the outcome.
     */
    private static final int REQUEST_CODE = 10000;

    private EditText messageInput;

    public static void start(Activity activity, String uid, String mobile, FriendSource source, String sourceArg) {
        activity.startActivityForResult(buildIntent(activity, uid, mobile, source, sourceArg), REQUEST_CODE);
    }

    public static void start(Fragment fragment, String uid, String mobile, FriendSource source, String sourceArg) {
        // The result goes to the fragment's onActivityResult; the fragment must be attached, since
        // getActivity() supplies the context for the intent.
        fragment.startActivityForResult(buildIntent(fragment.getActivity(), uid, mobile, source, sourceArg), REQUEST_CODE);
    }

    private static Intent buildIntent(Activity activity, String uid, String mobile, FriendSource source, String sourceArg) {
        Intent intent = new Intent(activity, VerificationActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("mobile", mobile);
        // FriendSource goes in as a Serializable and is read back with getSerializableExtra in
        // sendRequest.
        intent.putExtra("source", source);
        intent.putExtra("sourceArg", sourceArg);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_verification);
        messageInput = (EditText) findViewById(com.belrebex.hbcy.R.id.et_verification);
        messageInput.setText(com.belrebex.base.R.string.friend_verification_normal);
        findViewById(com.belrebex.hbcy.R.id.btn_send_request).setOnClickListener(v -> sendRequest());
    }

    private void sendRequest() {
        Intent intent = getIntent();
        FriendSource source = (FriendSource) intent.getSerializableExtra("source");
        String message = messageInput.getText().toString().trim();
        // A box that is cleared or holds only spaces trims to "", so the default text is sent
        // instead of an empty message.
        if (TextUtils.isEmpty(message)) {
            message = getString(com.belrebex.base.R.string.friend_verification_normal);
        }
        showProgressDialog();
        // A missing source extra is sent as SOURCE_NULL rather than null, while a missing uid,
        // mobile or sourceArg passes through as null.
        DataRegistry.getInstance().getFriendsRepository().addFriend(intent.getStringExtra("uid"), intent.getStringExtra("mobile"),
                source == null ? FriendSource.SOURCE_NULL : source, intent.getStringExtra("sourceArg"), message, new DataCallback2<Void>(this) {
                    @Override
                    protected void onDataSuccess(Void data) {
                        hideProgressDialog();
                        toast(getString(com.belrebex.base.R.string.add_friend_req_send));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        // The base error handling runs first; then the progress dialog is hidden
                        // and the screen stays open.
                        super.onException(errorCode, errorMsg);
                        hideProgressDialog();
                    }
                });
    }
}
