package com.lanranix.projectelo.utils;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Old bundled Java runtimes lack current root certificates. fixer() builds a trust store of the
 * runtime's own roots plus the public root certificates bundled with the mod (if any), and uses it
 * for the mod's HTTPS and WSS connections and as the default for other HTTPS connections.
 */
public final class SSLFixer {
    /**
     * PEM file of extra public root certificates, read from the mod's resources when present.
     */
    private static final String EXTRA_CERTIFICATES = "/assets/mcsrranked/certificates.pem";

    /**
     * Starts as the runtime's default, so it is never null even when fixer() fails.
     */
    public static SSLSocketFactory SOCKET_FACTORY = HttpsURLConnection.getDefaultSSLSocketFactory();

    private SSLFixer() {
    }

    public static void fixer() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);

        TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        defaultFactory.init((KeyStore) null);
        int index = 0;
        for (TrustManager trustManager : defaultFactory.getTrustManagers()) {
            if (!(trustManager instanceof X509TrustManager)) continue;
            for (X509Certificate certificate : ((X509TrustManager) trustManager).getAcceptedIssuers()) {
                keyStore.setCertificateEntry("default-" + index++, certificate);
            }
        }

        try (InputStream inputStream = SSLFixer.class.getResourceAsStream(EXTRA_CERTIFICATES)) {
            if (inputStream != null) {
                for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(inputStream)) {
                    keyStore.setCertificateEntry("extra-" + index++, certificate);
                }
            }
        }

        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, factory.getTrustManagers(), null);

        SOCKET_FACTORY = context.getSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(SOCKET_FACTORY);
    }
}
