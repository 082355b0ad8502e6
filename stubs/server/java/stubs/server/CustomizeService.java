/*
 * Part of the stand-in backend (see StubServer): the advert service ("MultipleCustomize"). It
 * keeps each organisation's adverts (banners, splash and pop-up entries, their location in the
 * extra JSON), as the operators' console would add them (add), and answers the app's query from
 * them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.customize.CustomizeCo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * getAllBy(type, version, orgIds) answers the adverts of the organisations asked for, in the order
 * they were added; type 0 asks for every type (the app filters by type and location itself),
 * another type for that type only. Other methods are unknown.
 */
public class CustomizeService implements StubServer.Service {

    private final Map<Long, List<CustomizeCo>> adverts = new HashMap<>();

    /** Adds an advert to an organisation's list. */
    public synchronized void add(long orgId, CustomizeCo advert) {
        adverts.computeIfAbsent(orgId, k -> new ArrayList<>()).add(advert);
    }

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!"getAllBy".equals(method)) return null;
        fields(in, 3);
        long type = number(in);
        string(in);
        List<CustomizeCo> result = new ArrayList<>();
        for (long orgId : ContactsService.longs(in)) {
            for (CustomizeCo advert : adverts.getOrDefault(orgId, new ArrayList<>())) {
                if (type == 0 || advert.getType() == type) result.add(advert);
            }
        }
        return new StubServer.Reply(0).putList(result);
    }
}
