package com.torlera.snb

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.ContentProvider
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.calroVo.ui.categorySelector.CategorySelector
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.torlera.snb.appFeatures.appCore.pleaseLogin.PleaseLogin
import com.torlera.snb.mvvm.databases.SNBDataBase
import com.torlera.snb.others.Consts
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import com.torlera.snb.stubserver.onSale
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The start: the launcher activity of the manifest shows the splash, which prepares the app and heads home. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestBackend.server
        resetSession()
    }

    @After
    fun tearDown() = closeApp()

    @Test
    fun theSplashLoadsSettingsAndTranslationsRestoresTheUserAndHeadsHome() {
        signInAs("u-buyer")
        val (activity, nav) = launchApp()
        assertEquals(R.id.splashScreen, nav.currentDestination?.id)
        val shown = mutableListOf<Int>()
        nav.addOnDestinationChangedListener { _, d, _ -> shown += d.id }

        // The device speaks English, so the "Eng" translations are fetched and kept.
        assertEquals("Slide to sign in", TranslateModel(app).getListTranslateString("%slideToSignin%").await().substitution)
        assertEquals("Eng", Consts.lang)
        assertEquals("u-buyer", Consts.logged_user_id)
        assertTrue(Consts.IS_AUTHENTICATED)

        // The home shell is the guest start's test: here the home destination is a blank page.
        (nav.graph.findNode(R.id.destination_home) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
        runUntil { R.id.destination_home in shown }
        assertEquals(1f, activity.findViewById<View>(R.id.logo).scaleX)
    }

    @Test
    fun aGuestStartReachesTheHomeShellWithTheServersCategoriesAndProducts() {
        val (activity, nav) = launchApp()
        runUntil { nav.currentDestination?.id == R.id.destination_home && activity.findViewById<View>(R.id.products_recycler_view) != null }
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(5, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        assertTrue((pager.adapter as FragmentPagerAdapter).getItem(1) is PleaseLogin)

        val categories = activity.findViewById<CategorySelector>(R.id.categorySelector).primaryRV
        runUntil { categories.adapter!!.itemCount == 3 }
        val products = activity.findViewById<RecyclerView>(R.id.products_recycler_view)
        val onSale = TestBackend.server.store.onSale("MainPage", null).map { it["name"] }
        runUntil { products.childCount > 0 }
        val shown = (0 until products.childCount).map { products.getChildAt(it).findViewById<TextView>(R.id.product_home_item_title).text.toString() }
        assertEquals(onSale.take(shown.size), shown)
    }

    @Test
    fun aProductLinkOpensThatProduct() {
        // The product's map asks for the location; the user has allowed it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The link a share makes (ShareUtils) for product 1.
        val (activity, nav) = launchApp(Uri.parse("https://www.shareapp.example/?id=1"))
        // On a cold start the splash's translation insert and the page's look-ups share the database.
        runUntil(30_000) { activity.findViewById<Toolbar>(R.id.toolbar)?.title == "Red city bike" }
        assertEquals(R.id.destination_productProfile, nav.currentDestination?.id)
    }

    @Test
    fun aUserLinkOpensThatUsersProfile() {
        // The link a profile share makes (ShareUtils) for the seller.
        val (activity, nav) = launchApp(Uri.parse("https://www.shareapp.example/?idUser=u-seller"))
        runUntil { activity.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Sam Seller" }
        assertEquals(R.id.other_user, nav.currentDestination?.id)
    }

    @Test
    fun aLinkWithoutAnIdHeadsHome() {
        val (_, nav) = launchApp(Uri.parse("https://www.shareapp.example/?ref=mail"))
        runUntil { nav.currentDestination?.id == R.id.destination_home }
    }

    @Test
    fun aMinimumBuildAtOrAboveTheAppsOwnSendsTheUserToTheStoreInstead() {
        @Suppress("UNCHECKED_CAST")
        val minBuild = TestBackend.server.store.settings.map { it as Map<String, Any?> }
            .single { it["key"] == "MinAndroidBuild" }["value"] as MutableMap<String, Any?>
        val seeded = minBuild["value"]
        minBuild["value"] = "325"
        try {
            val (activity, nav) = launchApp()
            runUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("market://details?id=com.torlera.snb", store.dataString)

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertEquals(R.id.splashScreen, nav.currentDestination?.id)
            assertEquals("", Consts.lang)
        } finally {
            minBuild["value"] = seeded
        }
    }
}

/**
 * The app's state kept in memory (Consts, the database instance) outlives a test; a new start begins
 * without a session and with an empty local store.
 */
fun resetSession() {
    val db = SNBDataBase.getDatabase(ApplicationProvider.getApplicationContext())
    Thread { db.clearAllTables() }.apply { start(); join() }
    FirebaseAuth.getInstance().signOut()
    Consts.logged_user_id = ""
    Consts.logged_user_Token = ""
    Consts.IS_AUTHENTICATED = false
    Consts.lang = ""
    Consts.actionNavigation = false
    Consts.ID_Cuurency.value = -1
}

/** Names the signed-in user in the shared preferences, where the splash restores it from at the next start. */
fun signInAs(userId: String) {
    ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("User", 0).edit().putString("userId", userId).commit()
}

private var started: ActivityScenario<MainActivity>? = null

/** The phone is turned: the activity is rebuilt from its saved state; returns the new one. */
fun turnThePhone(): MainActivity {
    lateinit var activity: MainActivity
    started!!.recreate().onActivity { activity = it }
    return activity
}

/** Ends the app that the test started, so that nothing of it outlives the test. */
fun closeApp() {
    started?.close()
    started = null
}

/**
 * Starts the app and lets the splash take it home: the home shell is StartTest's, so its
 * destinations are blank pages here, from which the tests go on with HomeParent's navigation actions.
 */
fun launchToHome(): Pair<MainActivity, NavController> {
    val (activity, nav) = launchApp()
    for (home in listOf(R.id.destination_home, R.id.destination_home_parent))
        (nav.graph.findNode(home) as FragmentNavigator.Destination).setClassName(Fragment::class.java.name)
    runUntil { nav.currentDestination?.id == R.id.destination_home }
    shadowOf(Looper.getMainLooper()).idle()
    return activity to nav
}

/**
 * Starts the app as the launcher does, from the manifest's launcher intent, or as a browser does with
 * a [link] that the manifest's link filter takes; returns the activity and its navigation.
 */
fun launchApp(link: Uri? = null): Pair<MainActivity, NavController> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val launch = if (link == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    else Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE).apply {
        val handler = app.packageManager.resolveActivity(this, 0)!!.activityInfo
        setClassName(handler.packageName, handler.name)
    }
    assertEquals(MainActivity::class.java.name, launch.component!!.className)
    // As the phone does when the app's process starts, the content providers that the manifest
    // declares are created first (Robolectric's test start leaves them out).
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        (Class.forName(it.name).newInstance() as ContentProvider).attachInfo(app, it)
    }
    lateinit var activity: MainActivity
    started = ActivityScenario.launch<MainActivity>(launch).onActivity { activity = it }
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    return activity to host.navController
}

