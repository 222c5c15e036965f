// Stand-in for Firebase Authentication (com.google.firebase.auth), which no registry serves: accounts kept
// in memory, e-mail/password and provider-credential sign-in, and id tokens of the form
// "stub-id-token:<uid>:<email>" that the stub server accepts.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.UUID

class FirebaseAuthException(message: String) : FirebaseException(message)

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?
) {
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        Tasks.forResult(GetTokenResult("stub-id-token:$uid:${email.orEmpty()}"))
}

class AuthResult internal constructor(val user: FirebaseUser)

/** A sign-in credential from an identity provider; its token names the provider's account. */
class AuthCredential internal constructor(internal val provider: String, internal val token: String)

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential("facebook.com", accessToken)
}

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential("google.com", idToken ?: accessToken.orEmpty())
}

class FirebaseAuth private constructor() {
    private class Account(val user: FirebaseUser, val password: String?)

    private val byEmail = mutableMapOf<String, Account>()
    private val byCredential = mutableMapOf<String, Account>()

    var currentUser: FirebaseUser? = null
        private set

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = email.trim().lowercase()
        return when {
            !EMAIL.matches(key) -> failure("The email address is badly formatted.")
            password.length < 6 -> failure("The given password is invalid. [ Password should be at least 6 characters ]")
            key in byEmail -> failure("The email address is already in use by another account.")
            else -> signedIn(Account(newUser(key), password).also { byEmail[key] = it })
        }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = byEmail[email.trim().lowercase()]
            ?: return failure("There is no user record corresponding to this identifier. The user may have been deleted.")
        if (account.password != password) return failure("The password is invalid or the user does not have a password.")
        return signedIn(account)
    }

    /** The first sign-in with a provider's account creates a Firebase account for it. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        if (credential.token.isEmpty()) return failure("The supplied auth credential is malformed or has expired.")
        // Accounts are keyed by the raw token string, so two different tokens from one provider
        // account give two Firebase users. The Firebase service instead identifies the provider
        // account behind each token, so fresh tokens still sign in the same user.
        val account = byCredential.getOrPut("${credential.provider}:${credential.token}") { Account(newUser(null), null) }
        return signedIn(account)
    }

    /**
     * No e-mail is sent; success only means that an account with this address exists in memory.
     */
    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (email.trim().lowercase() in byEmail) Tasks.forResult(null)
        else failure("There is no user record corresponding to this identifier. The user may have been deleted.")

    fun signOut() {
        currentUser = null
    }

    private fun newUser(email: String?) =
        FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28), email, null, null)

    private fun signedIn(account: Account): Task<AuthResult> {
        currentUser = account.user
        return Tasks.forResult(AuthResult(account.user))
    }

    private fun <T> failure(message: String): Task<T> = Tasks.forException(FirebaseAuthException(message))

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}
