/*
 * Part of the stand-in backend (see StubServer): the "InvoiceTitle" service, i.e. the invoice
 * titles of each organisation: its company titles and each member's personal ones.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;
import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.StubServer.fields;
import static stubs.server.StubServer.number;
import static stubs.server.StubServer.struct;

/**
 * Every method needs a logged-in connection (100 otherwise) and membership of the title's
 * organisation (1 otherwise). Every member sees the company titles and their own personal ones;
 * a title is changed or deleted by the member who added it (2 otherwise); one that is not there
 * answers 3. The payer's name and a tax number of at least 15 characters are required (4).
 */
public class InvoiceTitleService implements StubServer.Service {

    private final Map<Long, InvoiceTitleInfo> titles = new TreeMap<>();
    private long nextId = 1;

    @Override
    public synchronized StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        Directory.Account me = session.account;
        fields(in, 1);
        switch (method) {
            case "getInvoiceTitles": {
                long orgId = number(in);
                if (me == null) return new StubServer.Reply(100);
                if (!me.orgIds.contains(orgId)) return new StubServer.Reply(1);
                List<InvoiceTitleInfo> list = new ArrayList<>();
                for (InvoiceTitleInfo t : titles.values()) {
                    if (t.getOrgId() == orgId && (!t.getIsPersonal() || t.getUid().equals(me.uid))) list.add(t);
                }
                return new StubServer.Reply(0).putList(list);
            }
            case "addInvoiceTitle":
            case "updateInvoiceTitle": {
                InvoiceTitleInfo info = struct(in, new InvoiceTitleInfo());
                if (me == null) return new StubServer.Reply(100);
                if (!me.orgIds.contains(info.getOrgId())) return new StubServer.Reply(1);
                if (info.getOrgName().isEmpty() || info.getTaxNumber().length() < 15) return new StubServer.Reply(4);
                if (method.equals("addInvoiceTitle")) {
                    info.setTitleId(nextId++);
                } else {
                    InvoiceTitleInfo old = titles.get(info.getTitleId());
                    if (old == null) return new StubServer.Reply(3);
                    if (!old.getUid().equals(me.uid)) return new StubServer.Reply(2);
                }
                info.setUid(me.uid);
                titles.put(info.getTitleId(), info);
                return new StubServer.Reply(0).putStruct(info);
            }
            case "delInvoiceTitle": {
                InvoiceTitleInfo old = titles.get(number(in));
                if (me == null) return new StubServer.Reply(100);
                if (old == null) return new StubServer.Reply(3);
                if (!old.getUid().equals(me.uid)) return new StubServer.Reply(2);
                titles.remove(old.getTitleId());
                return new StubServer.Reply(0);
            }
            default:
                return null;
        }
    }
}
