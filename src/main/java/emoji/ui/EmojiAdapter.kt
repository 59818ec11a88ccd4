package emoji.ui

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.EmojiCategory
import app.model.EmojiLine
import com.elsanor.zentenix.phone.ios.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class EmojiAdapter(
    private val context: Context,
    private val onEmojiClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Until loadJob finishes, this holds a single line of the first five face emojis.
     */
    var categories: List<EmojiLine> = listOf(
        EmojiLine(
            EmojiCategory.FACE,
            context.resources.getStringArray(R.array.emojis_face).toList().take(5)
        )
    )
        private set
    val loadJob: Job

    private var selectedEmoji: String? = null
    private var selectedIndex: Int = -1

    /** Retrieves a `EmojiCategory` with [emoji] in it.
     * `null` if [emoji] not found. */
    fun findCategory(emoji: String): EmojiCategory? {
        categories.forEach {
            if (emoji in it.emojis) return it.category
        }
        return null
    }

    /**
     * Get the position of the given [emoji].
     *
     * @return Returns `null` if [emoji] not found.
     */
    fun findEmojiPosition(emoji: String): Pair<Int, Int>? {
        // The pair is (line index, index within that line).
        categories.forEachIndexed { index1, line ->
            line.emojis.forEachIndexed { index2, emojiLine ->
                if (emoji == emojiLine) return index1 to index2
            }
        }
        return null
    }

    /**
     * Selects [emoji] and refreshes the line it is in and the previously selected line.
     */
    fun selectEmoji(emoji: String) {
        // Only the first line containing emoji is selected; an unknown emoji leaves the selection
        // unchanged.
        val previousSelectedIndex = selectedIndex
        categories.forEachIndexed { index, line ->
            if (emoji in line.emojis) {
                selectedIndex = index
                selectedEmoji = emoji
                notifyItemChanged(index)
                // Skips refreshing the same line twice when the selection stays within one line.
                if (previousSelectedIndex != -1 &&
                    previousSelectedIndex != selectedIndex
                ) notifyItemChanged(previousSelectedIndex)
                return
            }
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LineViewHolder) {
            holder.bindLine(categories[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LineViewHolder(LinearLayout(parent.context))
    }

    /**
     * Loads all emoji categories in parallel. The progress can be monitored
     * via [loadJob].
     *
     * @return Returns a `List` whose elements are [EmojiLine],
     * which is a wrapper class of a `List<String>` representing one line of emojis.
     * One [EmojiCategory] comprises multiple [EmojiLine]s.
     */
    private suspend fun CoroutineScope.loadAllCategories(): List<EmojiLine> {
        // awaitAll returns results in launch order, so lines stay grouped in enum order however
        // the loads finish.
        return EmojiCategory.values()
            .map { category -> async { loadCategoryLines(category) } }
            .awaitAll()
            .flatten()
    }

    private suspend fun loadCategoryLines(category: EmojiCategory): List<EmojiLine> {
        return category.getEmojis(context).toList()
            .chunked(5)
            .map {
                // Gives the coroutine a cancellation point between lines.
                yield()
                EmojiLine(category, it)
            }
    }

    inner class LineViewHolder(private val lineLayout: LinearLayout) : RecyclerView.ViewHolder(lineLayout) {
        /**
         * Creates a line of emojis.
         * @param position is a [RecyclerView.ViewHolder]'s adapter position.
         */
        fun bindLine(line: EmojiLine, position: Int) {
            // Holders are reused, so views left from an earlier line must go first.
            lineLayout.removeAllViews()
            lineLayout.orientation = LinearLayout.VERTICAL
            line.emojis.forEachIndexed { index, emoji ->
                val textView = TextView(itemView.context)
                textView.text = emoji
                textView.gravity = Gravity.CENTER
                textView.setTextColor(Color.BLACK)
                // The dimension is already in pixels, so PX keeps it from being scaled a second
                // time.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textView.context.resources.getDimensionPixelSize(R.dimen.emoji_size).toFloat()
                )
                val spacing =
                    textView.context.resources.getDimensionPixelSize(R.dimen.emoji_line_item_spacing)
                textView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The first and last items get no outer spacing, so only gaps between emojis
                    // are padded.
                    marginStart = if (index == 0) 0 else spacing // first
                    marginEnd = if (index == line.emojis.size - 1) 0 else spacing // last
                    topMargin = spacing
                    bottomMargin = spacing
                }
                textView.background =
                    if (emoji == selectedEmoji) {
                        // Item is selected
                        ContextCompat.getDrawable(textView.context, R.drawable.background_circle)
                    } else null // Don't apply as background
                textView.setOnClickListener { onLineClicked(emoji, position, it) }
                lineLayout.addView(textView)
            }
        }

        /**
         * On emoji within a line is clicked.
         *
         * @param emoji is the selected emoji.
         * @param position is the [RecyclerView.ViewHolder]'s position.
         */
        private fun onLineClicked(emoji: String, position: Int, view: View) {
            val previousEmoji = selectedEmoji
            val previousSelectedIndex = selectedIndex
            // Re-clicking the selected emoji returns before onEmojiClick, so the callback is not
            // repeated.
            if (previousEmoji == emoji) return
            selectedIndex = position
            selectedEmoji = emoji
            // Both emojis are in one line, so one refresh redraws both.
            if (previousSelectedIndex == position) notifyItemChanged(position)
            else {
                if (previousSelectedIndex != -1) notifyItemChanged(previousSelectedIndex)
                notifyItemChanged(position)
            }
            onEmojiClick(emoji)
        }
    }

    init {
        // Launched on Main so the swap of categories and the refresh both happen on the UI thread;
        // only the list building runs on IO. Cancelling loadJob stops loading at the next yield in
        // loadCategoryLines.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // The whole list is replaced at once, so every position changes and a full data-set
            // refresh follows.
            categories = withContext(Dispatchers.IO) { loadAllCategories() }
            notifyDataSetChanged()
        }
    }
}
