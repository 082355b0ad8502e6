/*
 * Client for the TeamOrgSrv service with four calls: registerUser, createTeam, cancelTeam and
 * getIndustry. For each call, a static __pack method builds the request bytes and a static
 * __unpack method turns a ResponseNode into a return code and outputs. A blocking form runs invoke
 * and then __unpack, and an async form hands the packed bytes and a callback to asyncCall. The
 * callback classes reuse the same __unpack methods, so blocking and async results are decoded
 * alike. One shared instance is reached through get.
 */
package com.belrebex.protocol.teamsrv;

import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.holder.LongResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class TeamOrgSrvClient extends ServiceClient
{
  /**
   * Guards creation of the single instance in get.
   */
  private static ReentrantLock uniqLock_ = new ReentrantLock();
  /**
   * The field is volatile so that a thread reading it without the lock sees a fully published
   * instance.
   */
  private static volatile TeamOrgSrvClient uniqInstance = null;

  /**
   * Double-checked: the first check skips the lock once the instance exists, and the second, under
   * the lock, keeps two racing threads from each creating one.
   */
  public static TeamOrgSrvClient get()
  {
    if (uniqInstance != null)
    {
      return uniqInstance;
    }
    uniqLock_.lock();
    if (uniqInstance != null)
    {
      uniqLock_.unlock();
      return uniqInstance;
    }
    uniqInstance = new TeamOrgSrvClient();
    uniqLock_.unlock();

    return uniqInstance;
  }

  public static byte[] __packRegisterUser(RegisterData data)
  {
    MessagePacker packer = new MessagePacker();

    // The 2 extra bytes hold the argument count and the struct tag written ahead of the data. The
    // rest is the struct's own size, so size must match what packData writes.
    byte[] buffer = new byte[2 + data.size()];
    packer.wrapOutput(buffer);
    // one argument of struct type
    packer.putByte((byte)1);
    packer.putByte((byte)6);
    data.packData(packer);
    return buffer;
  }

  public static int __unpackRegisterUser(ResponseNode rspNode)
  {
    // A nonzero code from the response node is returned as is, without reading the body.
    int i = rspNode.getRetcode();
    if (i != 0)
    {
      return i;
    }
    MessagePacker packer = new MessagePacker();
    packer.wrapInput(rspNode.getRspdata());
    try
    {
      // On success the body starts with the service's return code, which becomes the result.
      return packer.getInt();
    }
    catch (PackException e)
    {
    }
    // This is reached only when that code cannot be read.
    return -90006;
  }

  public int registerUser(RegisterData data)
  {
    // The defaults are a timeout of 10000 with retry enabled, and the async forms use the same
    // values.
    return registerUser(data, 10000, true);
  }

  public int registerUser(RegisterData data, int timeout, boolean retry)
  {
    ResponseNode responseNode = invoke("TeamOrgSrv", "registerUser", __packRegisterUser(data), timeout, retry);
    return __unpackRegisterUser(responseNode);
  }

  public boolean async_registerUser(RegisterData data, RegisterUserCallback callback)
  {
    return async_registerUser(data, callback, 10000, true);
  }

  public boolean async_registerUser(RegisterData data, RegisterUserCallback callback, int timeout, boolean retry)
  {
    // Returns asyncCall's result, while the decoded reply reaches the callback's process method.
    return asyncCall("TeamOrgSrv", "registerUser", __packRegisterUser(data), callback, timeout, retry);
  }

  public static byte[] __packCreateTeam(OrgTeamInfo info)
  {
    MessagePacker packer = new MessagePacker();

    // Same layout as registerUser: argument count 1, struct tag 6, then the team struct.
    byte[] buffer = new byte[2 + info.size()];
    packer.wrapOutput(buffer);
    // one argument of struct type
    packer.putByte((byte)1);
    packer.putByte((byte)6);
    info.packData(packer);
    return buffer;
  }

  public static int __unpackCreateTeam(ResponseNode rspNode, LongResultListener teamIdHolder, KfUrlHolder messageHolder)
  {
    int i = rspNode.getRetcode();
    if (i != 0)
    {
      return i;
    }
    MessagePacker packer = new MessagePacker();
    packer.wrapInput(rspNode.getRspdata());
    try
    {
      // The return code is read first, and if even that fails, -90006 is returned.
      i = packer.getInt();
    }
    catch (PackException e)
    {
      return -90006;
    }

    try {
      // The output struct must have at least two fields: tag 2 with the team id, read as a long,
      // then tag 3 with a message.
      if (packer.getByte() < 2)
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (!MessagePacker.matchType(packer.nextField().type, (byte)2))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      // teamIdHolder is set before the message is read, so it can hold a value even when the
      // message then fails to decode.
      teamIdHolder.set(packer.getLong());
      if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      messageHolder.set(packer.getString());
    } catch (PackException e) {
      // A failed output read keeps a nonzero service code, so 5 stays 5, while a zero code with
      // unreadable outputs becomes -90006.
      if (i != 0)
      {
        return i;
      }
      return -90006;
    }
    return i;
  }

  public int createTeam(OrgTeamInfo info, LongResultListener teamIdHolder, KfUrlHolder messageHolder)
  {
    return createTeam(info, teamIdHolder, messageHolder, 10000, true);
  }

  public int createTeam(OrgTeamInfo info, LongResultListener teamIdHolder, KfUrlHolder messageHolder, int timeout, boolean retry)
  {
    ResponseNode responseNode = invoke("TeamOrgSrv", "createTeam", __packCreateTeam(info), timeout, retry);
    return __unpackCreateTeam(responseNode, teamIdHolder, messageHolder);
  }

  public boolean async_createTeam(OrgTeamInfo info, CreateTeamCallback callback)
  {
    return async_createTeam(info, callback, 10000, true);
  }

  public boolean async_createTeam(OrgTeamInfo info, CreateTeamCallback callback, int timeout, boolean retry)
  {
    return asyncCall("TeamOrgSrv", "createTeam", __packCreateTeam(info), callback, timeout, retry);
  }

  public static byte[] __packCancelTeam(long teamId, String text)
  {
    MessagePacker packer = new MessagePacker();

    // The two arguments are packed directly, not as a struct: the 3 covers the argument-count byte
    // and the tags 2 and 3 before the id and the text.
    byte[] buffer = new byte[MessagePacker.longSize(teamId) + 3 + MessagePacker.stringSize(text)];
    packer.wrapOutput(buffer);
    packer.putByte((byte)2);
    packer.putByte((byte)2);
    packer.putLong(teamId);
    packer.putByte((byte)3);
    packer.putString(text);
    return buffer;
  }

  public static int __unpackCancelTeam(ResponseNode rspNode, KfUrlHolder messageHolder)
  {
    int i = rspNode.getRetcode();
    if (i != 0)
    {
      return i;
    }
    MessagePacker packer = new MessagePacker();
    packer.wrapInput(rspNode.getRspdata());
    try
    {
      i = packer.getInt();
    }
    catch (PackException e)
    {
      return -90006;
    }
    try
    {
      // The output struct needs at least one field, a tag-3 message string.
      if (packer.getByte() < 1)
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (!MessagePacker.matchType(packer.nextField().type, (byte)3))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      messageHolder.set(packer.getString());
    } catch (PackException e) {
      // Same fallback as createTeam: a nonzero code is kept, otherwise the result is -90006.
      if (i != 0)
      {
        return i;
      }
      return -90006;
    }
    return i;
  }

  public int cancelTeam(long teamId, String text, KfUrlHolder messageHolder)
  {
    return cancelTeam(teamId, text, messageHolder, 10000, true);
  }

  public int cancelTeam(long teamId, String text, KfUrlHolder messageHolder, int timeout, boolean retry)
  {
    ResponseNode responseNode = invoke("TeamOrgSrv", "cancelTeam", __packCancelTeam(teamId, text), timeout, retry);
    return __unpackCancelTeam(responseNode, messageHolder);
  }

  public boolean async_cancelTeam(long teamId, String text, CancelTeamCallback callback)
  {
    return async_cancelTeam(teamId, text, callback, 10000, true);
  }

  public boolean async_cancelTeam(long teamId, String text, CancelTeamCallback callback, int timeout, boolean retry)
  {
    return asyncCall("TeamOrgSrv", "cancelTeam", __packCancelTeam(teamId, text), callback, timeout, retry);
  }

  public static byte[] __packGetIndustry()
  {
    // no arguments: just a zero field count
    byte[] buffer = new byte[1];
    buffer[0] = 0;
    return buffer;
  }

  public static int __unpackGetIndustry(ResponseNode rspNode, ArrayList<PIndustry> list)
  {
    int i = rspNode.getRetcode();
    if (i != 0)
    {
      return i;
    }
    MessagePacker packer = new MessagePacker();
    packer.wrapInput(rspNode.getRspdata());
    try
    {
      i = packer.getInt();
    }
    catch (PackException e)
    {
      return -90006;
    }
    try
    {
      // The output struct holds one field, where tag 4 marks an array of PIndustry entries.
      if (packer.getByte() < 1)
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      if (!MessagePacker.matchType(packer.nextField().type, (byte)4))
      {
        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
      }
      int j = packer.getInt();
      // Counts above 10485760 or below zero are rejected before any capacity is reserved.
      if ((j > 10485760) || (j < 0))
      {
        throw new PackException(3, "PACK_LENGTH_ERROR");
      }
      // The caller's list is not cleared, so decoded entries are appended after whatever it
      // already holds.
      list.ensureCapacity(j);
      for (int k = 0; k < j; k++)
      {
        PIndustry industry = new PIndustry();
        industry.unpackData(packer);
        // Entries added before a later decode error stay in the list.
        list.add(industry);
      }
    } catch (PackException e) {
      if (i != 0)
      {
        return i;
      }
      return -90006;
    }
    return i;
  }

  public int getIndustry(ArrayList<PIndustry> list)
  {
    return getIndustry(list, 10000, true);
  }

  public int getIndustry(ArrayList<PIndustry> list, int timeout, boolean retry)
  {
    // The request is the one-byte empty argument list from __packGetIndustry.
    ResponseNode responseNode = invoke("TeamOrgSrv", "getIndustry", __packGetIndustry(), timeout, retry);
    return __unpackGetIndustry(responseNode, list);
  }

  public boolean async_getIndustry(GetIndustryCallback callback)
  {
    return async_getIndustry(callback, 10000, true);
  }

  public boolean async_getIndustry(GetIndustryCallback callback, int timeout, boolean retry)
  {
    return asyncCall("TeamOrgSrv", "getIndustry", __packGetIndustry(), callback, timeout, retry);
  }
}
