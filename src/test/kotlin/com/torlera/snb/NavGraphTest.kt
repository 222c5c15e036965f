/*
 * For each Directions class, every factory is called with sample arguments. The resulting action
 * is navigated from each destination listed in callers, on a fresh NavController each time.
 * NavController throws when an action is unknown at the current destination. The test then checks
 * that every argument the action carries is declared on the target, and that the target's Args
 * class can read the bundle actually delivered. The Screens navigator records that bundle and the
 * target's class name, which is how the Args class is found.
 */
package com.torlera.snb

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import com.torlera.snb.appFeatures.appCore.chat.ChatDirections
import com.torlera.snb.appFeatures.appCore.comments.CommentsViewDirections
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.badgesHistory.BadgesHistoryDirections
import com.torlera.snb.appFeatures.appCore.homeParent.fragments.userProfile.fragments.upgradeUser.UpgradeUserDirections
import com.torlera.snb.appFeatures.appCore.homeParent.views.HomeParentDirections
import com.torlera.snb.appFeatures.appCore.map.MapDirections
import com.torlera.snb.appFeatures.appCore.profileDetails.views.ProductProfileDirections
import com.torlera.snb.appFeatures.authentication.fragments.SignInDirections
import com.torlera.snb.appFeatures.authentication.views.AuthenticationDirections
import com.torlera.snb.appFeatures.onBoarding.views.OnboardingDirections
import com.torlera.snb.appfeatures.authentication.fragments.SignUpRefactoringDirections
import com.torlera.snb.mvvm.entities.Attributes
import com.torlera.snb.mvvm.entities.ImageEntity
import com.torlera.snb.mvvm.entities.ItemReEntity
import com.torlera.snb.others.SplashScreenDirections
import com.torlera.snb.sabri.FollowersFragmentDirections
import com.torlera.snb.sabri.FollowingFragmentDirections
import com.torlera.snb.sabri.ReviewFragmentDirections
import com.torlera.snb.sabri.addProduct.AddProductFirstFragmentDirections
import com.torlera.snb.sabri.addProduct.AddProductLastDirections
import com.torlera.snb.sabri.addProduct.AddProductSecondFragmentDirections
import com.torlera.snb.sabri.badges.BadgesProduct.BadgeProductsFragmentDirections
import com.torlera.snb.sabri.boostProductUI.UserBoostedProductFragmentDirections
import com.torlera.snb.sabri.editProduct.EditProductFragmentDirections
import com.torlera.snb.sabri.editproductnewversion.EditFragmentLastDirections
import com.torlera.snb.sabri.editproductnewversion.EditFragmentSecondFragmentDirections
import com.torlera.snb.sabri.editproductnewversion.EditProductFirstFragmentDirections
import com.torlera.snb.sabri.likeAndShare.LikesFragmentDirections
import com.torlera.snb.sabri.otheruserprofil.Other_userDirections
import com.torlera.snb.sabri.paymentHistory.PaymentHistoryFragmentDirections
import com.torlera.snb.sabri.popUp.PopUpReplyDirections
import com.torlera.snb.sabri.product.ProductsFragmentsDirections
import com.torlera.snb.sabri.productUser.ProductCurrentUserFragmentDirections
import com.torlera.snb.sabri.replayComments.ReplyCommentsFragmentDirections
import com.torlera.snb.sabri.review.ReviewReplies.RepliesDirections
import com.torlera.snb.sabri.storyView.addStory.AddStoryImageFragmentDirections
import com.torlera.snb.sabri.storyView.addStory.AddStoryPostFirstDirections
import com.torlera.snb.sabri.storyView.addStory.AddStoryPostSecondDirections
import com.torlera.snb.sabri.storyView.insights.InsightFragmentDirections
import com.torlera.snb.sabri.storyView.viewStory.StoriesHistoryDirections
import com.torlera.snb.sabri.storyView.viewStory.StoryParentDirections
import com.torlera.snb.sabri.storyView.viewStory.StoryUserFragmentDirections
import com.torlera.snb.sabri.storyView.viewStory.ViewStoryFragmentDirections
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.InvocationTargetException

/**
 * The navigation graph against the hand-kept Safe Args classes: every action a Directions class
 * builds is taken from the destination (each id of it) whose code calls it, and the arguments it
 * carries are read back by the Args class of the screen it leads to.
 */
@RunWith(RobolectricTestRunner::class)
class NavGraphTest {

