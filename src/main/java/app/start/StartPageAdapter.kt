package app.start

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SimpleCardBinding
import config.StartPageConfig

/**
 * The intro pager's pages: a text page for each StartPageItem.Text and a full-screen ad frame for
 * the ad slot. Every page follows the window insets; a page's action button goes to the next page.
 */
class StartPageAdapter(
    private var insets: Insets,
    private val config: StartPageConfig,
    private val onNext: () -> Unit
) : RecyclerView.Adapter<StartItemHolder>() {
    private val attached = mutableSetOf<StartItemHolder>()

    override fun getItemViewType(position: Int): Int =
        if (config.pages[position] == StartPageItem.AdSlot) TYPE_AD else TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StartItemHolder =
        if (viewType == TYPE_AD) {
            StartItemHolder.FrameItemHolder(FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            })
        } else {
            StartItemHolder.TextItemHolder(SimpleCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), config)
        }

    override fun onBindViewHolder(holder: StartItemHolder, position: Int) {
        holder.bind(config.pages[position], insets, onNext)
    }

    override fun getItemCount(): Int = config.pages.size

    override fun onViewAttachedToWindow(holder: StartItemHolder) {
        attached += holder
    }

    override fun onViewDetachedFromWindow(holder: StartItemHolder) {
        attached -= holder
    }

    /** New window insets: the pages on screen apply them now, the others when bound. */
    fun updateInsets(newInsets: Insets) {
        insets = newInsets
        attached.forEach { it.applyInsets(newInsets) }
    }

    private companion object {
        const val TYPE_TEXT = 1
        const val TYPE_AD = 2
    }
}
