/*
 * Makes blocking remote calls to the "TemplateCentre" service and decodes the replies into objects
 * the caller passes in. Each operation has four parts: a static __pack method that sizes and fills
 * the request buffer, the inherited invoke that sends it under the service and method name, a
 * static __unpack method that reads the reply, and a short overload that supplies a timeout of
 * 10000 and retry true. A request is one byte giving the argument count, then each argument after
 * a tag byte. A reply is an int status, a field count, and tagged fields that always end with a
 * string handed to the KfUrlHolder. One shared client is reached through get().
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.holder.IntResultListener;
import com.belrebex.base.component.aace.holder.KfUrlHolder;
import com.belrebex.base.component.aace.handler.ServiceClient;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every public call goes through the same path: build the request, send it with invoke, then
 * decode the reply. The pack and unpack helpers are static and keep nothing between calls, so they
 * can also be used on their own, for example to build a request or decode a stored reply.
 */
public class TemplateCentreClient extends ServiceClient {
	/**
	 * Guards only the creation of the shared instance. Reads that find the instance already set
	 * never take this lock.
	 */
	private static ReentrantLock uniqLock_ = new ReentrantLock();
	/**
	 * Marked volatile so that a thread reading it without the lock in get() sees a fully
	 * constructed client and not a partly published reference.
	 */
	private static volatile TemplateCentreClient uniqInstance = null;

	/**
	 * Uses double-checked creation. Once the client exists, each call returns it after one
	 * volatile read. The lock is taken only while the field is still null.
	 */
	public static TemplateCentreClient get() {
		if (uniqInstance != null) {
			return uniqInstance;
		}

		uniqLock_.lock();
		// Checked again under the lock because another thread may have created the client between
		// the unlocked check and lock(). Without this check, two clients could be created and one
		// caller would get an instance that is later replaced.
		if (uniqInstance != null) {
			uniqLock_.unlock();
			return uniqInstance;
		}
		// Created while the lock is held, so only one thread can run the constructor. The volatile
		// write publishes the client to the threads on the fast path.
		uniqInstance = new TemplateCentreClient();

		uniqLock_.unlock();
		return uniqInstance;
	}

