/*
 * Holds a team schedule's basic info (ids, content, begin and end times, member list) and packs it
 * to and from MessagePacker bytes. packData writes a field count of 6 and each field as a tag
 * followed by its value. size() predicts that length, and unpackData reads the same order back,
 * checking each tag and skipping fields past the sixth. Nothing is allocated up front, so
 * teamMembers_ stays null until it is set or unpacked with a non-empty list.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;

import java.util.ArrayList;

public class TeamScheduleBasicInfo  implements Packable
{

	protected long scheduleId_ ;
	protected long teamId_ ;
	protected String content_ ;
	protected long beginTime_ ;
	protected long endTime_ ;
	protected ArrayList<TeamScheduleUser> teamMembers_ ;
	

	

public TeamScheduleBasicInfo()
{
}
public static ArrayList<String> names()
{
	ArrayList<String> fieldNames = new ArrayList<String>(6);
    fieldNames.add("scheduleId");    fieldNames.add("teamId");    fieldNames.add("content");    fieldNames.add("beginTime");    fieldNames.add("endTime");    fieldNames.add("teamMembers");    
    return fieldNames;
}
	public long getScheduleId(){
		return  this.scheduleId_ ;
	}

	public void setScheduleId(  long scheduleId ){
		this.scheduleId_ = scheduleId ;
	}
	public long getTeamId(){
		return  this.teamId_ ;
	}

	public void setTeamId(  long teamId ){
		this.teamId_ = teamId ;
	}
	public String getContent(){
		return  this.content_ ;
	}

	public void setContent(  String content ){
		this.content_ = content ;
	}
	public long getBeginTime(){
		return  this.beginTime_ ;
	}

	public void setBeginTime(  long beginTime ){
		this.beginTime_ = beginTime ;
	}
	public long getEndTime(){
		return  this.endTime_ ;
	}

	public void setEndTime(  long endTime ){
		this.endTime_ = endTime ;
	}
	public ArrayList<TeamScheduleUser> getTeamMembers(){
		return  this.teamMembers_ ;
	}

	public void setTeamMembers(  ArrayList<TeamScheduleUser> teamMembers ){
		this.teamMembers_ = teamMembers ;
	}
   @Override
   public int size()
   {
      // 8 fixed bytes: 1 count byte, five tag bytes for the long and string fields, and the list
      // tag 4 plus element tag 6, so 1 + 5 + 2 = 8.
      int oSize = 8;
      oSize += MessagePacker.getLongSize(scheduleId_);
      oSize += MessagePacker.getLongSize(teamId_);
      oSize += MessagePacker.getStringSize(content_);
      oSize += MessagePacker.getLongSize(beginTime_);
      oSize += MessagePacker.getLongSize(endTime_);
      // A null list adds one byte, matching the single 0 byte packData writes in its place.
      if (teamMembers_ == null) {
         oSize += 1 ;
      } else {
         oSize += MessagePacker.getIntSize(teamMembers_.size() );
         for (int i = 0; i < teamMembers_.size(); ++i) {
            oSize += teamMembers_.get(i).size();
         }
      }
       return   oSize;   
   }


	@Override
	public void packData( MessagePacker os)
	{
		// The count 6 is what unpackData requires at minimum; tag 2 marks longs, 3 a string and 4
		// the list.
		os.packByte((byte) 6);
		os.packByte((byte) 2);
		os.packLong(scheduleId_);
		os.packByte((byte) 2);
		os.packLong(teamId_);
		os.packByte((byte) 3);
		os.packString(content_);
		os.packByte((byte) 2);
		os.packLong(beginTime_);
		os.packByte((byte) 2);
		os.packLong(endTime_);
		os.packByte((byte) 4);
		os.packByte((byte)6);
		if (teamMembers_ == null) {
   			os.packByte((byte) 0);
		} else {
   			os.packInt( teamMembers_.size() );
   			for (int i = 0; i < teamMembers_.size(); ++i) {
				teamMembers_.get(i).packData(os);
   			}
		}
    }


	@Override
	public void unpackData( MessagePacker os) throws PackException{
		int len;
		byte length = os.unpackByte();

		// Fewer than 6 fields is PACK_LENGTH_ERROR (code 3). Each mismatched tag below throws
		// PACK_TYPEMATCH_ERROR (code 5) before its value is read, leaving fields read earlier in
		// this call already assigned.
		if ( length < 6) {
		    throw new PackException( 3, "PACK_LENGTH_ERROR" );
		}


		if ( MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 2)) {
			scheduleId_= os.unpackLong();
		} else {
		    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if ( MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 2)) {
			teamId_= os.unpackLong();
		} else {
		    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if ( MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 3)) {
			content_= os.unpackString();
		} else {
		    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if ( MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 2)) {
			beginTime_= os.unpackLong();
		} else {
		    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if ( MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 2)) {
			endTime_= os.unpackLong();
		} else {
		    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}

		if ( MessagePacker.matchType(os.unpackFieldType().baseType, (byte) 4)) {
			len = os.unpackInt();
		} else {
		    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		// Rejects counts outside 0 to 10485760 (10 MiB) before any allocation.
		if ((len > 10 * 1024 * 1024) || (len < 0)) {
		    throw new PackException(3, "PACK_LENGTH_ERROR");
		}
		// A count of 0 leaves teamMembers_ holding whatever list it had before, null on a fresh
		// object.
		if (len > 0) {
		    teamMembers_ = new ArrayList<TeamScheduleUser>(len);
		}

		for (int i = 0; i < len; ++i) {
			TeamScheduleUser user = null;
			user = new TeamScheduleUser();
            user.unpackData(os);
			teamMembers_.add( user );
		}


		// skip fields added by newer protocol versions
		for (int pos = 6; pos < length; ++pos) {
		    // Example: a count byte of 8 reads the six known fields, then skips two.
		    os.skipField();
		}

	}
}
