/*
 * Supplies the default FirebaseAuth instance whenever this function object is invoked.
 */
package com.torlera.snb.appFeatures.appCore.homeParent.views

import com.google.firebase.auth.FirebaseAuth

internal object FirebaseAuthProvider : () -> FirebaseAuth {

    override fun invoke(): FirebaseAuth = FirebaseAuth.getInstance()

}
