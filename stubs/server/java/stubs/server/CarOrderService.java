/*
 * Part of the stand-in backend (see StubServer): the "CarOrderService" service, i.e. each user's
 * car orders and the one the work tab's bar shows. The car-hailing service that takes the orders
 * is not rebuilt: a test places and ends them.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.protocol.entpay.CurrentCarOrderVO;
import com.belrebex.protocol.entpay.Response;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * queryCurrentCarOrderAction needs a logged-in connection (100 otherwise); it answers the number
 * of the user's open orders, and the title and page of the newest one (empty with none).
 */
public class CarOrderService implements StubServer.Service {

    /** An order of a user: what it is, the page that follows it, whether it has ended. */
    public static class Order {
        final String uid;
        final String title;
        final String action;
        public boolean done;

        Order(String uid, String title, String action) {
            this.uid = uid;
            this.title = title;
            this.action = action;
        }
    }

    private final List<Order> orders = new CopyOnWriteArrayList<>();

    public Order addOrder(Directory.Account account, String title, String action) {
        Order order = new Order(account.uid, title, action);
        orders.add(order);
        return order;
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) {
        if (!"queryCurrentCarOrderAction".equals(method)) return null;
        if (session.account == null) return new StubServer.Reply(100);
        CurrentCarOrderVO current = new CurrentCarOrderVO();
        current.setTitle("");
        current.setAction("");
        for (Order order : orders) {
            if (order.uid.equals(session.account.uid) && !order.done) {
                current.setCount(current.getCount() + 1);
                current.setTitle(order.title);
                current.setAction(order.action);
            }
        }
        Response response = new Response();
        response.setSuccess(true);
        response.setMessage("");
        return new StubServer.Reply(0).putStruct(current).putStruct(response);
    }
}
