/*
 * Carries a list of department names in the packer's tagged form. packData writes a single field,
 * size() predicts its exact byte length, and unpackData reads it back into a new list and skips
 * any later fields.
 */
package com.belrebex.protocol.teamschedule;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

/**
 * A team's departments as the teamschedule service sends them: one field, the list of their
 * names, which the team schedule form offers to pick from.
 */
public class DepartmentInfos implements Packable {

    protected ArrayList<String> departmentNames_;

    public ArrayList<String> getDepartmentNames() {
        return departmentNames_;
    }

    public void setDepartmentNames(ArrayList<String> v) {
        departmentNames_ = v;
    }

    @Override
    public int size() {
        // The field count, the list's type and element type, then its count and its strings.
        int __size = 3;
        // A null list is written as one zero byte in place of a count and strings, so it costs
        // exactly 1 byte here.
        if (departmentNames_ == null) {
            __size += 1;
        } else {
            __size += MessagePacker.sizeOfInt(departmentNames_.size());
            for (int i = 0; i < departmentNames_.size(); i++) {
                __size += MessagePacker.sizeOfString(departmentNames_.get(i));
            }
        }
        return __size;
    }

    @Override
    public void packData(MessagePacker o) {
        o.putByte((byte) 1);
        o.putByte((byte) 4);
        o.putByte((byte) 3);
        if (departmentNames_ == null) {
            o.putByte((byte) 0);
        } else {
            o.putInt(departmentNames_.size());
            for (int i = 0; i < departmentNames_.size(); i++) {
                o.putString(departmentNames_.get(i));
            }
        }
    }

    @Override
    public void unpackData(MessagePacker o) throws PackException {
        int cmdcnt = o.getByte();
        if (cmdcnt < 1)
            throw new PackException(3, "PACK_LENGTH_ERROR");

        // Only the field's base type is compared with the list tag 4 that packData writes.
        if (!MessagePacker.matchType(o.readFieldType().baseType, (byte) 4))
            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
        int count = o.getInt();
        // The count is bounded to 0..10485760 before it sizes the ArrayList, so a corrupt negative
        // or huge count fails with a PackException instead of during allocation.
        if (count > 10 * 1024 * 1024 || count < 0)
            throw new PackException(3, "PACK_LENGTH_ERROR");
        // A new list every time, so after a successful unpack departmentNames_ is non-null.
        departmentNames_ = new ArrayList<String>(count);
        for (int i = 0; i < count; i++) {
            departmentNames_.add(o.getString());
        }

        for (int i = 1; i < cmdcnt; i++) {
            o.skipField();
        }
    }
}
