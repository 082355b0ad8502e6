/*
 * Brings an existing greenDAO SQLite database up to the current schema one version at a time.
 * onUpgrade counts from the stored version plus one up to the target and hands each number to
 * applyUpgradeStep, which calls the matching upgradeToVersionN method; numbers without a case do
 * nothing. Each step creates tables through the generated DAOs' createTable(db, true) and adds
 * columns or indexes with the static SQL strings, whose column names come from the DAO Properties.
 * Steps must run in ascending order, because later ALTER statements target tables that earlier
 * steps create. Most statements sit in their own try block, so one failure does not stop the rest.
 */
package com.belrebex.base.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belrebex.base.core.db.generator.AppClickEntityDao;
import com.belrebex.base.core.db.generator.AppInfoEntityDao;
import com.belrebex.base.core.db.generator.AppOrderEntityDao;
import com.belrebex.base.core.db.generator.BCradInfoDao;
import com.belrebex.base.core.db.generator.BookMeetingRoomEntityDao;
import com.belrebex.base.core.db.generator.CalendarEntityDao;
import com.belrebex.base.core.db.generator.CloudContactDao;
import com.belrebex.base.core.db.generator.CloudDiskFileEntityDao;
import com.belrebex.base.core.db.generator.CloudDiskSpaceEntityDao;
import com.belrebex.base.core.db.generator.CollectionEntityDao;
import com.belrebex.base.core.db.generator.CommentEntityDao;
import com.belrebex.base.core.db.generator.ContactMatchedDao;
import com.belrebex.base.core.db.generator.ConversationDao;
import com.belrebex.base.core.db.generator.CustomSmileEntityDao;
import com.belrebex.base.core.db.generator.CustomizeEntityDao;
import com.belrebex.base.core.db.generator.DaoMaster;
import com.belrebex.base.core.db.generator.DepartmentDao;
import com.belrebex.base.core.db.generator.EDUDepartmentDao;
import com.belrebex.base.core.db.generator.EDUOrganizationDao;
import com.belrebex.base.core.db.generator.EDUUserDao;
import com.belrebex.base.core.db.generator.FrequentDao;
import com.belrebex.base.core.db.generator.FriendEntityDao;
import com.belrebex.base.core.db.generator.FriendReqEntityDao;
import com.belrebex.base.core.db.generator.GroupDao;
import com.belrebex.base.core.db.generator.GroupMemberDao;
import com.belrebex.base.core.db.generator.GroupMessageDao;
import com.belrebex.base.core.db.generator.GroupSpaceFileEntityDao;
import com.belrebex.base.core.db.generator.HolidayEntityDao;
import com.belrebex.base.core.db.generator.JoinGroupEntityDao;
import com.belrebex.base.core.db.generator.MailAddressToNameDao;
import com.belrebex.base.core.db.generator.MeetingEntityDao;
import com.belrebex.base.core.db.generator.MeetingRoomEntityDao;
import com.belrebex.base.core.db.generator.MemoEntityDao;
import com.belrebex.base.core.db.generator.NoteDao;
import com.belrebex.base.core.db.generator.OpenAccountEntityDao;
import com.belrebex.base.core.db.generator.OrderPhoneEntityDao;
import com.belrebex.base.core.db.generator.OrgAnnouEntityDao;
import com.belrebex.base.core.db.generator.OrgKeyEntityDao;
import com.belrebex.base.core.db.generator.OrganizationDao;
import com.belrebex.base.core.db.generator.PhoneRecordDao;
import com.belrebex.base.core.db.generator.RecentMailContactDao;
import com.belrebex.base.core.db.generator.RemarkEntityDao;
import com.belrebex.base.core.db.generator.RolodexGroupEntityDao;
import com.belrebex.base.core.db.generator.RolodexInfoDao;
import com.belrebex.base.core.db.generator.ShareDepartmentDao;
import com.belrebex.base.core.db.generator.ShareOrganizationDao;
import com.belrebex.base.core.db.generator.ShareUserDao;
import com.belrebex.base.core.db.generator.SingleDao;
import com.belrebex.base.core.db.generator.SingleMessageDao;
import com.belrebex.base.core.db.generator.StepsDao;
import com.belrebex.base.core.db.generator.TaskEntityDao;
import com.belrebex.base.core.db.generator.TeamRemarkEntityDao;
import com.belrebex.base.core.db.generator.TeamRemindEntityDao;
import com.belrebex.base.core.db.generator.TeamScheduleEntityDao;
import com.belrebex.base.core.db.generator.TrailRecordEntityDao;
import com.belrebex.base.core.db.generator.UserDao;
import com.belrebex.base.core.db.generator.VoteEntityDao;
import com.belrebex.base.core.db.generator.WorkCircleCommentEntityDao;
import com.belrebex.base.core.db.generator.WorkCircleFeedEntityDao;
import com.belrebex.base.core.db.generator.WorkbenchEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * Extends the greenDAO helper, whose onCreate builds every table for a brand-new file, so the
 * steps here run only for a database that Android's SQLiteOpenHelper finds at a lower stored
 * version than the one requested. SQLiteOpenHelper runs onUpgrade inside a transaction and records
 * the new version only if the method returns normally. Each string constant below is built once
 * when the class loads and is never reassigned.
 */
public class DbUpgradeHelper extends DaoMaster.OpenHelper {

