// Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry serves: the id token
// that FirebaseUser.getIdToken gives (Java, since callers read it both as getToken() and as token).
package com.google.firebase.auth;

public final class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
