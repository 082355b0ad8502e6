/*
 * Holds an attachment's two strings and converts them to and from the packer's tagged binary form.
 * size() gives the exact byte count packData will write, and unpackData reads that layout back in
 * the same order.
 */
package com.belrebex.protocol.emailshare;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class EmailExtra implements Packable {
      protected String url_; //文件地址
      protected String name_; //文件名称

      public static ArrayList<String> names() {
            ArrayList<String>  ret = new ArrayList<String>(2);
            ret.add("url");
            ret.add("name");
            return ret;
      }

      /** 文件地址 **/
      public String getUrl() {
            return url_;
      }

      /** 文件地址 **/
      public void setUrl(String url) {
            url_ = url;
      }

      /** 文件名称 **/
      public String getName() {
            return name_;
      }

      /** 文件名称 **/
      public void setName(String name) {
            name_ = name;
      }

      /**
       * 3 is the count byte plus the type tag before each of the two strings; the two string sizes
       * add their encoded lengths.
       */
      public int size() {
            return (3 + MessagePacker.stringSize(url_) +
                    MessagePacker.stringSize(name_));
      }

      public void packData(MessagePacker packer) {
            packer.putByte((byte)2);
            packer.putByte((byte)3);
            packer.putString(url_);
            packer.putByte((byte)3);
            packer.putString(name_);
      }

      public void unpackData(MessagePacker packer) 
                                      throws PackException {
            byte flag;
            
            // A count below 2 is rejected with code 3. A larger count is accepted and the extra
            // fields are skipped at the end, so the same reader handles senders that append
            // fields.
            byte len = packer.readByte();
            if (len < 2) {
                  throw new PackException(3, "PACK_LENGTH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  // Only tag 3 is accepted before each string, matching what packData writes; any
                  // other tag aborts with code 5.
                  url_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            flag = packer.readFieldType().type;
            if (MessagePacker.matchType(flag, (byte)3)) {
                  name_ = packer.readString();
            }
            else {
                  throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            
            // skip any further fields beyond the known ones
            for (int i = 2; i < len; ++i) {
                  // Runs len minus 2 times, e.g. twice for a count of 4.
                  packer.skipField();
            }
      }

}
