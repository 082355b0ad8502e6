/*
 * Part of the stand-in backend (see StubServer): the "ClockStat" service's sales scene, i.e. the
 * web page that an organisation's sales scene card opens. An administrator sets it on the web;
 * here a test or the command line does.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;

/**
 * getSalesSceneUrl answers the address of the organisation's sales scene page; an organisation
 * without one answers 1.
 */
public class ClockStatService implements StubServer.Service {

    /** By organisation: the address of its sales scene page. */
    public final Map<Long, String> salesScenes = new ConcurrentHashMap<>();

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("getSalesSceneUrl")) return null;
        fields(in, 1);
        long orgId = number(in);
        if (session.account == null) return new StubServer.Reply(100);
        String url = salesScenes.get(orgId);
        return url == null ? new StubServer.Reply(1) : new StubServer.Reply(0).putString(url);
    }
}
