/*
 * Static helpers for the work circle: joining user names, checking and building the signed-in user
 * from AccountManager, picking a feed's last comment, and holding a process-wide enabled flag.
 */
package com.belrebex.qoffice.biz.circle.helper;

import android.text.TextUtils;

import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.circle.model.FeedVO;
import com.belrebex.qoffice.biz.circle.model.SimpleUser;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;

public class CircleUtils
{

    public static String joinUserNames(List<SimpleUser> userList)
    {
        StringBuilder userNames = new StringBuilder();
        if (userList != null)
        {
            for (SimpleUser user : userList)
            {
                // Appends SimpleUser.toString for each entry, followed by a comma that the next
                // step removes. Users A and B give "A,B," and then "A,B"; a null or empty list
                // gives "".
                userNames.append(user).append(",");
            }
            if (userNames.length() > 1)
            {
                userNames.deleteCharAt(userNames.length() - 1);
            }
        }

        return userNames.toString();
    }

    public static boolean isCurrentUser(String uid)
    {
        // A null or empty uid returns false without consulting AccountManager.
        if (!TextUtils.isEmpty(uid))
        {
            AccountManager accountHolder = AccountManager.getInstance();
            return uid.equals(accountHolder.getUserId());
        }
        else
        {
            return false;
        }
    }

    public static CommentVO getLastComment(FeedVO feedVO)
    {
        if (feedVO != null && !CollectionUtils.isEmpty(feedVO.getCommentList()))
        {
            // size - 1 is the last index, and the emptiness check above keeps it from being -1.
            final int index = feedVO.getCommentList().size();
            return feedVO.getCommentList().get(index - 1);
        }
        return null;
    }

    public static SimpleUser currentSimpleUser()
    {
        final AccountManager accountManager = AccountManager.getInstance();
        return new SimpleUser(accountManager.getUserId(), accountManager.getPhone());
    }

    /**
     * Static, and false until setEnabled is called.
     */
    private static boolean enabled;

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static void setEnabled(boolean enabled)
    {
        CircleUtils.enabled = enabled;
    }
}
