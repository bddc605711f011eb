/*
 * Hosts the main theme-building screen: it inflates the layout through a view binding, wires the
 * five checkboxes, the hex field, the style dropdown and the create button to a ThemeViewModel,
 * and adds an About menu entry. Each user action is forwarded to a ViewModel handler, all but the
 * hex handler receiving the activity as context. Loading and change subscription run in
 * lifecycle-scoped coroutines once the activity is started. The theme state is written to the
 * repository on every pause and read back into the ViewModel's state flow on every resume.
 */
package com.cyrero.telegramthemer.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.cyrero.telegramthemer.R
import databinding.ActivityMainBinding
import kotlinx.coroutines.flow.update

class MainActivity : AppCompatActivity() {

    private val binding by lazy(this::provideActivityMainBinding)
    /**
     * The ViewModel is resolved lazily from this activity's ViewModelStore with the default
     * factory, so nothing is created until the viewModel getter is first read.
     */
    private val viewModelLazy: ViewModelLazy<ThemeViewModel> = ViewModelLazy(
        viewModelClass = ThemeViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    private var accentColorHex = "299fe9"

    /**
     * The adapter and the item-click handler read this same array, so a clicked position maps
     * directly to its style string.
     */
    private val styles by lazy { resources.getStringArray(R.array.styles) }

    private val inputLayout by lazy { binding.inputLayout }
    private val styleDropdownLayout by lazy { binding.settings.styleDropdown }
    private val styleDropdownItems by lazy { binding.settings.styleDropdownItems }
    private val darkThemeCheckBox by lazy { binding.settings.cbDarkTheme }
    private val monetCheckBox by lazy { binding.settings.cbMonet }
    private val monetBgCheckBox by lazy { binding.settings.cbMonetBg }
    private val amoledCheckBox by lazy { binding.settings.cbAmoledTheme }
    private val gradientCheckBox by lazy { binding.settings.cbGradient }
    private val createThemeButton by lazy { binding.btnCreateTheme }

    private val viewModel: ThemeViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting the content view must come before setSupportActionBar, since the toolbar lives
        // inside the binding's root.
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        initListenersAndCallbacks()
    }

    private fun initListenersAndCallbacks() = with(binding) {
        // launchWhenStarted suspends these blocks while the activity is below the STARTED state
        // and resumes them once it is started again.
        lifecycleScope.launchWhenStarted { viewModel.load(context = this@MainActivity) }
        lifecycleScope.launchWhenStarted { viewModel.subToChanges(context = this@MainActivity) }

        monetCheckBox.setOnClickListener {
            viewModel.onMonetToggled(context = this@MainActivity)
        }
        monetBgCheckBox.setOnClickListener {
            viewModel.onMonetBgToggled(context = this@MainActivity)
        }
        gradientCheckBox.setOnClickListener {
            viewModel.onGradientToggled(context = this@MainActivity)
        }

        amoledCheckBox.setOnClickListener {
            viewModel.onAmoledToggled(context = this@MainActivity)
        }
        darkThemeCheckBox.setOnClickListener {
            viewModel.onNightModeToggled(context = this@MainActivity)
        }

        // Returning true marks the editor action as handled, so the keyboard's default action is
        // not run after the hex value is submitted.
        inputLayout.editText?.setOnEditorActionListener { _, _, _ ->
            viewModel.onHexFieldChanged(binding.inputLayout.editText?.text.toString())
            true
        }

        inputLayout.setEndIconOnClickListener {
            viewModel.onHexFieldChanged(binding.inputLayout.editText?.text.toString())
        }

        createThemeButton.setOnClickListener {
            viewModel.onCreateThemeClick(context = this@MainActivity)
        }

        styleDropdownItems.setAdapter(ArrayAdapter(this@MainActivity, android.R.layout.simple_list_item_1, styles))
        styleDropdownItems.setOnDismissListener {
            binding.settings.styleDropdown.clearFocus()
        }

        // getOrNull ignores a position outside the array instead of throwing.
        styleDropdownItems.setOnItemClickListener { _, _, position, _ ->
            styles.getOrNull(position)?.let { style ->
                viewModel.onStyleChanged(this@MainActivity, style)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_about, menu)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_about -> {
            startActivity(Intent(this, AboutActivity::class.java))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every pause, so the repository holds the latest state before the activity can be
     * stopped.
     */
    override fun onPause() {
        super.onPause()
        // Persist the current theme state
        val themeModel = viewModel.themeState.value
        viewModel.saveThemeUseCase.repository.saveTheme(themeModel)
    }

    /**
     * Overwrites the whole state flow value with the stored theme, replacing whatever the
     * ViewModel held.
     */
    override fun onResume() {
        super.onResume()
        // Reload the stored theme into the state
        viewModel.themeState.update { viewModel.getThemeUseCase.repository.getTheme() }
    }

    /**
     * Inflated on first access of binding, which onCreate triggers through setContentView.
     */
    private fun provideActivityMainBinding() = ActivityMainBinding.inflate(layoutInflater)
}
