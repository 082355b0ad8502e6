/*
 * Carries a mail's key, subject, sender name and address, body and an optional list of attachment
 * records, and converts the whole tree to and from the packer's tagged binary form. packData
 * writes each field behind a type tag and delegates each attachment to EmailExtra.packData. size()
 * adds up the same pieces to give the exact buffer length. unpackData reads them back in the same
 * order, building a fresh EmailExtra for each counted element.
 */
package com.belrebex.protocol.emailshare;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class EmailInfo implements Packable {
      protected String emailKey_; //邮件key
      protected String subject_; //邮件主题
      protected String fromName_; //发件人显示名
      protected String fromAddress_; //发件人地址
      protected String body_; //邮件内容
      /**
       * Stays null until it is set or until unpackData reads a positive element count; size() and
       * packData both accept null and write a single zero byte for it.
       */
      protected ArrayList<EmailExtra> extras_ = null; //附件集合

      public static ArrayList<String> names() {
            ArrayList<String>  ret = new ArrayList<String>(6);
            ret.add("emailKey");
            ret.add("subject");
            ret.add("fromName");
            ret.add("fromAddress");
            ret.add("body");
            ret.add("extras");
            return ret;
      }

      /** 邮件key **/
      public String getEmailKey() {
            return emailKey_;
      }

      /** 邮件key **/
      public void setEmailKey(String emailKey) {
            emailKey_ = emailKey;
      }

      /** 邮件主题 **/
      public String getSubject() {
            return subject_;
      }

      /** 邮件主题 **/
      public void setSubject(String subject) {
            subject_ = subject;
      }

      /** 发件人显示名 **/
      public String getFromName() {
            return fromName_;
      }

      /** 发件人显示名 **/
      public void setFromName(String fromName) {
            fromName_ = fromName;
      }

      /** 发件人地址 **/
      public String getFromAddress() {
            return fromAddress_;
      }

      /** 发件人地址 **/
      public void setFromAddress(String fromAddress) {
            fromAddress_ = fromAddress;
      }

      /** 邮件内容 **/
      public String getBody() {
            return body_;
      }

      /** 邮件内容 **/
      public void setBody(String body) {
            body_ = body;
      }

      /** 附件集合 **/
      public ArrayList<EmailExtra> getExtras() {
            return extras_;
      }

      /** 附件集合 **/
      public void setExtras(ArrayList<EmailExtra> extras) {
            extras_ = extras;
      }

      /**
       * 8 is the count byte, a tag before each of the six fields, and the element-type byte
       * written after the list tag. Example: with two attachments each sized 20, the total is 8
       * plus the five string sizes plus intSize(2) plus 40.
       */
      public int size() {
            int sizeValue = (8 + MessagePacker.stringSize(emailKey_) +
                              MessagePacker.stringSize(subject_) +
                              MessagePacker.stringSize(fromName_) +
                              MessagePacker.stringSize(fromAddress_) +
                              MessagePacker.stringSize(body_));
            if (extras_ == null) {
                  sizeValue += 1;
            }
            else {
                  sizeValue += MessagePacker.intSize(extras_.size());
                  for (int i = 0; i < extras_.size(); ++i) {
                        sizeValue += extras_.get(i).size();
                  }
            }
            return sizeValue;
      }

      public void packData(MessagePacker packer) {
            packer.putByte((byte)6);
            packer.putByte((byte)3);
            packer.putString(emailKey_);
            packer.putByte((byte)3);
            packer.putString(subject_);
            packer.putByte((byte)3);
            packer.putString(fromName_);
            packer.putByte((byte)3);
            packer.putString(fromAddress_);
            packer.putByte((byte)3);
            packer.putString(body_);
            // A list field is written as tag 4, then the element type tag 6, then the element
            // count and each element's own packed record.
            packer.putByte((byte)4);
            packer.putByte((byte)6);
            // Must stay in step with size(): the single zero byte here is the 1 added there for a
            // null list, otherwise the buffer sized from size() would not match what is written.
            if (extras_ == null) {
                  packer.putByte((byte)0);
            }
            else {
                  packer.putInt(extras_.size());
                  for (int i = 0; i < extras_.size(); ++i) {
                        extras_.get(i).packData(packer);
                  }
            }
      }

      public void unpackData(MessagePacker packer) 
                                      throws PackException {
            byte flag;
            
            byte len = packer.readByte();
            // Fewer than 6 fields means a required field is missing, so code 3 is raised before
            // any field is assigned.
            if (len < 6) {
                  throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  emailKey_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  subject_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  fromName_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  fromAddress_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  body_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)4)) {
                  int unpack_size_extras_length = packer.readInt();
                  // The element count is bounded before it is used as an ArrayList capacity, so a
                  // corrupt negative or oversized count fails with code 3 instead of reaching the
                  // constructor.
                  if (unpack_size_extras_length > 10485760 || unpack_size_extras_length < 0) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                  }
                  // With a count of 0 no list is created and extras_ keeps its previous value,
                  // which is null on a fresh object.
                  if (unpack_size_extras_length > 0) {
                        extras_ = new ArrayList<EmailExtra>(unpack_size_extras_length);
                  }
                  for (int unpack_i_extras = 0; unpack_i_extras < unpack_size_extras_length; ++unpack_i_extras) {
                        EmailExtra new_temp = new EmailExtra();
                        // Each element reads its own count byte and fields from the same packer. A
                        // failure inside one attachment aborts the whole decode, with the earlier
                        // elements already added to extras_.
                        new_temp.unpackData(packer);
                        extras_.add(new_temp);
                  }
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // skip any further fields beyond the known ones
            for (int i = 6; i < len; ++i) {
                  // Runs len minus 6 times, e.g. once for a count of 7.
                  packer.skipField();
            }
      }

}
