/*
 * Client stub for the EmailShare service. Each remote operation has a static __pack method that
 * encodes the arguments into an exact-size byte array, and a blocking method that sends that array
 * through invoke and decodes the reply with the matching static __unpack method. An async_ method
 * hands the same bytes and a callback to asyncCall. One shared instance is obtained through get().
 * Each __unpack method returns an int code rather than raising PackException: the transport code
 * if it is nonzero, otherwise the code the service wrote first in its reply, with -90006
 * substituted when the reply body cannot be decoded.
 */
package com.belrebex.protocol.emailshare;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.concurrent.locks.ReentrantLock;

public class EmailShareClient extends ServiceClient {
      /**
       * volatile makes a fully constructed instance visible to threads that take the unlocked fast
       * path in get().
       */
      private static volatile EmailShareClient uniqInstance;
      private static ReentrantLock uniqLock_ = new ReentrantLock();
      static {
            uniqInstance = null;
      }

      /**
       * Double-checked locking: the first check skips the lock once an instance exists, and the
       * second check under the lock stops two threads that both saw null from creating two
       * clients.
       */
      public static EmailShareClient get() {
            if (uniqInstance != null) {
                  return uniqInstance;
            }
            uniqLock_.lock();
            try {
                  if (uniqInstance != null) {
                        return uniqInstance;
                  }
                  uniqInstance = new EmailShareClient();
            }
            finally {
                  uniqLock_.unlock();
            }
            return uniqInstance;
      }

