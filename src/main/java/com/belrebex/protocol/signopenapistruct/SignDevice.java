/*
 * Encodes a device record (coordinate system type, longitude, latitude and six strings) to and
 * from a MessagePacker stream. packData writes a count byte, then each field as a type byte and
 * value in a fixed order. It leaves off the longest run of trailing fields that still hold their
 * constructor defaults. size must return exactly the number of bytes packData writes. unpackData
 * reads the count, decodes that many leading fields in the same order, and skips any extra fields.
 */
package com.belrebex.protocol.signopenapistruct;

import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * Implements Packable so it can be nested: SignInfo packs one of these as a single field and
 * delegates to these three methods.
 */
public class SignDevice implements Packable {
	/**
	 * Defaults to 1 rather than 0, and the trimming logic treats 1 as the default, so the value 1
	 * can be left out of the encoding.
	 */
	protected int coordinateSysType_;
	protected double longitude_;
	protected double latitude_;
	protected String deviceId_;
	protected String deviceName_;
	protected String longPlace_;
	protected String shortPlace_;
	protected String wifiMacAddr_;
	protected String wifiSSID_;

	/**
	 * These starting values are the ones size and packData treat as omittable. If a default here
	 * changes but the matching comparisons there do not, a trimmed field decodes to the wrong
	 * value.
	 */
	public SignDevice() {
		coordinateSysType_ = 1;
		longitude_ = 0.0;
		latitude_ = 0.0;
		deviceId_ = "";
		deviceName_ = "";
		longPlace_ = "";
		shortPlace_ = "";
		wifiMacAddr_ = "";
		wifiSSID_ = "";
	}

	/**
	 * Returns the names in the same order packData writes the fields, as a new list built on every
	 * call.
	 */
	public static ArrayList<String> names()
	{
		ArrayList<String> list = new ArrayList<String>(9);
		list.add("coordinateSysType");
		list.add("longitude");
		list.add("latitude");
		list.add("deviceId");
		list.add("deviceName");
		list.add("longPlace");
		list.add("shortPlace");
		list.add("wifiMacAddr");
		list.add("wifiSSID");
		return list;
	}

	//**************属性存取方法**************
	//属性int coordinateSysType的set/get方法
	public int getCoordinateSysType() { return coordinateSysType_; }
	public void setCoordinateSysType(int m) { coordinateSysType_ = m; }

	//属性double longitude的set/get方法
	public double getLongitude() { return longitude_; }
	public void setLongitude(double m) { longitude_ = m; }

	//属性double latitude的set/get方法
	public double getLatitude() { return latitude_; }
	public void setLatitude(double m) { latitude_ = m; }

	//属性String deviceId的set/get方法
	public String getDeviceId() { return deviceId_; }
	public void setDeviceId(String m) { deviceId_ = m; }

	//属性String deviceName的set/get方法
	public String getDeviceName() { return deviceName_; }
	public void setDeviceName(String m) { deviceName_ = m; }

	//属性String longPlace的set/get方法
	public String getLongPlace() { return longPlace_; }
	public void setLongPlace(String m) { longPlace_ = m; }

	//属性String shortPlace的set/get方法
	public String getShortPlace() { return shortPlace_; }
	public void setShortPlace(String m) { shortPlace_ = m; }

	//属性String wifiMacAddr的set/get方法
	public String getWifiMacAddr() { return wifiMacAddr_; }
	public void setWifiMacAddr(String m) { wifiMacAddr_ = m; }

	//属性String wifiSSID的set/get方法
	public String getWifiSSID() { return wifiSSID_; }
	public void setWifiSSID(String m) { wifiSSID_ = m; }

