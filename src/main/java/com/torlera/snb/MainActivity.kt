/*
 * onCreate sets up logging, image loading, Firebase and the Stripe publishable key on the
 * application context, then shows the layout that holds the navigation host. Later intents and
 * permission results are passed on to the screens.
 */
package com.torlera.snb

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.FirebaseApp
import com.stripe.android.PaymentConfiguration
import timber.log.Timber

/**
 * The app's only activity: it hosts the navigation graph, whose start is the splash screen, and
 * sets up what the screens rely on before the first one is shown.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // A tree is planted only when none exists, so a recreated activity does not add a second
        // tree that would print every log twice.
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        // These calls run before super.onCreate, which may restore fragments, so restored
        // fragments find the libraries already set up.
        Fresco.initialize(applicationContext)
        FirebaseApp.initializeApp(applicationContext)
        PaymentConfiguration.init(applicationContext, "pk_test_YOUR_PUBLISHABLE_KEY")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    // The splash reads the dynamic link and HomeParent the shared text or image from the
    // activity's intent, so a new intent replaces the old one.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    // Screens ask for permissions through the activity (ActivityCompat.requestPermissions with
    // requireActivity()); the answer goes on to the fragments shown.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The non-null cast throws if the layout has no fragment with this id. Only two levels get
        // the result: the host's fragments and their direct children, such as pages inside a shown
        // screen.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.childFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
            it.childFragmentManager.fragments.forEach { page -> page.onRequestPermissionsResult(requestCode, permissions, grantResults) }
        }
    }
}
