package com.cyrero.telegramthemer.data

import android.content.Context

/** Keeps the theme in SharedPreferences. */
class ThemeRepository(context: Context) {
    private val preferences = context.getSharedPreferences("theme", Context.MODE_PRIVATE)

    fun saveTheme(theme: ThemeModel) = preferences.edit()
        .putString("accent", theme.accent)
        .putBoolean("dark", theme.dark)
        .putBoolean("monet", theme.monet)
        .putBoolean("monetBg", theme.monetBg)
        .putBoolean("amoled", theme.amoled)
        .putBoolean("gradient", theme.gradient)
        .putString("style", theme.style)
        .apply()

    fun getTheme(): ThemeModel {
        val default = ThemeModel()
        return ThemeModel(
            accent = preferences.getString("accent", null) ?: default.accent,
            dark = preferences.getBoolean("dark", default.dark),
            monet = preferences.getBoolean("monet", default.monet),
            monetBg = preferences.getBoolean("monetBg", default.monetBg),
            amoled = preferences.getBoolean("amoled", default.amoled),
            gradient = preferences.getBoolean("gradient", default.gradient),
            style = preferences.getString("style", null) ?: default.style,
        )
    }
}
