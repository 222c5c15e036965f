// Stand-in for Firebase Instance ID (com.google.firebase.iid): the served firebase-iid gets its token from
// Google Play services, which Robolectric lacks, so getInstanceId fails (MISSING_INSTANCEID_SERVICE) and
// the sign-up stops there. This one gives the app one messaging token for the life of the process.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class InstanceIdResult internal constructor(val token: String)

class FirebaseInstanceId private constructor() {
    private val token = "stub-fcm-token:" + UUID.randomUUID()

    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(InstanceIdResult(token))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance() = instance
    }
}
