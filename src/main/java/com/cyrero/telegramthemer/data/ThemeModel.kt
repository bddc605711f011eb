package com.cyrero.telegramthemer.data

/** The choices a theme is built from; accent is six lower-case hex digits. */
data class ThemeModel(
    val accent: String = "299fe9",
    val dark: Boolean = false,
    val monet: Boolean = false,
    val monetBg: Boolean = false,
    val amoled: Boolean = false,
    val gradient: Boolean = false,
    val style: String = "Default",
)
