/*
 * Part of the stand-in backend (see StubServer): the "OpenApi" service of the open platform,
 * which tells the app's web bridge whether an outside page's signature is one the platform made.
 */
package stubs.server;

import com.belrebex.base.component.aace.packer.MessagePacker;
import com.belrebex.base.component.aace.packer.PackException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.StubServer.number;
import static stubs.server.StubServer.string;

/**
 * An organisation registers an app (its id and secret) on the platform; the app's pages carry
 * signature = hex SHA-1 of secret + nonce + timestamp + page url. checkJsapiSignature (fields:
 * signature, orgId, appId, timestamp, nonce, url) answers 0 when the app is the organisation's and
 * the signature is its own, 2 for an unknown app, 3 for a wrong signature.
 */
public class OpenApiService implements StubServer.Service {

    /** An app of an organisation on the open platform. */
    public static class App {
        final long orgId;
        final String secret;

        App(long orgId, String secret) {
            this.orgId = orgId;
            this.secret = secret;
        }
    }

    public final Map<Integer, App> apps = new ConcurrentHashMap<>();

    public void addApp(int appId, long orgId, String secret) {
        apps.put(appId, new App(orgId, secret));
    }

    /** The signature a page of the app carries for url. */
    public static String sign(String secret, String nonce, long timestamp, String url) {
        try {
            StringBuilder sb = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((secret + nonce + timestamp + url).getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public StubServer.Reply handle(StubServer.Session session, String method, MessagePacker in) throws PackException {
        if (!method.equals("checkJsapiSignature")) return null;
        StubServer.fields(in, 6);
        String signature = string(in);
        long orgId = number(in);
        int appId = (int) number(in);
        long timestamp = number(in);
        String nonce = string(in);
        String url = string(in);
        App app = apps.get(appId);
        if (app == null || app.orgId != orgId) return new StubServer.Reply(2);
        return new StubServer.Reply(sign(app.secret, nonce, timestamp, url).equals(signature) ? 0 : 3);
    }
}