    /**
     * Every constant follows one pattern: an ALTER TABLE ... ADD COLUMN or CREATE INDEX whose
     * column name is read from the generated DAO's Properties, so renaming an entity property
     * changes the statement. After ADD COLUMN, rows stored earlier read the DEFAULT value, mostly
     * 0, or NULL where no DEFAULT is given. SQLite accepts the single-quoted table name as an
     * identifier, and 'GROUP' needs quoting because GROUP is a reserved word.
     */
    private static final String conversationSecurityColumnSql = "ALTER TABLE 'CONVERSATION' ADD COLUMN " + ConversationDao.Properties.IsSecurit.columnName + " INTEGER DEFAULT 0";
    private static final String conversationOpenStateColumnSql = "ALTER TABLE 'CONVERSATION' ADD COLUMN " + ConversationDao.Properties.IsOpenState.columnName + " INTEGER DEFAULT 0";
    private static final String groupSecurityColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.IsSecurit.columnName + " INTEGER DEFAULT 0";
    private static final String organizationCustomerManagerColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.CustomerManager.columnName + " TEXT";
    private static final String organizationCustomerManagerPhoneColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.CustomerManagerPhone.columnName + " TEXT";
    private static final String organizationUserVersionColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.UserVersion.columnName + " INTEGER DEFAULT 0";
    private static final String organizationUserTypeColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.UserType.columnName + " INTEGER DEFAULT 0";
    private static final String organizationCustomNameColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.CustomName.columnName + " TEXT";
    private static final String departmentVersionColumnSql = "ALTER TABLE 'DEPARTMENT' ADD COLUMN " + DepartmentDao.Properties.Version.columnName + " INTEGER DEFAULT 0";
    /**
     * Defaults to 1 instead of 0, so BCRAD_INFO rows stored before step 5 read 1 in the new
     * column; the IsAuth, IsActive, FREQUENT IsLogin, CanSendBida, ModifyInfo and CanUseAt
     * constants likewise default to 1.
     */
    private static final String bcradInfoHasReadColumnSql = "ALTER TABLE 'BCRAD_INFO' ADD COLUMN " + BCradInfoDao.Properties.HasReaded.columnName + " INTEGER DEFAULT 1";
    private static final String userLoginColumnSql = "ALTER TABLE 'USER' ADD COLUMN " + UserDao.Properties.IsLogin.columnName + " INTEGER DEFAULT 0";
    private static final String noteRefIdColumnSql = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.RefId.columnName + " TEXT";
    /**
     * CREATE INDEX IF NOT EXISTS tolerates an index of this name already being present, so running
     * it again is harmless as long as USER exists. It is a plain index on the email column and
     * does not make emails unique.
     */
    private static final String userEmailIndexSql = "CREATE INDEX IF NOT EXISTS IDX_USER_EMAIL ON USER (" + UserDao.Properties.Email.columnName + ")";
    private static final String phoneRecordSeqIdColumnSql = "ALTER TABLE 'PHONE_RECORD' ADD COLUMN " + PhoneRecordDao.Properties.SeqId.columnName + " INTEGER DEFAULT 0";
    private static final String phoneRecordCreateIdColumnSql = "ALTER TABLE 'PHONE_RECORD' ADD COLUMN " + PhoneRecordDao.Properties.CreateId.columnName + " TEXT";
    private static final String noteAlertTypeColumnSql = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.AlertType.columnName + " INTEGER DEFAULT 0";
    private static final String organizationAuthColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.IsAuth.columnName + " INTEGER DEFAULT 1";
    private static final String noteRecordNetUrlColumnSql = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.RecordNetUrl.columnName + " TEXT";
    private static final String noteRecordLengthColumnSql = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.RecordLength.columnName + " INTEGER DEFAULT 0";
    private static final String friendReqContentColumnSql = "ALTER TABLE 'FRIEND_REQ_ENTITY' ADD COLUMN " + FriendReqEntityDao.Properties.Content.columnName + " TEXT";
    private static final String friendReqContentNewColumnSql = "ALTER TABLE 'FRIEND_REQ_ENTITY' ADD COLUMN " + FriendReqEntityDao.Properties.Content_new.columnName + " TEXT";
    private static final String noteLatestReplyColumnSql = "ALTER TABLE 'NOTE' ADD COLUMN " + NoteDao.Properties.LatestReply.columnName + " TEXT";
    private static final String groupMemberActiveColumnSql = "ALTER TABLE 'GROUP_MEMBER' ADD COLUMN " + GroupMemberDao.Properties.IsActive.columnName + " INTEGER DEFAULT 1";
    private static final String groupTypeColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.Type.columnName + " INTEGER DEFAULT 0";
    private static final String openAccountFunctionColumnSql = "ALTER TABLE 'OPEN_ACCOUNT_ENTITY' ADD COLUMN " + OpenAccountEntityDao.Properties.Function.columnName + " INTEGER DEFAULT 0";
    private static final String conversationGroupTypeColumnSql = "ALTER TABLE 'CONVERSATION' ADD COLUMN " + ConversationDao.Properties.GroupType.columnName + " INTEGER DEFAULT 0";
    private static final String voteOptTypeColumnSql = "ALTER TABLE 'VOTE_ENTITY' ADD COLUMN " + VoteEntityDao.Properties.OptType.columnName + " INTEGER DEFAULT 0";
    private static final String singleToReceiveColumnSql = "ALTER TABLE 'SINGLE' ADD COLUMN " + SingleDao.Properties.IsToReceive.columnName + " INTEGER DEFAULT 0";
    private static final String conversationLastMidColumnSql = "ALTER TABLE 'CONVERSATION' ADD COLUMN " + ConversationDao.Properties.LastMid.columnName + " INTEGER DEFAULT 0";
    private static final String conversationMessageTypeColumnSql = "ALTER TABLE 'CONVERSATION' ADD COLUMN " + ConversationDao.Properties.MessageType.columnName + " INTEGER DEFAULT 0";
    private static final String singleMessageBidaColumnSql = "ALTER TABLE 'SINGLE_MESSAGE' ADD COLUMN " + SingleMessageDao.Properties.IsBida.columnName + " INTEGER DEFAULT 0";
    private static final String groupMessageBidaColumnSql = "ALTER TABLE 'GROUP_MESSAGE' ADD COLUMN " + GroupMessageDao.Properties.IsBida.columnName + " INTEGER DEFAULT 0";
    private static final String singleMessageMsmSendColumnSql = "ALTER TABLE 'SINGLE_MESSAGE' ADD COLUMN " + SingleMessageDao.Properties.IsMsmSend.columnName + " INTEGER DEFAULT 0";
    private static final String groupMessageMsmSendColumnSql = "ALTER TABLE 'GROUP_MESSAGE' ADD COLUMN " + GroupMessageDao.Properties.IsMsmSend.columnName + " INTEGER DEFAULT 0";
    private static final String groupNoticeColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.Notice.columnName + " TEXT";
    private static final String groupOrgIdColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.OrgId.columnName + " INTEGER DEFAULT 0";
    private static final String groupDepartmentIdColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.DepartmentId.columnName + " INTEGER DEFAULT 0";
    private static final String commentTypeColumnSql = "ALTER TABLE 'COMMENT_ENTITY' ADD COLUMN " + CommentEntityDao.Properties.Type.columnName + " INTEGER DEFAULT 0";
    private static final String meetingSignModelColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.SignModel.columnName + " INTEGER DEFAULT 0";
    private static final String meetingIsSignColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.IsSign.columnName + " INTEGER DEFAULT 0";
    private static final String meetingSignMemberListColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.SignMemberList.columnName + " TEXT";
    private static final String meetingUnsignMemberListColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.UnsignMemberList.columnName + " TEXT";
    private static final String meetingVoiceWaveColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.VoiceWave.columnName + " TEXT";
    private static final String teamRemindVoiceWaveColumnSql = "ALTER TABLE 'TEAM_REMIND_ENTITY' ADD COLUMN " + TeamRemindEntityDao.Properties.VoiceWave.columnName + " TEXT";
    private static final String memoVoiceBandColumnSql = "ALTER TABLE 'MEMO_ENTITY' ADD COLUMN " + MemoEntityDao.Properties.VoiceBand.columnName + " TEXT";
    private static final String conversationLastPullMidColumnSql = "ALTER TABLE 'CONVERSATION' ADD COLUMN " + ConversationDao.Properties.LastPullMid.columnName + " INTEGER DEFAULT 0";
    private static final String groupBackMaskColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.BackMask.columnName + " INTEGER DEFAULT 0";
    private static final String meetingRemindAgainTimeColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.RemindAgainTime.columnName + " INTEGER DEFAULT 0";
    private static final String meetingPushMailColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.IsPushMail.columnName + " INTEGER DEFAULT 0";
    private static final String meetingCommentsColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.Comments.columnName + " INTEGER DEFAULT 0";
    private static final String meetingBigSignUpedColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.BigSignUped.columnName + " INTEGER DEFAULT 0";
    private static final String teamRemindPushMailColumnSql = "ALTER TABLE 'TEAM_REMIND_ENTITY' ADD COLUMN " + TeamRemindEntityDao.Properties.IsPushMail.columnName + " INTEGER DEFAULT 0";
    private static final String memoFrequencyTypeColumnSql = "ALTER TABLE 'MEMO_ENTITY' ADD COLUMN " + MemoEntityDao.Properties.FrequencyType.columnName + " INTEGER DEFAULT 0";
    private static final String memoFrequencyTimeColumnSql = "ALTER TABLE 'MEMO_ENTITY' ADD COLUMN " + MemoEntityDao.Properties.FrequencyTime.columnName + " TEXT";
    private static final String workbenchTimeTypeColumnSql = "ALTER TABLE 'WORKBENCH_ENTITY' ADD COLUMN " + WorkbenchEntityDao.Properties.TimeType.columnName + "  INTEGER DEFAULT 0";
    private static final String workbenchTeamJoinersColumnSql = "ALTER TABLE 'WORKBENCH_ENTITY' ADD COLUMN " + WorkbenchEntityDao.Properties.TeamJoiners.columnName + " TEXT";
    private static final String workbenchTeamIdColumnSql = "ALTER TABLE 'WORKBENCH_ENTITY' ADD COLUMN " + WorkbenchEntityDao.Properties.TeamId.columnName + "  INTEGER DEFAULT 0";
    private static final String workbenchCreatorJoinerColumnSql = "ALTER TABLE 'WORKBENCH_ENTITY' ADD COLUMN " + WorkbenchEntityDao.Properties.IsCreatorJoiner.columnName + "  INTEGER DEFAULT 0";
    private static final String workbenchLargeTypeColumnSql = "ALTER TABLE 'WORKBENCH_ENTITY' ADD COLUMN " + WorkbenchEntityDao.Properties.LargeType.columnName + "  INTEGER DEFAULT 0";
    private static final String meetingSignTypeColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.SignType.columnName + "  INTEGER DEFAULT 0";
    private static final String meetingSignCodeColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.SignCode.columnName + " TEXT";
    private static final String meetingSignsColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.Signs.columnName + "  INTEGER DEFAULT 0";
    private static final String workbenchAllInColumnSql = "ALTER TABLE 'WORKBENCH_ENTITY' ADD COLUMN " + WorkbenchEntityDao.Properties.IsAllIn.columnName + "  INTEGER DEFAULT 0";
    private static final String teamScheduleAllInColumnSql = "ALTER TABLE 'TEAM_SCHEDULE_ENTITY' ADD COLUMN " + TeamScheduleEntityDao.Properties.IsAllIn.columnName + "  INTEGER DEFAULT 0";
    private static final String organizationAddressColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + TeamScheduleEntityDao.Properties.Address.columnName + " TEXT DEFAULT ''";
    private static final String meetingVoiceRemindColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.IsVoiceRemind.columnName + "  INTEGER DEFAULT 0";
    private static final String teamRemindVoiceRemindColumnSql = "ALTER TABLE 'TEAM_REMIND_ENTITY' ADD COLUMN " + TeamRemindEntityDao.Properties.IsVoiceRemind.columnName + "  INTEGER DEFAULT 0";
    private static final String memoVoiceRemindColumnSql = "ALTER TABLE 'MEMO_ENTITY' ADD COLUMN " + MemoEntityDao.Properties.IsVoiceRemind.columnName + "  INTEGER DEFAULT 0";
    private static final String conversationCloudMidColumnSql = "ALTER TABLE 'CONVERSATION' ADD COLUMN " + ConversationDao.Properties.CloundMid.columnName + "  INTEGER DEFAULT 0";
    private static final String singleMessageDeleteColumnSql = "ALTER TABLE 'SINGLE_MESSAGE' ADD COLUMN " + SingleMessageDao.Properties.IsDelete.columnName + " INTEGER DEFAULT 0";
    private static final String groupMessageDeleteColumnSql = "ALTER TABLE 'GROUP_MESSAGE' ADD COLUMN " + GroupMessageDao.Properties.IsDelete.columnName + " INTEGER DEFAULT 0";
    private static final String organizationPinyinColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.Pinyin.columnName + " TEXT";
    private static final String shareOrganizationShortPinyinColumnSql = "ALTER TABLE 'SHARE_ORGANIZATION' ADD COLUMN " + ShareOrganizationDao.Properties.ShortPinyin.columnName + " TEXT";
    private static final String trailRecordContrailTagColumnSql = "ALTER TABLE 'TRAIL_RECORD_ENTITY' ADD COLUMN " + TrailRecordEntityDao.Properties.ContrailTag.columnName + " TEXT";
    private static final String meetingRoomIdColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.MeetingRoomId.columnName + " INTEGER DEFAULT 0";
    private static final String appInfoTokenTypeColumnSql = "ALTER TABLE 'APP_INFO_ENTITY' ADD COLUMN " + AppInfoEntityDao.Properties.TokenType.columnName + " INTEGER DEFAULT 0";
    private static final String friendReqOrgNameColumnSql = "ALTER TABLE 'FRIEND_REQ_ENTITY' ADD COLUMN " + FriendReqEntityDao.Properties.OrgName.columnName + " TEXT";
    private static final String groupJoinOnlyAdminColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.JoinOnlyAdmin.columnName + " INTEGER DEFAULT 0";
    private static final String groupJoinAuthColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.JoinAuth.columnName + " INTEGER DEFAULT 0";
    private static final String rolodexGroupIdColumnSql = "ALTER TABLE 'ROLODEX_INFO' ADD COLUMN " + RolodexInfoDao.Properties.GroupId.columnName + " INTEGER DEFAULT 0";
    private static final String bcradGroupIdColumnSql = "ALTER TABLE 'BCRAD_INFO' ADD COLUMN " + BCradInfoDao.Properties.GroupId.columnName + " INTEGER DEFAULT 0";
    private static final String frequentLoginColumnSql = "ALTER TABLE 'FREQUENT' ADD COLUMN " + FrequentDao.Properties.IsLogin.columnName + " INTEGER DEFAULT 1";
    private static final String singleMessageCloudColumnSql = "ALTER TABLE 'SINGLE_MESSAGE' ADD COLUMN " + SingleMessageDao.Properties.IsClound.columnName + " INTEGER DEFAULT 0";
    private static final String groupMessageCloudColumnSql = "ALTER TABLE 'GROUP_MESSAGE' ADD COLUMN " + GroupMessageDao.Properties.IsClound.columnName + " INTEGER DEFAULT 0";
    private static final String meetingAttachmentsColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.Attachments.columnName + " TEXT";
    private static final String teamRemindTimingSendColumnSql = "ALTER TABLE 'TEAM_REMIND_ENTITY' ADD COLUMN " + TeamRemindEntityDao.Properties.IsTimingSend.columnName + " INTEGER DEFAULT 0";
    private static final String teamRemindSendTimeColumnSql = "ALTER TABLE 'TEAM_REMIND_ENTITY' ADD COLUMN " + TeamRemindEntityDao.Properties.SendTime.columnName + " INTEGER DEFAULT 0";
    private static final String orgAnnouContentColumnSql = "ALTER TABLE 'ORG_ANNOU_ENTITY' ADD COLUMN " + OrgAnnouEntityDao.Properties.Content.columnName + " TEXT";
    private static final String appInfoHotColumnSql = "ALTER TABLE 'APP_INFO_ENTITY' ADD COLUMN " + AppInfoEntityDao.Properties.IsHot.columnName + " INTEGER DEFAULT 0";
    private static final String friendReqReadColumnSql = "ALTER TABLE 'FRIEND_REQ_ENTITY' ADD COLUMN " + FriendReqEntityDao.Properties.Read.columnName + " INTEGER DEFAULT 0";
    private static final String groupMemberPinyinColumnSql = "ALTER TABLE 'GROUP_MEMBER' ADD COLUMN " + GroupMemberDao.Properties.Pinyin.columnName + " TEXT";
    private static final String meetingMinutesColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.Minutes.columnName + " TEXT";
    private static final String orgAnnouImageUrlColumnSql = "ALTER TABLE 'ORG_ANNOU_ENTITY' ADD COLUMN " + OrgAnnouEntityDao.Properties.ImageUrl.columnName + " TEXT";
    private static final String appInfoNeedUpdateColumnSql = "ALTER TABLE 'APP_INFO_ENTITY' ADD COLUMN " + AppInfoEntityDao.Properties.NeedUpdateApp.columnName + " INTEGER DEFAULT 0";
    private static final String collectionUidTypeColumnSql = "ALTER TABLE 'COLLECTION_ENTITY' ADD COLUMN " + CollectionEntityDao.Properties.UidType.columnName + " INTEGER DEFAULT 0";
    /**
     * A unique index over AppId, OrgId, AppType and Type. SQLite refuses to create it while
     * existing rows repeat a combination, for instance two rows whose four values are all equal,
     * and in that case the table is left without it.
     */
    private static final String appInfoUniqueIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS IDX_APP_INFO_ENTITY_APP_ID_ORG_ID_APP_TYPE_TYPE " +
            "ON APP_INFO_ENTITY (" + AppInfoEntityDao.Properties.AppId.columnName + "," + AppInfoEntityDao.Properties.OrgId.columnName +
            "," + AppInfoEntityDao.Properties.AppType.columnName + "," + AppInfoEntityDao.Properties.Type.columnName + " )";
    /**
     * Extends the key with ShortCutId as a fifth column, so two rows equal in the first four
     * columns but with different ShortCutId values are allowed, which the four-column index would
     * reject.
     */
    private static final String appInfoShortCutUniqueIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS IDX_APP_INFO_ENTITY_APP_ID_ORG_ID_APP_TYPE_TYPE_SHORT_CUT_ID " +
            "ON APP_INFO_ENTITY (" + AppInfoEntityDao.Properties.AppId.columnName + "," + AppInfoEntityDao.Properties.OrgId.columnName +
            "," + AppInfoEntityDao.Properties.AppType.columnName + "," + AppInfoEntityDao.Properties.Type.columnName + ","
            + AppInfoEntityDao.Properties.ShortCutId.columnName + " )";
    private static final String friendReqDeleteColumnSql = "ALTER TABLE 'FRIEND_REQ_ENTITY' ADD COLUMN " + FriendReqEntityDao.Properties.IsDel.columnName + " INTEGER DEFAULT 0";
    private static final String workbenchEventStartTimeColumnSql = "ALTER TABLE 'WORKBENCH_ENTITY' ADD COLUMN " + WorkbenchEntityDao.Properties.EventStartTime.columnName + " INTEGER DEFAULT 0";
    private static final String workbenchEventEndTimeColumnSql = "ALTER TABLE 'WORKBENCH_ENTITY' ADD COLUMN " + WorkbenchEntityDao.Properties.EventEndTime.columnName + " INTEGER DEFAULT 0";
    private static final String meetingRoomDisabledColumnSql = "ALTER TABLE 'MEETING_ROOM_ENTITY' ADD COLUMN " + MeetingRoomEntityDao.Properties.IsDisabled.columnName + " INTEGER DEFAULT 0";
    private static final String bookMeetingRoomDisabledColumnSql = "ALTER TABLE 'BOOK_MEETING_ROOM_ENTITY' ADD COLUMN " + BookMeetingRoomEntityDao.Properties.IsDisabled.columnName + " INTEGER DEFAULT 0";
    private static final String bookMeetingRoomDisableUidColumnSql = "ALTER TABLE 'BOOK_MEETING_ROOM_ENTITY' ADD COLUMN " + BookMeetingRoomEntityDao.Properties.Disable_uid.columnName + "  TEXT";
    private static final String bookMeetingRoomDisableNameColumnSql = "ALTER TABLE 'BOOK_MEETING_ROOM_ENTITY' ADD COLUMN " + BookMeetingRoomEntityDao.Properties.Disable_name.columnName + "  TEXT";
    private static final String bookMeetingRoomDisableReasonColumnSql = "ALTER TABLE 'BOOK_MEETING_ROOM_ENTITY' ADD COLUMN " + BookMeetingRoomEntityDao.Properties.Disable_reason.columnName + " TEXT";
    private static final String teamRemindFrequencyTimeColumnSql = "ALTER TABLE 'TEAM_REMIND_ENTITY' ADD COLUMN " + TeamRemindEntityDao.Properties.FrequencyTime.columnName + " INTEGER DEFAULT 0";
    private static final String teamRemindFrequencyTypeColumnSql = "ALTER TABLE 'TEAM_REMIND_ENTITY' ADD COLUMN " + TeamRemindEntityDao.Properties.FrequencyType.columnName + " INTEGER DEFAULT 0";
    private static final String meetingRoomOrgIdColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.RoomOrgId.columnName + " INTEGER DEFAULT 0";
    private static final String teamRemindDayIntervalColumnSql = "ALTER TABLE 'TEAM_REMIND_ENTITY' ADD COLUMN " + TeamRemindEntityDao.Properties.DayInterval.columnName + " INTEGER DEFAULT 0";
    private static final String memoDayIntervalColumnSql = "ALTER TABLE 'MEMO_ENTITY' ADD COLUMN " + MemoEntityDao.Properties.DayInterval.columnName + " INTEGER DEFAULT 0";
    private static final String groupCanSendBidaColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.CanSendBida.columnName + " INTEGER DEFAULT 1";
    private static final String organizationLogoColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.Logo.columnName + " TEXT";
    private static final String organizationModifyInfoColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.ModifyInfo.columnName + " INTEGER DEFAULT 1";
    private static final String meetingRoomAddrIdColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.RoomAddrId.columnName + " INTEGER DEFAULT 0";
    private static final String meetingRoomNameColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.RoomName.columnName + " TEXT";
    private static final String meetingRoomDisableUidColumnSql = "ALTER TABLE 'MEETING_ROOM_ENTITY' ADD COLUMN " + MeetingRoomEntityDao.Properties.Disable_uid.columnName + "  TEXT";
    private static final String meetingRoomDisableNameColumnSql = "ALTER TABLE 'MEETING_ROOM_ENTITY' ADD COLUMN " + MeetingRoomEntityDao.Properties.Disable_name.columnName + "  TEXT";
    private static final String meetingRoomDisableReasonColumnSql = "ALTER TABLE 'MEETING_ROOM_ENTITY' ADD COLUMN " + MeetingRoomEntityDao.Properties.Disable_reason.columnName + " TEXT";
    private static final String bookMeetingRoomPurposeColumnSql = "ALTER TABLE 'BOOK_MEETING_ROOM_ENTITY' ADD COLUMN " + BookMeetingRoomEntityDao.Properties.Purpose.columnName + " TEXT";
    /**
     * Uses -1 as the default, so BOOK_MEETING_ROOM_ENTITY rows stored before step 35 read -1
     * rather than 0 in this column.
     */
    private static final String bookMeetingRoomInviteIdColumnSql = "ALTER TABLE 'BOOK_MEETING_ROOM_ENTITY' ADD COLUMN " + BookMeetingRoomEntityDao.Properties.MeetingInviteId.columnName + "  INTEGER DEFAULT -1";
    private static final String rolodexWorkPhonesColumnSql = "ALTER TABLE 'ROLODEX_INFO' ADD COLUMN " + RolodexInfoDao.Properties.WorkPhones.columnName + " TEXT";
    private static final String workbenchExtendedDataColumnSql = "ALTER TABLE 'WORKBENCH_ENTITY' ADD COLUMN " + WorkbenchEntityDao.Properties.ExtendedData.columnName + " TEXT";
    private static final String workCircleFeedRelationColumnSql = "ALTER TABLE 'WORK_CIRCLE_FEED_ENTITY' ADD COLUMN " + WorkCircleFeedEntityDao.Properties.IsRelation.columnName + " INTEGER DEFAULT 0";
    private static final String groupCanUseAtColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.CanUseAt.columnName + " INTEGER DEFAULT 1";
    private static final String groupMemberGagColumnSql = "ALTER TABLE 'GROUP_MEMBER' ADD COLUMN " + GroupMemberDao.Properties.IsGag.columnName + " INTEGER DEFAULT 0";
    private static final String meetingRecordersColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.Recorders.columnName + " TEXT";
    private static final String appInfoBgColorColumnSql = "ALTER TABLE 'APP_INFO_ENTITY' ADD COLUMN " + AppInfoEntityDao.Properties.BgColor.columnName + " TEXT";
    private static final String calendarWholeDayColumnSql = "ALTER TABLE 'CALENDAR_ENTITY' ADD COLUMN " + CalendarEntityDao.Properties.IsWholeDay.columnName + " INTEGER DEFAULT 0";
    private static final String meetingOpenLeaveApproveColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.OpenLeaveApprove.columnName + " INTEGER DEFAULT 0";
    private static final String meetingMeetNeedColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.MeetNeed.columnName + " INTEGER DEFAULT 0";
    private static final String meetingMeetNeedVoColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.MeetNeedVO.columnName + " TEXT";
    /**
     * No DEFAULT clause, so MEETING_ENTITY rows stored before step 38 read NULL here; the
     * IsPermitOtherSign statement used by step 39 is built the same way.
     */
    private static final String meetingOrgIdColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.OrgId.columnName + " INTEGER";
    private static final String taskNotifiersColumnSql = "ALTER TABLE 'TASK_ENTITY' ADD COLUMN " + TaskEntityDao.Properties.Notifiers.columnName + " TEXT";
    private static final String meetingPermitOtherSignColumnSql = "ALTER TABLE 'MEETING_ENTITY' ADD COLUMN " + MeetingEntityDao.Properties.IsPermitOtherSign.columnName + " INTEGER";
    private static final String cloudDiskFileUploadSizeColumnSql = "ALTER TABLE 'CLOUD_DISK_FILE_ENTITY' ADD COLUMN " + CloudDiskFileEntityDao.Properties.UploadSize.columnName + " INTEGER DEFAULT 0";
    private static final String appInfoTokenParamColumnSql = "ALTER TABLE 'APP_INFO_ENTITY' ADD COLUMN " + AppInfoEntityDao.Properties.TokenParam.columnName + " TEXT ";
    private static final String departmentAvatarColumnSql = "ALTER TABLE 'DEPARTMENT' ADD COLUMN " + DepartmentDao.Properties.Avatar.columnName + " TEXT";
    private static final String departmentTypeColumnSql = "ALTER TABLE 'DEPARTMENT' ADD COLUMN " + DepartmentDao.Properties.Type.columnName + " INTEGER DEFAULT 0 ";
    private static final String organizationIndustryTypeColumnSql = "ALTER TABLE 'ORGANIZATION' ADD COLUMN " + OrganizationDao.Properties.IndustryType.columnName + " INTEGER DEFAULT 0 ";
    private static final String userTypeColumnSql = "ALTER TABLE 'USER' ADD COLUMN " + UserDao.Properties.Type.columnName + " INTEGER DEFAULT 0 ";
    private static final String userJobCodeColumnSql = "ALTER TABLE 'USER' ADD COLUMN " + UserDao.Properties.JobCode.columnName + " TEXT ";
    private static final String userCustomCodeColumnSql = "ALTER TABLE 'USER' ADD COLUMN " + UserDao.Properties.CustomCode.columnName + " TEXT ";
    private static final String groupUseCloudDiskColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.UseCloudDisk.columnName + " INTEGER DEFAULT 0 ";
    private static final String groupCloudDiskIdColumnSql = "ALTER TABLE 'GROUP' ADD COLUMN " + GroupDao.Properties.CloudDiskId.columnName + " INTEGER DEFAULT 0 ";
    private static final String frequentClickSizeColumnSql = "ALTER TABLE 'FREQUENT' ADD COLUMN " + FrequentDao.Properties.ClickSize.columnName + " INTEGER DEFAULT 0 ";
    private static final String cloudDiskSpaceOpenSafeColumnSql = "ALTER TABLE 'CLOUD_DISK_SPACE_ENTITY' ADD COLUMN " + CloudDiskSpaceEntityDao.Properties.OpenSafe.columnName + " INTEGER DEFAULT 0 ";
    private static final String cloudDiskFileSafeOptTypeColumnSql = "ALTER TABLE 'CLOUD_DISK_FILE_ENTITY' ADD COLUMN " + CloudDiskFileEntityDao.Properties.SafeOptType.columnName + " INTEGER DEFAULT 0 ";
    private static final String appInfoMessageColumnSql = "ALTER TABLE 'APP_INFO_ENTITY' ADD COLUMN " + AppInfoEntityDao.Properties.Message.columnName + " TEXT ";
    private static final String appInfoSearchConfigColumnSql = "ALTER TABLE 'APP_INFO_ENTITY' ADD COLUMN " + AppInfoEntityDao.Properties.SearchConfig.columnName + " TEXT ";
    private static final String calendarAttachmentsColumnSql = "ALTER TABLE 'CALENDAR_ENTITY' ADD COLUMN " + CalendarEntityDao.Properties.Attachments.columnName + " TEXT ";
    private static final String teamRemindAttachmentsColumnSql = "ALTER TABLE 'TEAM_REMIND_ENTITY' ADD COLUMN " + TeamRemindEntityDao.Properties.Attachments.columnName + " TEXT ";
    /**
     * Unique over Bid and WorkbenchType; creation fails when existing rows already share such a
     * pair, and step 42 then ignores the error.
     */
    private static final String workbenchBidTypeUniqueIndexSql = "CREATE UNIQUE INDEX IF NOT EXISTS IDX_WORKBENCH_ENTITY_BID_WORKBENCH_TYPE " +
            "ON WORKBENCH_ENTITY (" + WorkbenchEntityDao.Properties.Bid.columnName + "," + WorkbenchEntityDao.Properties.WorkbenchType.columnName + " )";
    private static final String appInfoBubbleNameColumnSql = "ALTER TABLE 'APP_INFO_ENTITY' ADD COLUMN " + AppInfoEntityDao.Properties.BubbleName.columnName + " TEXT ";
    private static final String teamScheduleShowColumnSql = "ALTER TABLE 'TEAM_SCHEDULE_ENTITY' ADD COLUMN " + TeamScheduleEntityDao.Properties.IsShow.columnName + "  INTEGER DEFAULT 0";
    private static final String rolodexCardTypeColumnSql = "ALTER TABLE 'ROLODEX_INFO' ADD COLUMN " + RolodexInfoDao.Properties.CardType.columnName + "  INTEGER DEFAULT 0";
    private static final String cloudDiskFileSafeColumnSql = "ALTER TABLE 'CLOUD_DISK_FILE_ENTITY' ADD COLUMN " + CloudDiskFileEntityDao.Properties.IsSafe.columnName + "  INTEGER DEFAULT 0";
    private static final String cloudDiskFileOptTypeColumnSql = "ALTER TABLE 'CLOUD_DISK_FILE_ENTITY' ADD COLUMN " + CloudDiskFileEntityDao.Properties.OptType.columnName + "  INTEGER DEFAULT 0";
    private static final String cloudDiskFileAdminColumnSql = "ALTER TABLE 'CLOUD_DISK_FILE_ENTITY' ADD COLUMN " + CloudDiskFileEntityDao.Properties.IsAdmin.columnName + "  INTEGER DEFAULT 0";
    private static final String rolodexIdentifyColumnSql = "ALTER TABLE 'ROLODEX_INFO' ADD COLUMN " + RolodexInfoDao.Properties.IsIdentify.columnName + "  INTEGER DEFAULT 0";

