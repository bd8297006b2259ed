// The stand-in for the app's backend, which can't be had: two local servers that the JVM's
// standard proxy settings send the app's requests to, unchanged. The plain one takes the http://
// requests (absolute URLs, as a proxy gets them); the other answers CONNECT and then speaks TLS
// for the https:// ones, with a certificate made at start that the run trusts through
// javax.net.ssl.trustStore. Backend computes each reply from the seed data and the writes since.
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HeldCertificate;

public class StandInServer {

    private static final String[] HOSTS = {"edu.school.example", "api.example", "edu.example",
            "edu.course.example", "edu-server.example", "api.school.example", "school.example",
            "campus.example", "www.portal.example", "img.example"};
    private static final char[] PASSWORD = "standin".toCharArray();
    /** Kept so that its level holds: MockWebServer logs every request at INFO. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private static StandInServer running;

    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();

    /** Starts both servers once, loads the seed and points the JVM's proxy and trust settings at them. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                StandInServer server = new StandInServer();
                server.open();
                running = server;
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server did not start", e);
            }
        }
        return running;
    }

    /** Puts the data back to the seed (tests call it before each test). */
    public static void reset() {
        Backend.reset();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start();
        System.out.println("stand-in server: http proxy 127.0.0.1:" + server.httpPort()
                + ", https (CONNECT) proxy 127.0.0.1:" + server.httpsPort()
                + ", trust store " + System.getProperty("javax.net.ssl.trustStore"));
        Thread.currentThread().join();
    }

    public int httpPort() {
        return http.getPort();
    }

    public int httpsPort() {
        return https.getPort();
    }

    private void open() throws Exception {
        SERVER_LOG.setLevel(Level.WARNING);
        Backend.reset();
        HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName(HOSTS[0]);
        for (String host : HOSTS) {
            builder.addSubjectAlternativeName(host);
        }
        HeldCertificate certificate = builder.build();

        KeyStore keys = KeyStore.getInstance("JKS");
        keys.load(null, null);
        keys.setKeyEntry("standin", certificate.keyPair().getPrivate(), PASSWORD,
                new Certificate[]{certificate.certificate()});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        KeyStore trust = KeyStore.getInstance("JKS");
        trust.load(null, null);
        trust.setCertificateEntry("standin", certificate.certificate());
        File trustFile = File.createTempFile("standin-trust", ".jks");
        trustFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, PASSWORD);
        }

        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return Backend.answer(request, "http");
            }
        });
        https.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                return Backend.answer(request, "https");
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        https.useHttps(tls.getSocketFactory(), true);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));

        InetAddress local = InetAddress.getByName("127.0.0.1");
        http.start(local, 0);
        https.start(local, 0);

        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
    }
}
