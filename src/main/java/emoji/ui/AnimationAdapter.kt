package emoji.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.RowItem
import com.airbnb.lottie.LottieAnimationView
import com.elsanor.zentenix.phone.ios.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The animation grid: headers (view type 0, full row, with the emoji-preview and "pro" links) and
 * animation cells (view type 2, one column) that play their animation, show a lock on a pro item
 * (pro rows keep unlock's default, true) and a frame on the selected one. A tap on a cell reports
 * (id, raw resource, name, isPro, isSelect).
 */
class AnimationAdapter(
    private val onItemClick: (Int, Int, String, Boolean, Boolean) -> Unit,
    private val onPremiumClick: () -> Unit,
    private val onEmojiPreviewClick: () -> Unit,
    private val scope: CoroutineScope
) : ListAdapter<RowItem, RecyclerView.ViewHolder>(DIFF) {

    override fun getItemViewType(position: Int): Int = getItem(position).kind

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 2) {
            CellHolder(inflater.inflate(R.layout.animation_grid_item, parent, false))
        } else {
            HeaderHolder(inflater.inflate(R.layout.animation_grid_header, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            holder is CellHolder && item is RowItem.AnimationView -> holder.bind(item)
            holder is HeaderHolder && item is RowItem.HeaderView -> holder.bind(item)
        }
    }

    private inner class CellHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val preview: LottieAnimationView = view.findViewById(R.id.animation_grid_preview)!!
        private val lock: ImageView = view.findViewById(R.id.animation_grid_lock)!!

        fun bind(item: RowItem.AnimationView) {
            scope.launch {
                preview.setAnimation(item.rawRes)
                preview.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
                preview.playAnimation()
            }
            lock.visibility = if (item.isPro) View.VISIBLE else View.GONE
            itemView.foreground = if (item.isSelect) android.graphics.drawable.GradientDrawable().apply {
                setStroke((3 * itemView.resources.displayMetrics.density).toInt(), Color.WHITE)
            } else null
            itemView.setOnClickListener {
                onItemClick(item.idAnim, item.rawRes, item.nameAnim, item.isPro, item.isSelect)
            }
        }
    }

    private inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.animation_grid_title)!!
        private val emoji: TextView = view.findViewById(R.id.animation_grid_emoji)!!
        private val pro: TextView = view.findViewById(R.id.animation_grid_pro)!!

        fun bind(item: RowItem.HeaderView) {
            title.text = item.title
            emoji.setOnClickListener { onEmojiPreviewClick() }
            pro.setOnClickListener { onPremiumClick() }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RowItem>() {
            override fun areItemsTheSame(oldItem: RowItem, newItem: RowItem): Boolean =
                if (oldItem is RowItem.AnimationView && newItem is RowItem.AnimationView) oldItem.idAnim == newItem.idAnim
                else oldItem == newItem

            override fun areContentsTheSame(oldItem: RowItem, newItem: RowItem): Boolean = oldItem == newItem
        }
    }
}
