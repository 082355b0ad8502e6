/*
 * Part of the stand-in backend (see StubServer): a plain stand-in for the advert service
 * ("MultipleCustomize"), which is not rebuilt. It holds no adverts: every organisation's list is
 * empty, so the app's banners and splash stay empty and its code runs on.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.customize.CustomizeCo;

import java.util.Collections;

/**
 * getAllBy answers an empty list; other methods are unknown.
 */
public class CustomizeService implements StubServer.Service {

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) {
        return "getAllBy".equals(method) ? new StubServer.Reply(0).putList(Collections.<CustomizeCo>emptyList()) : null;
    }
}
