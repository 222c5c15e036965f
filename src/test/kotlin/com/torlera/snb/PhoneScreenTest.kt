/*
 * Walks a phone-sized screen from a first start through guest home, the please-login tab, sign-in
 * and sign-up, then, in a fresh start after signUp, through every home tab, the map and a product,
 * checking each screen with assertControlsUsable. Movement between screens goes through touch,
 * which checks its target with faultOf and then sends a down and an up at the target's centre to
 * the root view. If another view covers the target, that view takes the tap instead. drawUntil and
 * touchTab draw frames while they wait, because a pager's page change advances only as it is
 * drawn. runUntil drives the main looper throughout.
 */
package com.torlera.snb

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The screens a user reaches by touch from the start, on a phone of 360 by 740 dp: each control that the
 * screen's code listens to has a size and lies on the screen, or in a list or scroll view that brings it
 * in, and the walk goes on by touches at the controls' centres, which reach them only when nothing covers them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneScreenTest : SignedInTest() {
    @Test
    fun everyControlOnTheWayInFromTheStartIsOnTheScreenAndTakesATouch() {
        // These are vars because the second half of the test starts the app again and rebinds
        // both.
        var (activity, nav) = launchApp()
        // This is a lambda so that each check reads the decor view of whichever activity is
        // current at that moment.
        val screen = { activity.window.decorView }
        // Home counts as ready only when the destination is home, the shell's pager has its
        // adapter, and the product list has laid out at least one row.
        val homeReady = {
            nav.currentDestination?.id == R.id.destination_home && activity.findViewById<ViewPager>(R.id.view_pager)?.adapter != null &&
                (activity.findViewById<RecyclerView>(R.id.products_recycler_view)?.childCount ?: 0) > 0
        }
        // A cold start goes through the splash, so this gets a longer wait than runUntil's default
        // of 10 s.
        runUntil(30_000) { homeReady() }
        assertControlsUsable(screen(), "guest home")

        // Tab 1 is the please-login page for a guest. Its login button is looked up inside the
        // page that touchTab returns.
        val login = touchTab(activity, 1).findViewById<View>(R.id.login_btn)
        assertControlsUsable(screen(), "please-login page")
        touch(login)
        runUntil { nav.currentDestination?.id == R.id.destination_login && activity.findViewById<View>(R.id.unlock_slider_login)?.isShown == true }
        assertControlsUsable(screen(), "sign-in")
        // switch_parent moves the forms pager from sign-in to sign-up.
        touch(activity.findViewById(R.id.switch_parent))
        val forms = activity.findViewById<ViewPager>(R.id.viewPager)
        // The sign-up slider exists only once the pager has settled on its page, and it settles
        // only through drawing.
        drawUntil(forms) { forms.currentPage()?.findViewById<View>(R.id.unlock_slider_signup) != null }
        assertControlsUsable(screen(), "sign-up")
        // The guest app is closed before signUp, so that the launch below is a separate start.
        closeApp()

        signUp("Pat", "Phone")
        launchApp().let { activity = it.first; nav = it.second }
        runUntil(30_000) { homeReady() }
        assertControlsUsable(screen(), "home")
        // Tabs 1 to 4 are visited in order, and tab 0 is reselected afterwards so that the toolbar
        // belongs to the first page again.
        for (tab in 1..4) {
            touchTab(activity, tab)
            assertControlsUsable(screen(), "tab $tab")
        }
        touchTab(activity, 0)
        // The toolbar's overflow menu leads to the map, which shows where the user is: the user has allowed it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The overflow button is taken as the last child of the toolbar's only ActionMenuView.
        // single() fails if the toolbar holds none or more than one.
        touch(toolbar.children.filterIsInstance<ActionMenuView>().single().let { it.getChildAt(it.childCount - 1) })
        runUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val menu = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        // The row is found by its "Map" text. This is a lambda because the popup may fill its rows
        // after it first shows.
        val item = { menu.children.firstOrNull { row -> ArrayList<View>().also { row.findViewsWithText(it, "Map", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } }
        runUntil { item() != null }
        touch(item()!!)
        runUntil(30_000) { nav.currentDestination?.id == R.id.map }
        // runUntil throws once its time runs out, and runCatching swallows that. The net effect is
        // that the looper runs for 2 s of real time, delayed tasks included.
        runCatching { runUntil(2_000) { false } } // the map's answers arrive
        assertControlsUsable(screen(), "map")
        // Back from the map is expected to return to the home shell, which is waited for again
        // below.
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil(30_000) { homeReady() }
        val products = activity.findViewById<RecyclerView>(R.id.products_recycler_view)
        // The first product row on screen is opened by touching its card.
        touch(products.getChildAt(0).findViewById(R.id.card))
        runUntil(30_000) { nav.currentDestination?.id == R.id.productProfile && activity.findViewById<View>(R.id.toolbar)?.isShown == true }
        runCatching { runUntil(2_000) { false } } // the product's answers arrive
        assertControlsUsable(screen(), "product")
    }

    /** Touches the home shell's tab at [index] and returns its page once the pager has come to rest on it. */
    private fun touchTab(activity: MainActivity, index: Int): View {
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        val page = { homeTabPage(activity, index) }
        touch(activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.view)
        // The page counts as reached when its fragment is resumed and its view's left edge equals
        // the pager's scrollX. That equality holds only once the pager has come to rest on it.
        drawUntil(pager) { page()?.isResumed == true && page()!!.requireView().left == pager.scrollX }
        // This runs the looper for 1 s regardless, so that the page's first loads have landed
        // before it is inspected.
        runCatching { runUntil(1_000) { false } } // the page's first answers arrive
        return page()!!.requireView()
    }

    /** Runs the app, drawing the screen of [view] as the phone draws its frames (a pager scrolls as they are drawn), until [done] holds. */
    private fun drawUntil(view: View, done: () -> Boolean) {
        // The bitmap is sized to the root view and reused for every frame.
        val frame = Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888)
        // Drawing the whole tree calls each view's computeScroll. That is what advances a pager's
        // settle animation between looper tasks.
        runUntil { view.rootView.draw(Canvas(frame)); done() }
    }

    /** The pager's page that shows now. */
    private fun ViewPager.currentPage(): View? = children.firstOrNull { it.left == scrollX }

    /** A finger's tap at the centre of [view], given to the window as the phone gives it. */
    private fun touch(view: View) {
        // A target that is 0 px or off the screen fails the test before any event is sent.
        faultOf(view, inScroll = false)?.let { throw AssertionError(it) }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // The coordinates are window coordinates of the view's centre. For example, a view at
        // (100, 200) that is 40×20 is tapped at (120, 210).
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Both events carry the same time, which makes this a zero-length tap. They go to the
            // root, so hit-testing picks whatever lies topmost at that point.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        // This runs the tasks the tap has posted, such as the click that follows ACTION_UP.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What is wrong with [view] as a control: 0 px, or, unless a scrolling parent brings it in, off the screen. */
    private fun faultOf(view: View, inScroll: Boolean): String? {
        val root = view.rootView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val rect = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
        // Views with a positive id are named by their resource entry, and all others by their
        // class.
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
        return when {
            view.width == 0 || view.height == 0 -> "$name is ${view.width}x${view.height} px"
            // Containment is strict, so a view sticking out by one pixel counts. For example, a
            // view spanning x 350–370 on a 360 px wide root fails.
            !inScroll && !Rect(0, 0, root.width, root.height).contains(rect) -> "$name lies at $rect, off the screen"
            else -> null
        }
    }

    /**
     * Every control that the screen's code listens to (clicks, long clicks, text, checks) and every list
     * that holds rows, on the page shown: none is 0 px or off the screen.
     */
    private fun assertControlsUsable(root: View, screen: String) {
        // Pending work is run first so that the layout reflects what the last step caused.
        shadowOf(Looper.getMainLooper()).idle()
        val faults = mutableListOf<String>()
        fun walk(view: View, inScroll: Boolean) {
            // A view that is not VISIBLE is skipped together with everything under it.
            if (view.visibility != View.VISIBLE) return
            // A RecyclerView with at least one item is checked like a control, even when nothing
            // listens to it.
            val list = view is RecyclerView && (view.adapter?.itemCount ?: 0) > 0
            if (list || view.hasOnClickListeners() || view.hasOnLongClickListeners() || view is EditText || view is CompoundButton)
                faultOf(view, inScroll)?.let { faults += it }
            if (view !is ViewGroup) return
            // Once any ancestor scrolls, the flag stays set for all descendants. Such views may
            // lie off the screen, but may still not be 0 px.
            val scrolls = inScroll || view is RecyclerView || view is ScrollView || view is NestedScrollView || view is HorizontalScrollView
            // Only a pager's current page is walked, because its other pages lie beside the screen
            // by design.
            if (view is ViewPager) view.currentPage()?.let { walk(it, scrolls) }
            else view.children.forEach { walk(it, scrolls) }
        }
        walk(root, false)
        // Comparing against the screen name plus the joined faults makes a failure print every
        // fault at once, and it passes only when the list is empty.
        assertEquals("$screen: ", "$screen: " + faults.joinToString("; "))
        assertTrue(root.isShown)
    }
}