    /**
     * Passes name and cursor factory to the greenDAO helper, which requests the schema version
     * declared in the generated DaoMaster; that number becomes newVersion in onUpgrade, and a
     * schema change at a new version takes effect only once applyUpgradeStep has a case for it.
     */
    public DbUpgradeHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Applies every step between the stored and the requested version, so a database several
     * versions behind receives each change once and in ascending order. The pre-increment skips
     * the stored version itself: with oldVersion 30 and newVersion 33 the loop runs steps 31, 32
     * and 33, then the next increment gives 34, which exceeds 33 and ends it. When newVersion is
     * not above oldVersion no step runs. An exception escaping any step leaves this method, so the
     * surrounding transaction rolls back every step of this call and the old version stays
     * recorded.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 无间断升级
        while (++oldVersion <= newVersion) {
            // By this point oldVersion has already been advanced, so the value passed names the
            // version being reached, not the one being left.
            applyUpgradeStep(db, oldVersion);
        }
    }

    /**
     * Maps one target version to its step method. Versions 1 to 3 and anything above 47 reach the
     * default branch and change nothing, so an upgrade from version 2 does no work at step 3 and
     * starts changing the schema at step 4. Every case calls one method and breaks, so steps never
     * fall through into each other; running several in order is left to the caller's loop.
     */
    private void applyUpgradeStep(Database db, int version) {
        switch (version) {
            case 4:
                upgradeToVersion4(db);
                break;
            case 5:
                upgradeToVersion5(db);
                break;
            case 6:
                upgradeToVersion6(db);
                break;
            case 7:
                upgradeToVersion7(db);
                break;
            case 8:
                upgradeToVersion8(db);
                break;
            case 9:
                upgradeToVersion9(db);
                break;
            case 10:
                upgradeToVersion10(db);
                break;
            case 11:
                upgradeToVersion11(db);
                break;
            case 12:
                upgradeToVersion12(db);
                break;
            case 13:
                upgradeToVersion13(db);
                break;
            case 14:
                upgradeToVersion14(db);
                break;
            case 15:
                upgradeToVersion15(db);
                break;
            case 16:
                upgradeToVersion16(db);
                break;
            case 17:
                upgradeToVersion17(db);
                break;
            case 18:
                upgradeToVersion18(db);
                break;
            case 19:
                upgradeToVersion19(db);
                break;
            case 20:
                upgradeToVersion20(db);
                break;
            case 21:
                upgradeToVersion21(db);
                break;
            case 22:
                upgradeToVersion22(db);
                break;
            case 23:
                upgradeToVersion23(db);
                break;
            case 24:
                upgradeToVersion24(db);
                break;
            case 25:
                upgradeToVersion25(db);
                break;
            case 26:
                upgradeToVersion26(db);
                break;
            case 27:
                upgradeToVersion27(db);
                break;
            case 28:
                upgradeToVersion28(db);
                break;
            case 29:
                upgradeToVersion29(db);
                break;
            case 30:
                upgradeToVersion30(db);
                break;
            case 31:
                upgradeToVersion31(db);
                break;
            case 32:
                upgradeToVersion32(db);
                break;
            case 33:
                upgradeToVersion33(db);
                break;
            case 34:
                upgradeToVersion34(db);
                break;
            case 35:
                upgradeToVersion35(db);
                break;
            case 36:
                upgradeToVersion36(db);
                break;
            case 37:
                upgradeToVersion37(db);
                break;
            case 38:
                upgradeToVersion38(db);
                break;
            case 39:
                upgradeToVersion39(db);
                break;
            case 40:
                upgradeToVersion40(db);
                break;
            case 41:
                upgradeToVersion41(db);
                break;
            case 42:
                upgradeToVersion42(db);
                break;
            case 43:
                upgradeToVersion43(db);
                break;
            case 44:
                upgradeToVersion44(db);
                break;
            case 45:
                upgradeToVersion45(db);
                break;
            case 46:
                upgradeToVersion46(db);
                break;
            case 47:
                upgradeToVersion47(db);
                break;
            // Reached for version numbers with no step, which makes them silent no-ops; a new
            // schema version that needs changes must add its own case above this branch.
            default:
                break;
        }
    }

    /**
     * Adds five tables and nine columns with no try block at all, so any failing statement, such
     * as an ALTER whose column is already present, propagates out of onUpgrade and rolls back the
     * whole run. The createTable calls pass true, which makes them CREATE TABLE IF NOT EXISTS: an
     * existing table is kept as it is, with its current columns.
     */
    private void upgradeToVersion4(Database db) {
        PhoneRecordDao.createTable(db, true);
        RolodexInfoDao.createTable(db, true);
        StepsDao.createTable(db, true);
        BCradInfoDao.createTable(db, true);
        VoteEntityDao.createTable(db, true);

        // These ALTERs require CONVERSATION, GROUP, ORGANIZATION and DEPARTMENT to exist without
        // the columns being added. SQLite has no ADD COLUMN IF NOT EXISTS, so each statement
        // succeeds once and throws a duplicate column error on a table that already has it.
        db.execSQL(conversationSecurityColumnSql);
        db.execSQL(conversationOpenStateColumnSql);
        db.execSQL(groupSecurityColumnSql);
        db.execSQL(organizationCustomerManagerColumnSql);
        db.execSQL(organizationCustomerManagerPhoneColumnSql);
        db.execSQL(organizationUserVersionColumnSql);
        db.execSQL(organizationUserTypeColumnSql);
        db.execSQL(organizationCustomNameColumnSql);
        db.execSQL(departmentVersionColumnSql);


    }

    /**
     * Guarded because BCRAD_INFO may already have this column: when step 4 created the table in
     * the same run, it used the current DAO definition, which includes HasReaded, so this ALTER
     * fails as a duplicate and the catch lets the upgrade go on. The same holds for many later
     * guarded ALTERs whose table an earlier step creates.
     */
    private void upgradeToVersion5(Database db) {
        try {
            db.execSQL(bcradInfoHasReadColumnSql);
        } catch (Exception ignored) {
        }

    }

    /**
     * The single ALTER is unguarded: a USER table that already has the IsLogin column makes it
     * throw, which ends the upgrade run and rolls it back.
     */
    private void upgradeToVersion6(Database db) {
        db.execSQL(userLoginColumnSql);

    }

    /**
     * FREQUENT is created from the current DAO and therefore already carries the columns that
     * steps 29 and 41 add; those later ALTERs are guarded and their duplicate errors are ignored.
     * The NOTE ALTER here has no guard.
     */
    private void upgradeToVersion7(Database db) {
        FrequentDao.createTable(db, true);
        db.execSQL(noteRefIdColumnSql);

    }

    /**
     * The USER email index and both createTable calls are outside any try block, so a missing USER
     * table or a failing create aborts the run. The two PHONE_RECORD columns are guarded since
     * step 4 may have just created PHONE_RECORD with them already in place.
     */
    private void upgradeToVersion8(Database db) {
        db.execSQL(userEmailIndexSql);

        RecentMailContactDao.createTable(db, true);
        CloudContactDao.createTable(db, true);

        try {
            db.execSQL(phoneRecordSeqIdColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(phoneRecordCreateIdColumnSql);
        } catch (Exception ignored) {
        }
    }

    // Version 9 needs no schema change.
    private void upgradeToVersion9(Database db) {
    }

    /**
     * FRIEND_REQ_ENTITY, created here from the current DAO, already holds the columns that steps
     * 13, 28, 30 and 33 add, and each of those ALTERs has its own try block. The NOTE ALTER at the
     * start has none and needs NOTE to lack AlertType.
     */
    private void upgradeToVersion10(Database db) {
        db.execSQL(noteAlertTypeColumnSql);
        FriendEntityDao.createTable(db, true);
        FriendReqEntityDao.createTable(db, true);
        ContactMatchedDao.createTable(db, true);
    }

    /**
     * One unguarded ALTER on ORGANIZATION; organizations stored before this step read 1 in the new
     * IsAuth column.
     */
    private void upgradeToVersion11(Database db) {
        db.execSQL(organizationAuthColumnSql);
    }

    /**
     * Both NOTE columns are added unguarded; if the first throws, the exception leaves the method
     * at once and RecordLength is never attempted.
     */
    private void upgradeToVersion12(Database db) {
        db.execSQL(noteRecordNetUrlColumnSql);
        db.execSQL(noteRecordLengthColumnSql);
    }

    /**
     * Separate try blocks make the two additions independent: a duplicate Content column does not
     * stop Content_new from being tried. When step 10 created FRIEND_REQ_ENTITY in the same run,
     * both fail and are ignored.
     */
    private void upgradeToVersion13(Database db) {
        try {
            db.execSQL(friendReqContentColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(friendReqContentNewColumnSql);
        } catch (Exception ignored) {

        }

    }

    /**
     * Unguarded ALTER adding the fifth NOTE column across steps 7 to 14; a NOTE table that already
     * holds LatestReply makes the whole run fail.
     */
    private void upgradeToVersion14(Database db) {
        db.execSQL(noteLatestReplyColumnSql);
    }

    /**
     * The two ALTERs touch GROUP_MEMBER and GROUP; separate try blocks keep a failure on one from
     * skipping the other. Rows stored earlier read 1 for IsActive and 0 for Type.
     */
    private void upgradeToVersion15(Database db) {
        try {
            db.execSQL(groupMemberActiveColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(groupTypeColumnSql);
        } catch (Exception ignored) {

        }
    }

    /**
     * Three unguarded creates; with ifNotExists true an existing table is left untouched. Steps 17
     * and 20 later add columns to OPEN_ACCOUNT_ENTITY and COMMENT_ENTITY under try blocks, which
     * absorb the duplicate errors when the tables were created here.
     */
    private void upgradeToVersion16(Database db) {
        TaskEntityDao.createTable(db, true);
        CommentEntityDao.createTable(db, true);
        OpenAccountEntityDao.createTable(db, true);
    }

    /**
     * The two creates run unguarded before the guarded ALTERs, so a failing create stops the step
     * before either column is tried.
     */
    private void upgradeToVersion17(Database db) {
        MailAddressToNameDao.createTable(db, true);
        CustomizeEntityDao.createTable(db, true);
        try {
            db.execSQL(openAccountFunctionColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(conversationGroupTypeColumnSql);
        } catch (Exception ignored) {

        }
    }

    /**
     * Eight independent ALTERs on VOTE_ENTITY, SINGLE, CONVERSATION, SINGLE_MESSAGE and
     * GROUP_MESSAGE; each has its own try block, so the step completes even when some columns
     * already exist. All eight default to 0.
     */
    private void upgradeToVersion18(Database db) {
        try {
            db.execSQL(voteOptTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(singleToReceiveColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(conversationLastMidColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(conversationMessageTypeColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(singleMessageBidaColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(groupMessageBidaColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(singleMessageMsmSendColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(groupMessageMsmSendColumnSql);
        } catch (Exception ignored) {

        }
    }

    /**
     * Creates WORKBENCH_ENTITY, MEMO_ENTITY, TEAM_REMIND_ENTITY and MEETING_ENTITY from their
     * current DAOs before any step alters them, so on a run passing through here the many later
     * ALTERs on these tables meet existing columns and continue through their catch blocks. The
     * creates themselves are unguarded.
     */
    private void upgradeToVersion19(Database db) {
        WorkbenchEntityDao.createTable(db, true);
        MemoEntityDao.createTable(db, true);
        TeamRemindEntityDao.createTable(db, true);
        MeetingEntityDao.createTable(db, true);
        try {
            db.execSQL(groupNoticeColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(groupOrgIdColumnSql);
        } catch (Exception ignored) {

        }
        try {
            db.execSQL(groupDepartmentIdColumnSql);
        } catch (Exception ignored) {

        }
    }

    /**
     * Adds one COMMENT_ENTITY column, five MEETING_ENTITY columns, and one column each on
     * TEAM_REMIND_ENTITY, MEMO_ENTITY and CONVERSATION, each in its own try block.
     */
    private void upgradeToVersion20(Database db) {
        try {
            db.execSQL(commentTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingSignModelColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingIsSignColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingSignMemberListColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingUnsignMemberListColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingVoiceWaveColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(teamRemindVoiceWaveColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(memoVoiceBandColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(conversationLastPullMidColumnSql);
        } catch (Exception ignored) {
        }

    }

    /**
     * Creates COLLECTION_ENTITY unguarded, drops four tables named directly in SQL, rebuilds
     * VOTE_ENTITY and adds columns to GROUP, MEETING_ENTITY, TEAM_REMIND_ENTITY and MEMO_ENTITY.
     * dropTable(db, true) issues DROP TABLE IF EXISTS, so every stored vote row is discarded and
     * the recreated table has the current VoteEntity columns.
     */
    private void upgradeToVersion21(Database db) {
        CollectionEntityDao.createTable(db, true);
        try {
            // The four drops share one try, so if one throws, the drops after it in this block are
            // skipped; IF EXISTS keeps an absent table from being an error.
            db.execSQL("DROP TABLE IF EXISTS CLOUD_DISK");
            db.execSQL("DROP TABLE IF EXISTS DISK_ORG_SHARE");
            db.execSQL("DROP TABLE IF EXISTS DISK_RECORD");
            db.execSQL("DROP TABLE IF EXISTS DISK_SHARE");
        } catch (Exception ignored) {
        }
        try {
            // Drop and create sit in separate try blocks here, so the create is still attempted if
            // the drop fails.
            VoteEntityDao.dropTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            VoteEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupBackMaskColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingRemindAgainTimeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingPushMailColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingCommentsColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingBigSignUpedColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(teamRemindPushMailColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(memoFrequencyTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(memoFrequencyTimeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            // Removes an older WORKBENCH_ENTITY index by name; IF EXISTS makes this a no-op when
            // the index is absent. Step 42 later adds a unique index on Bid and WorkbenchType.
            db.execSQL("DROP INDEX IF EXISTS IDX_WORKBENCH_ENTITY_BID_WORKBENCH_TYPE_START_TIME");
        } catch (Exception ignored) {
        }
    }

    /**
     * Rebuilds VOTE_ENTITY a second time, so an upgrade from version 20 to 47 empties that table
     * at steps 21, 22 and 24 and ends with the current definition. The HolidayEntityDao and
     * TeamScheduleEntityDao creates are guarded here, unlike the creates in earlier steps.
     */
    private void upgradeToVersion22(Database db) {
        try {
            HolidayEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }

        try {
            TeamScheduleEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }

        try {
            VoteEntityDao.dropTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            VoteEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }

        try {
            // Four of the five WORKBENCH_ENTITY columns default to 0; TeamJoiners is TEXT and
            // reads NULL for earlier rows. On a run that passed step 19 each ALTER meets an
            // existing column and its error is ignored.
            db.execSQL(workbenchTimeTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(workbenchTeamJoinersColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(workbenchTeamIdColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(workbenchCreatorJoinerColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(workbenchLargeTypeColumnSql);
        } catch (Exception ignored) {
        }
    }


    /**
     * Adds three MEETING_ENTITY columns and the IsAllIn column to both WORKBENCH_ENTITY and
     * TEAM_SCHEDULE_ENTITY; TEAM_SCHEDULE_ENTITY was created by step 22, so on a run passing both
     * steps its ALTER hits a duplicate and is skipped.
     */
    private void upgradeToVersion23(Database db) {

        try {
            db.execSQL(meetingSignTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingSignCodeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingSignsColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(workbenchAllInColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(teamScheduleAllInColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates TRAIL_RECORD_ENTITY and the CustomSmileEntityDao table, rebuilds VOTE_ENTITY once
     * more and adds four columns, each part in its own try block apart from the drop-and-create
     * pair.
     */
    private void upgradeToVersion24(Database db) {
        try {
            TrailRecordEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            CustomSmileEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }

        // Here drop and create share one try: if the drop throws, the create is skipped and
        // VOTE_ENTITY keeps whatever shape it had.
        try {
            VoteEntityDao.dropTable(db, true);
            VoteEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }

        try {
            db.execSQL(organizationAddressColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingVoiceRemindColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(teamRemindVoiceRemindColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(memoVoiceRemindColumnSql);
        } catch (Exception ignored) {
        }

    }

    /**
     * Creates six tables and adds three columns, every statement guarded; CONVERSATION's CloundMid
     * and the IsDelete column on both message tables default to 0.
     */
    private void upgradeToVersion25(Database db) {
        try {
            OrderPhoneEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            RemarkEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(conversationCloudMidColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(singleMessageDeleteColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupMessageDeleteColumnSql);
        } catch (Exception ignored) {
        }
        // The share tables are created here from the current DAOs; step 26 then adds ShortPinyin
        // to SHARE_ORGANIZATION, which fails as a duplicate and is ignored on a run that created
        // the table here.
        try {
            ShareOrganizationDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            ShareDepartmentDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            ShareUserDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            TeamRemarkEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the meeting room, booking and OrgKeyEntityDao tables, then adds columns;
     * MEETING_ROOM_ENTITY and BOOK_MEETING_ROOM_ENTITY receive more columns in steps 33 and 35,
     * again under try blocks.
     */
    private void upgradeToVersion26(Database db) {
        try {
            MeetingRoomEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            BookMeetingRoomEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingRoomIdColumnSql);
        } catch (Exception ignored) {
        }
        try {
            OrgKeyEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(organizationPinyinColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(shareOrganizationShortPinyinColumnSql);
        } catch (Exception ignored) {
        }
        // TRAIL_RECORD_ENTITY comes from step 24, so a run passing through that step finds
        // ContrailTag already present here.
        try {
            db.execSQL(trailRecordContrailTagColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the APP_INFO_ENTITY and ORG_ANNOU_ENTITY tables, both guarded; later steps up to 43
     * add columns and unique indexes to APP_INFO_ENTITY.
     */
    private void upgradeToVersion27(Database db) {
        try {
            AppInfoEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            OrgAnnouEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds TokenType to APP_INFO_ENTITY, OrgName to FRIEND_REQ_ENTITY and the JoinAuth and
     * JoinOnlyAdmin columns to GROUP, both defaulting to 0, then creates the JoinGroupEntityDao
     * table.
     */
    private void upgradeToVersion28(Database db) {
        try {
            db.execSQL(appInfoTokenTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(friendReqOrgNameColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupJoinAuthColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupJoinOnlyAdminColumnSql);
        } catch (Exception ignored) {
        }
        try {
            JoinGroupEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Nine column additions across ROLODEX_INFO, BCRAD_INFO, FREQUENT, SINGLE_MESSAGE,
     * GROUP_MESSAGE, MEETING_ENTITY, TEAM_REMIND_ENTITY and ORG_ANNOU_ENTITY, plus the rolodex
     * group create; FREQUENT's IsLogin defaults to 1 and the other integer columns to 0.
     */
    private void upgradeToVersion29(Database db) {
        try {
            db.execSQL(rolodexGroupIdColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(bcradGroupIdColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(frequentLoginColumnSql);
        } catch (Exception ignored) {
        }
        try {
            RolodexGroupEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(singleMessageCloudColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupMessageCloudColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingAttachmentsColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(teamRemindTimingSendColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(teamRemindSendTimeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(orgAnnouContentColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * Three guarded ALTERs on APP_INFO_ENTITY, FRIEND_REQ_ENTITY and GROUP_MEMBER; Pinyin is TEXT
     * and reads NULL for members stored earlier.
     */
    private void upgradeToVersion30(Database db) {
        try {
            db.execSQL(appInfoHotColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(friendReqReadColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupMemberPinyinColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds three columns, then creates the WorkCircleCommentEntityDao and WorkCircleFeedEntityDao
     * tables; WORK_CIRCLE_FEED_ENTITY gets IsRelation in step 37 under a try block.
     */
    private void upgradeToVersion31(Database db) {
        try {
            db.execSQL(meetingMinutesColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(orgAnnouImageUrlColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(appInfoNeedUpdateColumnSql);
        } catch (Exception ignored) {
        }

        try {
            WorkCircleCommentEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            WorkCircleFeedEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }


    }

    /**
     * Swaps APP_INFO_ENTITY's index: the older index is dropped by name, then the four-column
     * unique index is created. Failures here print a stack trace instead of passing silently, but
     * the upgrade continues either way.
     */
    private void upgradeToVersion32(Database db) {
        try {
            db.execSQL(collectionUidTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL("DROP INDEX IF EXISTS IDX_APP_INFO_ENTITY_APP_ID_ORG_ID_APP_TYPE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If existing rows repeat an AppId, OrgId, AppType, Type combination, the CREATE UNIQUE
        // INDEX fails, the trace is printed and APP_INFO_ENTITY stays without this index until
        // step 33 replaces it.
        try {
            db.execSQL(appInfoUniqueIndexSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the index from step 32 with the five-column version, then adds columns to
     * FRIEND_REQ_ENTITY, WORKBENCH_ENTITY, MEETING_ROOM_ENTITY, BOOK_MEETING_ROOM_ENTITY,
     * TEAM_REMIND_ENTITY and MEETING_ENTITY and creates CALENDAR_ENTITY.
     */
    private void upgradeToVersion33(Database db) {
        try {
            // The drop must come first: while the four-column unique index remains, rows that
            // differ only in ShortCutId are still rejected even after the wider index exists.
            db.execSQL("DROP INDEX IF EXISTS IDX_APP_INFO_ENTITY_APP_ID_ORG_ID_APP_TYPE_TYPE");
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(appInfoShortCutUniqueIndexSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(friendReqDeleteColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(workbenchEventStartTimeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(workbenchEventEndTimeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingRoomDisabledColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(bookMeetingRoomDisabledColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(bookMeetingRoomDisableUidColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(bookMeetingRoomDisableNameColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(bookMeetingRoomDisableReasonColumnSql);
        } catch (Exception ignored) {
        }
        try {
            // CALENDAR_ENTITY is created from the current DAO, so the IsWholeDay and Attachments
            // ALTERs of steps 38 and 42 meet existing columns on a run passing through here and
            // are ignored.
            CalendarEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(teamRemindFrequencyTimeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(teamRemindFrequencyTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingRoomOrgIdColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * Five guarded ALTERs; CanSendBida on GROUP and ModifyInfo on ORGANIZATION default to 1,
     * DayInterval on TEAM_REMIND_ENTITY and MEMO_ENTITY defaults to 0, and Logo reads NULL for
     * earlier organizations.
     */
    private void upgradeToVersion34(Database db) {
        try {
            db.execSQL(teamRemindDayIntervalColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(memoDayIntervalColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupCanSendBidaColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(organizationLogoColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(organizationModifyInfoColumnSql);
        } catch (Exception ignored) {
        }

    }

    /**
     * Two MEETING_ENTITY columns, three on MEETING_ROOM_ENTITY, two on BOOK_MEETING_ROOM_ENTITY
     * and WorkPhones on ROLODEX_INFO, each guarded; MeetingInviteId is the one column in this
     * helper that defaults to -1.
     */
    private void upgradeToVersion35(Database db) {
        try {
            db.execSQL(meetingRoomAddrIdColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingRoomNameColumnSql);
        } catch (Exception ignored) {
        }

        try {
            db.execSQL(meetingRoomDisableUidColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingRoomDisableNameColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingRoomDisableReasonColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(bookMeetingRoomPurposeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(bookMeetingRoomInviteIdColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(rolodexWorkPhonesColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * A single guarded ALTER; ExtendedData is TEXT without a default, so existing WORKBENCH_ENTITY
     * rows read NULL.
     */
    private void upgradeToVersion36(Database db) {
        try {
            db.execSQL(workbenchExtendedDataColumnSql);
        } catch (Exception ignored) {
        }

    }

    /**
     * Creates the AppClickEntityDao and AppOrderEntityDao tables, then adds five columns to
     * WORK_CIRCLE_FEED_ENTITY, GROUP, MEETING_ENTITY, GROUP_MEMBER and APP_INFO_ENTITY; GROUP's
     * CanUseAt defaults to 1 while IsGag and IsRelation default to 0.
     */
    private void upgradeToVersion37(Database db) {

        // Unguarded creates, so an error in either leaves the method before the guarded ALTERs
        // below run and rolls back the whole upgrade.
        AppClickEntityDao.createTable(db, true);
        AppOrderEntityDao.createTable(db, true);


        try {
            db.execSQL(workCircleFeedRelationColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupCanUseAtColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingRecordersColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupMemberGagColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(appInfoBgColorColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds IsWholeDay to CALENDAR_ENTITY and four MEETING_ENTITY columns, then creates the two
     * cloud disk tables; steps 39, 41 and 47 later add columns to those tables under try blocks.
     */
    private void upgradeToVersion38(Database db) {

        try {
            db.execSQL(calendarWholeDayColumnSql);
        } catch (Exception ignored) {
        }

        try {
            db.execSQL(meetingOpenLeaveApproveColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingMeetNeedColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingMeetNeedVoColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(meetingOrgIdColumnSql);
        } catch (Exception ignored) {
        }

        try {
            CloudDiskFileEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
        try {
            CloudDiskSpaceEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }

    }

    /**
     * Ten guarded ALTERs across TASK_ENTITY, CLOUD_DISK_FILE_ENTITY, APP_INFO_ENTITY,
     * MEETING_ENTITY, DEPARTMENT, ORGANIZATION and USER, then three guarded creates;
     * CLOUD_DISK_FILE_ENTITY was created in step 38, so its UploadSize ALTER is a duplicate on a
     * run through both steps.
     */
    private void upgradeToVersion39(Database db) {
        try {
            db.execSQL(taskNotifiersColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(cloudDiskFileUploadSizeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(appInfoTokenParamColumnSql);
        } catch (Exception ignored) {
        }

        try {
            db.execSQL(meetingPermitOtherSignColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(departmentAvatarColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(departmentTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(organizationIndustryTypeColumnSql);
        } catch (Exception ignored) {
        }

        try {
            db.execSQL(userCustomCodeColumnSql);
        } catch (Exception ignored) {
        }

        try {
            db.execSQL(userJobCodeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(userTypeColumnSql);
        } catch (Exception ignored) {
        }

        try {
            // The three EDU tables are created last in this step and guarded; no later step alters
            // them.
            EDUOrganizationDao.createTable(db, true);
        } catch (Exception ignored) {
        }

        try {
            EDUDepartmentDao.createTable(db, true);
        } catch (Exception ignored) {
        }

        try {
            EDUUserDao.createTable(db, true);
        } catch (Exception ignored) {
        }
    }


    /**
     * Adds UseCloudDisk and CloudDiskId to GROUP; both read 0 for groups stored earlier, and a
     * failure on the first does not stop the second.
     */
    private void upgradeToVersion40(Database db) {

        try {
            db.execSQL(groupUseCloudDiskColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(groupCloudDiskIdColumnSql);
        } catch (Exception ignored) {
        }

    }

    /**
     * Five guarded ALTERs on FREQUENT, CLOUD_DISK_SPACE_ENTITY, CLOUD_DISK_FILE_ENTITY and
     * APP_INFO_ENTITY; the two APP_INFO_ENTITY columns are TEXT and read NULL for rows stored
     * earlier.
     */
    private void upgradeToVersion41(Database db) {
        try {
            db.execSQL(frequentClickSizeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(cloudDiskSpaceOpenSafeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(cloudDiskFileSafeOptTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(appInfoMessageColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(appInfoSearchConfigColumnSql);
        } catch (Exception ignored) {
        }
    }


    /**
     * Adds Attachments to CALENDAR_ENTITY and TEAM_REMIND_ENTITY, then the unique WORKBENCH_ENTITY
     * index on Bid and WorkbenchType.
     */
    private void upgradeToVersion42(Database db) {
        try {
            db.execSQL(calendarAttachmentsColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(teamRemindAttachmentsColumnSql);
        } catch (Exception ignored) {
        }
        try {
            // Fails if two existing workbench rows share Bid and WorkbenchType; the failure is
            // ignored, so the table then carries no such uniqueness rule while the version still
            // advances.
            db.execSQL(workbenchBidTypeUniqueIndexSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * One guarded ALTER; BubbleName is the last column this helper adds to APP_INFO_ENTITY.
     */
    private void upgradeToVersion43(Database db) {
        try {
            db.execSQL(appInfoBubbleNameColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the GroupSpaceFileEntityDao table, guarded; a failing create is ignored and the
     * version still advances, leaving the table absent.
     */
    private void upgradeToVersion44(Database db) {
        try {
            GroupSpaceFileEntityDao.createTable(db, true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds IsShow to TEAM_SCHEDULE_ENTITY, which step 22 created; existing schedule rows read 0.
     */
    private void upgradeToVersion45(Database db) {
        try {
            db.execSQL(teamScheduleShowColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds CardType to ROLODEX_INFO, which step 4 created; existing rows read 0.
     */
    private void upgradeToVersion46(Database db) {
        try {
            db.execSQL(rolodexCardTypeColumnSql);
        } catch (Exception ignored) {
        }
    }

    /**
     * The highest step with a case in applyUpgradeStep; its four guarded ALTERs add three
     * CLOUD_DISK_FILE_ENTITY columns and IsIdentify on ROLODEX_INFO, all defaulting to 0.
     */
    private void upgradeToVersion47(Database db) {
        try {
            db.execSQL(cloudDiskFileSafeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(cloudDiskFileOptTypeColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(cloudDiskFileAdminColumnSql);
        } catch (Exception ignored) {
        }
        try {
            db.execSQL(rolodexIdentifyColumnSql);
        } catch (Exception ignored) {
        }

    }
}
