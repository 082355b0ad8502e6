/*
 * Sends requests to a remote service named "TeamSchedule" and decodes its replies. The operations
 * cover teams, members and secretaries, schedules, remarks, reminders, and schedule import and
 * export. For each operation, a static __pack method builds an exactly sized byte array: a field
 * count, then tagged fields written through MessagePacker. A static __unpack method decodes the
 * ResponseNode returned by invoke into holders and collections the caller supplies. Blocking
 * overloads return an int status; async_ overloads give the same bytes and a callback to asyncCall
 * and return its boolean. Short overloads default to timeout 10000 with needReply true.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.protocol.remindstruct.WorkBenchDetail;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Gets invoke and asyncCall from ServiceClient and declares no instance fields of its own, so the
 * one object handed out by get() is shared by every caller.
 */
public class TeamScheduleClient extends ServiceClient
{
    /**
     * Shared instance, created lazily. It is volatile so that a thread reading it without the lock
     * in get() sees a fully constructed object, not only a non-null reference.
     */
    private static volatile TeamScheduleClient uniqInstance = null;
    /**
     * Taken only while the first instance may still be missing; once uniqInstance is set, get()
     * returns before reaching the lock.
     */
    private static ReentrantLock uniqLock_ = new ReentrantLock();
    public static TeamScheduleClient get()
    {
        // Fast path: after creation every call returns here without locking.
        if (uniqInstance != null)
        {
            return uniqInstance;
        }
        uniqLock_.lock();
        // Checked again under the lock because another thread may have created the instance
        // between the first check and lock(); without this second check two clients could be built
        // and one silently replaced.
        if (uniqInstance != null)
        {
            // This early return releases the lock first, as the creating path does below;
            // otherwise later callers that reach lock() would block forever.
            uniqLock_.unlock();
            return uniqInstance;
        }
        uniqInstance = new TeamScheduleClient();
        uniqLock_.unlock();
        return uniqInstance;
    }
    
    /**
     * The array size is the sum of what is written: 1 count byte, 1 tag byte plus t.size(), 1 tag
     * plus the encoded uid, and 1 tag plus the encoded chatType. Any change to the writes below
     * must change this sum too, or the bytes will not fill the array exactly.
     */
    public static byte[] __packCreateTeam(final TeamDataDetail t, final long uid, final int chatType){
	MessagePacker packer = new MessagePacker();
	byte[] bytes = new byte[1 + 1 + t.size() + 1 + MessagePacker.sizeOfLong(uid) + 1 + MessagePacker.sizeOfInt(chatType)];
	packer.setOutBuffer(bytes);
	// The field count must equal the number of tagged fields that follow: here 3, for the team,
	// uid and chatType.
	packer.packByte((byte) 3);
	// Tag 6 comes before each nested structure written through its own packData in this file. Tag
	// 2 comes before each long or int.
	packer.packByte((byte) 6);
	t.packData(packer);
	packer.packByte((byte) 2);
	packer.packLong(uid);
	packer.packByte((byte) 2);
	packer.packInt(chatType);
	return bytes;
	}
    
