package com.cyrero.telegramthemer.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.cyrero.telegramthemer.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** lifecycle 2.3.1 keeps its AndroidViewModelFactory, with the first test's Application, in a static field. */
    @Before
    fun forgetEarlierTestsApplication() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    private fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().visible()

    private val MainActivity.state get() = ViewModelProvider(this).get(ThemeViewModel::class.java).themeState.value
    private val MainActivity.hexField get() = findViewById<TextInputLayout>(R.id.input_layout)!!
    private fun MainActivity.checkBox(id: Int) = findViewById<CheckBox>(id)!!

    private fun MainActivity.typeHex(text: String) {
        hexField.editText!!.setText(text)
        hexField.editText!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun startShowsToolbarFieldDropdownCheckBoxesAndButton() {
        val activity = start().get()
        assertEquals("Themer", activity.findViewById<Toolbar>(R.id.toolbar)!!.title)
        assertEquals("About", shadowOf(activity).optionsMenu.findItem(R.id.action_about).title)
        assertEquals("299fe9", activity.hexField.editText!!.text.toString())
        val styles = activity.findViewById<AutoCompleteTextView>(R.id.style_dropdown_items)!!.adapter
        assertEquals(listOf("Default", "Flat"), (0 until styles.count).map { styles.getItem(it) })
        for (id in listOf(R.id.cb_dark_theme, R.id.cb_monet, R.id.cb_monet_bg, R.id.cb_amoled_theme, R.id.cb_gradient)) {
            assertEquals(false, activity.checkBox(id).isChecked)
        }
        assertEquals("Create theme", activity.findViewById<Button>(R.id.btn_create_theme)!!.text)
    }

    @Test
    fun hexFromKeyboardOrEndIconSetsAccentAndBadHexIsIgnored() {
        val activity = start().get()
        activity.typeHex("#12AB34")
        assertEquals("12ab34", activity.state.accent)
        activity.typeHex("12345g")
        assertEquals("12ab34", activity.state.accent)
        activity.hexField.editText!!.setText("abcdef")
        activity.hexField.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
        assertEquals("abcdef", activity.state.accent)
    }

    @Test
    fun checkBoxesTurnTheirOptionsOnAndOff() {
        val activity = start().get()
        val options = listOf(R.id.cb_dark_theme, R.id.cb_monet_bg, R.id.cb_amoled_theme, R.id.cb_gradient)
        options.forEach { activity.checkBox(it).performClick() }
        with(activity.state) { assertTrue(dark && monetBg && amoled && gradient && !monet) }
        options.forEach { activity.checkBox(it).performClick() }
        with(activity.state) { assertTrue(!dark && !monetBg && !amoled && !gradient) }
    }

    @Test
    fun monetTakesTheSystemAccent() {
        val activity = start().get()
        activity.checkBox(R.id.cb_monet).performClick()
        val systemAccent = "%06x".format(activity.getColor(android.R.color.system_accent1_500) and 0xFFFFFF)
        assertTrue(activity.state.monet)
        assertEquals(systemAccent, activity.hexField.editText!!.text.toString())
        activity.checkBox(R.id.cb_monet).performClick()
        assertEquals(false, activity.state.monet)
        assertEquals(systemAccent, activity.state.accent)
    }

    @Test
    fun choosingAStyleInTheDropdownSetsIt() {
        val activity = start().get()
        val dropdown = activity.findViewById<AutoCompleteTextView>(R.id.style_dropdown_items)!!
        dropdown.showDropDown()
        shadowOf(Looper.getMainLooper()).idle()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
        list.performItemClick(list.getChildAt(1), 1, 1)
        assertEquals("Flat", activity.state.style)
        assertEquals("Flat", dropdown.text.toString())
    }

    @Test
    fun createThemeSharesTheThemeFile() {
        val activity = start().get()
        activity.checkBox(R.id.cb_dark_theme).performClick()
        activity.findViewById<Button>(R.id.btn_create_theme)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val lines = activity.contentResolver.openInputStream(uri)!!.bufferedReader().readLines()
        assertEquals("actionBarDefault=-14049303", lines[0]) // accent 299fe9, opaque
        assertTrue("windowBackgroundWhite=-15592942" in lines) // dark: #121212
        assertTrue("chat_inBubble=-14013910" in lines) // dark: #2A2A2A
    }

    @Test
    fun choicesAreSavedOnPauseAndShownOnNextStart() {
        val first = start()
        first.get().typeHex("abcdef")
        first.get().checkBox(R.id.cb_gradient).performClick()
        first.pause().stop().destroy()

        val activity = start().get()
        assertEquals("abcdef", activity.hexField.editText!!.text.toString())
        assertTrue(activity.checkBox(R.id.cb_gradient).isChecked)
        assertEquals(false, activity.checkBox(R.id.cb_dark_theme).isChecked)
    }

    @Test
    fun aboutItemOpensTheAboutScreen() {
        val activity = start().get()
        shadowOf(activity).clickMenuItem(R.id.action_about)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        val shown = ArrayList<View>().apply { about.window.decorView.findViewsWithText(this, "Themer", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(shown.isNotEmpty())
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.about_version)!!.text.toString())
    }
}
