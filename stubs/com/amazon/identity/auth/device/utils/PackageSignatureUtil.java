// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// a(package, algorithm, context) gives the digests, as lowercase hex, of the signing
// certificates of an installed package; an unknown package has none.
package com.amazon.identity.auth.device.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class PackageSignatureUtil {
    private PackageSignatureUtil() {
    }

    @SuppressWarnings("deprecation")
    public static List<String> a(String packageName, HashAlgorithm algorithm, Context context) {
        List<String> digests = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return digests;
            }
            MessageDigest md = MessageDigest.getInstance(algorithm.getAlgorithmName());
            for (Signature signature : info.signatures) {
                byte[] digest = md.digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b));
                }
                digests.add(hex.toString());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return digests;
        }
        return digests;
    }
}
