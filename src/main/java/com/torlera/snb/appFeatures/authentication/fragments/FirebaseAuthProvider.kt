package com.torlera.snb.appFeatures.authentication.fragments

import com.google.firebase.auth.FirebaseAuth

// Supplies the FirebaseAuth instance for SignIn's lazily initialised auth property.
internal object FirebaseAuthProvider : Function0<FirebaseAuth> {
    /**
     * Returns the process-wide FirebaseAuth instance each time it is called.
     */
    override fun invoke(): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }
}