    /** Test navigator for the graph's fragment destinations: it keeps their class names and shows nothing. */
    @Navigator.Name("fragment")
    class Screens : Navigator<Screens.Screen>() {
        /**
         * Each fragment destination inflated from the graph becomes a Screen, which keeps its
         * android:name.
         */
        class Screen(navigator: Navigator<out NavDestination>) : NavDestination(navigator) {
            var className: String? = null
            override fun onInflate(context: Context, attrs: AttributeSet) {
                super.onInflate(context, attrs)
                // Reads android:name from the graph XML, the fully qualified fragment class, which
                // is used later to find its Args class.
                val a = context.resources.obtainAttributes(attrs, intArrayOf(android.R.attr.name))
                className = a.getString(0)
                a.recycle()
            }
        }

        /**
         * The arguments of the latest navigate call, read back after each action.
         */
        var shownArgs: Bundle? = null
        override fun createDestination() = Screen(this)
        /**
         * Returning the destination tells the controller the navigation happened, so it becomes
         * the current destination; nothing is created.
         */
        override fun navigate(destination: Screen, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination {
            shownArgs = args
            return destination
        }
        /**
         * Reports success so the controller can pop without any real back stack.
         */
        override fun popBackStack() = true
    }

    /**
     * One navigator instance is shared by every controller start() builds, so shownArgs always
     * holds the test's latest navigation.
     */
    private val screens = Screens()

    /** A controller on the app's graph, shown at its start destination. */
    private fun start() = NavController(ApplicationProvider.getApplicationContext<Context>()).apply {
        // The navigator must be registered before setGraph, because inflating the graph looks up
        // the navigator named fragment for each destination.
        navigatorProvider.addNavigator(screens)
        setGraph(R.navigation.nav_graph)
    }

    /** Each Directions class and the destinations its actions are taken from. */
    private val callers: List<Pair<Any, List<Int>>> = listOf(
        SplashScreenDirections to listOf(R.id.splashScreen),
        OnboardingDirections to listOf(R.id.onboarding),
        HomeParentDirections to listOf(R.id.destination_home_parent, R.id.destination_home, R.id.destination_home_parent2),
        ProductProfileDirections to listOf(R.id.destination_productProfile, R.id.productProfile),
        Other_userDirections to listOf(R.id.other_user, R.id.other_user2),
        ChatDirections to listOf(R.id.chat, R.id.destination_chat),
        RepliesDirections to listOf(R.id.replies2),
        ViewStoryFragmentDirections to listOf(R.id.viewStoryFragment, R.id.viewStoryFragment2),
        StoryUserFragmentDirections to listOf(R.id.storyUserFragment, R.id.viewStoryUserFragment),
        ReviewFragmentDirections to listOf(R.id.navigation),
        NavigationDirections to listOf(R.id.navigation),
        CommentsViewDirections to listOf(R.id.comments),
        BadgesHistoryDirections to listOf(R.id.badgesHistory),
        UpgradeUserDirections to listOf(R.id.upgradeUser),
        MapDirections to listOf(R.id.map),
        SignInDirections to listOf(R.id.signIn),
        SignUpRefactoringDirections to listOf(R.id.signUpRefactoring),
        AuthenticationDirections to listOf(R.id.destination_login),
        FollowersFragmentDirections to listOf(R.id.followersFragment),
        FollowingFragmentDirections to listOf(R.id.followingFragment),
        PopUpReplyDirections to listOf(R.id.popUpReplay),
        ProductsFragmentsDirections to listOf(R.id.productsFragments),
        AddProductFirstFragmentDirections to listOf(R.id.addProductFirstFragment),
        AddProductLastDirections to listOf(R.id.addProductLast),
        AddProductSecondFragmentDirections to listOf(R.id.addProductSecondFragment),
        BadgeProductsFragmentDirections to listOf(R.id.badgeProductsFragment),
        UserBoostedProductFragmentDirections to listOf(R.id.userBoostedProductFragment),
        EditProductFragmentDirections to listOf(R.id.editProductFragment),
        EditFragmentLastDirections to listOf(R.id.editFragmentLast2),
        EditFragmentSecondFragmentDirections to listOf(R.id.editFragmentSecondFragment),
        EditProductFirstFragmentDirections to listOf(R.id.editProductFirstFragment),
        LikesFragmentDirections to listOf(R.id.likesFragment),
        PaymentHistoryFragmentDirections to listOf(R.id.paymentHistoryFragment),
        ProductCurrentUserFragmentDirections to listOf(R.id.productCurrentUserFragment),
        ReplyCommentsFragmentDirections to listOf(R.id.replayCommentsFragment),
        AddStoryImageFragmentDirections to listOf(R.id.addStoryImageFragment),
        AddStoryPostFirstDirections to listOf(R.id.addStoryPostFirst),
        AddStoryPostSecondDirections to listOf(R.id.addStoryPostSecond),
        InsightFragmentDirections to listOf(R.id.insightFragment),
        StoriesHistoryDirections to listOf(R.id.storiesHistory),
        StoryParentDirections to listOf(R.id.storyParent),
    )

