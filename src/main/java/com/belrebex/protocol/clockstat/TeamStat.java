/*
 * Serializes thirteen int counters to and from the MessagePacker wire format, and lists their
 * names in wire order. size and packData both find the same field count by dropping zero-valued
 * fields from the end, so size must predict exactly the bytes packData writes. unpackData reads
 * that count back, fills the fields in the same fixed order, checks each field's type tag and
 * skips any fields beyond the thirteen it knows. The getters and setters expose the protected
 * fields that these three methods share.
 */
package com.belrebex.protocol.clockstat;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

public class TeamStat implements Packable {

    /**
     * Returns a new list on every call, holding the thirteen field names in the order size,
     * packData and unpackData handle the fields, so index k names the k-th field on the wire. The
     * capacity 13 matches that count, and a field added to the class belongs here at the same
     * position.
     */
    public static ArrayList<String> names() {
        ArrayList<String> ret = new ArrayList<String>(13);

        ret.add("total");
        ret.add("attendance");
        ret.add("late");
        ret.add("early");
        ret.add("out");
        ret.add("noSignin");
        ret.add("onLeave");
        ret.add("onBusiness");
        ret.add("atOutside");
        ret.add("onLieu");
        ret.add("normal");
        ret.add("overtime");
        ret.add("signLack");

        return ret;
    }

    /**
     * Plain accessors follow. None of them checks its argument, so negative values are stored as
     * given and later passed to writeInt unchanged.
     */
    public int getTotal() {
        return total_;
    }

    public void setTotal(int total) {
        total_ = total;
    }

    public int getAttendance() {
        return attendance_;
    }

    public void setAttendance(int attendance) {
        attendance_ = attendance;
    }

    public int getLate() {
        return late_;
    }

    public void setLate(int late) {
        late_ = late;
    }

    public int getEarly() {
        return early_;
    }

    public void setEarly(int early) {
        early_ = early;
    }

    public int getOut() {
        return out_;
    }

    public void setOut(int out) {
        out_ = out;
    }

    public int getNoSignin() {
        return noSignin_;
    }

    public void setNoSignin(int noSignin) {
        noSignin_ = noSignin;
    }

    public int getOnLeave() {
        return onLeave_;
    }

    public void setOnLeave(int onLeave) {
        onLeave_ = onLeave;
    }

    public int getOnBusiness() {
        return onBusiness_;
    }

    public void setOnBusiness(int onBusiness) {
        onBusiness_ = onBusiness;
    }

    public int getAtOutside() {
        return atOutside_;
    }

    public void setAtOutside(int atOutside) {
        atOutside_ = atOutside;
    }

    public int getOnLieu() {
        return onLieu_;
    }

    public void setOnLieu(int onLieu) {
        onLieu_ = onLieu;
    }

    public int getNormal() {
        return normal_;
    }

    public void setNormal(int normal) {
        normal_ = normal;
    }

    public int getOvertime() {
        return overtime_;
    }

    public void setOvertime(int overtime) {
        overtime_ = overtime;
    }

    public int getSignLack() {
        return signLack_;
    }

    public void setSignLack(int signLack) {
        signLack_ = signLack;
    }

