/*
 * Works out the SHA-1 fingerprint of this app's first signing certificate and compares it with a
 * value given by the caller. The constructor computes the local fingerprint once; checkSignature
 * then compares the trimmed strings. The fingerprint is in colon-separated uppercase hex, so the
 * expected value has to use that same form.
 */
package com.belrebex.core.error;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureChecker {
    private Context context;
    /**
     * Set once by the constructor; it is null if the digest or encoding step failed.
     */
    private String localSignature = null;
    private String expectedSignature = null; // 真实签名值

    public SignatureChecker(Context _context, String _vendorSign) {
        context = _context;
        expectedSignature = _vendorSign;

        localSignature = getSignatureSha1();
    }

    /**
     * 获取签名的 SHA-1 值
     * @return SHA-1 值
     */
    public String getSignatureSha1() {
        PackageManager pm = context.getPackageManager();
        String packName = context.getPackageName();
        PackageInfo packageInfo = null;

        // 获取签名
        try {
            packageInfo = pm.getPackageInfo(packName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first entry in the signatures array is checked.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);

        // 转换为 X.509 格式
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The hash covers the certificate's full encoded bytes, so the variable named
            // publicKey holds a digest of the whole certificate.
            byte[] publicKey = md.digest(c.getEncoded());

            // 字节到十六进制的格式转换
            return bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        //如果有异常则返回null
        return null;
    }

    /**
     *  把字节数组转换为以冒号分隔的大写十六进制字符串
     */
    private String bytesToHex(byte[] bytes) {
        // Each byte becomes two hex digits joined by colons. For example, {0x0A, 0xFF} gives "0a"
        // and "ff", which becomes "0A:FF"; a 20-byte SHA-1 gives 59 characters.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        String tmp = "";
        for (int n = 0; n < bytes.length; n++) {
            //把bytes类型的数组转换为十六进制的标识(byte->Hex)
            tmp = (Integer.toHexString(bytes[n] & 0XFF));
            if (tmp.length() == 1) {
                sb.append("0" + tmp);
            } else {
                sb.append(tmp);
            }
            if (n < bytes.length - 1) {
                sb.append(":");
            }
        }
        //最终获取的应用程序的签名证书散列值
        return sb.toString().toUpperCase();
    }

    /**
     *  验证程序是否被二次打包
     */
    public boolean checkSignature() {
        // The comparison is exact and case-sensitive after trimming, so a lowercase or colon-free
        // expected value never matches.
        if (expectedSignature != null) {
            localSignature = localSignature.trim();
            expectedSignature = expectedSignature.trim();

            if (localSignature.equals(expectedSignature)) {
                return true;
            }
        } else {//没有指定程序的真实签名值
            Log.e("SignCheck", "未给定真实的签名 SHA-1 值");
        }

        //签名不一致或未给定真实签名时返回false
        return false;
    }
}
