package databinding

import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.LinearLayout
import com.cyrero.telegramthemer.R
import com.google.android.material.textfield.TextInputLayout

/** View binding of layout/layout_settings.xml, written by hand as no generator runs in this build. */
class LayoutSettingsBinding(val root: LinearLayout) {
    val styleDropdown: TextInputLayout = root.findViewById(R.id.style_dropdown)!!
    val styleDropdownItems: AutoCompleteTextView = root.findViewById(R.id.style_dropdown_items)!!
    val cbDarkTheme: CheckBox = root.findViewById(R.id.cb_dark_theme)!!
    val cbMonet: CheckBox = root.findViewById(R.id.cb_monet)!!
    val cbMonetBg: CheckBox = root.findViewById(R.id.cb_monet_bg)!!
    val cbAmoledTheme: CheckBox = root.findViewById(R.id.cb_amoled_theme)!!
    val cbGradient: CheckBox = root.findViewById(R.id.cb_gradient)!!
}
