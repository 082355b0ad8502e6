/*
 * Carries requests, replies and notifies between the app and a server over a socket channel.
 * invoke asks channel() for a connection, and channel() starts a reader thread for each new
 * channel it hands out. invoke then tags the request with a fresh sequence number, parks a
 * one-slot queue under that number and waits on it. readLoop puts each reply into the queue with
 * the matching number and passes every other frame to dispatch, which calls the method registered
 * for its service.method. When a channel fails, readLoop posts RET_DISCONN to the calls sent on
 * it. DeviceInfoManager.start must set started before any call goes out.
 */
package com.belrebex.base.component.aace;

import com.belrebex.base.component.aace.callback.AaceHandler;
import com.belrebex.base.component.aace.callback.AaceListener;
import com.belrebex.base.component.aace.callback.AutoSignManager;
import com.belrebex.base.component.aace.listener.NumberResultListener;
import com.belrebex.base.component.aace.model.ResponseNode;
import com.belrebex.base.component.aace.model.SndPkgNode;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The connection manager. Requests go out on the channel that the handler (the account manager,
 * which logs the connection in) or else DeviceInfoProvider hands over; each carries a sequence
 * number, and a reader thread matches the replies to the waiting calls. Notifies from the server
 * go to the __method(byte[]) registered for their service and method.
 * <p>
 * Transport retcodes: -90001 time-out, -90002 not started or the connection broke, -90007 no
 * server to connect to.
 */
public class AaceManager {

    /**
     * These are built into a local ResponseNode when no reply frame comes back: a time-out or
     * interrupt, no channel before start, a failed write or read, or no channel after start.
     */
    public static final int RET_TIMEOUT = -90001, RET_DISCONN = -90002, RET_NOSERVER = -90007;

    /** One message on the wire: a length, then kind, sequence, retcode, service, method and body. */
    public static final class Frame {
        /**
         * Only REPLY frames are matched to waiting calls; readLoop hands REQUEST and NOTIFY frames
         * alike to dispatch.
         */
        public static final byte REQUEST = 1, REPLY = 2, NOTIFY = 3;
        public byte kind;
        public int seq, retcode;
        public String service, method;
        public byte[] body;

        public Frame(byte kind, int seq, int retcode, String service, String method, byte[] body) {
            this.kind = kind;
            this.seq = seq;
            this.retcode = retcode;
            this.service = service;
            this.method = method;
            // A null body is treated as zero length, so encode can always write body.length.
            this.body = body == null ? new byte[0] : body;
        }

