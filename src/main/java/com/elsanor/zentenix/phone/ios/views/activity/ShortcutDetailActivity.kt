package com.elsanor.zentenix.phone.ios.views.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AppEntry
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.utils.AppListLoader
import com.elsanor.zentenix.phone.ios.utils.getSharedPrefs
import com.elsanor.zentenix.phone.ios.views.customviews.LayoutCustomControl
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Picks the app of one shortcut slot. The slot comes in the "short_key" extra (ShortcutsActivity,
 * the island's quick-settings card); the chosen package is stored under that key in the app's
 * settings file, where AppsUtils.getShortcutApp1..4 read it, and the screen closes with RESULT_OK.
 */
class ShortcutDetailActivity : AppCompatActivity() {

    private lateinit var shortKey: String
    private val adapter = AppAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shortcut_detail)
        shortKey = intent.getStringExtra("short_key")!!

        findViewById<View>(R.id.shortcut_detail_back)!!.setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.shortcut_detail_list)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        lifecycleScope.launch {
            AppListLoader.scope.collect { apps ->
                adapter.submit(apps.sortedBy { it.appLabel.lowercase() })
            }
        }
        AppListLoader.loadAppsAsync(applicationContext)
    }

    private fun onAppPicked(entry: AppEntry) {
        getSharedPrefs().edit().putString(shortKey, entry.appPackage).apply()
        setResult(RESULT_OK)
        finish()
    }

    private inner class AppAdapter : RecyclerView.Adapter<AppAdapter.Holder>() {
        private var apps: List<AppEntry> = emptyList()

        fun submit(newApps: List<AppEntry>) {
            apps = newApps
            notifyDataSetChanged()
        }

        inner class Holder(val row: LayoutCustomControl) : RecyclerView.ViewHolder(row)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val row = LayoutCustomControl(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return Holder(row)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entry = apps[position]
            holder.row.setApp(entry)
            holder.row.updateShortcutIcon(entry, shortKey)
            holder.row.setOnClickListener { onAppPicked(entry) }
        }

        override fun getItemCount(): Int = apps.size
    }
}
