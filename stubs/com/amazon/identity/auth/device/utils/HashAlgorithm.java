// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// The digest algorithms for signatures, by their JCA names.
package com.amazon.identity.auth.device.utils;

public enum HashAlgorithm {
    MD5("MD5"),
    SHA_256("SHA-256");

    private final String algorithmName;

    HashAlgorithm(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public String getAlgorithmName() {
        return algorithmName;
    }
}
