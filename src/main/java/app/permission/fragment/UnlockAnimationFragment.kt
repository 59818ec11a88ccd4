/*
 * Shows twelve unlock animations in a grid above a preview view, lets the user pick one, and saves
 * the pick when the page's awaitContent runs. loadAnimationItems puts the rows into a StateFlow.
 * updateSelection rewrites each row's selected flag, and a coroutine tied to the view lifecycle
 * submits every new list to the adapter. A tap in the adapter updates currentAnimationId, the
 * selection and the preview. awaitContent later writes currentAnimationId through AppsUtils.
 */
package app.permission.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.model.RowItem
import app.onboarding.OnboardingFragment
import app.page.ActionPage
import app.ui.binding2.RecyclerListBinding
import com.elsanor.zentenix.phone.ios.R
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.elsanor.zentenix.phone.ios.utils.safeLoadAnimation
import emoji.ui.AnimationAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The ActionPage members here are awaitContent, getScreenName and getContext.
 */
class UnlockAnimationFragment : OnboardingFragment(), ActionPage {
    private lateinit var binding: RecyclerListBinding
    private lateinit var adapter: AnimationAdapter
    /**
     * Holds the rows shown in the grid. Every change replaces the whole list, and the collector in
     * setupViews passes it to the adapter.
     */
    private val animationItems = MutableStateFlow<List<RowItem.AnimationView>>(emptyList())
    /**
     * This stays the value persisted by awaitContent until the user taps an item, and
     * its item starts out selected.
     */
    private var currentAnimationId = R.raw.no_animation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // Loading must come before updateSelection, because updating an empty flow maps over
        // nothing and no row would start selected.
        loadAnimationItems()
        updateSelection(currentAnimationId)
        adapter =
            AnimationAdapter(
                { _, rawRes, _, _, _ ->
                    currentAnimationId = rawRes
                    // Rewriting the flow makes the collector resubmit, so the tapped row shows as
                    // selected and every other row as unselected.
                    updateSelection(rawRes)
                    lifecycleScope.launch {
                        binding.animationView.safeLoadAnimation(rawRes)
                    }
                    binding.animationView.setAnimation(rawRes)
                },
                { },
                { },
                lifecycleScope,
            )

        // The preview starts on the current animation: it is set directly and also passed to
        // safeLoadAnimation in a coroutine on the fragment's lifecycleScope.
        binding.animationView.setAnimation(currentAnimationId)
        lifecycleScope.launch {
            binding.animationView.safeLoadAnimation(currentAnimationId)
        }
        binding.recyclerView.adapter = adapter
        // Three columns per row, with spans decided by the lookup below.
        val gridLayoutManager = GridLayoutManager(requireContext(), 3)
        gridLayoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Items of view type 2 take one of the three columns, all others the full row
                    return when (adapter.getItemViewType(position)) {
                        2 -> 1
                        else -> 3
                    }
                }
            }
        binding.recyclerView.layoutManager = gridLayoutManager

        // collectLatest runs on the view lifecycle, so collection stops when the view is
        // destroyed. Because a StateFlow only keeps its latest value, quick taps may skip
        // intermediate lists. The adapter is already assigned above when this starts.
        viewLifecycleOwner.lifecycleScope.launch {
            animationItems.collectLatest { updatedItems ->
                adapter.submitList(updatedItems)
            }
        }
    }

    /**
     * Called as the page's completion step. It clears the icon setting with an empty string, then
     * stores the chosen raw id. requireContext throws if the fragment is detached at that moment.
     */
    override suspend fun awaitContent() {
        AppsUtils.setAnimationIconRes(requireContext(), "")
        AppsUtils.setAnimationRes(requireContext(), currentAnimationId)
    }

    /**
     * Fixed name this page reports as its screen name.
     */
    override fun getScreenName(): String = "action_page_src"

    /**
     * Only delegates to Fragment.getContext, so the result is null when the fragment is not
     * attached.
     */
    override fun getContext(): android.content.Context? = super.getContext()

    /**
     * Builds the rows in a fixed order, with ids 1 to 12 and names animation_1 to animation_12.
     * The last argument of each row is whether the stored unlock animation list contains that raw
     * id as a string. That list is fetched again for each of the twelve rows.
     */
    private fun loadAnimationItems() {
        val items = mutableListOf<RowItem.AnimationView>()

        // For example, this row's last flag is true only if the stored list has an entry equal to
        // R.raw.no_animation.toString(), the decimal form of the resource id, not its name.
        items.add(
            RowItem.AnimationView(
                1,
                R.raw.no_animation,
                "animation_1",
                false,
                 AppsUtils.getUnlockAnimationList(requireContext()).contains(R.raw.no_animation.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                2,
                R.raw.siri_3,
                "animation_2",
                false,
                 AppsUtils.getUnlockAnimationList(requireContext()).contains(R.raw.siri_3.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                3,
                R.raw.rainbow,
                "animation_3",
                false,
                 AppsUtils.getUnlockAnimationList(requireContext()).contains(R.raw.rainbow.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                4,
                R.raw.siri_icon,
                "animation_4",
                false,
                 AppsUtils.getUnlockAnimationList(requireContext()).contains(R.raw.siri_icon.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                5,
                R.raw.special_anim_1,
                "animation_5",
                false,
                
                    AppsUtils
                        .getUnlockAnimationList(requireContext())
                        .contains(R.raw.special_anim_1.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                6,
                R.raw.special_anim_2,
                "animation_6",
                false,
                
                    AppsUtils
                        .getUnlockAnimationList(requireContext())
                        .contains(R.raw.special_anim_2.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                7,
                R.raw.special_anim_3,
                "animation_7",
                false,
                
                    AppsUtils
                        .getUnlockAnimationList(requireContext())
                        .contains(R.raw.special_anim_3.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                8,
                R.raw.special_anim_4,
                "animation_8",
                false,
                
                    AppsUtils
                        .getUnlockAnimationList(requireContext())
                        .contains(R.raw.special_anim_4.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                9,
                R.raw.special_anim_5,
                "animation_9",
                false,
                
                    AppsUtils
                        .getUnlockAnimationList(requireContext())
                        .contains(R.raw.special_anim_5.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                10,
                R.raw.flamingo_bird,
                "animation_10",
                false,
                
                    AppsUtils
                        .getUnlockAnimationList(requireContext())
                        .contains(R.raw.flamingo_bird.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                11,
                R.raw.flamingo_bird2,
                "animation_11",
                false,
                
                    AppsUtils
                        .getUnlockAnimationList(requireContext())
                        .contains(R.raw.flamingo_bird2.toString()),
            ),
        )

        items.add(
            RowItem.AnimationView(
                12,
                R.raw.jelly_jeff,
                "animation_12",
                false,
                
                    AppsUtils
                        .getUnlockAnimationList(requireContext())
                        .contains(R.raw.jelly_jeff.toString()),
            ),
        )

        // Replaces the whole list, which drops any selection flags, so callers apply
        // updateSelection afterward.
        animationItems.value = items
    }

    /**
     * update retries its lambda until it applies to the latest list. If no row has selectedRawRes,
     * every row ends up unselected. For example, selecting R.raw.rainbow marks row 3 and clears
     * the other eleven.
     */
    private fun updateSelection(selectedRawRes: Int) {
        animationItems.update { items ->
            items.map { item ->
                val isCurrentlySelected = item.rawRes == selectedRawRes
                item.copy(isCurrentlySelected)
            }
        }
    }
}
