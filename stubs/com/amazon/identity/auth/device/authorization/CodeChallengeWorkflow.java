// Stand-in for Login with Amazon (com.amazon.identity), which no registry serves: sign-in never
// succeeds and no token is ever issued. Members carry the short names the callers use.
// Keeps the code verifier of a sign-in in progress; f() is the instance, h() forgets it.
package com.amazon.identity.auth.device.authorization;

public final class CodeChallengeWorkflow {
    private static CodeChallengeWorkflow instance;
    private String codeVerifier;

    private CodeChallengeWorkflow() {
    }

    public static synchronized CodeChallengeWorkflow f() {
        if (instance == null) {
            instance = new CodeChallengeWorkflow();
        }
        return instance;
    }

    /** Forgets the code verifier. */
    public synchronized void h() {
        codeVerifier = null;
    }
}
