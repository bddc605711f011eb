package com.cyrero.telegramthemer.data

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeFileTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun colors(theme: ThemeModel): Map<String, Int> =
        ThemeFile.build(context, theme).lines().filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to it.substringAfter('=').toInt() }

    private val accent = 0xFF299FE9.toInt()
    private val white = 0xFFFFFFFF.toInt()
    private val black = 0xFF000000.toInt()

    @Test
    fun defaultStyleHasAnAccentHeaderAndFlatOneOfTheBackground() {
        val default = colors(ThemeModel())
        assertEquals(listOf(accent, white, white), listOf("actionBarDefault", "actionBarDefaultTitle", "actionBarDefaultIcon").map(default::getValue))
        val flat = colors(ThemeModel(dark = true, style = "Flat"))
        assertEquals(listOf(0xFF121212.toInt(), accent, accent), listOf("actionBarDefault", "actionBarDefaultTitle", "actionBarDefaultIcon").map(flat::getValue))
    }

    @Test
    fun backgroundFollowsDarkAmoledAndMonetBackground() {
        fun background(theme: ThemeModel) = colors(theme).getValue("windowBackgroundWhite")
        assertEquals(black, background(ThemeModel(dark = true, amoled = true)))
        assertEquals(white, background(ThemeModel(amoled = true)))
        assertEquals(black, background(ThemeModel(dark = true, amoled = true, monetBg = true)))
        assertEquals(context.getColor(android.R.color.system_neutral1_900), background(ThemeModel(dark = true, monetBg = true)))
        assertEquals(context.getColor(android.R.color.system_neutral1_10), background(ThemeModel(monetBg = true)))
    }

    @Test
    fun gradientAddsTheOutgoingBubbleGradientAtSevenTenths() {
        assertFalse("chat_outBubbleGradient" in colors(ThemeModel()))
        assertEquals(0xFF1C6FA3.toInt(), colors(ThemeModel(gradient = true)).getValue("chat_outBubbleGradient"))
    }
}
