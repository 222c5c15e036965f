/*
 * Runs TranslateModel against the test backend under Robolectric. It checks that fetched settings
 * and translations can be written to the local store and read back by key, and that an unknown
 * language fails with the server's HTTP code. Each test waits for a fetch result until its status
 * leaves LOADING. Only then does it pass the list to setSettingsValue or insertLocalList, and the
 * reads that follow rely on that write having come first.
 */
package com.torlera.snb

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.torlera.snb.mvvm.utils.Status
import com.torlera.snb.sabri.TranslateModel.TranslateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the splash loads through TranslateModel: settings and translations, kept in SNBDataBase. */
@RunWith(RobolectricTestRunner::class)
class TranslateModelTest {
    private lateinit var model: TranslateModel

    @Before
    fun setUp() {
        // Reading the property here makes TestBackend.server initialise before any model is
        // created.
        TestBackend.server
        model = TranslateModel(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun settingsAreFetchedSavedAndReadBackByKey() {
        val settings = model.getCurrentDefaultParam().await { it.status != Status.LOADING }
        assertEquals(Status.SUCCESS, settings.status)
        val minBuild = settings.data!!.single { it.key == "MinAndroidBuild" }.value.value

        model.setSettingsValue(settings)

        val stored = model.getParameterValue("MinAndroidBuild").await()
        assertEquals(minBuild, stored.value.value)
        // The read with no key waits for a non-empty list and must hold exactly as many rows as
        // the fetch returned, so no setting was dropped or stored twice.
        assertEquals(settings.data!!.size, model.getParameterValue().await { it.isNotEmpty() }.size)
    }

    @Test
    fun translationsAreFetchedSavedAndReadBackByKey() {
        val translation = model.getTranslateText("Eng").await { it.status != Status.LOADING }
        assertEquals(Status.SUCCESS, translation.status)
        val entries = translation.data!!.entries
        val signIn = entries.single { it.key == "%SignIn%" }

        model.insertLocalList(entries)

        assertEquals(signIn.substitution, model.getListTranslateString("%SignIn%").await().substitution)
        assertEquals(entries.size, model.getCurrentList().await { it.size == entries.size }.size)
    }

    @Test
    fun aLanguageTheServerLacksIsAnErrorWithItsCode() {
        val answer = model.getTranslateText("Klingon").await { it.status != Status.LOADING }
        assertEquals(Status.ERROR, answer.status)
        assertEquals(404, answer.code)
        assertTrue(answer.data == null)
    }
}