	/**
	 * Returns the byte length packData will produce: one count byte plus, for each written field,
	 * one type byte and the packer-reported size of its value.
	 */
	@Override
	public int size() {
		int __ret = 0;
		int __property_count = 0;
		// Each flag marks a field still at its default; each var is that field's encoded size
		// including its type byte, computed even if the field is later trimmed.
		boolean __l_flag_wifiSSID = "".equals(wifiSSID_);
		int __l_var_wifiSSID = 1 + MessagePacker.sizeString(wifiSSID_);

		boolean __l_flag_wifiMacAddr = "".equals(wifiMacAddr_);
		int __l_var_wifiMacAddr = 1 + MessagePacker.sizeString(wifiMacAddr_);

		boolean __l_flag_shortPlace = "".equals(shortPlace_);
		int __l_var_shortPlace = 1 + MessagePacker.sizeString(shortPlace_);

		boolean __l_flag_longPlace = "".equals(longPlace_);
		int __l_var_longPlace = 1 + MessagePacker.sizeString(longPlace_);

		boolean __l_flag_deviceName = "".equals(deviceName_);
		int __l_var_deviceName = 1 + MessagePacker.sizeString(deviceName_);

		boolean __l_flag_deviceId = "".equals(deviceId_);
		int __l_var_deviceId = 1 + MessagePacker.sizeString(deviceId_);

		boolean __l_flag_latitude = latitude_ == 0.0;
		int __l_var_latitude = 1 + MessagePacker.sizeDouble(latitude_);

		boolean __l_flag_longitude = longitude_ == 0.0;
		int __l_var_longitude = 1 + MessagePacker.sizeDouble(longitude_);

		boolean __l_flag_coordinateSysType = coordinateSysType_ == 1;
		int __l_var_coordinateSysType = 1 + MessagePacker.sizeInt(coordinateSysType_);


		// Walks back from the last field. A non-empty wifiSSID forces all nine fields. Otherwise
		// the count starts at eight and drops by one for each consecutive default field, stopping
		// at the first non-default one. Example: if only deviceId is set, the count goes 8, 7, 6,
		// 5, 4 and stops at deviceId, so four fields are written. If every field is at its
		// default, the count is zero.
		if (__l_flag_wifiSSID) {
			__property_count = 8;
			if (__l_flag_wifiMacAddr) {
				__property_count--;
				if (__l_flag_shortPlace) {
					__property_count--;
					if (__l_flag_longPlace) {
						__property_count--;
						if (__l_flag_deviceName) {
							__property_count--;
							if (__l_flag_deviceId) {
								__property_count--;
								if (__l_flag_latitude) {
									__property_count--;
									if (__l_flag_longitude) {
										__property_count--;
										if (__l_flag_coordinateSysType) {
											__property_count--;
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			__property_count = 9;
		}

		// The count byte is always present, so an all-default device costs one byte.
		__ret += 1;
		if (__property_count == 0) { return __ret; }

		// Fields are added in wire order, and the method returns once the chosen count is covered,
		// mirroring the early returns in packData.
		__ret += __l_var_coordinateSysType;
		if (__property_count == 1) { return __ret; }

		__ret += __l_var_longitude;
		if (__property_count == 2) { return __ret; }

		__ret += __l_var_latitude;
		if (__property_count == 3) { return __ret; }

		__ret += __l_var_deviceId;
		if (__property_count == 4) { return __ret; }

		__ret += __l_var_deviceName;
		if (__property_count == 5) { return __ret; }

		__ret += __l_var_longPlace;
		if (__property_count == 6) { return __ret; }

		__ret += __l_var_shortPlace;
		if (__property_count == 7) { return __ret; }

		__ret += __l_var_wifiMacAddr;
		if (__property_count == 8) { return __ret; }

		__ret += __l_var_wifiSSID;

		return __ret;
	}
	/**
	 * Writes the count byte and then the first count fields, each preceded by its type byte. The
	 * order must match size and unpackData, because the decoder identifies fields by position, not
	 * by name.
	 */
	@Override
	public void packData(MessagePacker __p) {
		int __property_count = 0;
		boolean __l_flag_wifiSSID = "".equals(wifiSSID_);
		boolean __l_flag_wifiMacAddr = "".equals(wifiMacAddr_);
		boolean __l_flag_shortPlace = "".equals(shortPlace_);
		boolean __l_flag_longPlace = "".equals(longPlace_);
		boolean __l_flag_deviceName = "".equals(deviceName_);
		boolean __l_flag_deviceId = "".equals(deviceId_);
		boolean __l_flag_latitude = latitude_ == 0.0;
		boolean __l_flag_longitude = longitude_ == 0.0;
		boolean __l_flag_coordinateSysType = coordinateSysType_ == 1;


		// Same trailing-default walk as in size; the two copies must stay identical or the
		// reported size will not match the bytes written.
		if (__l_flag_wifiSSID) {
			__property_count = 8;

			if (__l_flag_wifiMacAddr) {
				__property_count--;

				if (__l_flag_shortPlace) {
					__property_count--;

					if (__l_flag_longPlace) {
						__property_count--;

						if (__l_flag_deviceName) {
							__property_count--;

							if (__l_flag_deviceId) {
								__property_count--;

								if (__l_flag_latitude) {
									__property_count--;

									if (__l_flag_longitude) {
										__property_count--;

										if (__l_flag_coordinateSysType) {
											__property_count--;


										}

									}

								}

							}

						}

					}

				}

			}

		} else {
			__property_count = 9;
		}

		__p.packByte((byte)__property_count);
		if (__property_count == 0) { return; }

		// Each type byte must equal the one unpackData checks at the same position, or decoding
		// throws PACK_TYPEMATCH_ERROR.
		__p.packByte((byte)2); /* coordinateSysType */
		__p.packInt(coordinateSysType_);
		if (__property_count == 1) { return ; }

		__p.packByte((byte)7); /* longitude */
		__p.packDouble(longitude_);
		if (__property_count == 2) { return ; }

		__p.packByte((byte)7); /* latitude */
		__p.packDouble(latitude_);
		if (__property_count == 3) { return ; }

		__p.packByte((byte)3); /* deviceId */
		__p.packString(deviceId_);
		if (__property_count == 4) { return ; }

		__p.packByte((byte)3); /* deviceName */
		__p.packString(deviceName_);
		if (__property_count == 5) { return ; }

		__p.packByte((byte)3); /* longPlace */
		__p.packString(longPlace_);
		if (__property_count == 6) { return ; }

		__p.packByte((byte)3); /* shortPlace */
		__p.packString(shortPlace_);
		if (__property_count == 7) { return ; }

		__p.packByte((byte)3); /* wifiMacAddr */
		__p.packString(wifiMacAddr_);
		if (__property_count == 8) { return ; }

		__p.packByte((byte)3); /* wifiSSID */
		__p.packString(wifiSSID_);

	}
	/**
	 * Reads a count byte and decodes that many fields by position, checking each type byte first.
	 * Fields beyond the count are not assigned, so they keep whatever the object held. Decoding
	 * into a new instance therefore restores the defaults that packData left out.
	 */
	@Override
	public void unpackData(MessagePacker __p) throws PackException {
		int __s = __p.unpackByte();
		// A count of zero means every field was at its default, so nothing more is read.
		if (__s < 1) { return; }
		/* coordinateSysType */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)2)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		coordinateSysType_ = __p.unpackInt();
		if (__s < 2) { return; }
		/* longitude */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)7)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		longitude_ = __p.unpackDouble();
		if (__s < 3) { return; }
		/* latitude */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)7)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		latitude_ = __p.unpackDouble();
		if (__s < 4) { return; }
		/* deviceId */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		deviceId_ = __p.unpackString();
		if (__s < 5) { return; }
		/* deviceName */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		deviceName_ = __p.unpackString();
		if (__s < 6) { return; }
		/* longPlace */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		longPlace_ = __p.unpackString();
		if (__s < 7) { return; }
		/* shortPlace */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		shortPlace_ = __p.unpackString();
		if (__s < 8) { return; }
		/* wifiMacAddr */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		wifiMacAddr_ = __p.unpackString();
		if (__s < 9) { return; }
		/* wifiSSID */
		if (!MessagePacker.matchType(__p.unpackFieldType().baseType, (byte)3)) {
			throw new PackException(5, "PACK_TYPEMATCH_ERROR");
		}
		wifiSSID_ = __p.unpackString();

		// skip fields added by newer protocol versions
		int count = 9;
		// Consumes any fields beyond the nine known here so the stream is left just after this
		// record, which a caller decoding a nested record depends on.
		while (count < __s)
		{
			__p.skipField();
			count++;
		}
	}

}
