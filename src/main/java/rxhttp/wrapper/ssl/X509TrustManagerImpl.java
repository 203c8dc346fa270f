/*
 * Decides whether a TLS server's certificate chain is trusted. When built with a directory path,
 * it loads the public key of every .pem certificate in that directory. checkServerTrusted then
 * requires each certificate in the presented chain to be within its validity period and to be
 * signed by at least one of those keys. If no keys were loaded, the check is handed to the
 * platform's default X509 trust manager, which is built on demand from the system key store.
 */
package rxhttp.wrapper.ssl;

import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class X509TrustManagerImpl implements X509TrustManager {

    private static String TAG = "X509TrustManagerImpl";

    /**
     * Filled by initPemList during construction and only read afterwards; while empty, server
     * checks use default trust.
     */
    private List<PublicKey> publicKeyList = new ArrayList<>();

    /**
     * Static, so one value is shared by every instance, and the latest path constructor overwrites
     * it.
     */
    private static String pemPath;

    /**
     * With no path, the key list stays empty and every server check goes to the default trust
     * manager.
     */
    public X509TrustManagerImpl(){
    }

    public X509TrustManagerImpl(String path){
        this.pemPath = path;
        initPemList();
    }

    private void initPemList() {
        if (StringUtil.isEmpty(pemPath)) {
            return;
        }
        File pemFile = new File(pemPath);
        if (!pemFile.exists() || !pemFile.isDirectory()) {
            HCLog.e(TAG, "invalid pem path");
            return;
        }
        File[] files = pemFile.listFiles();
        for (File file : files) {
            // Only names ending in .pem are parsed; other entries are skipped.
            if (!file.getName().endsWith(".pem")) {
                continue;
            }
            // A file that cannot be read or parsed is logged and skipped, so the remaining files
            // still add their keys.
            try {
                HCLog.i(TAG, file.getCanonicalPath());
                try (FileInputStream inputStream = new FileInputStream(file)) {
                    PublicKey publicKey = CertificateFactory.getInstance("X509")
                            .generateCertificate(inputStream).getPublicKey();
                    publicKeyList.add(publicKey);
                }
            } catch (IOException | CertificateException e) {
                HCLog.i(TAG, "failed to read pem files: " + e.toString());
            }

        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType)throws CertificateException{

    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        if (x509Certificates == null){
            throw new CertificateException("certificate chain is null");
        }
        if (x509Certificates.length <= 0){
            throw new CertificateException("certificate chain is empty");
        }
        if(authType == null){
            throw new CertificateException("certificate authType is null");
        }
        // Pinning applies only when at least one key was loaded.
        if (publicKeyList.isEmpty()) {
            defaultTrustManager().checkServerTrusted(x509Certificates, authType);
            return;
        }
        for (X509Certificate x509Certificate : x509Certificates) {
            // 检查证书有效期
            x509Certificate.checkValidity();
            if (publicKeyList.size() > 0) {
                // count starts at the number of keys and drops by one for each key that fails to
                // verify this certificate, so it reaches zero only when no key signed it. With
                // three keys and two failures, count ends at 1 and the certificate passes.
                int count = publicKeyList.size();
                for (int i = 0; i < publicKeyList.size(); i++) {
                    try {
                        x509Certificate.verify(publicKeyList.get(i));
                    } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException |
                            CertificateException | SignatureException e) {
                        count--;
                    }
                }
                if (count == 0) {
                    HCLog.i(TAG, "checkServerTrusted failed.");
                    throw new CertificateException("check server");
                }
            }
        }

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Advertises no accepted issuers.
        return new X509Certificate[0];
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509TrustManager.
        throw new CertificateException("no default X509TrustManager");
    }

}
