/*
 * Encodes and decodes a visibility scope made of three optional lists of IdName entries, always in
 * the order users, depts, posts. size() and packData work out the same field count from which
 * lists are null. Trailing null lists are left off the wire, while a null list before a non-null
 * one is written as an empty list. Each list is sent as the two bytes 4 and 6, then a count, then
 * each element's own packData output. unpackData reads only as many lists as the count byte
 * announces and skips any beyond three.
 */
package com.belrebex.protocol.templatecentre;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.base.component.aace.packer.Packable;

import java.util.ArrayList;

// 可见范围
public class TemplateVisible implements Packable {
    protected ArrayList<IdName> users_; // 用户列表
    protected ArrayList<IdName> depts_; // 部门列表
    protected ArrayList<IdName> posts_; // 职位列表

    public static ArrayList<String> names() {
        ArrayList<String> __fields = new ArrayList<String>(3); 
        __fields.add("users");
        __fields.add("depts");
        __fields.add("posts");
        return __fields;
    }


    // 用户列表
    public ArrayList<IdName> getUsers() {
        return users_;
    }

    // 用户列表
    public void setUsers(ArrayList<IdName> users) {
        users_ = users;
    }

    // 部门列表
    public ArrayList<IdName> getDepts() {
        return depts_;
    }

    // 部门列表
    public void setDepts(ArrayList<IdName> depts) {
        depts_ = depts;
    }

    // 职位列表
    public ArrayList<IdName> getPosts() {
        return posts_;
    }

    // 职位列表
    public void setPosts(ArrayList<IdName> posts) {
        posts_ = posts;
    }


    public int size() {
        // Starts at 1 for the field-count byte; for example, when all three lists are null the
        // field count is 0 and the total is just 1 byte.
        int _size = 1; 
        byte _fieldnum = 0; 

        // The field count is the position of the last non-null list: a set posts gives 3, depts as
        // the last set list gives 2, users alone gives 1, and none gives 0.
        if (null == posts_) {
            _fieldnum = 2;
            if (null == depts_) {
                _fieldnum = 1;
                if (null == users_) {
                    _fieldnum = 0;
                } // end if
            } // end if
        } else {
            _fieldnum = 3;

            }// end else 

            if (_fieldnum != 0) {
                if (null == users_) {
                    // A null list inside the written range costs 3 bytes: the two header bytes
                    // plus a one-byte zero count, matching what packData writes.
                    _size += 3;
                } else {
                    _size += 2;
                    _size += MessagePacker.sizeOfInt(users_.size());
                    for (int i = 0; i < users_.size(); ++i) {
                        _size += users_.get(i).size();
                    }
                }
                if (_fieldnum != 1) {
                    // For depts and posts the two header bytes are added before the null check,
                    // but each branch still totals the bytes that packData writes.
                    _size += 2;
                    if (null == depts_) {
                        _size += 1;
                    } else {
                        _size += MessagePacker.sizeOfInt(depts_.size());
                        for (int i = 0; i < depts_.size(); ++i) {
                            _size += depts_.get(i).size();
                        }
                    }
                    if (_fieldnum != 2) {
                        _size += 2;
                        if (null == posts_) {
                            _size += 1;
                        } else {
                            _size += MessagePacker.sizeOfInt(posts_.size());
                            for (int i = 0; i < posts_.size(); ++i) {
                                _size += posts_.get(i).size();
                            }
                        }
                    }
                }
            }

            return _size;
        }
        public void packData(MessagePacker _os) {

            // This must be worked out exactly as in size(), or the predicted length and the bytes
            // written will not agree.
            byte _fieldnum = 0; 

            if (null == posts_) {
                _fieldnum = 2;
                if (null == depts_) {
                    _fieldnum = 1;
                    if (null == users_) {
                        _fieldnum = 0;
                    } // end if
                } // end if
            } else {
                _fieldnum = 3;
                }// end else 

                _os.putByte(_fieldnum);

                if (_fieldnum != 0) {
                    _os.putByte((byte) 4);
                    _os.putByte((byte) 6);
                    if (null == users_) {
                        // A null list is written as one zero byte where the count goes, so the
                        // reader finds no elements.
                        _os.putByte((byte) 0);
                    } else {
                        _os.putInt(users_.size());
                        for (int i = 0; i < users_.size(); ++i) {
                            users_.get(i).packData(_os);
                        }
                    }
                    if (_fieldnum != 1) {
                        _os.putByte((byte) 4);
                        _os.putByte((byte) 6);
                        if (null == depts_) {
                            _os.putByte((byte) 0);
                        } else {
                            _os.putInt(depts_.size());
                            for (int i = 0; i < depts_.size(); ++i) {
                                depts_.get(i).packData(_os);
                            }
                        }
                        if (_fieldnum != 2) {
                            _os.putByte((byte) 4);
                            _os.putByte((byte) 6);
                            if (null == posts_) {
                                _os.putByte((byte) 0);
                            } else {
                                _os.putInt(posts_.size());
                                for (int i = 0; i < posts_.size(); ++i) {
                                    posts_.get(i).packData(_os);
                                }
                            }
                        }
                    }
                }
            }

            public void unpackData(MessagePacker _is) throws PackException {
                // The first byte is the number of list fields the sender wrote.
                byte _size = _is.readByte(); 
                byte _lnum = 3; 

                // Each list is read only if the sender's field count reaches it, and lists that
                // were not sent keep their current values.
                if (_size >= 1) {
                    if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)4))
                        throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                    int _count1 = _is.readInt();
                    // Counts above 0x00a00000 (10,485,760) or below zero fail with length error 3
                    // before any list is allocated.
                    if ((0x00a00000 <_count1) || (_count1 < 0)) 
                        throw new PackException(3, "PACK_LENGTH_ERROR");
                    // The list is created only for a positive count, so a count of 0 leaves users_
                    // as it was, for instance null on a new object.
                    if (_count1 > 0) users_ = new ArrayList<IdName>(_count1);
                    for (int i = 0; i < _count1; ++i) {
                        IdName user = new IdName();
                        user.unpackData(_is);
                        users_.add(user);
                    }
                    if (_size >= 2) {
                        if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)4)) 
                            throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                        int _count2 = _is.readInt();
                        if ((0x00a00000 <_count2) || (_count2 < 0)) 
                            throw new PackException(3, "PACK_LENGTH_ERROR");
                        if (_count2 > 0) depts_ = new ArrayList<IdName>(_count2);
                        for (int i = 0; i < _count2; ++i) {
                            IdName dept = new IdName();
                            dept.unpackData(_is);
                            depts_.add(dept);
                        }
                        if (_size >= 3) {
                            if (!MessagePacker.matchType(_is.readFieldHead().type, (byte)4)) 
                                throw new PackException(5, "PACK_TYPEMATCH_ERROR");
                            int _count3 = _is.readInt();
                            if ((0x00a00000 <_count3) || (_count3 < 0)) 
                                throw new PackException(3, "PACK_LENGTH_ERROR");
                            if (_count3 > 0) posts_ = new ArrayList<IdName>(_count3);
                            for (int i = 0; i < _count3; ++i) {
                                IdName post = new IdName();
                                post.unpackData(_is);
                                posts_.add(post);
                            }
                        }
                    }
                }

                // 过滤多余的field
                if (_size > _lnum) {
                    // Lists past the third are skipped so the stream ends up just after this
                    // object.
                    for(byte _i = _lnum;
                        _i < _size; ++_i) {
                        _is.skipField();
                    }
                }
            }

        }
