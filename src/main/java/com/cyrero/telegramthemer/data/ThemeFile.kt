package com.cyrero.telegramthemer.data

import android.content.Context
import android.graphics.Color
import android.os.Build

/** The chat app's theme file: one `key=value` line a colour, the value its ARGB as a signed int. */
object ThemeFile {
    private const val WHITE = Color.WHITE
    private const val BLACK = Color.BLACK

    fun build(context: Context, theme: ThemeModel): String {
        val accent = theme.accent.toInt(16) or BLACK
        val background = when {
            theme.dark && theme.amoled -> BLACK
            theme.monetBg && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> context.getColor(
                if (theme.dark) android.R.color.system_neutral1_900 else android.R.color.system_neutral1_10
            )
            theme.dark -> 0xFF121212.toInt()
            else -> WHITE
        }
        val text = if (theme.dark) WHITE else BLACK
        val flat = theme.style == "Flat"
        val colors = linkedMapOf(
            "actionBarDefault" to if (flat) background else accent,
            "actionBarDefaultTitle" to if (flat) accent else WHITE,
            "actionBarDefaultIcon" to if (flat) accent else WHITE,
            "windowBackgroundWhite" to background,
            "chat_wallpaper" to background,
            "chat_messagePanelBackground" to background,
            "windowBackgroundWhiteBlackText" to text,
            "chats_actionBackground" to accent,
            "chats_actionIcon" to WHITE,
            "chat_outBubble" to accent,
            "chat_messageTextOut" to WHITE,
            "chat_inBubble" to if (theme.dark) 0xFF2A2A2A.toInt() else 0xFFEEEEEE.toInt(),
            "chat_messageTextIn" to text,
        )
        if (theme.gradient) {
            colors["chat_outBubbleGradient"] = Color.rgb(
                (Color.red(accent) * 0.7).toInt(), (Color.green(accent) * 0.7).toInt(), (Color.blue(accent) * 0.7).toInt()
            )
        }
        return colors.entries.joinToString("") { "${it.key}=${it.value}\n" }
    }
}