    /**
     * Returns the byte count packData will produce for the current values, using the same
     * trailing-zero trimming. The two methods must change together, or this count will not match
     * the bytes packData writes.
     */
    @Override
    public int size() {
        // Trailing fields that are zero are left out of the message
        byte fieldNum = 13;
        // The chain walks from the last field, signLack_, toward the first and stops at the first
        // nonzero one, which leaves fieldNum as that field's position plus one. Example: total_=5,
        // late_=2 and all others 0 makes signLack_ through early_ zero, so ten decrements bring 13
        // down to 3. attendance_ is still counted even though it is zero.
        if (signLack_ == 0) {
            fieldNum--;
            
            if (overtime_ == 0) {
                fieldNum--;
                
                if (normal_ == 0) {
                    fieldNum--;
                    
                    if (onLieu_ == 0) {
                        fieldNum--;
                        
                        if (atOutside_ == 0) {
                            fieldNum--;
                            
                            if (onBusiness_ == 0) {
                                fieldNum--;
                                
                                if (onLeave_ == 0) {
                                    fieldNum--;
                                    
                                    if (noSignin_ == 0) {
                                        fieldNum--;
                                        
                                        if (out_ == 0) {
                                            fieldNum--;
                                            
                                            if (early_ == 0) {
                                                fieldNum--;
                                                
                                                if (late_ == 0) {
                                                    fieldNum--;
                                                    
                                                    if (attendance_ == 0) {
                                                        fieldNum--;
                                                        
                                                        // Reached only when all thirteen fields are zero.
                                                        // fieldNum becomes 0 and the message carries nothing
                                                        // but the count byte.
                                                        if (total_ == 0) {
                                                            fieldNum--;
                                                            
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // One byte for the field count itself, matching the writeByte(fieldNum) at the start of
        // packData.
        int _size_ = 1;
        // Each included field costs one tag byte plus MessagePacker.sizeOfInt of its value, and
        // the nesting stops after fieldNum fields. For the example above with fieldNum 3, this
        // totals 1 + (1 + sizeOfInt(5)) + (1 + sizeOfInt(0)) + (1 + sizeOfInt(2)).
        if (fieldNum != 0) {
            _size_ += 1;
            // total_ is included whenever any field is nonzero, even if total_ itself is 0.
            _size_ += MessagePacker.sizeOfInt(total_);
            
            if (fieldNum != 1) {
                _size_ += 1;
                _size_ += MessagePacker.sizeOfInt(attendance_);
                
                if (fieldNum != 2) {
                    _size_ += 1;
                    _size_ += MessagePacker.sizeOfInt(late_);
                    
                    if (fieldNum != 3) {
                        _size_ += 1;
                        _size_ += MessagePacker.sizeOfInt(early_);
                        
                        if (fieldNum != 4) {
                            _size_ += 1;
                            _size_ += MessagePacker.sizeOfInt(out_);
                            
                            if (fieldNum != 5) {
                                _size_ += 1;
                                _size_ += MessagePacker.sizeOfInt(noSignin_);
                                
                                if (fieldNum != 6) {
                                    _size_ += 1;
                                    _size_ += MessagePacker.sizeOfInt(onLeave_);
                                    
                                    if (fieldNum != 7) {
                                        _size_ += 1;
                                        _size_ += MessagePacker.sizeOfInt(onBusiness_);
                                        
                                        if (fieldNum != 8) {
                                            _size_ += 1;
                                            _size_ += MessagePacker.sizeOfInt(atOutside_);
                                            
                                            if (fieldNum != 9) {
                                                _size_ += 1;
                                                _size_ += MessagePacker.sizeOfInt(onLieu_);
                                                
                                                if (fieldNum != 10) {
                                                    _size_ += 1;
                                                    _size_ += MessagePacker.sizeOfInt(normal_);
                                                    
                                                    if (fieldNum != 11) {
                                                        _size_ += 1;
                                                        _size_ += MessagePacker.sizeOfInt(overtime_);
                                                        
                                                        if (fieldNum != 12) {
                                                            // signLack_ is counted only when fieldNum is 13,
                                                            // which happens exactly when signLack_ is nonzero.
                                                            _size_ += 1;
                                                            _size_ += MessagePacker.sizeOfInt(signLack_);
                                                            
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return _size_;
    }

    /**
     * Writes the count byte followed by fieldNum tagged ints in the order of names(). Fields after
     * the last nonzero one are omitted, but zero fields before it are written out, because
     * unpackData assigns values purely by position.
     */
    @Override
    public void packData(MessagePacker _packer_) {
        // Trailing fields that are zero are left out of the message
        byte fieldNum = 13;
        // Same trimming chain as in size. fieldNum here must come out identical to the value size
        // computed, or the bytes written will differ from the predicted length.
        if (signLack_ == 0) {
            fieldNum--;
            
            if (overtime_ == 0) {
                fieldNum--;
                
                if (normal_ == 0) {
                    fieldNum--;
                    
                    if (onLieu_ == 0) {
                        fieldNum--;
                        
                        if (atOutside_ == 0) {
                            fieldNum--;
                            
                            if (onBusiness_ == 0) {
                                fieldNum--;
                                
                                if (onLeave_ == 0) {
                                    fieldNum--;
                                    
                                    if (noSignin_ == 0) {
                                        fieldNum--;
                                        
                                        if (out_ == 0) {
                                            fieldNum--;
                                            
                                            if (early_ == 0) {
                                                fieldNum--;
                                                
                                                if (late_ == 0) {
                                                    fieldNum--;
                                                    
                                                    if (attendance_ == 0) {
                                                        fieldNum--;
                                                        
                                                        if (total_ == 0) {
                                                            fieldNum--;
                                                            
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // The count goes first because unpackData reads it before any field to know how many to
        // take. An all-zero object writes just this single 0 byte.
        _packer_.writeByte(fieldNum);
        if (fieldNum != 0) {
            // Each value is preceded by the type code 2, the same code unpackData passes to
            // isTypeMatch before reading the int. Changing it on one side only makes decoding
            // throw a PackException.
            _packer_.writeByte((byte) 2);
            _packer_.writeInt(total_);
            
            // Nesting mirrors size: after field k is written, the next one is written only if
            // fieldNum exceeds k, so exactly fieldNum tagged ints follow the count.
            if (fieldNum != 1) {
                _packer_.writeByte((byte) 2);
                _packer_.writeInt(attendance_);
                
                if (fieldNum != 2) {
                    _packer_.writeByte((byte) 2);
                    _packer_.writeInt(late_);
                    
                    if (fieldNum != 3) {
                        _packer_.writeByte((byte) 2);
                        _packer_.writeInt(early_);
                        
                        if (fieldNum != 4) {
                            _packer_.writeByte((byte) 2);
                            _packer_.writeInt(out_);
                            
                            if (fieldNum != 5) {
                                _packer_.writeByte((byte) 2);
                                _packer_.writeInt(noSignin_);
                                
                                if (fieldNum != 6) {
                                    _packer_.writeByte((byte) 2);
                                    _packer_.writeInt(onLeave_);
                                    
                                    if (fieldNum != 7) {
                                        _packer_.writeByte((byte) 2);
                                        _packer_.writeInt(onBusiness_);
                                        
                                        if (fieldNum != 8) {
                                            _packer_.writeByte((byte) 2);
                                            _packer_.writeInt(atOutside_);
                                            
                                            if (fieldNum != 9) {
                                                _packer_.writeByte((byte) 2);
                                                _packer_.writeInt(onLieu_);
                                                
                                                if (fieldNum != 10) {
                                                    _packer_.writeByte((byte) 2);
                                                    _packer_.writeInt(normal_);
                                                    
                                                    if (fieldNum != 11) {
                                                        _packer_.writeByte((byte) 2);
                                                        _packer_.writeInt(overtime_);
                                                        
                                                        if (fieldNum != 12) {
                                                            _packer_.writeByte((byte) 2);
                                                            _packer_.writeInt(signLack_);
                                                            
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads a count byte and then up to thirteen fields in the fixed order. A field whose header
     * type does not match code 2 throws a PackException; fields already read stay assigned and
     * later ones are untouched. Fields past the received count are not assigned at all, so they
     * keep the object's previous values, which are 0 only for a freshly constructed instance.
     */
    @Override
    public void unpackData(MessagePacker _packer_) throws PackException {
        // fieldNum is a signed byte. A value of 0 or below reads no fields, and because the skip
        // loop then does not run, nothing after the count is consumed.
        byte fieldNum = _packer_.readByte();
        // i starts at the number of known fields, so the final loop only touches what lies beyond
        // them. A count of 15 skips two fields, while any count up to 13 skips none.
        int i = 13;
        if (fieldNum >= 1) {
            if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
            }
            // readInt runs only after the header check passes, so a mismatched field never
            // overwrites total_.
            total_ = _packer_.readInt();
            
            // Each nested level needs one more field in the count, so a count of k assigns exactly
            // the first k fields in names() order.
            if (fieldNum >= 2) {
                if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                }
                attendance_ = _packer_.readInt();
                
                if (fieldNum >= 3) {
                    if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    }
                    late_ = _packer_.readInt();
                    
                    if (fieldNum >= 4) {
                        if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        }
                        early_ = _packer_.readInt();
                        
                        if (fieldNum >= 5) {
                            if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            }
                            out_ = _packer_.readInt();
                            
                            if (fieldNum >= 6) {
                                if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                }
                                noSignin_ = _packer_.readInt();
                                
                                if (fieldNum >= 7) {
                                    if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                    }
                                    onLeave_ = _packer_.readInt();
                                    
                                    if (fieldNum >= 8) {
                                        if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                        }
                                        onBusiness_ = _packer_.readInt();
                                        
                                        if (fieldNum >= 9) {
                                            if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                            }
                                            atOutside_ = _packer_.readInt();
                                            
                                            if (fieldNum >= 10) {
                                                if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                                                    throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                }
                                                onLieu_ = _packer_.readInt();
                                                
                                                if (fieldNum >= 11) {
                                                    if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                                                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                    }
                                                    normal_ = _packer_.readInt();
                                                    
                                                    if (fieldNum >= 12) {
                                                        if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                                                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                        }
                                                        overtime_ = _packer_.readInt();
                                                        
                                                        // The thirteenth field is the last one this class
                                                        // knows. A count above 13 reads all thirteen here
                                                        // and leaves the rest to the skip loop.
                                                        if (fieldNum >= 13) {
                                                            if (!MessagePacker.isTypeMatch(_packer_.readHeader().type, (byte) 2)) {
                                                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                                                            }
                                                            signLack_ = _packer_.readInt();
                                                            
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Skip any fields beyond the known ones
        for (; i < fieldNum; i++) {
            // skipField is called once per field beyond the thirteen; for example, fieldNum 14
            // calls it once, after all known fields have been read.
            _packer_.skipField();
        }
    }

    /**
     * Protected, so subclasses and classes in this package can use them directly. All start at 0,
     * which is also the value trimmed from the end of a packed message, so an unset trailing field
     * and an explicit zero look the same on the wire.
     */
    protected int total_ = 0;
    protected int attendance_ = 0;
    protected int late_ = 0;
    protected int early_ = 0;
    protected int out_ = 0;
    protected int noSignin_ = 0;
    protected int onLeave_ = 0;
    protected int onBusiness_ = 0;
    protected int atOutside_ = 0;
    protected int onLieu_ = 0;
    protected int normal_ = 0;
    protected int overtime_ = 0;
    protected int signLack_ = 0;
}
