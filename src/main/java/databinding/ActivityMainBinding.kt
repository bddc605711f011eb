package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import com.cyrero.telegramthemer.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputLayout

/** View binding of layout/activity_main.xml, written by hand as no generator runs in this build. */
class ActivityMainBinding private constructor(val root: LinearLayout) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)!!
    val inputLayout: TextInputLayout = root.findViewById(R.id.input_layout)!!
    val settings = LayoutSettingsBinding(root.findViewById(R.id.settings)!!)
    val btnCreateTheme: Button = root.findViewById(R.id.btn_create_theme)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false) as LinearLayout)
    }
}