      public static byte[] __packShareMail(EmailShareReq req) {
            MessagePacker packer_ = new MessagePacker();
            // Two extra bytes hold the argument count and the type tag written before the request
            // record. req.size() covers the rest, so the array is filled exactly.
            byte[] rspdata_ = new byte[req.size() + 2];
            packer_.setOutputBuffer(rspdata_);
            // One argument follows, tagged 6 as a nested record.
            packer_.putByte((byte)1);
            packer_.putByte((byte)6);
            req.packData(packer_);
            return rspdata_;
      }

      
      /**
       * Fills rsp from the reply and returns the service's code. When rsp is null the record is
       * still decoded into a throwaway object, so the reply body is validated either way.
       */
      public static int __unpackShareMail(ResponseNode node, EmailShareRsp rsp) {
            MessagePacker packer_ = new MessagePacker();
            int retcode_;

            int errcode_;
            // A nonzero transport code is returned as is, without reading rspdata.
            if (node.getRetcode() != 0) {
                  return node.getRetcode();
            }
            packer_.setInputBuffer(node.getRspdata());
            try {
                  // The service's own code comes first in the reply body; if even that cannot be
                  // read, -90006 is returned.
                  retcode_ = packer_.readInt();
                  errcode_ = -90006;
            }
            catch (PackException ex) {
                  return -90006;
            }
            try {
                  byte len = packer_.readByte();
                  if (len < 1) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                  }
                  
                  byte flag = packer_.readFieldType().type;
                  if (!MessagePacker.matchType(flag, (byte)6)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }
                  
                  EmailShareRsp la_rsp = (rsp != null ? rsp : new EmailShareRsp());
                  la_rsp.unpackData(packer_);
            }
            catch (PackException ex) {
                  // A decode failure keeps a nonzero service code, e.g. a reply with code 7 and a
                  // broken body returns 7. A reply with code 0 and a broken body returns -90006,
                  // so the broken body is not reported as 0; rsp may be partly filled in either
                  // case.
                  return (retcode_ != 0 ? retcode_ : errcode_);
            }
            return retcode_;
      }
      /**
       * Blocking call with a timeout of 10000 and reauto set to true, both passed on unchanged.
       */
      public int shareMail(EmailShareReq req, EmailShareRsp rsp) {
            return shareMail(req, rsp, 10000, true);
      }

      public int shareMail(EmailShareReq req, EmailShareRsp rsp, int timeout, boolean reauto) {
            // The reply from invoke is always decoded; a nonzero transport code in it is passed
            // straight through by __unpackShareMail.
            ResponseNode rspData_ = invoke("EmailShare", "shareMail", __packShareMail(req), timeout, reauto);
            return __unpackShareMail(rspData_, rsp);
      }

      /**
       * Returns only what asyncCall returns; no reply is decoded here, and the callback travels
       * with the packed request.
       */
      public boolean async_shareMail(EmailShareReq req, ShareMailCallback callback) {
            return async_shareMail(req, callback, 10000, true);
      }

      public boolean async_shareMail(EmailShareReq req, ShareMailCallback callback, int timeout, boolean reauto) {
            return asyncCall("EmailShare", "shareMail", __packShareMail(req), callback, timeout, reauto);
      }

      public static byte[] __packShareFile(String emailKey) {
            MessagePacker packer_ = new MessagePacker();
            // Two bytes for the argument count and the string tag, plus the encoded size of
            // emailKey.
            byte[] rspdata_ = new byte[MessagePacker.stringSize(emailKey) + 2];
            packer_.setOutputBuffer(rspdata_);
            packer_.putByte((byte)1);
            packer_.putByte((byte)3);
            packer_.putString(emailKey);
            return rspdata_;
      }

      
      /**
       * Writes two strings into the holders in order. If the second cannot be decoded, the first
       * holder has already been set, and the return code follows the same rules as
       * __unpackShareMail.
       */
      public static int __unpackShareFile(ResponseNode node, KfUrlHolder fileUrl, KfUrlHolder previewUrl) {
            MessagePacker packer_ = new MessagePacker();
            int retcode_;

            int errcode_;
            if (node.getRetcode() != 0) {
                  return node.getRetcode();
            }
            packer_.setInputBuffer(node.getRspdata());
            try {
                  retcode_ = packer_.readInt();
                  errcode_ = -90006;
            }
            catch (PackException ex) {
                  return -90006;
            }
            try {
                  byte len = packer_.readByte();
                  // A count below 2 means one of the two expected strings is missing; it is
                  // reported through the catch below like any other decode failure.
                  if (len < 2) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                  }
                  
                  byte flag = packer_.readFieldType().type;
                  if (MessagePacker.matchType(flag, (byte)3)) {
                        fileUrl.setValue(packer_.readString());
                  }
                  else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }
                  
                  flag = packer_.readFieldType().type;
                  if (MessagePacker.matchType(flag, (byte)3)) {
                        previewUrl.setValue(packer_.readString());
                  }
                  else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }
            }
            catch (PackException ex) {
                  return (retcode_ != 0 ? retcode_ : errcode_);
            }
            return retcode_;
      }
      public int shareFile(String emailKey, KfUrlHolder fileUrl, KfUrlHolder previewUrl) {
            return shareFile(emailKey, fileUrl, previewUrl, 10000, true);
      }

      public int shareFile(String emailKey, KfUrlHolder fileUrl, KfUrlHolder previewUrl, int timeout, boolean reauto) {
            ResponseNode rspData_ = invoke("EmailShare", "shareFile", __packShareFile(emailKey), timeout, reauto);
            return __unpackShareFile(rspData_, fileUrl, previewUrl);
      }

      public boolean async_shareFile(String emailKey, ShareFileCallback callback) {
            return async_shareFile(emailKey, callback, 10000, true);
      }

      public boolean async_shareFile(String emailKey, ShareFileCallback callback, int timeout, boolean reauto) {
            return asyncCall("EmailShare", "shareFile", __packShareFile(emailKey), callback, timeout, reauto);
      }

      /**
       * Encodes exactly like __packShareFile; only the method name passed to invoke or asyncCall
       * tells the two requests apart.
       */
      public static byte[] __packShareImg(String emailKey) {
            MessagePacker packer_ = new MessagePacker();
            byte[] rspdata_ = new byte[MessagePacker.stringSize(emailKey) + 2];
            packer_.setOutputBuffer(rspdata_);
            packer_.putByte((byte)1);
            packer_.putByte((byte)3);
            packer_.putString(emailKey);
            return rspdata_;
      }

      
      /**
       * Same layout as __unpackShareFile: two strings are copied into fileUrl and then previewUrl.
       */
      public static int __unpackShareImg(ResponseNode node, KfUrlHolder fileUrl, KfUrlHolder previewUrl) {
            MessagePacker packer_ = new MessagePacker();
            int retcode_;

            int errcode_;
            if (node.getRetcode() != 0) {
                  return node.getRetcode();
            }
            packer_.setInputBuffer(node.getRspdata());
            try {
                  retcode_ = packer_.readInt();
                  errcode_ = -90006;
            }
            catch (PackException ex) {
                  return -90006;
            }
            try {
                  byte len = packer_.readByte();
                  if (len < 2) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                  }
                  
                  byte flag = packer_.readFieldType().type;
                  if (MessagePacker.matchType(flag, (byte)3)) {
                        fileUrl.setValue(packer_.readString());
                  }
                  else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }
                  
                  flag = packer_.readFieldType().type;
                  if (MessagePacker.matchType(flag, (byte)3)) {
                        previewUrl.setValue(packer_.readString());
                  }
                  else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }
            }
            catch (PackException ex) {
                  return (retcode_ != 0 ? retcode_ : errcode_);
            }
            return retcode_;
      }
      public int shareImg(String emailKey, KfUrlHolder fileUrl, KfUrlHolder previewUrl) {
            return shareImg(emailKey, fileUrl, previewUrl, 10000, true);
      }

      public int shareImg(String emailKey, KfUrlHolder fileUrl, KfUrlHolder previewUrl, int timeout, boolean reauto) {
            ResponseNode rspData_ = invoke("EmailShare", "shareImg", __packShareImg(emailKey), timeout, reauto);
            return __unpackShareImg(rspData_, fileUrl, previewUrl);
      }

      public boolean async_shareImg(String emailKey, ShareImgCallback callback) {
            return async_shareImg(emailKey, callback, 10000, true);
      }

      public boolean async_shareImg(String emailKey, ShareImgCallback callback, int timeout, boolean reauto) {
            return asyncCall("EmailShare", "shareImg", __packShareImg(emailKey), callback, timeout, reauto);
      }

      public static byte[] __packGetQnUploadInfo(FileInfo fileInfo) {
            MessagePacker packer_ = new MessagePacker();
            // Same framing as __packShareMail, with a FileInfo record as the single nested
            // argument.
            byte[] rspdata_ = new byte[fileInfo.size() + 2];
            packer_.setOutputBuffer(rspdata_);
            packer_.putByte((byte)1);
            packer_.putByte((byte)6);
            fileInfo.packData(packer_);
            return rspdata_;
      }

      
      /**
       * Decodes one nested record into rsp, or into a discarded QnInfo when rsp is null, under the
       * same return-code rules as the other __unpack methods.
       */
      public static int __unpackGetQnUploadInfo(ResponseNode node, QnInfo rsp) {
            MessagePacker packer_ = new MessagePacker();
            int retcode_;

            int errcode_;
            if (node.getRetcode() != 0) {
                  return node.getRetcode();
            }
            packer_.setInputBuffer(node.getRspdata());
            try {
                  retcode_ = packer_.readInt();
                  errcode_ = -90006;
            }
            catch (PackException ex) {
                  return -90006;
            }
            try {
                  byte len = packer_.readByte();
                  if (len < 1) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                  }
                  
                  byte flag = packer_.readFieldType().type;
                  if (!MessagePacker.matchType(flag, (byte)6)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }
                  
                  QnInfo la_rsp = (rsp != null ? rsp : new QnInfo());
                  la_rsp.unpackData(packer_);
            }
            catch (PackException ex) {
                  return (retcode_ != 0 ? retcode_ : errcode_);
            }
            return retcode_;
      }
      public int getQnUploadInfo(FileInfo fileInfo, QnInfo rsp) {
            return getQnUploadInfo(fileInfo, rsp, 10000, true);
      }

      public int getQnUploadInfo(FileInfo fileInfo, QnInfo rsp, int timeout, boolean reauto) {
            ResponseNode rspData_ = invoke("EmailShare", "getQnUploadInfo", __packGetQnUploadInfo(fileInfo), timeout, reauto);
            return __unpackGetQnUploadInfo(rspData_, rsp);
      }

      public boolean async_getQnUploadInfo(FileInfo fileInfo, GetQnUploadInfoCallback callback) {
            return async_getQnUploadInfo(fileInfo, callback, 10000, true);
      }

      public boolean async_getQnUploadInfo(FileInfo fileInfo, GetQnUploadInfoCallback callback, int timeout, boolean reauto) {
            return asyncCall("EmailShare", "getQnUploadInfo", __packGetQnUploadInfo(fileInfo), callback, timeout, reauto);
      }

      public static byte[] __packShareMailV613(EmailInfo emailInfo) {
            MessagePacker packer_ = new MessagePacker();
            // Sized from emailInfo.size(), which already includes the attachment list, plus the
            // two framing bytes.
            byte[] rspdata_ = new byte[emailInfo.size() + 2];
            packer_.setOutputBuffer(rspdata_);
            packer_.putByte((byte)1);
            packer_.putByte((byte)6);
            emailInfo.packData(packer_);
            return rspdata_;
      }

      
      /**
       * Reads a single string into shareUrl. A count below 1 or a non-string tag yields the
       * service code if it is nonzero, else -90006.
       */
      public static int __unpackShareMailV613(ResponseNode node, KfUrlHolder shareUrl) {
            MessagePacker packer_ = new MessagePacker();
            int retcode_;

            int errcode_;
            if (node.getRetcode() != 0) {
                  return node.getRetcode();
            }
            packer_.setInputBuffer(node.getRspdata());
            try {
                  retcode_ = packer_.readInt();
                  errcode_ = -90006;
            }
            catch (PackException ex) {
                  return -90006;
            }
            try {
                  byte len = packer_.readByte();
                  if (len < 1) {
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                  }
                  
                  byte flag = packer_.readFieldType().type;
                  if (MessagePacker.matchType(flag, (byte)3)) {
                        shareUrl.setValue(packer_.readString());
                  }
                  else {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                  }
            }
            catch (PackException ex) {
                  return (retcode_ != 0 ? retcode_ : errcode_);
            }
            return retcode_;
      }
      public int shareMailV613(EmailInfo emailInfo, KfUrlHolder shareUrl) {
            return shareMailV613(emailInfo, shareUrl, 10000, true);
      }

      /**
       * Blocking form: packs emailInfo, waits on invoke, and leaves shareUrl unset when the
       * transport fails or the reply carries no readable string.
       */
      public int shareMailV613(EmailInfo emailInfo, KfUrlHolder shareUrl, int timeout, boolean reauto) {
            ResponseNode rspData_ = invoke("EmailShare", "shareMailV613", __packShareMailV613(emailInfo), timeout, reauto);
            return __unpackShareMailV613(rspData_, shareUrl);
      }

      public boolean async_shareMailV613(EmailInfo emailInfo, ShareMailV613Callback callback) {
            return async_shareMailV613(emailInfo, callback, 10000, true);
      }

      public boolean async_shareMailV613(EmailInfo emailInfo, ShareMailV613Callback callback, int timeout, boolean reauto) {
            return asyncCall("EmailShare", "shareMailV613", __packShareMailV613(emailInfo), callback, timeout, reauto);
      }

}