	/**
	 * Every __unpack method here decodes in the same three stages. A nonzero transport retcode is
	 * returned at once. The first int of the payload becomes the service result. Then the reply
	 * fields are read. Here the fields are a long written into teamId and a list of users added to
	 * the end of members. The list is not cleared first, so callers should pass an empty one.
	 */
	public static int __unpackCreateTeam(final ResponseNode rspNode,LongResultListener teamId,
			ArrayList<TeamScheduleUser> members) {
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		// The packer reads the payload in sequence, so fields must be read in the exact order the
		// service wrote them.
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			// If even the result int cannot be read, the caller gets the fixed code -90006 and no
			// outputs are touched.
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
		try {
			// The reply must announce at least two fields. A larger count still passes, and any
			// fields after the two read here are left unread.
			if (packer.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			// Each field's type tag is checked before its value is read, so a reply with a
			// different layout fails with a PackException instead of misreading bytes as a long.
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			teamId.setValue(packer.unpackLong());
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int pgtTempLen0 = packer.unpackInt();
			// A count that is negative or above 10485760 (1048576 * 10) is rejected before
			// ensureCapacity. This keeps a corrupt count from forcing a huge allocation or a
			// negative capacity.
			if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			members.ensureCapacity(pgtTempLen0);
			for (int i = 0; i < pgtTempLen0; i++) {
				TeamScheduleUser pgtMember1 = new TeamScheduleUser();
				pgtMember1.unpackData(packer);
				members.add(pgtMember1);
			}
		} catch (PackException ex) {
			// A nonzero service result takes priority over a decode failure. If the result was 5
			// and the body was cut short, the caller still gets 5; only a zero result becomes
			// -90006. teamId or members may already be partly filled when this path is taken.
			return (ret != 0) ? ret
					: -90006;
		}
	return ret;
	}
	
	/**
	 * Blocking call with the default timeout of 10000 and needReply true.
	 */
	public int createTeam(final TeamDataDetail t, final long uid, final int chatType, LongResultListener teamId, ArrayList<TeamScheduleUser> members) {
		return createTeam(t, uid, chatType, teamId, members,
				10000, true);
	}

	/**
	 * Packs, sends through invoke and decodes in a single expression. The int returned is the
	 * transport retcode, the service result, or -90006 when decoding fails as described in
	 * __unpackCreateTeam.
	 */
	public int createTeam(final TeamDataDetail t, final long uid, final int chatType, LongResultListener teamId,
			ArrayList<TeamScheduleUser> members, final int timeout,
			final boolean needReply) {
		return __unpackCreateTeam(this.invoke("TeamSchedule", "createTeam",
				__packCreateTeam(t, uid, chatType), timeout, needReply),
				teamId, members);
	}
   
	
	/**
	 * Asynchronous form with the same defaults as the blocking overload.
	 */
	public boolean async_createTeam(final TeamDataDetail t, final long uid, final int chatType, CreateTeamCallback cb)
	{
	    return async_createTeam(t, uid, chatType, cb, 10000, true);
	}
	
    
    /**
     * Packs the same request bytes as createTeam but returns asyncCall's boolean at once. No
     * __unpack method is called on this path, and the reply is left to cb.
     */
    public boolean async_createTeam(final TeamDataDetail t, final long uid, final int chatType, CreateTeamCallback cb, final int timeout, final boolean needReply)
    {
        return asyncCall("TeamSchedule", "createTeam", __packCreateTeam(t, uid, chatType), cb, timeout, needReply);
    }
    public static byte[] __packGetTeamDetails(){
		// no arguments: only a field count of 0
		return new byte[]{0};
	}
	/**
	 * Reads one field, a list of TeamDataDetail. Decoded teams are added to teams in reply order.
	 * A zero count leaves teams unchanged but still returns the service result.
	 */
	public static int __unpackGetTeamDetails(final ResponseNode rspNode,
			ArrayList<TeamDataDetail> teams){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
		try {
				
			// One field is enough here, since the request packed by __packGetTeamDetails carries
			// none and the reply holds only the list.
			if (packer.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				
			// Tag 4 marks a list, the same tag the pack methods write before list arguments.
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				
			int pgtTempLen0 = packer.unpackInt();
			
			if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			
			// Reserves room only after the count has passed the range check just above.
			teams.ensureCapacity(pgtTempLen0);
			
			for (int i = 0; i < pgtTempLen0; i++) {
				TeamDataDetail pgtTeam1 = new TeamDataDetail();
				pgtTeam1.unpackData( packer);
				teams.add(pgtTeam1);
			}
				
		} catch (PackException ex) {
			return (ret != 0) ? ret
					: -90006;
		}
	return ret;
	
	}

	/**
	 * Blocking call with the default timeout of 10000 and needReply true. Teams are added to the
	 * caller's list.
	 */
	public int getTeamDetails(ArrayList<TeamDataDetail> teams) {
		return getTeamDetails(teams, 10000, true);
	}

	public int getTeamDetails(ArrayList<TeamDataDetail> teams,
			final int timeout, final boolean needReply) {
		// The request bytes from __packGetTeamDetails are the same on every call, since the
		// operation takes no arguments.
		return __unpackGetTeamDetails(this.invoke("TeamSchedule",
				"getTeamDetails", __packGetTeamDetails(), timeout, needReply),
				teams);
	}
	
	public boolean async_getTeamDetails(GetTeamDetailsCallback cb)
    {
		return async_getTeamDetails(cb,10000, true);
    }
	
	/**
	 * The reply goes to cb. The boolean is only what asyncCall reports about handing off the
	 * request.
	 */
	public boolean async_getTeamDetails(GetTeamDetailsCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "getTeamDetails", __packGetTeamDetails(), cb, timeout, needReply);
	    }
	
	/**
	 * The smallest request shape in this file: count 1, tag 2 and one long. The array is 2 +
	 * sizeOfLong(tId) bytes, so it grows or shrinks with the encoded size of the value.
	 */
	public static byte[] __packGetTeamDetail(final long tId){
		MessagePacker packer;
		byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(tId)];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 1);
		packer.packByte((byte) 2);
		packer.packLong(tId);
		return bytes;
	}
	/**
	 * Needs at least one field, tagged 6, which is decoded into team by its own unpackData.
	 * Whatever fields team held before are overwritten only as far as unpackData writes them.
	 */
	public static int __unpackGetTeamDetail(final ResponseNode rspNode,
			TeamDataDetail team){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
		try {
			if (packer.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if (team == null)
					team = new TeamDataDetail();
			team.unpackData( packer);
		} catch (PackException ex) {
			return (ret != 0) ? ret : -90006;
		}
	return ret;
	}

	/**
	 * The argument named uid is the value sent as the request's single long.
	 */
	public int getTeamDetail(final long uid, TeamDataDetail team) {
		return getTeamDetail(uid, team, 10000, true);
	}

	/**
	 * Same send-and-decode pattern as createTeam, with team as the only output.
	 */
	public int getTeamDetail(final long uid, TeamDataDetail team,
			final int timeout, final boolean needReply) {
		return __unpackGetTeamDetail(this.invoke("TeamSchedule",
				"getTeamDetail", __packGetTeamDetail(uid), timeout, needReply),
				team);
	}
	  
	public boolean async_getTeamDetail(final long uid, GetTeamDetailCallback cb)
    {
		return async_getTeamDetail(uid, cb,10000, true);
    }
	
	public boolean async_getTeamDetail(final long uid, GetTeamDetailCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "getTeamDetail", __packGetTeamDetail(uid), cb, timeout, needReply);
	    }
	/**
	 * The length is the fixed bytes plus the list part. The fixed bytes are 1 count, 1 tag, the
	 * encoded uid, and 2 for the list tags 4 and 6. A null list is written as one 0 byte and adds
	 * 1. Otherwise the list adds the encoded size int plus each user's size(). With null
	 * secretarys the array is 5 + sizeOfLong(uid) bytes.
	 */
	public static byte[] __packAddSecretarys(final long uid,final ArrayList<TeamScheduleUser> secretarys){
		
		MessagePacker packer = new MessagePacker();
		int len = 1 + 1 + MessagePacker.sizeOfLong(uid) + 2;
		if (secretarys == null)
			len += 1;
		else {
			len += MessagePacker.sizeOfInt(secretarys.size());
			for (int i = 0; i < secretarys.size(); i++)
				len += secretarys.get(i).size();
		}
		byte[] bytes = new byte[len];
		packer.setOutBuffer(bytes);
		// Two fields follow: uid and the list.
		packer.packByte((byte) 2);
		packer.packByte((byte) 2);
		packer.packLong(uid);
		// Tag 4 marks the list and 6 marks the element type, so the receiver knows each element is
		// a nested structure.
		packer.packByte((byte) 4);
		packer.packByte((byte) 6);
		// This must branch the same way as the length calculation above. A null list writes only
		// the 0 byte in place of a count, matching the 1 added to len.
		if (secretarys == null)
			packer.packByte((byte) 0);
		else {
			packer.packInt(secretarys.size());
			// Each user writes itself through packData. The total must equal the sum of the size()
			// values counted above.
			for (int i = 0; i < secretarys.size(); i++)
				secretarys.get(i).packData( packer);
		}
		return bytes;
		}
	
		/**
		 * Reads only the service result; nothing else in the reply is decoded.
		 */
		public static int __unpackAddSecretarys(final ResponseNode rspNode){
			int ret = rspNode.getRetcode();
			if (ret != 0) {
				return ret;
			}
			MessagePacker packer = new MessagePacker();
			packer.setInBuffer(rspNode.getRspdata());
			
			try {
				ret = packer.unpackInt();
			} catch (PackException ex) {
				return -90006;
			}
			
			return ret;
		}
		
		/**
		 * Blocking call with the default timeout of 10000 and needReply true. A null list is
		 * allowed and goes out as an empty count byte.
		 */
		public int addSecretarys(final long uid, final ArrayList<TeamScheduleUser> secretarys) {
			return addSecretarys(uid, secretarys, 10000, true);
		}

		public int addSecretarys(final long uid, final ArrayList<TeamScheduleUser> secretarys,
				final int timeout, final boolean needReply) {
			return __unpackAddSecretarys(this.invoke("TeamSchedule",
					"addSecretarys", __packAddSecretarys(uid, secretarys), timeout,
					needReply));
		}
		
		public boolean async_addSecretarys(final long uid, final ArrayList<TeamScheduleUser> secretarys, AddSecretarysCallback cb)
	    {
			return async_addSecretarys(uid, secretarys, cb,10000, true);
	    }
		
		/**
		 * Builds the same bytes as the blocking form and returns asyncCall's boolean without
		 * decoding a reply.
		 */
		public boolean async_addSecretarys(final long uid, final ArrayList<TeamScheduleUser> secretarys, AddSecretarysCallback cb ,final int timeout, final boolean needReply)
		    {
		        return asyncCall("TeamSchedule", "addSecretarys", __packAddSecretarys(uid, secretarys), cb, timeout, needReply);
		    }
		/**
		 * Same layout and sizing as __packAddSecretarys, with members in place of secretarys. The
		 * two requests differ only in the method name passed to invoke or asyncCall.
		 */
		public static byte[] __packAddMembers(final long uid,final ArrayList<TeamScheduleUser> members){
			MessagePacker packer = new MessagePacker();
			int len = 1 + 1 + MessagePacker.sizeOfLong(uid) + 2;
			if (members == null)
				len += 1;
			else {
				len += MessagePacker.sizeOfInt(members.size());
				for (int i = 0; i < members.size(); i++)
					len += members.get(i).size();
			}
			byte[] bytes = new byte[len];
			packer.setOutBuffer(bytes);
			packer.packByte((byte) 2);
			packer.packByte((byte) 2);
			packer.packLong(uid);
			packer.packByte((byte) 4);
			packer.packByte((byte) 6);
			if (members == null)
				packer.packByte((byte) 0);
			else {
				packer.packInt(members.size());
				for (int i = 0; i < members.size(); i++)
					members.get(i).packData( packer);
			}
			return bytes;
		}
	
		/**
		 * Reads only the service result, like __unpackAddSecretarys.
		 */
		public static int __unpackAddMembers(final ResponseNode rspNode){
			int ret = rspNode.getRetcode();
			if (ret != 0) {
				return ret;
			}
			MessagePacker packer = new MessagePacker();
			packer.setInBuffer(rspNode.getRspdata());
			
			try {
				ret = packer.unpackInt();
			} catch (PackException ex) {
				return -90006;
			}
			
			return ret;
		}
		
		/**
		 * Blocking call with the default timeout of 10000 and needReply true.
		 */
		public int addMembers(final long uid, final ArrayList<TeamScheduleUser> members) {
			return addMembers(uid, members, 10000, true);
		}

		public int addMembers(final long uid, final ArrayList<TeamScheduleUser> members,
				final int timeout, final boolean needReply) {
			return __unpackAddMembers(this.invoke("TeamSchedule",
					"addMembers", __packAddMembers(uid, members), timeout,
					needReply));
		}
		public boolean async_addMembers(final long uid, final ArrayList<TeamScheduleUser> members, AddMembersCallback cb)
	    {
			return async_addMembers(uid, members, cb,10000, true);
	    }
		
		public boolean async_addMembers(final long uid, final ArrayList<TeamScheduleUser> members, AddMembersCallback cb ,final int timeout, final boolean needReply)
		    {
		        return asyncCall("TeamSchedule", "addMembers", __packAddMembers(uid, members), cb, timeout, needReply);
		    }
		
		/**
		 * Same shape as __packGetTeamDetail: count 1, tag 2, then uid as the one long.
		 */
		public static byte[] __packDelTeam(final long uid){
			MessagePacker packer;
			byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(uid)];
			packer = new MessagePacker();
			packer.setOutBuffer(bytes);
			packer.packByte((byte) 1);
			packer.packByte((byte) 2);
			packer.packLong(uid);
			return bytes;
		}
		
		/**
		 * The status is the transport retcode, the service result, or -90006 if the result int is
		 * missing.
		 */
		public static int __unpackDelTeam(final ResponseNode rspNode){
			int ret = rspNode.getRetcode();
			if (ret != 0) {
				return ret;
			}
			MessagePacker packer = new MessagePacker();
			packer.setInBuffer(rspNode.getRspdata());
			try {
				ret = packer.unpackInt();
			} catch (PackException ex) {
				return -90006;
			}

			return ret;
		}

		/**
		 * Blocking call with the default timeout of 10000 and needReply true.
		 */
		public int delTeam(final long uid) {
			return delTeam(uid, 10000, true);
		}

		public int delTeam(final long uid, final int timeout,
				final boolean needReply) {
			return __unpackDelTeam(this.invoke("TeamSchedule", "delTeam",
					__packDelTeam(uid), timeout, needReply));
		}
		
		public boolean async_delTeam(final long uid, DelTeamCallback cb)
	    {
			return async_delTeam(uid, cb,10000, true);
	    }
		
		public boolean async_delTeam(final long uid, DelTeamCallback cb ,final int timeout, final boolean needReply)
		    {
		        return asyncCall("TeamSchedule", "delTeam", __packDelTeam(uid), cb, timeout, needReply);
		    }
		/**
		 * One field: tag 6 and the team's packData. The array is 2 + team.size() bytes, so team
		 * must be non-null because its size() is read first.
		 */
		public static byte[] __packModTeam(final TeamDataDetail team){
			MessagePacker packer = new MessagePacker();
			byte[] bytes = new byte[1 + 1 + team.size()];
			packer.setOutBuffer(bytes);
			packer.packByte((byte) 1);
			packer.packByte((byte) 6);
			team.packData( packer);
			return bytes;
		}
		
		/**
		 * Besides the result, reads a list of users that is added to members. modTeam sends only
		 * the team, yet the caller gets a member list back. The list checks match those in
		 * __unpackCreateTeam.
		 */
		public static int __unpackModTeam(final ResponseNode rspNode,ArrayList<TeamScheduleUser> members){
			int ret = rspNode.getRetcode();
			if (ret != 0) {
				return ret;
			}
			MessagePacker packer = new MessagePacker();
			packer.setInBuffer(rspNode.getRspdata());
			
			try {
				ret = packer.unpackInt();
			} catch (PackException ex) {
				return -90006;
			}
			
			try {
					
				if (packer.unpackByte() < 1)
						throw new PackException(3, "PACK_LENGTH_ERROR");
					
				if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4))
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					
				int pgtTempLen0 = packer.unpackInt();
				
				if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
						throw new PackException(3, "PACK_LENGTH_ERROR");
				
				members.ensureCapacity(pgtTempLen0);
				
				for (int i = 0; i < pgtTempLen0; i++) {
					TeamScheduleUser pgtMember1 = new TeamScheduleUser();
					pgtMember1.unpackData(packer);
					members.add(pgtMember1);
				}
					
			} catch (PackException ex) {
				return (ret != 0) ? ret
						: -90006;
			}
		return ret;
		}
		
		/**
		 * Blocking call with the default timeout of 10000 and needReply true. members is filled
		 * from the reply.
		 */
		public int modTeam(final TeamDataDetail team,ArrayList<TeamScheduleUser> members) {
			return modTeam(team,members, 10000, true);
		}

		public int modTeam(final TeamDataDetail team,ArrayList<TeamScheduleUser> members,
				final int timeout, final boolean needReply) {
			return __unpackModTeam(this.invoke("TeamSchedule", "modTeam",
					__packModTeam(team), timeout, needReply),members);
		}
		
		/**
		 * Takes no members list; any users in the reply reach only cb.
		 */
		public boolean async_modTeam(final TeamDataDetail team, ModTeamCallback cb)
	    {
			return async_modTeam(team, cb,10000, true);
	    }
		
		public boolean async_modTeam(final TeamDataDetail team, ModTeamCallback cb ,final int timeout, final boolean needReply)
		    {
		        return asyncCall("TeamSchedule", "modTeam", __packModTeam(team), cb, timeout, needReply);
		    }
			/**
			 * Three long fields in the order tId, startTime, endTime, each preceded by tag 2,
			 * under a count of 3. The receiver tells them apart only by position, so swapping the
			 * arguments changes their meaning.
			 */
			public static byte[] __packGetSchedules(final long tId,final long startTime,final long endTime){
				MessagePacker packer = new MessagePacker();
				byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(tId)+1 
				                        +MessagePacker.sizeOfLong(startTime)+1
				                        +MessagePacker.sizeOfLong(endTime)];
				packer.setOutBuffer(bytes);
				packer.packByte((byte) 3);
				packer.packByte((byte) 2);
				packer.packLong(tId);
				packer.packByte((byte) 2);
				packer.packLong(startTime);
				packer.packByte((byte) 2);
				packer.packLong(endTime);
			
				return bytes;
			}
			
			/**
			 * Reads a map field (tag 5). Each entry is a long key followed by a counted list of
			 * WorkBenchDetail, stored in calDetaiList. A key that appears twice replaces its
			 * earlier list, as TreeMap.put does. When the leading byte is 2 or more, a second
			 * field, a list of remarks, is added to remarks.
			 */
			public static int __unpackGetSchedules(final ResponseNode rspNode,TreeMap<Long, java.util.ArrayList<WorkBenchDetail>> calDetaiList,ArrayList<TeamRemarkDetail> remarks){
				int ret = rspNode.getRetcode();
				if (ret != 0) {
					return ret;
				}
				MessagePacker packer = new MessagePacker();
				packer.setInBuffer(rspNode.getRspdata());
				
				try {
					ret = packer.unpackInt();
				} catch (PackException ex) {
					return -90006;
				}
				
				try {
					byte ver;
				    // The leading count byte also acts as a version here. A value of 1 means the
				    // map only; 2 or more means the remarks list follows.
				    ver = packer.unpackByte();
					if (ver < 1)
							throw new PackException(3, "PACK_LENGTH_ERROR");
					if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 5))
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					int pgtTempLen0 = packer.unpackInt();
					if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
							throw new PackException(3, "PACK_LENGTH_ERROR");
					// Map entries carry no per-entry type tags. The key and list length are read
					// directly, so one misaligned entry shifts every later read.
					for (int i = 0; i < pgtTempLen0; i++) {
						ArrayList<WorkBenchDetail> pgtList1 = null;
						
						Long pgtKey1 = new Long(packer.unpackLong());
						
						// Each inner list is capped by the same 10485760 range check as the outer
						// count.
						int pgtTempLen1 = packer.unpackInt();
						
						if (pgtTempLen1 > 1048576 * 10 || pgtTempLen1 < 0)
								throw new PackException(3, "PACK_LENGTH_ERROR");
						
						// A key with a zero-length list is stored with a null value, not an empty
						// list, so code reading calDetaiList must check for null.
						if (pgtTempLen1 > 0)
							pgtList1 = new ArrayList<WorkBenchDetail>(pgtTempLen1);
						
						for (int j = 0; j < pgtTempLen1; j++) {
							WorkBenchDetail pgtWorkBenchDetail1 = new WorkBenchDetail();
							pgtWorkBenchDetail1.unpackData( packer);
							pgtList1.add(pgtWorkBenchDetail1);
						}
						
						// Entries go into the caller's map without clearing it. Keys already
						// present and absent from the reply keep their old lists.
						calDetaiList.put(pgtKey1, pgtList1);
						}
						
				
					// With a count byte of 1, remarks is left exactly as the caller passed it, and
					// the method still returns the service result.
					if (ver >= 2) {
						if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4))
								throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						pgtTempLen0 = packer.unpackInt();
						if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
								throw new PackException(3, "PACK_LENGTH_ERROR");
						remarks.ensureCapacity(pgtTempLen0);
						for (int i = 0; i < pgtTempLen0; i++) {
							TeamRemarkDetail pgtRemarks1 = new TeamRemarkDetail();
							pgtRemarks1.unpackData( packer);
							remarks.add(pgtRemarks1);
						}
					}
				} catch (PackException ex) {
					return (ret != 0) ? ret
							: -90006;
				}
			return ret;
			}
			
			/**
			 * Blocking call with the default timeout of 10000 and needReply true. Both collections
			 * are outputs.
			 */
			public int getSchedules(final long tId,final long startTime,
			final long endTime,TreeMap<Long, java.util.ArrayList<WorkBenchDetail>> calDetaiList,
			ArrayList<TeamRemarkDetail> remarks){
				return getSchedules(tId,startTime, endTime,calDetaiList,remarks,
						10000, true);
			}

			public int getSchedules(final long tId,final long startTime,
						final long endTime,TreeMap<Long, java.util.ArrayList<WorkBenchDetail>> calDetaiList,
						ArrayList<TeamRemarkDetail> remarks,
						final int timeout, final boolean needReply) {
						return __unpackGetSchedules(this.invoke("TeamSchedule",
								"getSchedules", __packGetSchedules(tId,startTime,endTime),
								timeout, needReply),calDetaiList,remarks);
			}
			
			/**
			 * Asynchronous form with the same defaults as the blocking overload.
			 */
			public boolean async_getSchedules(final long tId,final long startTime,final long endTime,GetSchedulesCallback cb)
		    {
				return async_getSchedules(tId,startTime,endTime,cb,10000, true);
		    }
			
			public boolean async_getSchedules(final long tId,final long startTime,final long endTime,GetSchedulesCallback cb ,final int timeout, final boolean needReply)
			    {
			        return asyncCall("TeamSchedule", "getSchedules", __packGetSchedules(tId,startTime,endTime), cb, timeout, needReply);
			    }

	/**
	 * Four fields under a count of 4: tId, then uid as a string after tag 3, then startTime and
	 * endTime. The string is sized with sizeOfString so the array matches what packString writes.
	 */
	public static byte[] __packGetSchedulesByUser(final long tId,
			final String uid, final long startTime, final long endTime) {
		MessagePacker packer;
		byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(tId) + 1
				+ MessagePacker.sizeOfString(uid) + 1 + MessagePacker.sizeOfLong(startTime) + 1
				+ MessagePacker.sizeOfLong(endTime)];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 4);
		packer.packByte((byte) 2);
		packer.packLong(tId);
		packer.packByte((byte) 3);
		packer.packString(uid);
		packer.packByte((byte) 2);
		packer.packLong(startTime);
		packer.packByte((byte) 2);
		packer.packLong(endTime);
		return bytes;
	}

	/**
	 * Decodes the same way as __unpackGetSchedules, writing into calDetail through the alias
	 * pgtMap0. This means the puts land in the caller's map.
	 */
	public static int __unpackGetSchedulesByUser(final ResponseNode rspNode,
			TreeMap<Long, java.util.ArrayList<WorkBenchDetail>> calDetail,
			ArrayList<TeamRemarkDetail> remarks){
				int ret = rspNode.getRetcode();
				if (ret != 0) {
					return ret;
				}
				MessagePacker packer = new MessagePacker();
				packer.setInBuffer(rspNode.getRspdata());
				
				try {
					ret = packer.unpackInt();
				} catch (PackException ex) {
					return -90006;
				}
				
				try {
					byte ver;
					int pgtTempLen0;
					int pgtTempLen1;
					ArrayList<WorkBenchDetail> pgtList1 = null;
					TreeMap<Long, ArrayList<WorkBenchDetail>> pgtMap0 = calDetail;
				    ver = packer.unpackByte();
					if (ver < 1)
							throw new PackException(3, "PACK_LENGTH_ERROR");
					if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 5))
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					pgtTempLen0 = packer.unpackInt();
					if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
							throw new PackException(3, "PACK_LENGTH_ERROR");
					for (int i = 0; i < pgtTempLen0; i++) {
						Long pgtKey1;
						// Reset for each key, so a key with no entries gets null rather than the
						// previous key's list.
						pgtList1 = null;
						pgtKey1 = new Long(packer.unpackLong());
						pgtTempLen1 = packer.unpackInt();
						if (pgtTempLen1 > 1048576 * 10 || pgtTempLen1 < 0)
								throw new PackException(3, "PACK_LENGTH_ERROR");
						if (pgtTempLen1 > 0)
							pgtList1 = new ArrayList<WorkBenchDetail>(pgtTempLen1);
						for (int j = 0; j < pgtTempLen1; j++) {
							WorkBenchDetail pgtWorkBenchDetail1 = new WorkBenchDetail();
							pgtWorkBenchDetail1.unpackData( packer);
							pgtList1.add(pgtWorkBenchDetail1);
						}
						pgtMap0.put(pgtKey1, pgtList1);
					}
					// A remarks list is read only when the count byte is at least 2, as in
					// __unpackGetSchedules.
					if (ver >= 2) {
						if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4))
								throw new PackException(5, "PACK_TYPEMATCH_ERROR");
						pgtTempLen0 = packer.unpackInt();
						if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
								throw new PackException(3, "PACK_LENGTH_ERROR");
						remarks.ensureCapacity(pgtTempLen0);
						for (int i = 0; i < pgtTempLen0; i++) {
							TeamRemarkDetail pgtRemarks1 = new TeamRemarkDetail();
							pgtRemarks1.unpackData( packer);
							remarks.add(pgtRemarks1);
						}
					}
				} catch (PackException ex) {
					return (ret != 0) ? ret
							: -90006;
				}
			return ret;

	}
	/**
	 * Blocking call with the default timeout of 10000 and needReply true.
	 */
	public int getSchedulesByUser(final long tId, final String uid,
			final long startTime, final long endTime,
			TreeMap<Long, ArrayList<WorkBenchDetail>> calDetail,
			ArrayList<TeamRemarkDetail> remarks) {
		return getSchedulesByUser(tId, uid, startTime, endTime, calDetail,
				remarks, 10000, true);
	}

	public int getSchedulesByUser(final long tId, final String uid,
			final long startTime, final long endTime,
			TreeMap<Long, ArrayList<WorkBenchDetail>> calDetail,
			ArrayList<TeamRemarkDetail> remarks, final int timeout,
			final boolean needReply) {
		return __unpackGetSchedulesByUser(this
				.invoke("TeamSchedule", "getSchedulesByUser",
						__packGetSchedulesByUser(tId, uid, startTime, endTime), timeout,
						needReply), calDetail, remarks);
	}
	
	public boolean async_getSchedulesByUser(final long tId, final String uid,
			final long startTime, final long endTime, GetSchedulesByUserCallback cb)
    {
		return async_getSchedulesByUser( tId,  uid,
			 startTime,  endTime,  cb,10000, true);
    }
	
	public boolean async_getSchedulesByUser(final long tId, final String uid,
			final long startTime, final long endTime, GetSchedulesByUserCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "getSchedulesByUser", __packGetSchedulesByUser( tId,  uid,
					 startTime,  endTime), cb, timeout, needReply);
	    }
	
	/**
	 * Same one-long request shape as __packDelTeam.
	 */
	public static byte[] __packGetScheduleDetail(final long tId){
		MessagePacker packer;
		byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(tId)];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 1);
		packer.packByte((byte) 2);
		packer.packLong(tId);
		return bytes;
	}
	
	/**
	 * Needs at least one field, tagged 6, which is decoded into scheduleInfo through its
	 * unpackData.
	 */
	public static int __unpackGetScheduleDetail(final ResponseNode rspNode,TeamScheduleInfo scheduleInfo){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
		try {
			if (packer.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if (scheduleInfo == null)
					scheduleInfo = new TeamScheduleInfo();
			scheduleInfo.unpackData( packer);
		} catch (PackException ex) {
			return (ret != 0) ? ret : -90006;
		}
	return ret;
	}
	
	/**
	 * sId is sent as the request's single long. The decoded schedule is written into scheduleInfo.
	 */
	public int getScheduleDetail(final long sId,TeamScheduleInfo scheduleInfo) {
		return getScheduleDetail(sId, scheduleInfo, 10000, true);
	}

	public int getScheduleDetail(final long sId, TeamScheduleInfo scheduleInfo,
			final int timeout, final boolean needReply) {
		return __unpackGetScheduleDetail(this.invoke("TeamSchedule",
				"getScheduleDetail", __packGetScheduleDetail(sId), timeout,
				needReply),scheduleInfo);
	}
	
	public boolean async_getScheduleDetail(final long sId,GetScheduleDetailCallback cb )
    {
		return async_getScheduleDetail( sId, cb,10000, true);
    }
	
	public boolean async_getScheduleDetail(final long sId,GetScheduleDetailCallback cb  ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "getScheduleDetail", __packGetScheduleDetail(sId ), cb, timeout, needReply);
	    }
	
	/**
	 * Sends one field, a list of longs: count 1, list tag 4, element tag 2, then either a single 0
	 * byte for null or the encoded size followed by each long. The 2 + 1 in the length covers the
	 * count byte and the two tags. An empty, non-null list still goes through packInt(0).
	 */
	public static byte[] __packGetScheduleDetails(final ArrayList<Long> scheduleIds){
		MessagePacker packer = new MessagePacker();
		int len = 2 + 1;
		if (scheduleIds == null)
			len += 1;
		else {
			len += MessagePacker.sizeOfInt(scheduleIds.size());
			for (int i = 0; i < scheduleIds.size(); i++)
				len += MessagePacker.sizeOfLong(scheduleIds.get(i));
		}
		byte[] bytes = new byte[len];
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 1);
		packer.packByte((byte) 4);
		packer.packByte((byte) 2);
		if (scheduleIds == null)
			packer.packByte((byte) 0);
		else {
			packer.packInt(scheduleIds.size());
			for (int i = 0; i < scheduleIds.size(); i++)
				packer.packLong(scheduleIds.get(i));
		}

		return bytes;
	}
	
	/**
	 * Reads a map field (tag 5). Each entry is a long key followed by a TeamScheduleInfo decoded
	 * by unpackData and stored in scheduleInfos. Ids the reply omits simply get no entry, and
	 * existing entries for other keys are kept.
	 */
	public static int __unpackGetScheduleDetails(final ResponseNode rspNode,TreeMap<Long, TeamScheduleInfo> scheduleInfos){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
		try {
			if (packer.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 5))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			int pgtTempLen0 = packer.unpackInt();
			if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			for (int i = 0; i < pgtTempLen0; i++) {
				Long pgtKey1 = new Long(packer.unpackLong());
				TeamScheduleInfo pgtInfo1 = new TeamScheduleInfo();
				pgtInfo1.unpackData( packer);
				scheduleInfos.put(pgtKey1, pgtInfo1);
			}
		} catch (PackException ex) {
			return (ret != 0) ? ret : -90006;
		}
	return ret;

	}
	/**
	 * Blocking call with the default timeout of 10000 and needReply true.
	 */
	public int getScheduleDetails(final ArrayList<Long> scheduleIds,TreeMap<Long, TeamScheduleInfo> scheduleInfos) {
		return getScheduleDetails(scheduleIds, scheduleInfos, 10000, true);
	}

	public int getScheduleDetails(final ArrayList<Long> scheduleIds,
			TreeMap<Long, TeamScheduleInfo> scheduleInfos, final int timeout,
			final boolean needReply) {
		// The map is filled only when invoke's retcode and the service result pass the checks in
		// __unpackGetScheduleDetails.
		return __unpackGetScheduleDetails(this
				.invoke("TeamSchedule", "getScheduleDetails",
						__packGetScheduleDetails(scheduleIds), timeout, needReply),
				scheduleInfos);
	}
	
	public boolean async_getScheduleDetails(final ArrayList<Long> scheduleIds, GetScheduleDetailsCallback cb)
    {
		return async_getScheduleDetails(scheduleIds, cb,10000, true);
    }
	
	public boolean async_getScheduleDetails(final ArrayList<Long> scheduleIds, GetScheduleDetailsCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "getScheduleDetails", __packGetScheduleDetails(scheduleIds), cb, timeout, needReply);
	    }
	
	/**
	 * Four fields: the schedule detail as a nested structure, sendMsg after tag 1, then teamId and
	 * chatType after tag 2 each. The 1 + 1 in the length is sendMsg's tag plus one byte for the
	 * boolean. scheduleDetail must be non-null because its size() is read first.
	 */
	public static byte[] __packAddTeamSchedule(final TeamScheduleDetail scheduleDetail, final boolean sendMsg,final long teamId,final int chatType){
		MessagePacker packer;
		byte[] bytes = new byte[1 + 1 + scheduleDetail.size() + 1 + 1 + 1
				+ MessagePacker.sizeOfLong(teamId) + 1 + MessagePacker.sizeOfInt(chatType)];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 4);
		packer.packByte((byte) 6);
		scheduleDetail.packData( packer);
		packer.packByte((byte) 1);
		packer.packBoolean(sendMsg);
		packer.packByte((byte) 2);
		packer.packLong(teamId);
		packer.packByte((byte) 2);
		packer.packInt(chatType);
		return bytes;
		}
	
	/**
	 * Needs at least two fields: a long written into scheduleId, then a nested ConflictInfo
	 * decoded into conflict. If the second field fails to decode, scheduleId is already set while
	 * the status reports the failure.
	 */
	public static int __unpackAddTeamSchedule(final ResponseNode rspNode,LongResultListener scheduleId,ConflictInfo conflict){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
		try {
			if (packer.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			scheduleId.setValue(packer.unpackLong());
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if (conflict == null)
					conflict = new ConflictInfo();
			conflict.unpackData( packer);
		} catch (PackException ex) {
			return (ret != 0) ? ret : -90006;
		}
	return ret;
	}
		/**
		 * Blocking call with the default timeout of 10000 and needReply true. scheduleId and
		 * conflict are outputs.
		 */
		public int addTeamSchedule(final TeamScheduleDetail scheduleDetail, final boolean sendMsg,final long teamId,final int chatType, LongResultListener scheduleId,
			ConflictInfo conflict) {
		return addTeamSchedule(scheduleDetail,sendMsg, teamId,chatType,scheduleId, conflict,
				10000, true);
	}

	public int addTeamSchedule(final TeamScheduleDetail scheduleDetail, final boolean sendMsg,final long teamId,
			final int chatType, LongResultListener scheduleId,
			ConflictInfo conflict, final int timeout, final boolean needReply) {
		return __unpackAddTeamSchedule(this
				.invoke("TeamSchedule", "addTeamSchedule",
						__packAddTeamSchedule(scheduleDetail, sendMsg, teamId,chatType), timeout,
						needReply), scheduleId, conflict);
	}
	
	public boolean async_addTeamSchedule(final TeamScheduleDetail scheduleDetail, final boolean sendMsg,final long teamId,final int chatType, AddTeamScheduleCallback cb)
    {
		return async_addTeamSchedule( scheduleDetail, sendMsg, teamId,chatType, cb,10000, true);
    }
	
	/**
	 * The reply, including any schedule id and conflict, goes only to cb.
	 */
	public boolean async_addTeamSchedule(final TeamScheduleDetail scheduleDetail, final boolean sendMsg,final long teamId,final int chatType, AddTeamScheduleCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "addTeamSchedule", __packAddTeamSchedule(scheduleDetail, sendMsg, teamId, chatType), cb, timeout, needReply);
	    }
	
	/**
	 * Three fields under a count of 3: the user, then the detail, each as tag 6 plus packData,
	 * then the boolean after tag 1. The length is 1 count + (1 + user size) + (1 + detail size) +
	 * 1 tag + 1 boolean byte.
	 */
	public static byte[] __packModTeamSchedule(final TeamScheduleUser scheduleUser,final TeamScheduleDetail scheduleDetail,final boolean sendMsg){
		MessagePacker packer;
		byte[] bytes = new byte[1 + 1 + scheduleUser.size() + 1
				+ scheduleDetail.size() + 1 + 1];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 3);
		packer.packByte((byte) 6);
		scheduleUser.packData( packer);
		packer.packByte((byte) 6);
		scheduleDetail.packData( packer);
		packer.packByte((byte) 1);
		packer.packBoolean(sendMsg);
		return bytes;
	}
	
	/**
	 * Needs at least one field, a nested ConflictInfo decoded into conflict after a tag 6 check.
	 */
	public static int __unpackModTeamSchedule(final ResponseNode rspNode,ConflictInfo conflict){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
		try {
			if (packer.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 6))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			if (conflict == null)
					conflict = new ConflictInfo();
			conflict.unpackData( packer);
		} catch (PackException ex) {
			return (ret != 0) ? ret : -90006;
		}
	return ret;
	}
	
	/**
	 * Blocking call with the default timeout of 10000 and needReply true.
	 */
	public int modTeamSchedule(final TeamScheduleUser scheduleUser,final TeamScheduleDetail scheduleDetail,final boolean sendMsg,ConflictInfo conflict) {
		return modTeamSchedule(scheduleUser, scheduleDetail, sendMsg, conflict, 10000, true);
	}

	public int modTeamSchedule(final TeamScheduleUser scheduleUser,
			final TeamScheduleDetail scheduleDetail, final boolean sendMsg,
			ConflictInfo conflict, final int timeout, final boolean needReply) {
		return __unpackModTeamSchedule(this
				.invoke("TeamSchedule", "modTeamSchedule", __packModTeamSchedule(
						scheduleUser, scheduleDetail, sendMsg), timeout, needReply),
				conflict);
	}
	
	public boolean async_modTeamSchedule(final TeamScheduleUser scheduleUser,final TeamScheduleDetail scheduleDetail,final boolean sendMsg, ModTeamScheduleCallback cb)
    {
		return async_modTeamSchedule( scheduleUser, scheduleDetail, sendMsg, cb,10000, true);
    }
	
	public boolean async_modTeamSchedule(final TeamScheduleUser scheduleUser,final TeamScheduleDetail scheduleDetail,final boolean sendMsg, ModTeamScheduleCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "modTeamSchedule", __packModTeamSchedule(scheduleUser, scheduleDetail, sendMsg), cb, timeout, needReply);
	    }
	
	/**
	 * Same one-long request shape as __packDelTeam, carrying sId.
	 */
	public static byte[] __packDelTeamSchedule(final long sId){
		MessagePacker packer;
		byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(sId)];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 1);
		packer.packByte((byte) 2);
		packer.packLong(sId);
		return bytes;
	}
	
	/**
	 * Reads only the service result.
	 */
	public static int __unpackDelTeamSchedule(final ResponseNode rspNode){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
	return ret;
	}
	
	/**
	 * Blocking call with the default timeout of 10000 and needReply true.
	 */
	public int delTeamSchedule(final long sId) {
		return delTeamSchedule(sId, 10000, true);
	}

	public int delTeamSchedule(final long sId, final int timeout,
			final boolean needReply) {
		return __unpackDelTeamSchedule(this.invoke("TeamSchedule", "delTeamSchedule",
				__packDelTeamSchedule(sId), timeout, needReply));
	}
	
	public boolean async_delTeamSchedule(final long sId, DelTeamScheduleCallback cb)
    {
		return async_delTeamSchedule( sId, cb,10000, true);
    }
	
	public boolean async_delTeamSchedule(final long sId, DelTeamScheduleCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "delTeamSchedule", __packDelTeamSchedule(sId), cb, timeout, needReply);
	    }

	/**
	 * Same list-of-long layout and sizing as __packGetScheduleDetails. A null sIds goes out as one
	 * 0 byte after the tags.
	 */
	public static byte[] __packDelTeamSchedules(final ArrayList<Long> sIds){
		MessagePacker packer = new MessagePacker();

		int len = 2 + 1;
		if (sIds == null)
			len += 1;
		else {
			len += MessagePacker.sizeOfInt(sIds.size());
			for (int i = 0; i < sIds.size(); i++)
				len += MessagePacker.sizeOfLong(sIds.get(i));
		}
		byte[] bytes = new byte[len];
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 1);
		packer.packByte((byte) 4);
		packer.packByte((byte) 2);
		if (sIds == null)
			packer.packByte((byte) 0);
		else {
			packer.packInt(sIds.size());
			for (int i = 0; i < sIds.size(); i++)
				packer.packLong(sIds.get(i));
		}
		return bytes;
	}
	
	/**
	 * Reads only the service result.
	 */
	public static int __unpackDelTeamSchedules(final ResponseNode rspNode){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
	return ret;
	}
	
	/**
	 * Blocking call with the default timeout of 10000 and needReply true.
	 */
	public int delTeamSchedules(final ArrayList<Long> sIds) {
		return delTeamSchedules(sIds, 10000, true);
	}

	public int delTeamSchedules(final ArrayList<Long> sIds,
			final int timeout, final boolean needReply) {
		return __unpackDelTeamSchedules(this.invoke("TeamSchedule",
				"delTeamSchedules", __packDelTeamSchedules(sIds), timeout, needReply));
	}
	
	public boolean async_delTeamSchedules(final ArrayList<Long> sIds, DelTeamSchedulesCallback cb)
    {
		return async_delTeamSchedules( sIds, cb,10000, true);
    }
	
	public boolean async_delTeamSchedules(final ArrayList<Long> sIds, DelTeamSchedulesCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "delTeamSchedules", __packDelTeamSchedules(sIds), cb, timeout, needReply);
	    }

	/**
	 * Two fields under a count of 2: id as a long after tag 2, then creator as a nested structure
	 * after tag 6. creator must be non-null because its size() is part of the length.
	 */
	public static byte[] __packModScheduleCreator(final long id,
			final TeamScheduleUser creator) {
		MessagePacker packer;

		byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(id) + 1
				+ creator.size()];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 2);
		packer.packByte((byte) 2);
		packer.packLong(id);
		packer.packByte((byte) 6);
		creator.packData( packer);
		return bytes;
	}
	
	/**
	 * Reads only the service result.
	 */
	public static int __unpackModScheduleCreator(final ResponseNode rspNode){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
	return ret;
	}
	
	/**
	 * Blocking call with the default timeout of 10000 and needReply true.
	 */
	public int modScheduleCreator(final long id, final TeamScheduleUser creator) {
		return modScheduleCreator(id,creator, 10000, true);
	}

	public int modScheduleCreator(final long id, final TeamScheduleUser creator, final int timeout,
			final boolean needReply) {
		return __unpackModScheduleCreator(this.invoke("TeamSchedule",
				"modScheduleCreator", __packModScheduleCreator(id,creator), timeout,
				needReply));
	}
	
	public boolean async_modScheduleCreator(final long id, final TeamScheduleUser creator, ModScheduleCreatorCallback cb)
    {
		return async_modScheduleCreator( id,creator, cb,10000, true);
    }
	
	public boolean async_modScheduleCreator(final long id, final TeamScheduleUser creator, ModScheduleCreatorCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "modScheduleCreator", __packModScheduleCreator(id,creator), cb, timeout, needReply);
	    }
	
	/**
	 * Three fields under a count of 3: the remark as a nested structure, then teamId and chatType.
	 * Each field is sized as one tag byte plus its encoded value.
	 */
	public static byte[] __packAddTeamRemark(final TeamRemarkDetail remarkDetail,final long teamId,final int chatType){
		MessagePacker packer;

		byte[] bytes = new byte[1 + 1 + remarkDetail.size() + 1
				+ MessagePacker.sizeOfLong(teamId) + 1 + MessagePacker.sizeOfInt(chatType)];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 3);
		packer.packByte((byte) 6);
		remarkDetail.packData( packer);
		packer.packByte((byte) 2);
		packer.packLong(teamId);
		packer.packByte((byte) 2);
		packer.packInt(chatType);
		return bytes;
	}
	
	/**
	 * Needs at least one field, a long tagged 2, which is written into remarkId.
	 */
	public static int __unpackAddTeamRemark(final ResponseNode rspNode,LongResultListener remarkId){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
		try {
			if (packer.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
			if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 2))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
			remarkId.setValue(packer.unpackLong());
		} catch (PackException ex) {
			return (ret != 0) ? ret : -90006;
		}
	return ret;
	}
	
	/**
	 * Blocking call with the default timeout of 10000 and needReply true. remarkId receives the
	 * long from the reply.
	 */
	public int addTeamRemark(final TeamRemarkDetail remarkDetail,final long teamId,final int chatType, LongResultListener remarkId) {
		return addTeamRemark(remarkDetail,teamId,chatType,remarkId, 10000, true);
	}

	public int addTeamRemark(final TeamRemarkDetail remarkDetail,final long teamId, final int chatType,
			LongResultListener remarkId, final int timeout, final boolean needReply) {
		return __unpackAddTeamRemark(this.invoke("TeamSchedule", "addTeamRemark",
				__packAddTeamRemark(remarkDetail,teamId,chatType), timeout, needReply),
				remarkId);
	}
	
	public boolean async_addTeamRemark(final TeamRemarkDetail remarkDetail,final long teamId, final int chatType, AddTeamRemarkCallback cb)
    {
		return async_addTeamRemark( remarkDetail,teamId, chatType, cb,10000, true);
    }
	
	public boolean async_addTeamRemark(final TeamRemarkDetail remarkDetail,final long teamId, final int chatType, AddTeamRemarkCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "addTeamRemark", __packAddTeamRemark(remarkDetail,teamId,chatType), cb, timeout, needReply);
	    }
	
	/**
	 * One field: tag 6 and the remark's packData, in an array of 2 + remarkDetail.size() bytes.
	 */
	public static byte[] __packModTeamRemark(final TeamRemarkDetail remarkDetail){
		MessagePacker packer;
		byte[] bytes = new byte[1 + 1 + remarkDetail.size()];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 1);
		packer.packByte((byte) 6);
		remarkDetail.packData( packer);
		return bytes;
	}
	
	/**
	 * Reads only the service result.
	 */
	public static int __unpackModTeamRemark(final ResponseNode rspNode){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
	return ret;
	}
	
	/**
	 * Blocking call with the default timeout of 10000 and needReply true.
	 */
	public int modTeamRemark(final TeamRemarkDetail remarkDetail) {
		return modTeamRemark(remarkDetail, 10000, true);
	}

	public int modTeamRemark(final TeamRemarkDetail remarkDetail, final int timeout,
			final boolean needReply) {
		return __unpackModTeamRemark(this.invoke("TeamSchedule", "modTeamRemark",
				__packModTeamRemark(remarkDetail), timeout,
				needReply));
	}
	
	public boolean async_modTeamRemark(final TeamRemarkDetail remarkDetail, ModTeamRemarkCallback cb)
    {
		return async_modTeamRemark( remarkDetail, cb,10000, true);
    }
	
	public boolean async_modTeamRemark(final TeamRemarkDetail remarkDetail, ModTeamRemarkCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "modTeamRemark", __packModTeamRemark(remarkDetail), cb, timeout, needReply);
	    }
	
	/**
	 * Two longs under a count of 2, remarkId first and teamId second. The receiver tells them
	 * apart only by this order.
	 */
	public static byte[] __packDelTeamRemark(final long remarkId,final long teamId){
		MessagePacker packer;
		byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(remarkId) + 1
				+ MessagePacker.sizeOfLong(teamId)];
		packer = new MessagePacker();
		packer.setOutBuffer(bytes);
		packer.packByte((byte) 2);
		packer.packByte((byte) 2);
		packer.packLong(remarkId);
		packer.packByte((byte) 2);
		packer.packLong(teamId);
		return bytes;
	}
	
	/**
	 * Reads only the service result.
	 */
	public static int __unpackDelTeamRemark(final ResponseNode rspNode){
		int ret = rspNode.getRetcode();
		if (ret != 0) {
			return ret;
		}
		MessagePacker packer = new MessagePacker();
		packer.setInBuffer(rspNode.getRspdata());
		
		try {
			ret = packer.unpackInt();
		} catch (PackException ex) {
			return -90006;
		}
		
	return ret;

	}

	/**
	 * Blocking call with the default timeout of 10000 and needReply true.
	 */
	public int delTeamRemark(final long remarkId,final long teamId) {
		return delTeamRemark(remarkId,teamId, 10000, true);
	}

	public int delTeamRemark(final long remarkId,final long teamId, final int timeout,
			final boolean needReply) {
		return __unpackDelTeamRemark(this.invoke("TeamSchedule",
				"delTeamRemark", __packDelTeamRemark(remarkId,teamId), timeout,
				needReply));
	}
	
	public boolean async_delTeamRemark(final long remarkId,final long teamId, DelTeamRemarkCallback cb)
    {
		return async_delTeamRemark( remarkId,teamId, cb,10000, true);
    }
	
	public boolean async_delTeamRemark(final long remarkId,final long teamId, DelTeamRemarkCallback cb ,final int timeout, final boolean needReply)
	    {
	        return asyncCall("TeamSchedule", "delTeamRemark", __packDelTeamRemark(remarkId,teamId), cb, timeout, needReply);
	    }


		/**
		 * Same one-long request shape as __packDelTeam, carrying reminderId.
		 */
		public static byte[] __packCloseRemind(final long reminderId){
			MessagePacker packer = new MessagePacker();
			byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(reminderId)];
			packer.setOutBuffer(bytes);
			packer.packByte((byte) 1);
			packer.packByte((byte) 2);
			packer.packLong(reminderId);
			return bytes;
		}

		/**
		 * Reads only the service result.
		 */
		public static int __unpackCloseRemind(final ResponseNode rspNode){
			int ret = rspNode.getRetcode();
			if (ret != 0) {
				return ret;
			}
			MessagePacker packer = new MessagePacker();
			packer.setInBuffer(rspNode.getRspdata());

			try {
				ret = packer.unpackInt();
			} catch (PackException ex) {
				return -90006;
			}

			return ret;
		}
		
		/**
		 * Blocking call with the default timeout of 10000 and needReply true.
		 */
		public int closeRemind(final long reminderId) {
			return closeRemind(reminderId, 10000, true);
		}

		public int closeRemind(final long reminderId,final int timeout,
				final boolean needReply) {
			return __unpackCloseRemind(this.invoke("TeamSchedule",
					"closeRemind", __packCloseRemind(reminderId), timeout,
					needReply));
		}
		
		public boolean async_closeRemind(final long reminderId, CloseRemindCallback cb)
	    {
			return async_closeRemind(reminderId, cb,10000, true);
	    }
		
		public boolean async_closeRemind(final long reminderId, CloseRemindCallback cb ,final int timeout, final boolean needReply)
		    {
		        return asyncCall("TeamSchedule", "closeRemind", __packCloseRemind(reminderId), cb, timeout, needReply);
		    }

		/**
		 * Same list-of-long layout and sizing as __packGetScheduleDetails, carrying reminderIds.
		 */
		public static byte[] __packCloseReminds(final ArrayList<Long> reminderIds){
			MessagePacker packer = new MessagePacker();
			int len = 2 + 1;
			if (reminderIds == null)
				len += 1;
			else {
				len += MessagePacker.sizeOfInt(reminderIds.size());
				for (int i = 0; i < reminderIds.size(); i++)
					len += MessagePacker.sizeOfLong(reminderIds.get(i));
			}
			byte[] bytes = new byte[len];
			packer.setOutBuffer(bytes);
			packer.packByte((byte) 1);
			packer.packByte((byte) 4);
			packer.packByte((byte) 2);
			if (reminderIds == null)
				packer.packByte((byte) 0);
			else {
				packer.packInt(reminderIds.size());
				for (int i = 0; i < reminderIds.size(); i++)
					packer.packLong(reminderIds.get(i));
			}
			return bytes;
		}

		/**
		 * Reads only the service result.
		 */
		public static int __unpackCloseReminds(final ResponseNode rspNode){
			int ret = rspNode.getRetcode();
			if (ret != 0) {
				return ret;
			}
			MessagePacker packer = new MessagePacker();
			packer.setInBuffer(rspNode.getRspdata());
			
			try {
				ret = packer.unpackInt();
			} catch (PackException ex) {
				return -90006;
			}
			
			return ret;
		}
		
		/**
		 * Blocking call with the default timeout of 10000 and needReply true.
		 */
		public int closeReminds(final ArrayList<Long> reminderIds) {
			return closeReminds(reminderIds, 10000, true);
		}

		public int closeReminds(final ArrayList<Long> reminderIds,final int timeout,
				final boolean needReply) {
			return __unpackCloseReminds(this.invoke("TeamSchedule",
					"closeReminds", __packCloseReminds(reminderIds), timeout,
					needReply));
		}
		
		public boolean async_closeReminds(final ArrayList<Long> reminderIds, CloseRemindsCallback cb)
	    {
			return async_closeReminds(reminderIds, cb,10000, true);
	    }
		
		public boolean async_closeReminds(final ArrayList<Long> reminderIds, CloseRemindsCallback cb ,final int timeout, final boolean needReply)
		    {
		        return asyncCall("TeamSchedule", "closeReminds", __packCloseReminds(reminderIds), cb, timeout, needReply);
		    }

		/**
		 * Same three-long layout as __packGetSchedules: teamId, startTime, endTime, each after tag
		 * 2.
		 */
		public static byte[] __packExportSchedules(final long teamId,
				final long startTime, final long endTime) {
			MessagePacker packer;
			byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(teamId) + 1
					+ MessagePacker.sizeOfLong(startTime) + 1 + MessagePacker.sizeOfLong(endTime)];
			packer = new MessagePacker();
			packer.setOutBuffer(bytes);
			packer.packByte((byte) 3);
			packer.packByte((byte) 2);
			packer.packLong(teamId);
			packer.packByte((byte) 2);
			packer.packLong(startTime);
			packer.packByte((byte) 2);
			packer.packLong(endTime);
			return bytes;
		}

		/**
		 * Needs at least one field, a string tagged 3, whose value is stored into url through
		 * setValue.
		 */
		public static int __unpackExportSchedules(final ResponseNode rspNode,KfUrlHolder url){
			int ret = rspNode.getRetcode();
			if (ret != 0) {
				return ret;
			}
			MessagePacker packer = new MessagePacker();
			packer.setInBuffer(rspNode.getRspdata());
			
			try {
				ret = packer.unpackInt();
			} catch (PackException ex) {
				return -90006;
			}
			
			try {
				if (packer.unpackByte() < 1)
						throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
						throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				url.setValue(packer.unpackString());
			} catch (PackException ex) {
				return (ret != 0) ? ret : -90006;
			}
		return ret;
		}
		
		/**
		 * Blocking call with the default timeout of 10000 and needReply true. url is the output.
		 */
		public int exportSchedules(final long teamId,final long startTime,final long endTime,KfUrlHolder url) {
			return exportSchedules(teamId,startTime, endTime,url, 10000, true);
		}

		public int exportSchedules(final long teamId,final long startTime,final long endTime,KfUrlHolder url,
				final int timeout, final boolean needReply) {
			return __unpackExportSchedules(this.invoke("TeamSchedule",
					"exportSchedules", __packExportSchedules(teamId,startTime,endTime), timeout,
					needReply),url);
		}
		
		public boolean async_exportSchedules(final long teamId,final long startTime,final long endTime, ExportSchedulesCallback cb)
	    {
			return async_exportSchedules(teamId,startTime,endTime, cb,10000, true);
	    }
		
		public boolean async_exportSchedules(final long teamId,final long startTime,final long endTime, ExportSchedulesCallback cb ,final int timeout, final boolean needReply)
		    {
		        return asyncCall("TeamSchedule", "exportSchedules", __packExportSchedules(teamId,startTime,endTime), cb, timeout, needReply);
		    }
		 /**
		  * Same layout and sizing as __packAddSecretarys, with a list of WeekInfo in place of
		  * users. Each week contributes its own size() and packData output.
		  */
		 public static byte[] __packBatchExportSchedules(final long teamId,
					final ArrayList<WeekInfo> weeks) {
				MessagePacker packer;
				int len = 1 + 1 + MessagePacker.sizeOfLong(teamId) + 2;
				if (weeks == null)
					len += 1;
				else {
					len += MessagePacker.sizeOfInt(weeks.size());
					for (int i = 0; i < weeks.size(); i++)
						len += weeks.get(i).size();
				}
				byte[] bytes = new byte[len];
				packer = new MessagePacker();
				packer.setOutBuffer(bytes);
				packer.packByte((byte) 2);
				packer.packByte((byte) 2);
				packer.packLong(teamId);
				packer.packByte((byte) 4);
				packer.packByte((byte) 6);
				if (weeks == null)
					packer.packByte((byte) 0);
				else {
					packer.packInt(weeks.size());
					for (int i = 0; i < weeks.size(); i++)
						weeks.get(i).packData( packer);
				}
				return bytes;
			}
			
			/**
			 * Decodes the same single string field into url as __unpackExportSchedules.
			 */
			public static int __unpackBatchExportSchedules(final ResponseNode rspNode,KfUrlHolder url){
				int ret = rspNode.getRetcode();
				if (ret != 0) {
					return ret;
				}
				MessagePacker packer = new MessagePacker();
				packer.setInBuffer(rspNode.getRspdata());
				
				try {
					ret = packer.unpackInt();
				} catch (PackException ex) {
					return -90006;
				}
				
				try {
					if (packer.unpackByte() < 1)
							throw new PackException(3, "PACK_LENGTH_ERROR");
					if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 3))
							throw new PackException(5, "PACK_TYPEMATCH_ERROR");
					url.setValue(packer.unpackString());
				} catch (PackException ex) {
					return (ret != 0) ? ret : -90006;
				}
			return ret;
			}
			
			/**
			 * Blocking call with the default timeout of 10000 and needReply true.
			 */
			public int batchExportSchedules( final long teamId,final ArrayList<WeekInfo> weeks,KfUrlHolder url) {
				return batchExportSchedules(teamId, weeks,url,10000, true);
			}

			public int batchExportSchedules( final long teamId,final ArrayList<WeekInfo> weeks,KfUrlHolder url,
					final int timeout, final boolean needReply) {
				return __unpackBatchExportSchedules(this.invoke("TeamSchedule",
						"batchExportSchedules", __packBatchExportSchedules(teamId, weeks), timeout,
						needReply),url);
			}
			
			public boolean async_batchExportSchedules( final long teamId,final ArrayList<WeekInfo> weeks, BatchExportSchedulesCallback cb)
		    {
				return async_batchExportSchedules(teamId,weeks, cb,10000, true);
		    }
			
			public boolean async_batchExportSchedules( final long teamId,final ArrayList<WeekInfo> weeks, BatchExportSchedulesCallback cb ,final int timeout, final boolean needReply)
			    {
			        return asyncCall("TeamSchedule", "batchExportSchedules", __packBatchExportSchedules(teamId, weeks), cb, timeout, needReply);
			    }
			  /**
			   * Three fields under a count of 3: teamId and startTime as longs, then fileName as a
			   * string after tag 3, sized with sizeOfString.
			   */
			  public static byte[] __packImportSchedules(final long teamId,
							final long startTime, final String fileName) {
						MessagePacker packer;
						byte[] bytes = new byte[1 + 1 + MessagePacker.sizeOfLong(teamId)
								+ 1 + MessagePacker.sizeOfLong(startTime) + 1
								+ MessagePacker.sizeOfString(fileName)];
						packer = new MessagePacker();
						packer.setOutBuffer(bytes);
						packer.packByte((byte) 3);
						packer.packByte((byte) 2);
						packer.packLong(teamId);
						packer.packByte((byte) 2);
						packer.packLong(startTime);
						packer.packByte((byte) 3);
						packer.packString(fileName);

						return bytes;
					}
					
					/**
					 * Requires three fields, each a list read in fixed order: schedule details,
					 * then remarks, then strings added to errors. If a later list fails to decode,
					 * the earlier lists have already been added to, and the status is the service
					 * result or -90006.
					 */
					public static int __unpackImportSchedules(final ResponseNode rspNode,ArrayList<TeamScheduleDetail> scheduleDetails,
							ArrayList<TeamRemarkDetail> teamRemarks,ArrayList<String> errors){
						int ret = rspNode.getRetcode();
						if (ret != 0) {
							return ret;
						}
						MessagePacker packer = new MessagePacker();
						packer.setInBuffer(rspNode.getRspdata());

						try {
							ret = packer.unpackInt();
						} catch (PackException ex) {
							return -90006;
						}

						try {
							if (packer.unpackByte() < 3)
									throw new PackException(3, "PACK_LENGTH_ERROR");
							if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4))
									throw new PackException(5, "PACK_TYPEMATCH_ERROR");
							// Each of the three lists is checked against the same 0 to 10485760
							// range before its capacity is reserved.
							int pgtTempLen0 = packer.unpackInt();
							if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
									throw new PackException(3, "PACK_LENGTH_ERROR");
							scheduleDetails.ensureCapacity(pgtTempLen0);
							for (int i = 0; i < pgtTempLen0; i++) {
								TeamScheduleDetail pgtScheduleDetails1 = new TeamScheduleDetail();
								pgtScheduleDetails1.unpackData( packer);
								scheduleDetails.add(pgtScheduleDetails1);
							}
							if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4))
									throw new PackException(5, "PACK_TYPEMATCH_ERROR");
							pgtTempLen0 = packer.unpackInt();
							if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
									throw new PackException(3, "PACK_LENGTH_ERROR");
							teamRemarks.ensureCapacity(pgtTempLen0);
							for (int i = 0; i < pgtTempLen0; i++) {
								TeamRemarkDetail pgtTeamRemarks1 = new TeamRemarkDetail();
								pgtTeamRemarks1.unpackData( packer);
								teamRemarks.add(pgtTeamRemarks1);
							}
							if (!MessagePacker.matchType(packer.unpackFieldType().baseType, (byte) 4))
									throw new PackException(5, "PACK_TYPEMATCH_ERROR");
							pgtTempLen0 = packer.unpackInt();
							if (pgtTempLen0 > 1048576 * 10 || pgtTempLen0 < 0)
									throw new PackException(3, "PACK_LENGTH_ERROR");
							errors.ensureCapacity(pgtTempLen0);
							for (int i = 0; i < pgtTempLen0; i++) {
								// Elements of this list are read as strings directly, with no
								// per-element tag, after the single list tag check above.
								String pgtErrors1 = packer.unpackString();
								errors.add(pgtErrors1);
							}
						} catch (PackException ex) {
							return (ret != 0) ? ret
									: -90006;
						}
					return ret;
					}
					
					/**
					 * Blocking call with the default timeout of 10000 and needReply true. All
					 * three lists are outputs.
					 */
					public int importSchedules(final long teamId,final long startTime,final String fileName,ArrayList<TeamScheduleDetail> scheduleDetails,
							ArrayList<TeamRemarkDetail> teamRemarks,ArrayList<String> errors) {
						return importSchedules(teamId, startTime, fileName,scheduleDetails,teamRemarks,errors,
								10000, true);
					}

					public int importSchedules(final long teamId,final long startTime,final String fileName,ArrayList<TeamScheduleDetail> scheduleDetails,
							ArrayList<TeamRemarkDetail> teamRemarks,ArrayList<String> errors,
							final int timeout, final boolean needReply) {
						return __unpackImportSchedules(this.invoke("TeamSchedule",
								"importSchedules", __packImportSchedules(teamId, startTime, fileName), timeout,
								needReply),scheduleDetails,teamRemarks,errors);
					}
					
					public boolean async_importSchedules(final long teamId,final long startTime,final String fileName, ImportSchedulesCallback cb)
				    {
						return async_importSchedules(teamId, startTime, fileName, cb,10000, true);
				    }
					
					public boolean async_importSchedules(final long teamId,final long startTime,final String fileName, ImportSchedulesCallback cb ,final int timeout, final boolean needReply)
					    {
					        return asyncCall("TeamSchedule", "importSchedules", __packImportSchedules(teamId, startTime, fileName), cb, timeout, needReply);
					    }
					/**
					 * Four fields under a count of 4: two longs, then two lists of nested
					 * structures. The fixed part 2 + 1 + 2 + 1 + 1 adds up to 7 bytes: the count,
					 * the two long tags, and the 4,6 tag pair of each list. Each list then adds 1
					 * byte when null, or its size int plus every element's size().
					 */
					public static byte[] __packConfirmImportSchedules(final long teamId,
							final long startTime, final ArrayList<TeamScheduleDetail> scheduleDetails,final ArrayList<TeamRemarkDetail> teamRemarks) {
						MessagePacker packer;
						int len = 2 + 1 + MessagePacker.sizeOfLong(teamId)
								+ 2 + MessagePacker.sizeOfLong(startTime) + 1 + 1;
						if (scheduleDetails == null)
							len += 1;
						else {
							len += MessagePacker.sizeOfInt(scheduleDetails.size());
							for (int i = 0; i < scheduleDetails.size(); i++)
								len += scheduleDetails.get(i).size();
						}
						if (teamRemarks == null)
							len += 1;
						else {
							len += MessagePacker.sizeOfInt(teamRemarks.size());
							for (int i = 0; i < teamRemarks.size(); i++)
								len += teamRemarks.get(i).size();
						}
						byte[] bytes = new byte[len];
						packer = new MessagePacker();
						packer.setOutBuffer(bytes);
						packer.packByte((byte) 4);
						packer.packByte((byte) 2);
						packer.packLong(teamId);
						packer.packByte((byte) 2);
						packer.packLong(startTime);
						packer.packByte((byte) 4);
						packer.packByte((byte) 6);
						// Each list's null branch must match its branch in the length calculation
						// above, so that both lists together fill the array exactly.
						if (scheduleDetails == null)
							packer.packByte((byte) 0);
						else {
							packer.packInt(scheduleDetails.size());
							for (int i = 0; i < scheduleDetails.size(); i++)
								scheduleDetails.get(i).packData( packer);
						}
						packer.packByte((byte) 4);
						packer.packByte((byte) 6);
						if (teamRemarks == null)
							packer.packByte((byte) 0);
						else {
							packer.packInt(teamRemarks.size());
							for (int i = 0; i < teamRemarks.size(); i++)
								teamRemarks.get(i).packData( packer);
						}
						return bytes;
					}
					
					/**
					 * Reads only the service result.
					 */
					public static int __unpackConfirmImportSchedules(final ResponseNode rspNode){
						int ret = rspNode.getRetcode();
						if (ret != 0) {
							return ret;
						}
						MessagePacker packer = new MessagePacker();
						packer.setInBuffer(rspNode.getRspdata());
						
						try {
							ret = packer.unpackInt();
						} catch (PackException ex) {
							return -90006;
						}
						
					return ret;
					}
					
					/**
					 * Blocking call with the default timeout of 10000 and needReply true. It
					 * typically sends back the lists returned by importSchedules.
					 */
					public int confirmImportSchedules( final long teamId,final long startTime,final ArrayList<TeamScheduleDetail> scheduleDetails,ArrayList<TeamRemarkDetail> teamRemarks) {
						return confirmImportSchedules(teamId, startTime,scheduleDetails,teamRemarks,10000, true);
					}

					public int confirmImportSchedules(final long teamId, final long startTime,final ArrayList<TeamScheduleDetail> scheduleDetails,
							ArrayList<TeamRemarkDetail> teamRemarks, final int timeout, final boolean needReply) {
						return __unpackConfirmImportSchedules(this.invoke("TeamSchedule",
								"confirmImportSchedules", __packConfirmImportSchedules(teamId, startTime,scheduleDetails,teamRemarks), timeout,
								needReply));
					}
					
					public boolean async_confirmImportSchedules( final long teamId,final long startTime,final ArrayList<TeamScheduleDetail> scheduleDetails,
							ArrayList<TeamRemarkDetail> teamRemarks, ConfirmImportSchedulesCallback cb)
				    {
						return async_confirmImportSchedules(teamId, startTime,scheduleDetails,teamRemarks, cb,10000, true);
				    }
					
					/**
					 * Builds the same bytes as the blocking form and returns asyncCall's boolean
					 * without decoding a reply.
					 */
					public boolean async_confirmImportSchedules( final long teamId,final long startTime,final ArrayList<TeamScheduleDetail> scheduleDetails,
							ArrayList<TeamRemarkDetail> teamRemarks, ConfirmImportSchedulesCallback cb ,final int timeout, final boolean needReply)
					    {
					        return asyncCall("TeamSchedule", "confirmImportSchedules", __packConfirmImportSchedules(teamId, startTime,scheduleDetails,teamRemarks), cb, timeout, needReply);
					    }

}
