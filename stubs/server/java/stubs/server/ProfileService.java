/*
 * Part of the stand-in backend (see StubServer): the "UserProficeCenter" service, i.e. the
 * logged-in user's own profile (sex, birthday, height, weight).
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;

/**
 * Every method needs a logged-in connection (100 otherwise).
 */
public class ProfileService implements StubServer.Service {

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        switch (method) {
            case "getBirthdayAndSex":
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putLong(me.birthday).putLong(me.sex);
            case "getSexAndHW":
                if (me == null) return new StubServer.Reply(100);
                return new StubServer.Reply(0).putLong(me.sex).putLong(me.height).putLong(me.weight);
            case "setBirthday":
            case "setHeight":
            case "setSex":
            case "setWeight": {
                fields(in, 1);
                long value = number(in);
                if (me == null) return new StubServer.Reply(100);
                if (method.equals("setBirthday")) me.birthday = value;
                else if (method.equals("setHeight")) me.height = value;
                else if (method.equals("setSex")) me.sex = (int) value;
                else me.weight = value;
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }
}
