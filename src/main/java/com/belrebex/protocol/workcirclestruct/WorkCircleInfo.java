/*
 * Serializes one work-circle entry through MessagePacker: a nested content struct, thumb-up and
 * comment counts, a selfThumbup flag, lists of thumb-ups and comments, and an optional isRelation
 * flag. The struct starts with a byte giving the field count, and each field is a type byte
 * followed by its value. size() predicts the byte count that packData() writes, so both must make
 * the same choices. unpackData() reads the fields back in the same order. Nested entries use their
 * own size, packData and unpackData.
 */
package com.belrebex.protocol.workcirclestruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class WorkCircleInfo implements Packable {

    protected boolean selfThumbup_;
    protected ArrayList<WorkCircleComment> comments_;
    protected WorkCircleContent content_ = new WorkCircleContent();
    protected ArrayList<WorkCircleThumbup> thumbups_;
    protected int commentNum_;
    protected int thumbupNum_;
    protected boolean isRelation_ = false;



    /**
     * Lists the field names in the order packData writes them, which differs from the order of the
     * field declarations above.
     */
    public static ArrayList<String> names() {
        ArrayList<String> fieldsname = new ArrayList<String>(7);
        fieldsname.add("content");
        fieldsname.add("thumbupNum");
        fieldsname.add("commentNum");
        fieldsname.add("selfThumbup");
        fieldsname.add("thumbups");
        fieldsname.add("comments");
        fieldsname.add("isRelation");
        return fieldsname;
    }

    
    public WorkCircleContent getContent() {
        return this.content_;
    }

    public void setContent(WorkCircleContent content) {
        content_=content;
    }

    
    public int getThumbupNum() {
        return this.thumbupNum_;
    }

    public void setThumbupNum(int thumbupNum) {
        thumbupNum_=thumbupNum;
    }

    
    public int getCommentNum() {
        return this.commentNum_;
    }

    public void setCommentNum(int commentNum) {
        commentNum_=commentNum;
    }

    
    public boolean getSelfThumbup() {
        return this.selfThumbup_;
    }

    public void setSelfThumbup(boolean selfThumbup) {
        selfThumbup_=selfThumbup;
    }

    
    public ArrayList<WorkCircleThumbup> getThumbups() {
        return this.thumbups_;
    }

    public void setThumbups(ArrayList<WorkCircleThumbup> thumbups) {
        thumbups_=thumbups;
    }

    
    public ArrayList<WorkCircleComment> getComments() {
        return this.comments_;
    }

    public void setComments(ArrayList<WorkCircleComment> comments) {
        comments_=comments;
    }
    
    public boolean getIsRelation() {
        return this.isRelation_;
    }

    public void setIsRelation(boolean isRelation) {
        isRelation_=isRelation;
    }

    
    @Override
    public int size() {
        // Starts at 1 for the leading field-count byte.
        int ret = 1;
        // Six fields are always sent; isRelation_ adds a seventh only when it is true, because a
        // freshly built reader that sees six fields keeps its initial false.
        byte validcount = 6;
        if(!isRelation_){
        	validcount = 6;
        }else{
        	validcount = 7;
        }
        
        // One type byte for the nested content, whose own size() counts its body; content_ is
        // dereferenced directly here.
        ret += 1;
        ret += content_.size();
        ret += 1 + MessagePacker.sizeOfInt(thumbupNum_);
        ret += 1 + MessagePacker.sizeOfInt(commentNum_);

        // Two bytes are counted for selfThumbup_: the type byte and the boolean.
        ret += 2;

        // Each list costs two bytes for the list tag and element tag, then either one zero byte
        // for null or the encoded length plus every element's size; e.g. two thumb-ups of 10 bytes
        // each add 2 + sizeOfInt(2) + 20.
        ret += 2;
        if (thumbups_ == null) {
            ret += 1;
        } else {
            ret += MessagePacker.sizeOfInt(thumbups_.size());
            for (int i = 0; i < thumbups_.size(); ++i) {
                ret += thumbups_.get(i).size();
            }
        }
        ret += 2;
        if (comments_ == null) {
            ret += 1;
        } else {
            ret += MessagePacker.sizeOfInt(comments_.size());
            for (int i = 0; i < comments_.size(); ++i) {
                ret += comments_.get(i).size();
            }
        }
 
        // The isRelation type byte and boolean are counted only when packData writes them.
        if (validcount != 6) {
            ret += 2;
        }

        return ret;
    }

    @Override
    public void packData(MessagePacker pk) {
    	byte validcount = 6;
        if(!isRelation_){
        	validcount = 6;
        }else{
        	validcount = 7;
        }
        
        // The field count goes first so that a reader knows whether the isRelation field follows.
        pk.putByte(validcount);

        pk.putByte((byte) 6);
        content_.packData(pk);

        pk.putByte((byte) 2);
        pk.putInt(thumbupNum_);
        pk.putByte((byte) 2);
        pk.putInt(commentNum_);
        pk.putByte((byte) 1);
        pk.putBoolean(selfThumbup_);

        // A list is written as tag 4, element tag 6, then the count and the elements; a null list
        // becomes a lone zero byte instead of a count, and an empty list becomes a count of zero.
        pk.putByte((byte) 4);
        pk.putByte((byte) 6);
        if (thumbups_ == null) {
            pk.putByte((byte) 0);
        } else {
            pk.putInt(thumbups_.size());
            for (int i = 0; i < thumbups_.size(); ++i) {
                thumbups_.get(i).packData(pk);
            }
        }
        pk.putByte((byte) 4);
        pk.putByte((byte) 6);
        if (comments_ == null) {
            pk.putByte((byte) 0);
        } else {
            pk.putInt(comments_.size());
            for (int i = 0; i < comments_.size(); ++i) {
                comments_.get(i).packData(pk);
            }
        }
        // Mirrors size(): the seventh field is written only when isRelation_ is true.
        if (validcount != 6) {
            pk.putByte((byte) 1);
            pk.putBoolean(isRelation_);
        }
    }

    @Override
    public void unpackData(MessagePacker pk) throws PackException {
        // A count below six cannot cover the mandatory fields, so it is rejected before any field
        // is read.
        byte validcount = pk.getByte();
        if (validcount < 6) {
            throw new PackException(3, "PACK_LENGTH_ERROR");
        }

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 6)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        // Recreates content_ if a caller set it to null, so the nested unpack has a target.
        if (content_ == null) {
            content_ = new WorkCircleContent();
        }
        content_.unpackData(pk);

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        thumbupNum_ = pk.getInt();

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 2)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        commentNum_ = pk.getInt();

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 1)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        selfThumbup_ = pk.getBoolean();

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        {
            int len = pk.getInt();
            // Counts outside 0..10485760 are rejected before the list is allocated.
            if (len > 1024 * 1024*10 || len < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // A count of zero leaves thumbups_ as it was, so on a fresh object it stays null; a
            // non-zero count replaces any previous list.
            if (len > 0) {
                thumbups_ = new ArrayList<WorkCircleThumbup>(len);
            }
            for (int i = 0; i < len; ++i) {
                WorkCircleThumbup val = new WorkCircleThumbup();
                val.unpackData(pk);
                thumbups_.add(val);
            }
        }

        if (!MessagePacker.matchType(pk.getField().baseType, (byte) 4)) {
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        }
        {
            int len = pk.getInt();
            if (len > 1024 * 1024*10 || len < 0) {
                throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            // Same rule as for thumb-ups: a zero count leaves comments_ unchanged.
            if (len > 0) {
                comments_ = new ArrayList<WorkCircleComment>(len);
            }
            for (int i = 0; i < len; ++i) {
            	WorkCircleComment val = new WorkCircleComment();
                val.unpackData(pk);
                comments_.add(val);
            }
        }

        // The flag is read only when the sender packed a seventh field; otherwise isRelation_
        // keeps its current value.
        if (validcount >= 7) {
            if (!MessagePacker.matchType(pk.getField().baseType, (byte) 1)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            isRelation_ = pk.getBoolean();
        }
        // Skips any fields past the seventh, so data from a sender with more fields still decodes.
        for (int i = 7; i < validcount; ++i) {
            pk.skipField();
        }
    }

}