	/**
	 * The buffer is sized exactly for what is written: 1 byte for the argument count, 1 tag byte,
	 * and the bytes that longSize reports for orgId. If a field is added here, its tag byte must
	 * go into the constant and its size into the sum, or the buffer will not match what the pack
	 * calls write.
	 */
	public final static byte[] __packGetOrgIndustryTab(long orgId) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[2 + MessagePacker.longSize(orgId)];
		outPack_.setOutput(outData_);
		// The first byte is the number of arguments that follow. There is one argument here, and
		// each pack method in this class writes its own count this way.
		outPack_.packByte((byte) 0x01);
		// Tag byte 0x02 comes before every int or long argument in these requests. The unpackers
		// check the same tag before they read an int.
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		return outData_;
	}

	/**
	 * Decodes the reply only when the transport retcode is 0. Any other retcode is returned
	 * unchanged, and _at and _rh are left untouched. On a 0 retcode, the method reads the
	 * application status, then the field count, then an int for _at and a string for _rh. The
	 * status read from the reply is returned even if it is not zero.
	 */
	public final static int __unpackGetOrgIndustryTab(ResponseNode _rsp,
			IntResultListener _at, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			// This preset value is what gets returned if the very first read fails, because appRet
			// has not yet been replaced by the server's status.
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				// The status is read before anything is checked, so a later decoding failure can
				// still report the server's own non-zero code.
				appRet = inPack_.unpackInt();
				// The reply must announce at least 2 fields after the status, one for each value
				// read below. A larger count passes this check, and any extra fields are left
				// unread in the buffer.
				if (inPack_.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Before each value, its tag is read and compared with the type expected in that
				// position. A mismatch stops decoding with a PackException instead of reading the
				// bytes as the wrong type.
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x02))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack at
				int at = inPack_.unpackInt();
				// _at is written as soon as the int is decoded. If the string read below fails,
				// _at keeps this value even though the method returns an error code.
				_at.setValue(at);
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				// Only PackException is caught; other exceptions raised in the try block propagate
				// to the caller. Example: if the status was read as 0 and a later tag check
				// failed, the method returns -90006. If the status was 7, it returns 7. This keeps
				// a decoding failure from looking like success.
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Uses a timeout value of 10000 and enables retry, then delegates to the full overload. All
	 * the short overloads in this class use these same two defaults.
	 */
	public int getOrgIndustryTab(long orgId, IntResultListener _at, KfUrlHolder _rh) {
		return getOrgIndustryTab(orgId, _at, _rh, 10000, true);
	}

	/**
	 * Packs the request, sends it, and unpacks the reply in that fixed order. The int returned is
	 * either the transport retcode or the application status produced by the unpacker.
	 */
	public int getOrgIndustryTab(long orgId, IntResultListener _at, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packGetOrgIndustryTab(orgId);
		ResponseNode _rsp = null;
		// The service name and method name strings select the remote operation. They must match
		// the server's names exactly, because the request bytes carry no operation name.
		_rsp = invoke("TemplateCentre", "getOrgIndustryTab", outPack, _timeout,
				_retry);
		return __unpackGetOrgIndustryTab(_rsp, _at, _rh);
	}

	/**
	 * Writes two arguments, so the count byte is 2. The size constant 3 covers the count byte plus
	 * one tag byte per argument.
	 */
	public final static byte[] __packGetOrgPackageDetailByIndustry(long orgId,
			int industry) {
		MessagePacker outPack_ = new MessagePacker();
		// Example of the sum: 1 count byte, 2 tag bytes, longSize(orgId) and intSize(industry). A
		// caller passing a different industry can change only the last term.
		byte[] outData_ = new byte[3 + MessagePacker.longSize(orgId) + MessagePacker.intSize(industry)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x02);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		// Each argument gets its own tag byte, even when two adjacent arguments carry the same
		// tag. The receiver reads one tag per argument.
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(industry);
		return outData_;
	}

	/**
	 * Expects a struct tagged 0x06, followed by the string. The struct's own fields are decoded by
	 * OrgPackageDetail.unpackData, which reads from the same packer and advances past the struct
	 * before the string tag is checked.
	 */
	public final static int __unpackGetOrgPackageDetailByIndustry(
			ResponseNode _rsp, OrgPackageDetail detail, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 0x06 marks a nested struct, matching the 0x06 the pack methods write before
				// packData of an object argument.
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x06))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack orgPackageDetail
				if (detail == null)
					detail = new OrgPackageDetail();
				// Fills the caller's object in place. The returned status and the holder are the
				// only other results, so the caller reads the detail from the object it passed in.
				detail.unpackData(inPack_);
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int getOrgPackageDetailByIndustry(long orgId, int industry,
			OrgPackageDetail detail, KfUrlHolder _rh) {
		return getOrgPackageDetailByIndustry(orgId, industry, detail, _rh,
				10000, true);
	}

	/**
	 * The orgId and industry values are packed together into one request. The caller's detail
	 * object and holder receive the decoded reply.
	 */
	public int getOrgPackageDetailByIndustry(long orgId, int industry,
			OrgPackageDetail detail, KfUrlHolder _rh, int _timeout, boolean _retry) {
		byte[] outPack = __packGetOrgPackageDetailByIndustry(orgId, industry);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getOrgPackageDetailByIndustry",
				outPack, _timeout, _retry);
		return __unpackGetOrgPackageDetailByIndustry(_rsp, detail, _rh);
	}

	/**
	 * Same layout as the other requests that take only orgId: 1 count byte, 1 tag byte and the
	 * long, in 2 + longSize(orgId) bytes.
	 */
	public final static byte[] __packGetOrgPackages(long orgId) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[2 + MessagePacker.longSize(orgId)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x01);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		return outData_;
	}

	/**
	 * Decodes three lists and then the string, in that order. At least 4 fields are required after
	 * the status. Decoded elements are appended to the caller's lists, and the lists are never
	 * cleared, so entries already in them stay in front of the new ones.
	 */
	public final static int __unpackGetOrgPackages(ResponseNode _rsp,
			ArrayList<OrgPackageBasic> enablePackages,
			ArrayList<OrgPackageBasic> disablePackages,
			ArrayList<TemplateTab> templateTabs, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 4)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Tag 0x04 marks a list. Its element count follows as an int, and the elements
				// follow as structs, each decoded by its own unpackData.
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack enablePackages
				int enablePackages_sz0;
				int enablePackages_i0;
				enablePackages_sz0 = inPack_.unpackInt();
				// Counts below zero or above 10485760 are rejected before ensureCapacity runs. A
				// corrupt or hostile count therefore cannot make the list reserve a huge or
				// negative capacity.
				if (enablePackages_sz0 > 10485760 || enablePackages_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Reserves room only for the new elements. Because the list may already hold
				// entries, the final size is the old size plus this count.
				enablePackages.ensureCapacity(enablePackages_sz0);
				for (enablePackages_i0 = 0; enablePackages_i0 < enablePackages_sz0; enablePackages_i0++) {
					OrgPackageBasic enablePackages_elem;
					enablePackages_elem = new OrgPackageBasic();
					enablePackages_elem.unpackData(inPack_);
					// Each element is added as soon as it is decoded. If a later element fails,
					// the list keeps the earlier ones and the method returns an error status.
					enablePackages.add(enablePackages_elem);
				}
				// Checked between lists because each list carries its own tag. If the server
				// reorders the lists, this check fails instead of reading packages into the wrong
				// list.
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack disablePackages
				int disablePackages_sz0;
				int disablePackages_i0;
				disablePackages_sz0 = inPack_.unpackInt();
				if (disablePackages_sz0 > 10485760 || disablePackages_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				disablePackages.ensureCapacity(disablePackages_sz0);
				for (disablePackages_i0 = 0; disablePackages_i0 < disablePackages_sz0; disablePackages_i0++) {
					OrgPackageBasic disablePackages_elem;
					disablePackages_elem = new OrgPackageBasic();
					disablePackages_elem.unpackData(inPack_);
					disablePackages.add(disablePackages_elem);
				}
				// The third list holds TemplateTab structs rather than OrgPackageBasic, so its
				// elements come from a different unpackData.
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack templateTabs
				int templateTabs_sz0;
				int templateTabs_i0;
				templateTabs_sz0 = inPack_.unpackInt();
				if (templateTabs_sz0 > 10485760 || templateTabs_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				templateTabs.ensureCapacity(templateTabs_sz0);
				for (templateTabs_i0 = 0; templateTabs_i0 < templateTabs_sz0; templateTabs_i0++) {
					TemplateTab templateTabs_elem;
					templateTabs_elem = new TemplateTab();
					templateTabs_elem.unpackData(inPack_);
					templateTabs.add(templateTabs_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				// On failure, some of the three lists may already be partly filled. Callers that
				// read the lists after a non-zero return get whatever was decoded before the
				// error.
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true. All three lists must be non-null,
	 * because the unpacker calls ensureCapacity on each.
	 */
	public int getOrgPackages(long orgId,
			ArrayList<OrgPackageBasic> enablePackages,
			ArrayList<OrgPackageBasic> disablePackages,
			ArrayList<TemplateTab> templateTabs, KfUrlHolder _rh) {
		return getOrgPackages(orgId, enablePackages, disablePackages,
				templateTabs, _rh, 10000, true);
	}

	/**
	 * Sends only orgId. The three lists and the holder are filled only from the reply.
	 */
	public int getOrgPackages(long orgId,
			ArrayList<OrgPackageBasic> enablePackages,
			ArrayList<OrgPackageBasic> disablePackages,
			ArrayList<TemplateTab> templateTabs, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packGetOrgPackages(orgId);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getOrgPackages", outPack, _timeout,
				_retry);
		return __unpackGetOrgPackages(_rsp, enablePackages, disablePackages,
				templateTabs, _rh);
	}

	/**
	 * Two long arguments. The constant 3 is the count byte plus two tag bytes.
	 */
	public final static byte[] __packGetOrgPackageDetail(long orgId,
			long packageId) {
		MessagePacker outPack_ = new MessagePacker();
		// For example, the buffer length is 3 plus the two longSize results. Nothing else is
		// written, so the buffer is full once packLong(packageId) returns.
		byte[] outData_ = new byte[3 + MessagePacker.longSize(orgId) + MessagePacker.longSize(packageId)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x02);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(packageId);
		return outData_;
	}

	/**
	 * The reply is decoded the same way as in __unpackGetOrgPackageDetailByIndustry: a struct
	 * tagged 0x06, then the string. Only the request differs between the two.
	 */
	public final static int __unpackGetOrgPackageDetail(ResponseNode _rsp,
			OrgPackageDetail detail, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x06))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack orgPackageDetail
				if (detail == null)
					detail = new OrgPackageDetail();
				detail.unpackData(inPack_);
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int getOrgPackageDetail(long orgId, long packageId,
			OrgPackageDetail detail, KfUrlHolder _rh) {
		return getOrgPackageDetail(orgId, packageId, detail, _rh, 10000, true);
	}

	/**
	 * Looks up a package by orgId and packageId. The results go into the caller's detail object
	 * and holder.
	 */
	public int getOrgPackageDetail(long orgId, long packageId,
			OrgPackageDetail detail, KfUrlHolder _rh, int _timeout, boolean _retry) {
		byte[] outPack = __packGetOrgPackageDetail(orgId, packageId);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getOrgPackageDetail", outPack,
				_timeout, _retry);
		return __unpackGetOrgPackageDetail(_rsp, detail, _rh);
	}

	/**
	 * Packs six arguments, so the count byte is 6: orgId as a long and five ints, each after its
	 * own 0x02 tag. The order here sets where the server reads each value, so reordering these
	 * calls changes which value is read as which argument.
	 */
	public final static byte[] __packGetTemplatesByCondition(long orgId,
			int from, int to, int sizePerPage, int lastTemplate,
			int lastTemplateTab) {
		MessagePacker outPack_ = new MessagePacker();
		// The constant 7 covers 1 count byte and 6 tag bytes, and the sizes of the six values are
		// added to it.
		byte[] outData_ = new byte[7 + MessagePacker.longSize(orgId) + MessagePacker.intSize(from)
				+ MessagePacker.intSize(to) + MessagePacker.intSize(sizePerPage) + MessagePacker.intSize(lastTemplate)
				+ MessagePacker.intSize(lastTemplateTab)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x06);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(from);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(to);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(sizePerPage);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(lastTemplate);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(lastTemplateTab);
		return outData_;
	}

	/**
	 * Reads an int into _at, then a list of TemplateBasic, then the string, so at least 3 fields
	 * must be announced.
	 */
	public final static int __unpackGetTemplatesByCondition(ResponseNode _rsp,
			IntResultListener _at, ArrayList<TemplateBasic> templates, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 3)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x02))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack at
				int at = inPack_.unpackInt();
				// _at is set before the list is decoded. It can therefore hold a value even when
				// the list fails and an error is returned.
				_at.setValue(at);

				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack templates
				int templates_sz0;
				int templates_i0;
				templates_sz0 = inPack_.unpackInt();
				// The same bounds as every other list in this class: below zero or above 10485760
				// stops decoding with a length error.
				if (templates_sz0 > 10485760 || templates_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				templates.ensureCapacity(templates_sz0);
				for (templates_i0 = 0; templates_i0 < templates_sz0; templates_i0++) {
					TemplateBasic templates_elem;
					templates_elem = new TemplateBasic();
					templates_elem.unpackData(inPack_);
					templates.add(templates_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true. The templates list receives appended
	 * entries, and _at receives the decoded int.
	 */
	public int getTemplatesByCondition(long orgId, int from, int to,
			int sizePerPage, int lastTemplate, int lastTemplateTab, IntResultListener _at,
			ArrayList<TemplateBasic> templates, KfUrlHolder _rh) {
		return getTemplatesByCondition(orgId, from, to, sizePerPage,
				lastTemplate, lastTemplateTab, _at, templates, _rh, 10000,
				true);
	}

	/**
	 * The five int arguments are passed through unchanged, in the same order as the parameters.
	 */
	public int getTemplatesByCondition(long orgId, int from, int to,
			int sizePerPage, int lastTemplate, int lastTemplateTab, IntResultListener _at,
			ArrayList<TemplateBasic> templates, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packGetTemplatesByCondition(orgId, from, to,
				sizePerPage, lastTemplate, lastTemplateTab);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getTemplatesByCondition", outPack,
				_timeout, _retry);
		return __unpackGetTemplatesByCondition(_rsp, _at, templates, _rh);
	}

	/**
	 * Packs a list of EnableGroup structs after two longs. A null list is allowed and goes out as
	 * one zero byte where the element count would be. Each element sizes and writes itself through
	 * size() and packData.
	 */
	public final static byte[] __packEnablePacketTemplates(long orgId,
			long packageId, ArrayList<EnableGroup> enableGroups) {
		MessagePacker outPack_ = new MessagePacker();
		// The constant 5 covers 1 count byte, 2 tag bytes for the longs, the list tag 0x04 and the
		// element tag 0x06.
		int nSize_ = 5 + MessagePacker.longSize(orgId) + MessagePacker.longSize(packageId);

		if (enableGroups == null) {
			// The null case reserves exactly the one byte that packByte(0) writes below, so the
			// buffer size still matches what is written.
			nSize_ += 1;
		} else {
			nSize_ += MessagePacker.intSize(enableGroups.size());
			for (int i0 = 0; i0 < enableGroups.size(); ++i0) {
				// Example: two groups add intSize(2) plus the first group's size() and the second
				// group's size(). Each element's size() must agree with the bytes its packData
				// writes.
				nSize_ += enableGroups.get(i0).size();
			}
		}
		byte[] outData_ = new byte[nSize_];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x03);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(packageId);
		outPack_.packByte((byte) 0x04);
		// After the list tag comes a single element-type byte for the whole list. Here 0x06 marks
		// the elements as structs, and it is not repeated for each element.
		outPack_.packByte((byte) 0x06);
		if (enableGroups == null) {
			outPack_.packByte((byte) 0);
		} else {
			// The count is written with packInt, and its size was counted with intSize on the same
			// value. An empty list writes only the count.
			outPack_.packInt(enableGroups.size());
			for (int i0 = 0; i0 < enableGroups.size(); ++i0) {
				enableGroups.get(i0).packData(outPack_);
			}
		}
		return outData_;
	}

	/**
	 * Expects only the string after the status, so a field count of at least 1 is enough. The
	 * status alone tells whether the change succeeded.
	 */
	public final static int __unpackEnablePacketTemplates(ResponseNode _rsp,
			KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				// One field is required here, for the string read below.
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true. enableGroups may be null, as the packer
	 * handles that case.
	 */
	public int enablePacketTemplates(long orgId, long packageId,
			ArrayList<EnableGroup> enableGroups, KfUrlHolder _rh) {
		return enablePacketTemplates(orgId, packageId, enableGroups, _rh,
				10000, true);
	}

	/**
	 * Packs, sends and decodes. The result is only the status and the holder's string.
	 */
	public int enablePacketTemplates(long orgId, long packageId,
			ArrayList<EnableGroup> enableGroups, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packEnablePacketTemplates(orgId, packageId,
				enableGroups);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "enablePacketTemplates", outPack,
				_timeout, _retry);
		return __unpackEnablePacketTemplates(_rsp, _rh);
	}

	/**
	 * Same byte layout as __packGetOrgPackageDetail. Only the method name passed to invoke makes
	 * the two requests differ.
	 */
	public final static byte[] __packEnableOnePacketTemplates(long orgId,
			long packageId) {
		MessagePacker outPack_ = new MessagePacker();
		// 3 bytes of header (the count byte and two tag bytes) plus the two long sizes.
		byte[] outData_ = new byte[3 + MessagePacker.longSize(orgId) + MessagePacker.longSize(packageId)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x02);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(packageId);
		return outData_;
	}

	/**
	 * Reads only the string after the status, like the other calls that return nothing else.
	 */
	public final static int __unpackEnableOnePacketTemplates(
			ResponseNode _rsp, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int enableOnePacketTemplates(long orgId, long packageId, KfUrlHolder _rh) {
		return enableOnePacketTemplates(orgId, packageId, _rh, 10000, true);
	}

	/**
	 * Sends orgId and packageId and returns the status.
	 */
	public int enableOnePacketTemplates(long orgId, long packageId, KfUrlHolder _rh,
			int _timeout, boolean _retry) {
		byte[] outPack = __packEnableOnePacketTemplates(orgId, packageId);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "enableOnePacketTemplates", outPack,
				_timeout, _retry);
		return __unpackEnableOnePacketTemplates(_rsp, _rh);
	}

	/**
	 * Three arguments: two longs and an int version, each after a 0x02 tag, with count byte 3.
	 */
	public final static byte[] __packGetTemplateDetail(long orgId,
			long templateId, int version) {
		MessagePacker outPack_ = new MessagePacker();
		// The constant 4 is 1 count byte plus 3 tag bytes.
		byte[] outData_ = new byte[4 + MessagePacker.longSize(orgId) + MessagePacker.longSize(templateId)
				+ MessagePacker.intSize(version)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x03);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(templateId);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(version);
		return outData_;
	}

	/**
	 * Decodes one TemplateDetail struct and then the string. This follows the same pattern as the
	 * package detail unpackers, with a different struct type.
	 */
	public final static int __unpackGetTemplateDetail(ResponseNode _rsp,
			TemplateDetail detail, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// The struct must carry tag 0x06. Any other tag stops decoding before
				// detail.unpackData runs.
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x06))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack detail
				if (detail == null)
					detail = new TemplateDetail();
				// Fills the caller's TemplateDetail in place. If an error occurs partway through,
				// some of its fields may already be set.
				detail.unpackData(inPack_);
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int getTemplateDetail(long orgId, long templateId, int version,
			TemplateDetail detail, KfUrlHolder _rh) {
		return getTemplateDetail(orgId, templateId, version, detail, _rh,
				10000, true);
	}

	/**
	 * The version is sent as an int after the two ids. The caller's detail object receives the
	 * reply.
	 */
	public int getTemplateDetail(long orgId, long templateId, int version,
			TemplateDetail detail, KfUrlHolder _rh, int _timeout, boolean _retry) {
		byte[] outPack = __packGetTemplateDetail(orgId, templateId, version);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getTemplateDetail", outPack, _timeout,
				_retry);
		return __unpackGetTemplateDetail(_rsp, detail, _rh);
	}

	/**
	 * The bytes are identical to those from __packGetTemplateDetail for the same arguments. Only
	 * the method name passed to invoke tells the server which operation to run.
	 */
	public final static byte[] __packEnableTemplate(long orgId,
			long templateId, int version) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[4 + MessagePacker.longSize(orgId) + MessagePacker.longSize(templateId)
				+ MessagePacker.intSize(version)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x03);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(templateId);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(version);
		return outData_;
	}

	/**
	 * Requires at least one field, for the string, and returns the decoded status.
	 */
	public final static int __unpackEnableTemplate(ResponseNode _rsp, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int enableTemplate(long orgId, long templateId, int version, KfUrlHolder _rh) {
		return enableTemplate(orgId, templateId, version, _rh, 10000, true);
	}

	/**
	 * Sends the template id and version and returns the status. The holder receives the reply
	 * string.
	 */
	public int enableTemplate(long orgId, long templateId, int version, KfUrlHolder _rh,
			int _timeout, boolean _retry) {
		byte[] outPack = __packEnableTemplate(orgId, templateId, version);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "enableTemplate", outPack, _timeout,
				_retry);
		return __unpackEnableTemplate(_rsp, _rh);
	}

	/**
	 * Packs orgId and a list of longs. Each id is written directly with packLong, without its own
	 * tag, because one element-type byte before the count covers them all. A null list is sent as
	 * a single zero byte.
	 */
	public final static byte[] __packGetOrgTemplatesByCard(long orgId,
			ArrayList<Long> templateIds) {
		MessagePacker outPack_ = new MessagePacker();
		// The constant 4 is the count byte, the tag before orgId, the list tag 0x04 and the
		// element tag 0x02.
		int nSize_ = 4 + MessagePacker.longSize(orgId);

		if (templateIds == null) {
			nSize_ += 1;
		} else {
			nSize_ += MessagePacker.intSize(templateIds.size());
			for (int i0 = 0; i0 < templateIds.size(); ++i0) {
				// Each Long is unboxed into t0 so that its own longSize can be added. Example: ids
				// of three values add intSize(3) plus three longSize results.
				long t0 = templateIds.get(i0);
				nSize_ += MessagePacker.longSize(t0);
			}
		}
		byte[] outData_ = new byte[nSize_];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x02);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x04);
		// Element tag 0x02: every list element is packed as a long.
		outPack_.packByte((byte) 0x02);
		if (templateIds == null) {
			outPack_.packByte((byte) 0);
		} else {
			// The loop below must write exactly the ids that the sizing loop measured. If the list
			// changes between the two loops, the buffer size will no longer match.
			outPack_.packInt(templateIds.size());
			for (int i0 = 0; i0 < templateIds.size(); ++i0) {
				long t0 = templateIds.get(i0);
				outPack_.packLong(t0);
			}
		}
		return outData_;
	}

	/**
	 * Decodes a list of OrgTemplateByCard and then the string, appending to the caller's list. The
	 * field count must be at least 2.
	 */
	public final static int __unpackGetOrgTemplatesByCard(ResponseNode _rsp,
			ArrayList<OrgTemplateByCard> templates, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// The list tag is checked before the count is read, so a reply that starts with a
				// different field type fails without reading a bogus count.
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack templates
				int templates_sz0;
				int templates_i0;
				templates_sz0 = inPack_.unpackInt();
				if (templates_sz0 > 10485760 || templates_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				templates.ensureCapacity(templates_sz0);
				for (templates_i0 = 0; templates_i0 < templates_sz0; templates_i0++) {
					OrgTemplateByCard templates_elem;
					templates_elem = new OrgTemplateByCard();
					templates_elem.unpackData(inPack_);
					templates.add(templates_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true. templateIds may be null. templates must
	 * not be null.
	 */
	public int getOrgTemplatesByCard(long orgId,
			ArrayList<Long> templateIds,
			ArrayList<OrgTemplateByCard> templates, KfUrlHolder _rh) {
		return getOrgTemplatesByCard(orgId, templateIds, templates, _rh,
				10000, true);
	}

	/**
	 * Sends the id list as given and appends the decoded templates to the caller's list.
	 */
	public int getOrgTemplatesByCard(long orgId,
			ArrayList<Long> templateIds,
			ArrayList<OrgTemplateByCard> templates, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packGetOrgTemplatesByCard(orgId, templateIds);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getOrgTemplatesByCard", outPack,
				_timeout, _retry);
		return __unpackGetOrgTemplatesByCard(_rsp, templates, _rh);
	}

	/**
	 * Byte for byte the same encoding as __packGetOrgTemplatesByCard. Only the invoke method name
	 * differs.
	 */
	public final static byte[] __packGetOrgTemplatesByCardMgr(long orgId,
			ArrayList<Long> templateIds) {
		MessagePacker outPack_ = new MessagePacker();
		int nSize_ = 4 + MessagePacker.longSize(orgId);

		if (templateIds == null) {
			nSize_ += 1;
		} else {
			nSize_ += MessagePacker.intSize(templateIds.size());
			for (int i0 = 0; i0 < templateIds.size(); ++i0) {
				long t0 = templateIds.get(i0);
				nSize_ += MessagePacker.longSize(t0);
			}
		}
		byte[] outData_ = new byte[nSize_];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x02);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x04);
		outPack_.packByte((byte) 0x02);
		if (templateIds == null) {
			outPack_.packByte((byte) 0);
		} else {
			outPack_.packInt(templateIds.size());
			for (int i0 = 0; i0 < templateIds.size(); ++i0) {
				long t0 = templateIds.get(i0);
				outPack_.packLong(t0);
			}
		}
		return outData_;
	}

	/**
	 * Same shape as __unpackGetOrgTemplatesByCard, but each element is decoded as
	 * OrgTemplateByCardMgr.
	 */
	public final static int __unpackGetOrgTemplatesByCardMgr(
			ResponseNode _rsp, ArrayList<OrgTemplateByCardMgr> templates,
			KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack templates
				int templates_sz0;
				int templates_i0;
				templates_sz0 = inPack_.unpackInt();
				if (templates_sz0 > 10485760 || templates_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				templates.ensureCapacity(templates_sz0);
				for (templates_i0 = 0; templates_i0 < templates_sz0; templates_i0++) {
					OrgTemplateByCardMgr templates_elem;
					templates_elem = new OrgTemplateByCardMgr();
					templates_elem.unpackData(inPack_);
					templates.add(templates_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int getOrgTemplatesByCardMgr(long orgId,
			ArrayList<Long> templateIds,
			ArrayList<OrgTemplateByCardMgr> templates, KfUrlHolder _rh) {
		return getOrgTemplatesByCardMgr(orgId, templateIds, templates, _rh,
				10000, true);
	}

	/**
	 * The decoded OrgTemplateByCardMgr entries are appended to templates.
	 */
	public int getOrgTemplatesByCardMgr(long orgId,
			ArrayList<Long> templateIds,
			ArrayList<OrgTemplateByCardMgr> templates, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packGetOrgTemplatesByCardMgr(orgId, templateIds);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getOrgTemplatesByCardMgr", outPack,
				_timeout, _retry);
		return __unpackGetOrgTemplatesByCardMgr(_rsp, templates, _rh);
	}

	/**
	 * Packs a long and a string. The string gets tag 0x03, the same tag the unpackers expect
	 * before every string they read.
	 */
	public final static byte[] __packGetOrgAllTemplatesByCard(long orgId,
			String mobile) {
		MessagePacker outPack_ = new MessagePacker();
		// stringSize(mobile) supplies the string's full encoded length. The packer's own rules
		// decide how an empty or null string is encoded and sized.
		byte[] outData_ = new byte[3 + MessagePacker.longSize(orgId) + MessagePacker.stringSize(mobile)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x02);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x03);
		outPack_.packString(mobile);
		return outData_;
	}

	/**
	 * Reads the OrgTemplateByCard list and then the string, appending to templates. Errors can
	 * leave a partly appended list.
	 */
	public final static int __unpackGetOrgAllTemplatesByCard(
			ResponseNode _rsp, ArrayList<OrgTemplateByCard> templates, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack templates
				int templates_sz0;
				int templates_i0;
				templates_sz0 = inPack_.unpackInt();
				if (templates_sz0 > 10485760 || templates_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				templates.ensureCapacity(templates_sz0);
				for (templates_i0 = 0; templates_i0 < templates_sz0; templates_i0++) {
					OrgTemplateByCard templates_elem;
					templates_elem = new OrgTemplateByCard();
					templates_elem.unpackData(inPack_);
					templates.add(templates_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int getOrgAllTemplatesByCard(long orgId,
			String mobile,
			ArrayList<OrgTemplateByCard> templates, KfUrlHolder _rh) {
		return getOrgAllTemplatesByCard(orgId, mobile, templates, _rh, 10000,
				true);
	}

	/**
	 * Sends orgId and mobile. The reply fills templates and the holder.
	 */
	public int getOrgAllTemplatesByCard(long orgId,
			String mobile,
			ArrayList<OrgTemplateByCard> templates, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packGetOrgAllTemplatesByCard(orgId, mobile);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getOrgAllTemplatesByCard", outPack,
				_timeout, _retry);
		return __unpackGetOrgAllTemplatesByCard(_rsp, templates, _rh);
	}

	/**
	 * Request with only orgId: count byte 1, tag 0x02, the long.
	 */
	public final static byte[] __packGetOrgAllTemplatesByCardMgr(long orgId) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[2 + MessagePacker.longSize(orgId)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x01);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		return outData_;
	}

	/**
	 * Decodes an OrgTemplateByCardMgr list followed by the string. A count outside 0 to 10485760
	 * gives a length error.
	 */
	public final static int __unpackGetOrgAllTemplatesByCardMgr(
			ResponseNode _rsp, ArrayList<OrgTemplateByCardMgr> templates, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack templates
				int templates_sz0;
				int templates_i0;
				templates_sz0 = inPack_.unpackInt();
				if (templates_sz0 > 10485760 || templates_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				templates.ensureCapacity(templates_sz0);
				for (templates_i0 = 0; templates_i0 < templates_sz0; templates_i0++) {
					OrgTemplateByCardMgr templates_elem;
					templates_elem = new OrgTemplateByCardMgr();
					templates_elem.unpackData(inPack_);
					templates.add(templates_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int getOrgAllTemplatesByCardMgr(long orgId,
			ArrayList<OrgTemplateByCardMgr> templates, KfUrlHolder _rh) {
		return getOrgAllTemplatesByCardMgr(orgId, templates, _rh, 10000, true);
	}

	/**
	 * Sends only orgId. The decoded entries are appended to templates.
	 */
	public int getOrgAllTemplatesByCardMgr(long orgId,
			ArrayList<OrgTemplateByCardMgr> templates, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packGetOrgAllTemplatesByCardMgr(orgId);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getOrgAllTemplatesByCardMgr", outPack,
				_timeout, _retry);
		return __unpackGetOrgAllTemplatesByCardMgr(_rsp, templates, _rh);
	}

	/**
	 * Packs two longs and a TemplateVisible struct. The struct measures itself with size() and
	 * writes itself with packData. visible is dereferenced in both places, so it must not be null.
	 */
	public final static byte[] __packSetOrgTemplateVisible(long orgId,
			long templateId, TemplateVisible visible) {
		MessagePacker outPack_ = new MessagePacker();
		// 4 header bytes (the count byte and three tags) plus the two long sizes plus
		// visible.size(). If size() does not match what packData writes, the buffer will be the
		// wrong length.
		byte[] outData_ = new byte[4 + MessagePacker.longSize(orgId) + MessagePacker.longSize(templateId)
				+ visible.size()];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x03);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(templateId);
		// Tag 0x06 before a struct argument, matching what the unpackers check before a nested
		// struct.
		outPack_.packByte((byte) 0x06);
		visible.packData(outPack_);
		return outData_;
	}

	/**
	 * Reads only the trailing string, after checking that at least one field is announced.
	 */
	public final static int __unpackSetOrgTemplateVisible(ResponseNode _rsp,
			KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int setOrgTemplateVisible(long orgId, long templateId,
			TemplateVisible visible, KfUrlHolder _rh) {
		return setOrgTemplateVisible(orgId, templateId, visible, _rh, 10000,
				true);
	}

	/**
	 * Packs the visibility struct together with the two ids, sends the request, and returns the
	 * status.
	 */
	public int setOrgTemplateVisible(long orgId, long templateId,
			TemplateVisible visible, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packSetOrgTemplateVisible(orgId, templateId, visible);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "setOrgTemplateVisible", outPack,
				_timeout, _retry);
		return __unpackSetOrgTemplateVisible(_rsp, _rh);
	}

	/**
	 * Four arguments, in the order long, long, string, int, with count byte 4. The string sits
	 * between the two numbers, so the tags go 0x02, 0x02, 0x03, 0x02.
	 */
	public final static byte[] __packRecommendTemplate(long orgId,
			long templateId, String message, int industry) {
		MessagePacker outPack_ = new MessagePacker();
		// The constant 5 is 1 count byte plus 4 tag bytes.
		byte[] outData_ = new byte[5 + MessagePacker.longSize(orgId) + MessagePacker.longSize(templateId)
				+ MessagePacker.stringSize(message) + MessagePacker.intSize(industry)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x04);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(templateId);
		outPack_.packByte((byte) 0x03);
		outPack_.packString(message);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(industry);
		return outData_;
	}

	/**
	 * Decodes only the status and the trailing string.
	 */
	public final static int __unpackRecommendTemplate(ResponseNode _rsp,
			KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int recommendTemplate(long orgId, long templateId,
			String message, int industry, KfUrlHolder _rh) {
		return recommendTemplate(orgId, templateId, message, industry, _rh,
				10000, true);
	}

	/**
	 * Sends template, message and industry in one request. Only the status and the holder come
	 * back.
	 */
	public int recommendTemplate(long orgId, long templateId,
			String message, int industry, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packRecommendTemplate(orgId, templateId, message,
				industry);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "recommendTemplate", outPack, _timeout,
				_retry);
		return __unpackRecommendTemplate(_rsp, _rh);
	}

	/**
	 * Three arguments: two longs and a string message, after tags 0x02, 0x02, 0x03.
	 */
	public final static byte[] __packRecommendPackage(long orgId,
			long packageId, String message) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[4 + MessagePacker.longSize(orgId) + MessagePacker.longSize(packageId)
				+ MessagePacker.stringSize(message)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x03);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(packageId);
		outPack_.packByte((byte) 0x03);
		outPack_.packString(message);
		return outData_;
	}

	/**
	 * Requires at least one field and reads the string into _rh.
	 */
	public final static int __unpackRecommendPackage(ResponseNode _rsp, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int recommendPackage(long orgId, long packageId,
			String message, KfUrlHolder _rh) {
		return recommendPackage(orgId, packageId, message, _rh, 10000, true);
	}

	/**
	 * Packs packageId and message with orgId, then decodes the status reply.
	 */
	public int recommendPackage(long orgId, long packageId,
			String message, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packRecommendPackage(orgId, packageId, message);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "recommendPackage", outPack, _timeout,
				_retry);
		return __unpackRecommendPackage(_rsp, _rh);
	}

	/**
	 * Request with only orgId: 2 + longSize(orgId) bytes.
	 */
	public final static byte[] __packGetRecommendInfos(long orgId) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[2 + MessagePacker.longSize(orgId)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x01);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		return outData_;
	}

	/**
	 * Reads two lists in order, RecommendPackage then RecommendTemplate, then the string, so at
	 * least 3 fields are required. Both lists are appended to. A failure in the second list leaves
	 * the first one already filled.
	 */
	public final static int __unpackGetRecommendInfos(ResponseNode _rsp,
			ArrayList<RecommendPackage> packages,
			ArrayList<RecommendTemplate> templates, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				// Three fields are needed: the two lists and the string.
				if (inPack_.unpackByte() < 3)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack packages
				int packages_sz0;
				int packages_i0;
				packages_sz0 = inPack_.unpackInt();
				if (packages_sz0 > 10485760 || packages_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				packages.ensureCapacity(packages_sz0);
				for (packages_i0 = 0; packages_i0 < packages_sz0; packages_i0++) {
					RecommendPackage packages_elem;
					packages_elem = new RecommendPackage();
					packages_elem.unpackData(inPack_);
					packages.add(packages_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack templates
				int templates_sz0;
				int templates_i0;
				templates_sz0 = inPack_.unpackInt();
				if (templates_sz0 > 10485760 || templates_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				// Capacity is reserved separately for each list, because each count is read and
				// bounded separately.
				templates.ensureCapacity(templates_sz0);
				for (templates_i0 = 0; templates_i0 < templates_sz0; templates_i0++) {
					RecommendTemplate templates_elem;
					templates_elem = new RecommendTemplate();
					templates_elem.unpackData(inPack_);
					templates.add(templates_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true. Both lists must be non-null.
	 */
	public int getRecommendInfos(long orgId,
			ArrayList<RecommendPackage> packages,
			ArrayList<RecommendTemplate> templates, KfUrlHolder _rh) {
		return getRecommendInfos(orgId, packages, templates, _rh, 10000, true);
	}

	/**
	 * Sends orgId and fills the two lists and the holder from the reply.
	 */
	public int getRecommendInfos(long orgId,
			ArrayList<RecommendPackage> packages,
			ArrayList<RecommendTemplate> templates, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packGetRecommendInfos(orgId);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getRecommendInfos", outPack, _timeout,
				_retry);
		return __unpackGetRecommendInfos(_rsp, packages, templates, _rh);
	}

	/**
	 * Request with only orgId, laid out like the other single-argument requests.
	 */
	public final static byte[] __packGetRecommendUserInfos(long orgId) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[2 + MessagePacker.longSize(orgId)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x01);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		return outData_;
	}

	/**
	 * Decodes a RecommendData list and then the string, appending to datas.
	 */
	public final static int __unpackGetRecommendUserInfos(
			ResponseNode _rsp, ArrayList<RecommendData> datas, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 2)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack datas
				int datas_sz0;
				int datas_i0;
				datas_sz0 = inPack_.unpackInt();
				if (datas_sz0 > 10485760 || datas_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				datas.ensureCapacity(datas_sz0);
				for (datas_i0 = 0; datas_i0 < datas_sz0; datas_i0++) {
					RecommendData datas_elem;
					datas_elem = new RecommendData();
					datas_elem.unpackData(inPack_);
					datas.add(datas_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int getRecommendUserInfos(long orgId,
			ArrayList<RecommendData> datas, KfUrlHolder _rh) {
		return getRecommendUserInfos(orgId, datas, _rh, 10000, true);
	}

	/**
	 * The decoded records are appended to datas, and the returned status reports success or
	 * failure.
	 */
	public int getRecommendUserInfos(long orgId,
			ArrayList<RecommendData> datas, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packGetRecommendUserInfos(orgId);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "getRecommendUserInfos", outPack,
				_timeout, _retry);
		return __unpackGetRecommendUserInfos(_rsp, datas, _rh);
	}

	/**
	 * Unlike the package-level calls, packageId here is an int and is packed with packInt and
	 * intSize. The fourth argument follows the string, so the count byte is 4.
	 */
	public final static byte[] __packPassRecommendTemplate(long orgId,
			long templateId, String mobile, int packageId) {
		MessagePacker outPack_ = new MessagePacker();
		// 5 header bytes: the count byte and four tags.
		byte[] outData_ = new byte[5 + MessagePacker.longSize(orgId) + MessagePacker.longSize(templateId)
				+ MessagePacker.stringSize(mobile) + MessagePacker.intSize(packageId)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x04);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(templateId);
		outPack_.packByte((byte) 0x03);
		outPack_.packString(mobile);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(packageId);
		return outData_;
	}

	/**
	 * Reads only the trailing string after the status.
	 */
	public final static int __unpackPassRecommendTemplate(
			ResponseNode _rsp, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int passRecommendTemplate(long orgId, long templateId,
			String mobile, int packageId, KfUrlHolder _rh) {
		return passRecommendTemplate(orgId, templateId, mobile, packageId, _rh,
				10000, true);
	}

	/**
	 * Sends template, mobile and the int packageId, and returns the status.
	 */
	public int passRecommendTemplate(long orgId, long templateId,
			String mobile, int packageId, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packPassRecommendTemplate(orgId, templateId, mobile,
				packageId);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "passRecommendTemplate", outPack,
				_timeout, _retry);
		return __unpackPassRecommendTemplate(_rsp, _rh);
	}

	/**
	 * Two longs and a string, with count byte 3. This is the same argument shape as
	 * __packRecommendPackage.
	 */
	public final static byte[] __packPassRecommendPackage(long orgId,
			long packageId, String mobile) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[4 + MessagePacker.longSize(orgId) + MessagePacker.longSize(packageId)
				+ MessagePacker.stringSize(mobile)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x03);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(packageId);
		outPack_.packByte((byte) 0x03);
		outPack_.packString(mobile);
		return outData_;
	}

	/**
	 * Status-only reply: at least one field, which is read as the string.
	 */
	public final static int __unpackPassRecommendPackage(ResponseNode _rsp,
			KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int passRecommendPackage(long orgId, long packageId,
			String mobile, KfUrlHolder _rh) {
		return passRecommendPackage(orgId, packageId, mobile, _rh, 10000, true);
	}

	/**
	 * Packs, sends and decodes the status. The holder receives the reply string.
	 */
	public int passRecommendPackage(long orgId, long packageId,
			String mobile, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packPassRecommendPackage(orgId, packageId, mobile);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "passRecommendPackage", outPack,
				_timeout, _retry);
		return __unpackPassRecommendPackage(_rsp, _rh);
	}

	/**
	 * Same layout and types as __packPassRecommendTemplate, including the int packageId. Only the
	 * invoke method name tells the two requests apart.
	 */
	public final static byte[] __packRefuseRecommendTemplate(long orgId,
			long templateId, String mobile, int packageId) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[5 + MessagePacker.longSize(orgId) + MessagePacker.longSize(templateId)
				+ MessagePacker.stringSize(mobile) + MessagePacker.intSize(packageId)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x04);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(templateId);
		outPack_.packByte((byte) 0x03);
		outPack_.packString(mobile);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(packageId);
		return outData_;
	}

	/**
	 * Decodes the status and the trailing string.
	 */
	public final static int __unpackRefuseRecommendTemplate(
			ResponseNode _rsp, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int refuseRecommendTemplate(long orgId, long templateId,
			String mobile, int packageId, KfUrlHolder _rh) {
		return refuseRecommendTemplate(orgId, templateId, mobile, packageId,
				_rh, 10000, true);
	}

	/**
	 * Sends the same four arguments as passRecommendTemplate under a different method name.
	 */
	public int refuseRecommendTemplate(long orgId, long templateId,
			String mobile, int packageId, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packRefuseRecommendTemplate(orgId, templateId,
				mobile, packageId);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "refuseRecommendTemplate", outPack,
				_timeout, _retry);
		return __unpackRefuseRecommendTemplate(_rsp, _rh);
	}

	/**
	 * Same layout as __packPassRecommendPackage: two longs and a string.
	 */
	public final static byte[] __packRefuseRecommendPackage(long orgId,
			long packageId, String mobile) {
		MessagePacker outPack_ = new MessagePacker();
		byte[] outData_ = new byte[4 + MessagePacker.longSize(orgId) + MessagePacker.longSize(packageId)
				+ MessagePacker.stringSize(mobile)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x03);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(packageId);
		outPack_.packByte((byte) 0x03);
		outPack_.packString(mobile);
		return outData_;
	}

	/**
	 * Reads the string after checking that at least one field is present.
	 */
	public final static int __unpackRefuseRecommendPackage(ResponseNode _rsp,
			KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 1)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true.
	 */
	public int refuseRecommendPackage(long orgId, long packageId,
			String mobile, KfUrlHolder _rh) {
		return refuseRecommendPackage(orgId, packageId, mobile, _rh, 10000,
				true);
	}

	/**
	 * Packs packageId and mobile with orgId, then returns the decoded status.
	 */
	public int refuseRecommendPackage(long orgId, long packageId,
			String mobile, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packRefuseRecommendPackage(orgId, packageId, mobile);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "refuseRecommendPackage", outPack,
				_timeout, _retry);
		return __unpackRefuseRecommendPackage(_rsp, _rh);
	}

	/**
	 * Three arguments: a long, the query string and an int industry, after tags 0x02, 0x03, 0x02.
	 */
	public final static byte[] __packSearchTemplateByName(long orgId,
			String query, int industry) {
		MessagePacker outPack_ = new MessagePacker();
		// The constant 4 is 1 count byte plus 3 tags. stringSize(query) grows with the query text.
		byte[] outData_ = new byte[4 + MessagePacker.longSize(orgId) + MessagePacker.stringSize(query)
				+ MessagePacker.intSize(industry)];
		outPack_.setOutput(outData_);
		outPack_.packByte((byte) 0x03);
		outPack_.packByte((byte) 0x02);
		outPack_.packLong(orgId);
		outPack_.packByte((byte) 0x03);
		outPack_.packString(query);
		outPack_.packByte((byte) 0x02);
		outPack_.packInt(industry);
		return outData_;
	}

	/**
	 * The longest reply in this class: an int into _at, then OrgPackageBasic and TemplateBasic
	 * lists, then the string. At least 4 fields must be announced.
	 */
	public final static int __unpackSearchTemplateByName(ResponseNode _rsp,
			IntResultListener _at, ArrayList<OrgPackageBasic> packages,
			ArrayList<TemplateBasic> templates, KfUrlHolder _rh) {
		int retcode = _rsp.getRetcode();
		if (retcode == 0) {
			int appRet = -90006;
			MessagePacker inPack_ = new MessagePacker();
			inPack_.setInput(_rsp.getRspdata());
			try {
				appRet = inPack_.unpackInt();
				if (inPack_.unpackByte() < 4)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x02))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack at
				int at = inPack_.unpackInt();
				// _at is set before either list is read, so it can be filled even when the method
				// goes on to return an error.
				_at.setValue(at);

				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack packages
				int packages_sz0;
				int packages_i0;
				packages_sz0 = inPack_.unpackInt();
				if (packages_sz0 > 10485760 || packages_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				packages.ensureCapacity(packages_sz0);
				for (packages_i0 = 0; packages_i0 < packages_sz0; packages_i0++) {
					OrgPackageBasic packages_elem;
					packages_elem = new OrgPackageBasic();
					packages_elem.unpackData(inPack_);
					packages.add(packages_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x04))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");

				//unpack templates
				int templates_sz0;
				int templates_i0;
				templates_sz0 = inPack_.unpackInt();
				if (templates_sz0 > 10485760 || templates_sz0 < 0)
					throw new PackException(3, "PACK_LENGTH_ERROR");
				templates.ensureCapacity(templates_sz0);
				for (templates_i0 = 0; templates_i0 < templates_sz0; templates_i0++) {
					TemplateBasic templates_elem;
					templates_elem = new TemplateBasic();
					templates_elem.unpackData(inPack_);
					templates.add(templates_elem);
				}
				if (!MessagePacker.typeMatches(inPack_.unpackFieldType().baseType, (byte) 0x03))
					throw new PackException(5, "PACK_TYPEMATCH_ERROR");
				//unpack resMsg
				String resMsg = inPack_.unpackString();
				_rh.setValue(resMsg);

			} catch (PackException e) {
				// On failure, _at and either list may already hold decoded data. The return value
				// is the server's non-zero status, or -90006 when the status was 0 or was never
				// read.
				return appRet != 0 ? appRet : -90006;
			}
			return appRet;
		} else {
			return retcode;
		}
	}

	/**
	 * Defaults to a timeout value of 10000 and retry true. packages and templates receive appended
	 * entries.
	 */
	public int searchTemplateByName(long orgId, String query,
			int industry, IntResultListener _at,
			ArrayList<OrgPackageBasic> packages,
			ArrayList<TemplateBasic> templates, KfUrlHolder _rh) {
		return searchTemplateByName(orgId, query, industry, _at, packages,
				templates, _rh, 10000, true);
	}

	/**
	 * Only orgId, query and industry are sent. The other arguments receive the results.
	 */
	public int searchTemplateByName(long orgId, String query,
			int industry, IntResultListener _at,
			ArrayList<OrgPackageBasic> packages,
			ArrayList<TemplateBasic> templates, KfUrlHolder _rh, int _timeout,
			boolean _retry) {
		byte[] outPack = __packSearchTemplateByName(orgId, query, industry);
		ResponseNode _rsp = null;
		_rsp = invoke("TemplateCentre", "searchTemplateByName", outPack,
				_timeout, _retry);
		// _at, packages and templates are passed in the same order the reply carries them.
		return __unpackSearchTemplateByName(_rsp, _at, packages, templates, _rh);
	}

}