/** The screen that the app's navigation shows now. */
fun shownScreen(activity: MainActivity): Fragment? =
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

/** The home shell's page at [index]: FragmentPagerAdapter tags each page with the pager's id and the page's position. */
fun homeTabPage(activity: MainActivity, index: Int): Fragment? =
    shownScreen(activity)!!.childFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:$index")

/**
 * Starts the app, lets the splash take it to the home shell, taps the shell's tabs at [indexes] in turn,
 * each once the page before is resumed, and returns the last one's page.
 */
inline fun <reified T : Fragment> openHomeTab(vararg indexes: Int): Pair<MainActivity, T> {
    val (activity, nav) = launchApp()
    // The shell builds its pager once the stored session has been read.
    runUntil { nav.currentDestination?.id == R.id.destination_home && activity.findViewById<ViewPager>(R.id.view_pager)?.adapter != null }
    val page = { index: Int -> homeTabPage(activity, index) }
    for (index in indexes) {
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.view.performClick()
        runUntil { page(index)?.isResumed == true }
    }
    return activity to page(indexes.last()) as T
}

/** Taps [button], which opens a popup menu, and picks the menu's [item]. */
fun pickFromMenu(button: View, item: Int) {
    button.performClick()
    val menu = ShadowPopupMenu.getLatestPopupMenu()
    shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Waits for the app's alert dialog and taps its positive button. */
fun acceptAlert() {
    runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts that the rows shown in [list] hold in their views of id [id]. */
fun texts(list: RecyclerView, id: Int) =
    (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

/** The text of the app's alert on screen, if one shows. */
fun alertText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    ?.findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text)?.text?.toString()

/**
 * Runs the main looper task by task, moving the clock on to delayed tasks, until [done] holds; answers
 * from the network and the database arrive from other threads meanwhile. [done] runs under the stub
 * store's lock, which the server holds while it answers, so a condition can read the store's rows.
 */
fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + timeoutMs
    while (!synchronized(TestBackend.server.store) { done() }) {
        if (System.currentTimeMillis() > end) throw AssertionError("not reached in time")
        if (looper.isIdle && looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(10) else looper.runOneTask()
    }
}

/** The deep link behind the short link that the app last handed to the share sheet. */
fun sharedLink(activity: MainActivity): String {
    runUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_SEND }
    val text = shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)
    return FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(text)).result!!.link.toString()
}

/** Continues the currency prompt and picks the currency named [name] in the picker that it opens. */
fun pickCurrency(name: String) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    runUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.title_alert_popup) != null }
    shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.update_button).performClick()
    runUntil { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.number_item) != null }
    val picker = shadowOf(app).latestPopupWindow.contentView
    val currencies = picker.findViewById<RecyclerView>(R.id.number_item)
    runUntil { currencies.childCount == 3 }
    (0 until 3).map { currencies.getChildAt(it) }
        .single { it.findViewById<TextView>(R.id.country_title).text == name }
        .findViewById<View>(R.id.parent_country_view).performClick()
    picker.findViewById<View>(R.id.set_country).performClick()
}