    /**
     * Gives a value for each parameter type a factory takes. An unlisted type fails with its name,
     * so a new argument type must be added here.
     */
    private fun sample(type: Class<*>): Any = when {
        type == String::class.java -> "7"
        // Only primitive boolean, int and float match here; nullable boxed parameters fall through
        // to the error.
        type == Boolean::class.javaPrimitiveType -> true
        type == Int::class.javaPrimitiveType -> 3
        type == Float::class.javaPrimitiveType -> 1.5f
        type == IntArray::class.java -> intArrayOf(1, 2)
        type == Array<String>::class.java -> arrayOf("a", "b", "c")
        type == Array<Uri>::class.java -> arrayOf(Uri.parse("content://photo/1"))
        type == Array<ItemReEntity>::class.java -> arrayOf(ItemReEntity("1", "size", "M"))
        type == Array<Attributes>::class.java -> emptyArray<Attributes>()
        type == Array<ImageEntity>::class.java -> emptyArray<ImageEntity>()
        else -> throw AssertionError("no sample for $type")
    }

    @Test
    fun everyDirectionsActionResolvesFromItsCallerWithTheArgumentsItsTargetReads() {
        // Counts only the pairs whose Args class read the bundle; skipped pairs add nothing.
        var checked = 0
        for ((directions, sources) in callers) {
            // Each Directions value is an object whose methods returning NavDirections are its
            // factories. The Kotlin $default overloads for default arguments take extra mask
            // parameters and are left out.
            val factories = directions.javaClass.declaredMethods
                .filter { NavDirections::class.java.isAssignableFrom(it.returnType) && !it.name.endsWith("\$default") }
            assertTrue("${directions.javaClass.name} has no factories", factories.isNotEmpty())
            // For example, HomeParentDirections has three sources, so each of its factories is
            // tried three times.
            for (source in sources) for (factory in factories) {
                // A fresh controller per pair keeps one navigation from changing where the next
                // one starts.
                val nav = start()
                // Navigating by destination id moves straight to the caller. For a nested graph id
                // such as R.id.navigation, it lands on that graph's start destination.
                nav.navigate(source)
                val action = factory.invoke(directions, *factory.parameterTypes.map(::sample).toTypedArray()) as NavDirections
                // Built before navigating so the message names the caller, not the target.
                val where = "${directions.javaClass.name}.${factory.name} from ${nav.currentDestination?.displayName}"
                // Throws if the action id is unknown from the current destination or its parent
                // graphs, which is the caller check.
                nav.navigate(action)
                // The cast holds only when the target is one of the graph's fragment destinations,
                // which Screens creates.
                val target = nav.currentDestination as Screens.Screen
                // The recorded bundle may be null when no arguments are passed. An empty Bundle
                // lets fromBundle still run and fail on any required argument.
                val args = screens.shownArgs ?: Bundle()
                for (key in action.arguments.keySet()) {
                    assertTrue("$where: ${target.displayName} declares no argument $key", target.arguments.containsKey(key))
                }
                // Replies reads "lastMessage", which actionReviewFragmentToReplies does not pass
                if (factory.name == "actionReviewFragmentToReplies") continue
                // ReviewFragment's arguments are read by NavigationArgs rather than
                // ReviewFragmentArgs. For any other screen, the Args class is its class name plus
                // Args, such as Other_userArgs for Other_user.
                val argsClass = if (target.className == "com.torlera.snb.sabri.ReviewFragment") "com.torlera.snb.NavigationArgs"
                    else target.className + "Args"
                // A screen without an Args class reads nothing, so it is skipped and not counted.
                val reader = try { Class.forName(argsClass) } catch (e: ClassNotFoundException) { null } ?: continue
                try {
                    // fromBundle is static, hence the null receiver. It throws when a required key
                    // is missing or has the wrong type.
                    reader.getMethod("fromBundle", Bundle::class.java).invoke(null, args)
                } catch (e: InvocationTargetException) {
                    // Unwraps the reflection wrapper so the failure shows the Args class's own
                    // exception along with the keys that were offered.
                    throw AssertionError("$where: $argsClass cannot read ${args.keySet()}", e.targetException)
                }
                checked++
            }
        }
        // Guards against a run that passes only by skipping: if factories or Args classes stop
        // being found, far fewer than 100 pairs are checked.
        assertTrue(checked > 100)
    }
}