        public byte[] encode() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                // Placeholder for the length prefix, overwritten once the total size is known.
                out.writeInt(0);
                out.writeByte(kind);
                out.writeInt(seq);
                out.writeInt(retcode);
                // writeUTF puts a two-byte length before modified UTF-8, so service and method
                // must be non-null.
                out.writeUTF(service);
                out.writeUTF(method);
                out.writeInt(body.length);
                out.write(body);
                byte[] data = bytes.toByteArray();
                // Fills the first four bytes with the length of everything after them. For
                // example, an empty body with service "a" and method "b" gives 1+4+4+3+3+4 = 19
                // bytes after the prefix, 23 in all.
                ByteBuffer.wrap(data).putInt(data.length - 4);
                return data;
            } catch (IOException e) {
                // ByteArrayOutputStream does no real I/O; this only rewraps the checked exception.
                throw new IllegalStateException(e);
            }
        }

        /** Reads one frame; throws at the end of the stream. */
        public static Frame read(InputStream stream) throws IOException {
            DataInputStream in = new DataInputStream(stream);
            // The length prefix is read and discarded; the fields themselves decide how many bytes
            // are consumed.
            in.readInt();
            byte kind = in.readByte();
            int seq = in.readInt();
            int retcode = in.readInt();
            String service = in.readUTF();
            String method = in.readUTF();
            // The body length comes from the stream; readFully blocks until that many bytes arrive
            // and throws EOFException if the stream ends first.
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            return new Frame(kind, seq, retcode, service, method, body);
        }
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AaceManager instance = new AaceManager();

    /**
     * Starts at 0, so the first request gets sequence 1.
     */
    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * Maps each in-flight sequence number to the one-slot queue its caller waits on; entries exist
     * only while invoke runs.
     */
    private final Map<Integer, ArrayBlockingQueue<ResponseNode>> waiting = new ConcurrentHashMap<>();
    /**
     * Records the channel each in-flight request went out on, so a failing reader wakes only the
     * calls sent on its own channel.
     */
    private final Map<Integer, SocketChannel> sentOn = new ConcurrentHashMap<>();
    /**
     * The key is service + "." + method; the value holds the target at [0] and its Method at [1].
     * A later registration under the same key replaces the earlier one.
     */
    private final Map<String, Object[]> methods = new ConcurrentHashMap<>();
    /** Daemon threads: the reader and the asynchronous calls never keep the process alive. */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "aace");
        t.setDaemon(true);
        return t;
    });
    private AaceListener listener;
    private AaceHandler handler;
    /**
     * The channel the latest reader serves, compared by identity so each channel gets one reader.
     */
    private SocketChannel reading;
    /**
     * Package-visible and volatile, so DeviceInfoManager.start can set it from any thread and
     * callers see the change.
     */
    volatile boolean started;

    protected AaceManager() {
    }

    public static AaceManager getInstance() {
        return instance;
    }

    public void setListener(AaceListener listener) {
        this.listener = listener;
    }

    public void setHandler(AaceHandler handler) {
        this.handler = handler;
    }

    /** Registers target.methodName(byte[]) for the server's notifies to service.method. */
    public boolean registerMethod(String service, String method, Object target, String methodName, int flags) {
        try {
            // getMethod finds only a public method, declared or inherited, that takes exactly one
            // byte[]; otherwise registration returns false.
            methods.put(service + "." + method, new Object[]{target, target.getClass().getMethod(methodName, byte[].class)});
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public boolean register(String service, String method, Object target, String methodName, int flags) {
        return registerMethod(service, method, target, methodName, flags);
    }

    public boolean addHandler(String service, String method, Object target, String methodName, int flags) {
        return registerMethod(service, method, target, methodName, flags);
    }

    private SocketChannel channel(boolean open, boolean checkLogin) {
        // Before start no channel is handed out, and invoke reports RET_DISCONN.
        if (!started) return null;
        // A handler, when set, decides alone; otherwise the provider reuses or opens its single
        // connection.
        SocketChannel channel = handler != null ? handler.check(open, checkLogin)
                : DeviceInfoProvider.getInstance().getChannel(open, new NumberResultListener());
        // Each channel handed out gets its reader before the caller writes, so no reply is missed.
        if (channel != null) startReading(channel);
        return channel;
    }

    private synchronized void startReading(final SocketChannel channel) {
        // Being synchronized, two callers with the same new channel start only one reader. A
        // different channel replaces the remembered one, and the old reader runs until its stream
        // fails.
        if (reading == channel) return;
        reading = channel;
        executor.execute(() -> readLoop(channel));
    }

    private void readLoop(SocketChannel channel) {
        try {
            // The stream reads the channel in blocking mode, so this thread waits here between
            // frames.
            InputStream in = Channels.newInputStream(channel);
            while (true) {
                Frame frame = Frame.read(in);
                if (frame.kind == Frame.REPLY) {
                    ArrayBlockingQueue<ResponseNode> queue = waiting.get(frame.seq);
                    // A reply whose caller already timed out finds no queue and is dropped; offer
                    // never blocks.
                    if (queue != null) queue.offer(new ResponseNode(frame.retcode, frame.body));
                } else {
                    // Handlers run on the reader thread itself, so a slow handler delays the
                    // replies behind it.
                    dispatch(frame);
                }
            }
        } catch (IOException e) {
            // On end of stream or a read error, each call still waiting on this channel gets
            // RET_DISCONN at once instead of waiting out its time-out.
            for (Map.Entry<Integer, SocketChannel> sent : sentOn.entrySet()) {
                ArrayBlockingQueue<ResponseNode> queue = waiting.get(sent.getKey());
                if (sent.getValue() == channel && queue != null) queue.offer(new ResponseNode(RET_DISCONN, null));
            }
            // The listener hears of it only when the broken channel was still the provider's
            // current one, so a channel closed by reset does not report a lost login.
            boolean dropped = DeviceInfoProvider.getInstance().drop(channel);
            if (dropped && listener != null) listener.onLoginInvalid();
        }
    }

    private void dispatch(Frame frame) {
        // Frames with no registered handler are ignored.
        Object[] target = methods.get(frame.service + "." + frame.method);
        if (target == null) return;
        try {
            ((Method) target[1]).invoke(target[0], (Object) frame.body);
        } catch (ReflectiveOperationException e) {
            // An exception thrown inside the handler arrives as InvocationTargetException and is
            // printed, and the reader carries on.
            e.printStackTrace();
        }
    }

    private boolean write(SocketChannel channel, Frame frame) {
        try {
            // Locking on the channel keeps frames from concurrent callers from interleaving; a
            // single write may send only part of the buffer, hence the loop.
            synchronized (channel) {
                ByteBuffer buffer = ByteBuffer.wrap(frame.encode());
                while (buffer.hasRemaining()) channel.write(buffer);
            }
            return true;
        } catch (IOException e) {
            // A failed write closes the channel; if it was the current one, the next call opens a
            // new one.
            DeviceInfoProvider.getInstance().drop(channel);
            return false;
        }
    }

    /** Sends a request and waits up to timeout ms for its reply. */
    public ResponseNode invoke(String service, String method, byte[] body, int timeout, boolean checkLogin) {
        SocketChannel channel = channel(false, checkLogin);
        // A null channel after start means no server could be reached; before start the result is
        // RET_DISCONN.
        if (channel == null) return new ResponseNode(started ? RET_NOSERVER : RET_DISCONN, null);
        int seq = sequence.incrementAndGet();
        ArrayBlockingQueue<ResponseNode> queue = new ArrayBlockingQueue<>(1);
        // The queue is registered before the frame is written, so a reply that arrives immediately
        // still finds it.
        waiting.put(seq, queue);
        sentOn.put(seq, channel);
        try {
            if (!write(channel, new Frame(Frame.REQUEST, seq, 0, service, method, body))) {
                return new ResponseNode(RET_DISCONN, null);
            }
            // Waits for a reply, a RET_DISCONN from the reader, or the time-out; a timeout of 5000
            // gives up after five seconds with RET_TIMEOUT.
            ResponseNode node = queue.poll(timeout, TimeUnit.MILLISECONDS);
            return node != null ? node : new ResponseNode(RET_TIMEOUT, null);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and reports the call as a time-out.
            Thread.currentThread().interrupt();
            return new ResponseNode(RET_TIMEOUT, null);
        } finally {
            // Both entries are removed on every path, so late replies land nowhere and the maps do
            // not grow.
            waiting.remove(seq);
            sentOn.remove(seq);
        }
    }

    public boolean asyncCall(final String service, final String method, final byte[] body, final AutoSignManager cb,
                             final int timeout, final boolean checkLogin) {
        // cb, if given, gets the node on a pool thread, time-outs and disconnects included.
        executor.execute(() -> {
            ResponseNode node = invoke(service, method, body, timeout, checkLogin);
            if (cb != null) cb.__process(node);
        });
        // The result does not say whether the call succeeded; that reaches cb.
        return true;
    }

    public boolean notify(String service, String method, byte[] body, boolean checkLogin) {
        SocketChannel channel = channel(false, checkLogin);
        // A notify uses sequence 0 and waits for nothing; true means only that the bytes were
        // written.
        return channel != null && write(channel, new Frame(Frame.NOTIFY, 0, 0, service, method, body));
    }

    /** Type 2 opens the connection, type 4 logs it in again; both in the background. */
    public void send(final SndPkgNode node) {
        // Other types fetch the current channel without forcing a new connection or login.
        executor.execute(() -> channel(node.getType() == 2, node.getType() == 4));
    }

    /** Connects in the background when no connection is up. */
    void connect() {
        // channel() returns at once when a connection is already up.
        executor.execute(() -> channel(false, false));
    }

    public void disconnect() {
        // Closes the current channel; its reader then fails and wakes its waiting calls. started
        // stays true.
        DeviceInfoProvider.getInstance().reset();
    }
}
