/*
 * Gives callers one shared client for the ChartReport service's six operations. Each operation has
 * a static __pack method that writes its arguments into an exactly sized byte array, and a static
 * __unpack method that reads the reply's retcode, a field count, the payload and a ReportResult.
 * Each also has blocking and async_ wrappers. The blocking form passes the packed bytes to the
 * inherited invoke and decodes the returned ResponseNode at once. The async form hands the same
 * bytes to asyncCall with a callback whose __process later runs the same __unpack method.
 * Overloads without timeoutMs and isReliable use 10000 and true.
 */
package com.belrebex.protocol.chartreport;

import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class ChartReportClient extends ServiceClient
{
  /**
   * The lock and the volatile instance back the double-checked creation in get(); volatile makes a
   * fully built instance visible to threads that skip the lock.
   */
  private static ReentrantLock uniqLock_ = new ReentrantLock();
  private static volatile ChartReportClient uniqInstance = null;

  /**
   * Returns the one shared instance, creating it on first use. The unlocked null check avoids
   * locking once the instance exists, and the second check under the lock stops two racing threads
   * from each building one.
   */
  public static ChartReportClient get()
  {
    if (uniqInstance != null)
      return uniqInstance;
    uniqLock_.lock();
    if (uniqInstance == null)
      uniqInstance = new ChartReportClient();
    uniqLock_.unlock();
    return uniqInstance;
  }

  /**
   * Layout is a field-count byte of 2, then a tag byte before each value, so the size is 3 fixed
   * bytes plus the encoded sizes of companyId and type. The array is sized exactly and never
   * grown, so adding an argument means changing the count byte, the 3 and the size sum together.
   */
  public static byte[] __packGetReportDept(long companyId, int type)
  {
    MessagePacker paker = new MessagePacker();
    byte[] buffer = new byte[3 + MessagePacker.sizeOfLong(companyId) + MessagePacker.sizeOfInt(type)];
    paker.setPackBuffer(buffer);

    paker.putByte((byte)2);

    paker.putByte((byte)2);
    paker.putLong(companyId);

    paker.putByte((byte)2);
    paker.putInt(type);

    return buffer;
  }

  /**
   * Reads, in order, a retcode int, a field count of at least 2, a list of ReportDept and a
   * ReportResult. Decoded entries are appended to the deptList the caller supplies.
   */
  public static int __unpackGetReportDept(ResponseNode responseNode, ArrayList<ReportDept> deptList, ReportResult result)
  {
    // A nonzero code on the node itself is returned as is, and the payload is not read.
    int res = responseNode.getRetcode();
    if (res != 0)
      return res;

    MessagePacker packer = new MessagePacker();
    int retcode = 0;
    packer.setUnpackBuffer(responseNode.getRspdata());

    // The retcode is read in its own try so that a later decoding failure can still report it. For
    // example, retcode 7 followed by a broken list returns 7, while retcode 0 followed by a broken
    // list returns -90006.
    try {
      retcode = packer.getInt();
    } catch (PackException e) {
      return -90006;
    }

    try
    {
      // The field count must cover at least the list and the result; any further fields are left
      // unread, since nothing is decoded after them.
      byte leftField = packer.getByte();
      if (leftField < 2)
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      if (!MessagePacker.matchType(packer.getField().type, (byte)4))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      int size = packer.getInt();
      // A negative count, or one above 10485760, is rejected before ensureCapacity, so a corrupt
      // count cannot force a huge allocation.
      if ((size > 10485760) || (size < 0))
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      deptList.ensureCapacity(size);
      // The list is filled in place, so entries decoded before a failing entry remain in deptList.
      for (int i=0; i<size; i++)
      {
        ReportDept entry = new ReportDept();
        entry.unpackData(packer);
        deptList.add(entry);
      }

      if (!MessagePacker.matchType(packer.getField().type, (byte)6))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      // A null result is given a local instance so the result field is still decoded and can still
      // fail the call; the caller's variable stays null.
      if (result == null)
      {
        result = new ReportResult();
      }

      result.unpackData(packer);

      return retcode;
    }catch (PackException e) {
    }
    // Reached only after a PackException that follows a successful retcode read.
    return (retcode != 0) ? retcode : -90006;
  }

  /**
   * Blocking call with timeout 10000 and isReliable true.
   */
  public int getReportDept(long companyId, int type, ArrayList<ReportDept> deptList, ReportResult result)
  {
    return getReportDept(companyId, type, deptList, result, 10000, true);
  }

  /**
   * Packs the request, sends it through the inherited invoke, and decodes the reply into the
   * caller's list and result.
   */
  public int getReportDept(long companyId, int type, ArrayList<ReportDept> deptList, ReportResult result, int timeoutMs, boolean isReliable)
  {
    ResponseNode responseNode = invoke("ChartReport", "getReportDept", __packGetReportDept(companyId, type), timeoutMs, isReliable);
    return __unpackGetReportDept(responseNode, deptList, result);
  }

  /**
   * Returns asyncCall's boolean. The reply itself is decoded later by
   * GetReportDeptCallback.__process and passed to its process method.
   */
  public boolean async_getReportDept(long companyId, int type, GetReportDeptCallback callback)
  {
    return async_getReportDept(companyId, type, callback, 10000, true);
  }

  public boolean async_getReportDept(long companyId, int type, GetReportDeptCallback callback, int timeoutMs, boolean isReliable)
  {
    byte[] buffer = __packGetReportDept(companyId, type);
    return asyncCall("ChartReport", "getReportDept", buffer, callback, timeoutMs, isReliable);
  }

  /**
   * A single-field request: count byte 1, tag byte 6, then the query's own packed form. The buffer
   * is 2 bytes plus query.size(), so size() must match what packData writes.
   */
  public static byte[] __packGetReportDataList(ReportDataQuery query)
  {
    MessagePacker paker = new MessagePacker();
    byte[] buffer = new byte[2 + query.size()];
    paker.setPackBuffer(buffer);

    paker.putByte((byte)1);

    paker.putByte((byte)6);
    query.packData(paker);

    return buffer;
  }

  /**
   * Same flow as __unpackGetReportDept, except the first payload field is a nested ReportDataList
   * object rather than a count followed by entries.
   */
  public static int __unpackGetReportDataList(ResponseNode responseNode, ReportDataList dataList, ReportResult result)
  {
    int res = responseNode.getRetcode();
    if (res != 0)
      return res;

    MessagePacker packer = new MessagePacker();
    int retcode = 0;
    packer.setUnpackBuffer(responseNode.getRspdata());

    try {
      retcode = packer.getInt();
    } catch (PackException e) {
      return -90006;
    }

    try
    {
      byte leftField = packer.getByte();
      if (leftField < 2)
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      if (!MessagePacker.matchType(packer.getField().type, (byte)6))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      // A null dataList is replaced by a local object so its bytes are still consumed and the
      // ReportResult field that follows lines up.
      if (dataList == null)
      {
        dataList = new ReportDataList();
      }

      dataList.unpackData(packer);

      if (!MessagePacker.matchType(packer.getField().type, (byte)6))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (result == null)
      {
        result = new ReportResult();
      }

      result.unpackData(packer);

      return retcode;
    }catch (PackException e) {
    }
    return (retcode != 0) ? retcode : -90006;
  }

  public int getReportDataList(ReportDataQuery query, ReportDataList dataList, ReportResult result)
  {
    return getReportDataList(query, dataList, result, 10000, true);
  }

  public int getReportDataList(ReportDataQuery query, ReportDataList dataList, ReportResult result, int timeoutMs, boolean isReliable)
  {
    ResponseNode responseNode = invoke("ChartReport", "getReportDataList", __packGetReportDataList(query), timeoutMs, isReliable);
    return __unpackGetReportDataList(responseNode, dataList, result);
  }

  public boolean async_getReportDataList(ReportDataQuery query, GetReportDataListCallback callback)
  {
    return async_getReportDataList(query, callback, 10000, true);
  }

  public boolean async_getReportDataList(ReportDataQuery query, GetReportDataListCallback callback, int timeoutMs, boolean isReliable)
  {
    byte[] buffer = __packGetReportDataList(query);
    return asyncCall("ChartReport", "getReportDataList", buffer, callback, timeoutMs, isReliable);
  }

  /**
   * Same layout as __packGetReportDept: count byte 2, then two longs, each preceded by the tag
   * byte 2.
   */
  public static byte[] __packGetReportDetail(long reportId, long fromUserId)
  {
    MessagePacker paker = new MessagePacker();
    byte[] buffer = new byte[3 + MessagePacker.sizeOfLong(reportId) + MessagePacker.sizeOfLong(fromUserId)];
    paker.setPackBuffer(buffer);

    paker.putByte((byte)2);

    paker.putByte((byte)2);
    paker.putLong(reportId);

    paker.putByte((byte)2);
    paker.putLong(fromUserId);

    return buffer;
  }

  /**
   * Decodes a nested ReportDetailMap and then a ReportResult. A null target is swapped for a local
   * object so reading stays aligned.
   */
  public static int __unpackGetReportDetail(ResponseNode responseNode, ReportDetailMap detailMap, ReportResult result)
  {
    int res = responseNode.getRetcode();
    if (res != 0)
      return res;

    MessagePacker packer = new MessagePacker();
    int retcode = 0;
    packer.setUnpackBuffer(responseNode.getRspdata());

    try {
      retcode = packer.getInt();
    } catch (PackException e) {
      return -90006;
    }

    try
    {
      byte leftField = packer.getByte();
      if (leftField < 2)
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      if (!MessagePacker.matchType(packer.getField().type, (byte)6))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (detailMap == null)
      {
        detailMap = new ReportDetailMap();
      }

      detailMap.unpackData(packer);

      if (!MessagePacker.matchType(packer.getField().type, (byte)6))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (result == null)
      {
        result = new ReportResult();
      }

      result.unpackData(packer);

      return retcode;
    }catch (PackException e) {
    }
    return (retcode != 0) ? retcode : -90006;
  }

  public int getReportDetail(long reportId, long fromUserId, ReportDetailMap detailMap, ReportResult result)
  {
    return getReportDetail(reportId, fromUserId, detailMap, result, 10000, true);
  }

  public int getReportDetail(long reportId, long fromUserId, ReportDetailMap detailMap, ReportResult result, int timeoutMs, boolean isReliable)
  {
    ResponseNode responseNode = invoke("ChartReport", "getReportDetail", __packGetReportDetail(reportId, fromUserId), timeoutMs, isReliable);
    return __unpackGetReportDetail(responseNode, detailMap, result);
  }

  public boolean async_getReportDetail(long reportId, long fromUserId, GetReportDetailCallback callback)
  {
    return async_getReportDetail(reportId, fromUserId, callback, 10000, true);
  }

  public boolean async_getReportDetail(long reportId, long fromUserId, GetReportDetailCallback callback, int timeoutMs, boolean isReliable)
  {
    byte[] buffer = __packGetReportDetail(reportId, fromUserId);
    return asyncCall("ChartReport", "getReportDetail", buffer, callback, timeoutMs, isReliable);
  }

  /**
   * Packs exactly as __packGetReportDataList does; only the operation name given to invoke or
   * asyncCall differs.
   */
  public static byte[] __packGetTopicList(ReportDataQuery query)
  {
    MessagePacker paker = new MessagePacker();
    byte[] buffer = new byte[2 + query.size()];
    paker.setPackBuffer(buffer);

    paker.putByte((byte)1);

    paker.putByte((byte)6);
    query.packData(paker);

    return buffer;
  }

  /**
   * Mirrors __unpackGetReportDept, with TopicData entries appended to the caller's topicList.
   */
  public static int __unpackGetTopicList(ResponseNode responseNode, ArrayList<TopicData> topicList, ReportResult result)
  {
    int res = responseNode.getRetcode();
    if (res != 0)
      return res;

    MessagePacker packer = new MessagePacker();
    int retcode = 0;
    packer.setUnpackBuffer(responseNode.getRspdata());

    try {
      retcode = packer.getInt();
    } catch (PackException e) {
      return -90006;
    }

    try
    {
      byte leftField = packer.getByte();
      if (leftField < 2)
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      if (!MessagePacker.matchType(packer.getField().type, (byte)4))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      int size = packer.getInt();
      // The same bounds check guards topicList.ensureCapacity against a corrupt count.
      if ((size > 10485760) || (size < 0))
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      topicList.ensureCapacity(size);
      for (int i=0; i<size; i++)
      {
        TopicData entry = new TopicData();
        entry.unpackData(packer);
        topicList.add(entry);
      }

      if (!MessagePacker.matchType(packer.getField().type, (byte)6))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (result == null)
      {
        result = new ReportResult();
      }

      result.unpackData(packer);

      return retcode;
    }catch (PackException e) {
    }
    return (retcode != 0) ? retcode : -90006;
  }

  public int getTopicList(ReportDataQuery query, ArrayList<TopicData> topicList, ReportResult result)
  {
    return getTopicList(query, topicList, result, 10000, true);
  }

  public int getTopicList(ReportDataQuery query, ArrayList<TopicData> topicList, ReportResult result, int timeoutMs, boolean isReliable)
  {
    ResponseNode responseNode = invoke("ChartReport", "getTopicList", __packGetTopicList(query), timeoutMs, isReliable);
    return __unpackGetTopicList(responseNode, topicList, result);
  }

  public boolean async_getTopicList(ReportDataQuery query, GetTopicListCallback callback)
  {
    return async_getTopicList(query, callback, 10000, true);
  }

  public boolean async_getTopicList(ReportDataQuery query, GetTopicListCallback callback, int timeoutMs, boolean isReliable)
  {
    byte[] buffer = __packGetTopicList(query);
    return asyncCall("ChartReport", "getTopicList", buffer, callback, timeoutMs, isReliable);
  }

  /**
   * Same two-long layout as __packGetReportDetail, with topicId in the second slot.
   */
  public static byte[] __packGetTopicById(long reportId, long topicId)
  {
    MessagePacker paker = new MessagePacker();
    byte[] buffer = new byte[3 + MessagePacker.sizeOfLong(reportId) + MessagePacker.sizeOfLong(topicId)];
    paker.setPackBuffer(buffer);

    paker.putByte((byte)2);

    paker.putByte((byte)2);
    paker.putLong(reportId);

    paker.putByte((byte)2);
    paker.putLong(topicId);

    return buffer;
  }

  /**
   * Decodes a nested TopicContent and then a ReportResult, after the usual retcode and field-count
   * checks.
   */
  public static int __unpackGetTopicById(ResponseNode responseNode, TopicContent content, ReportResult result)
  {
    int res = responseNode.getRetcode();
    if (res != 0)
      return res;

    MessagePacker packer = new MessagePacker();
    int retcode = 0;
    packer.setUnpackBuffer(responseNode.getRspdata());

    try {
      retcode = packer.getInt();
    } catch (PackException e) {
      return -90006;
    }

    try
    {
      byte leftField = packer.getByte();
      if (leftField < 2)
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      if (!MessagePacker.matchType(packer.getField().type, (byte)6))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (content == null)
      {
        content = new TopicContent();
      }

      content.unpackData(packer);

      if (!MessagePacker.matchType(packer.getField().type, (byte)6))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (result == null)
      {
        result = new ReportResult();
      }

      result.unpackData(packer);

      return retcode;
    }catch (PackException e) {
    }
    return (retcode != 0) ? retcode : -90006;
  }

  public int getTopicById(long reportId, long topicId, TopicContent content, ReportResult result)
  {
    return getTopicById(reportId, topicId, content, result, 10000, true);
  }

  public int getTopicById(long reportId, long topicId, TopicContent content, ReportResult result, int timeoutMs, boolean isReliable)
  {
    ResponseNode responseNode = invoke("ChartReport", "getTopicById", __packGetTopicById(reportId, topicId), timeoutMs, isReliable);
    return __unpackGetTopicById(responseNode, content, result);
  }

  public boolean async_getTopicById(long reportId, long topicId, GetTopicByIdCallback callback)
  {
    return async_getTopicById(reportId, topicId, callback, 10000, true);
  }

  public boolean async_getTopicById(long reportId, long topicId, GetTopicByIdCallback callback, int timeoutMs, boolean isReliable)
  {
    byte[] buffer = __packGetTopicById(reportId, topicId);
    return asyncCall("ChartReport", "getTopicById", buffer, callback, timeoutMs, isReliable);
  }

  /**
   * The second value is a string, so it is written after tag byte 3 and sized with sizeOfString.
   * The total is still 3 fixed bytes plus both value sizes.
   */
  public static byte[] __packDownloadTopicAnnex(long fileId, String location)
  {
    MessagePacker paker = new MessagePacker();
    byte[] buffer = new byte[3 + MessagePacker.sizeOfLong(fileId) + MessagePacker.sizeOfString(location)];
    paker.setPackBuffer(buffer);

    paker.putByte((byte)2);

    paker.putByte((byte)2);
    paker.putLong(fileId);

    paker.putByte((byte)3);
    paker.putString(location);

    return buffer;
  }

  /**
   * The first reply field is a string, stored through the caller's KfUrlHolder so a String can be
   * handed back by parameter.
   */
  public static int __unpackDownloadTopicAnnex(ResponseNode responseNode, KfUrlHolder callbackUrl, ReportResult result)
  {
    int res = responseNode.getRetcode();
    if (res != 0)
      return res;

    MessagePacker packer = new MessagePacker();
    int retcode = 0;
    packer.setUnpackBuffer(responseNode.getRspdata());

    try {
      retcode = packer.getInt();
    } catch (PackException e) {
      return -90006;
    }

    try
    {
      byte leftField = packer.getByte();
      if (leftField < 2)
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }

      if (!MessagePacker.matchType(packer.getField().type, (byte)3))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      // callbackUrl is set before the result field is checked, so it can hold a value even when
      // the method then returns an error code.
      callbackUrl.set(packer.getString());

      if (!MessagePacker.matchType(packer.getField().type, (byte)6))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }

      if (result == null)
      {
        result = new ReportResult();
      }

      result.unpackData(packer);

      return retcode;
    }catch (PackException e) {
    }
    return (retcode != 0) ? retcode : -90006;
  }

  public int downloadTopicAnnex(long fileId, String location, KfUrlHolder callbackUrl, ReportResult result)
  {
    return downloadTopicAnnex(fileId, location, callbackUrl, result, 10000, true);
  }

  public int downloadTopicAnnex(long fileId, String location, KfUrlHolder callbackUrl, ReportResult result, int timeoutMs, boolean isReliable)
  {
    ResponseNode responseNode = invoke("ChartReport", "downloadTopicAnnex", __packDownloadTopicAnnex(fileId, location), timeoutMs, isReliable);
    return __unpackDownloadTopicAnnex(responseNode, callbackUrl, result);
  }

  public boolean async_downloadTopicAnnex(long fileId, String location, DownloadTopicAnnexCallback callback)
  {
    return async_downloadTopicAnnex(fileId, location, callback, 10000, true);
  }

  /**
   * Passes the packed request and the callback to asyncCall; the reply is decoded in
   * DownloadTopicAnnexCallback.__process.
   */
  public boolean async_downloadTopicAnnex(long fileId, String location, DownloadTopicAnnexCallback callback, int timeoutMs, boolean isReliable)
  {
    byte[] buffer = __packDownloadTopicAnnex(fileId, location);
    return asyncCall("ChartReport", "downloadTopicAnnex", buffer, callback, timeoutMs, isReliable);
  }
}
