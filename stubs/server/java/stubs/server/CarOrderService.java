/*
 * Part of the stand-in backend (see StubServer): the "CarOrderService" service, i.e. each user's
 * car orders and the one the work tab's bar shows. The car-hailing service that takes the orders
 * is not rebuilt: a test places and ends them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.entpay.CurrentCarOrderVO;
import com.belrebex.protocol.entpay.Response;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * queryCurrentCarOrderAction needs a logged-in connection (100 otherwise); it answers the number
 * of the user's open orders, and the title and page of the newest one (empty with none). Each
 * order placed or ended sends the user's connections that state as a system message (SingleChat
 * notifyMsg of type 25 holding an ImMessage of type 102).
 */
public class CarOrderService implements StubServer.Service {

    /** An order of a user: what it is, the page that follows it, whether it has ended. */
    public static class Order {
        final String uid;
        final String title;
        final String action;
        boolean done;

        Order(String uid, String title, String action) {
            this.uid = uid;
            this.title = title;
            this.action = action;
        }
    }

    private final List<Order> orders = new CopyOnWriteArrayList<>();
    private final Set<StubServer.Session> sessions;

    CarOrderService(Set<StubServer.Session> sessions) {
        this.sessions = sessions;
    }

    public Order addOrder(Directory.Account account, String title, String action) {
        Order order = new Order(account.uid, title, action);
        orders.add(order);
        pushCurrent(account.uid);
        return order;
    }

    public void end(Order order) {
        order.done = true;
        pushCurrent(order.uid);
    }

    private void pushCurrent(String uid) {
        CurrentCarOrderVO current = current(uid);
        ImMessage im = new ImMessage();
        im.setType(102);
        im.setUserName("");
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("action", current.getAction());
        state.put("title", current.getTitle());
        state.put("count", current.getCount());
        im.setMessage(new Gson().toJson(state).getBytes(StandardCharsets.UTF_8));
        im.setExtdata(new byte[0]);
        byte[] body = new StubServer.Reply(0).putString("0").putLong(25).putBytes(MessagePacker.pack(im)).putBoolean(false)
                .putLong(0).putLong(System.currentTimeMillis()).putBoolean(false).body();
        for (StubServer.Session s : sessions) {
            if (s.account != null && s.account.uid.equals(uid)) s.push("SingleChat", "notifyMsg", body);
        }
    }

    private CurrentCarOrderVO current(String uid) {
        CurrentCarOrderVO current = new CurrentCarOrderVO();
        current.setTitle("");
        current.setAction("");
        for (Order order : orders) {
            if (order.uid.equals(uid) && !order.done) {
                current.setCount(current.getCount() + 1);
                current.setTitle(order.title);
                current.setAction(order.action);
            }
        }
        return current;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) {
        if (!"queryCurrentCarOrderAction".equals(method)) return null;
        if (session.account == null) return new StubServer.Reply(100);
        CurrentCarOrderVO current = current(session.account.uid);
        Response response = new Response();
        response.setSuccess(true);
        response.setMessage("");
        return new StubServer.Reply(0).putStruct(current).putStruct(response);
    }
}
