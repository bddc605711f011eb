package com.cyrero.telegramthemer.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyrero.telegramthemer.R

/** Shows the app's name, its version and what it does. */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<TextView>(R.id.about_version)!!.text =
            getString(R.string.version, packageManager.getPackageInfo(packageName, 0).versionName)
    }
}
