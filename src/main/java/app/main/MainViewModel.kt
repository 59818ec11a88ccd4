/*
 * Holds screen state as StateFlows: two shortcut-lock flags seeded from AppsUtils and forced on
 * once the billing flow reports pro, a set of selected monet ids, and purchased and adsReady
 * flags. The setters only write flow values; outside the pro path nothing here stores them through
 * AppsUtils.
 */
package app.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elsanor.zentenix.phone.ios.utils.AppsUtils
import com.lanrivio.base.billing.AppBillingClient
import com.lanrivio.base.billing.isPurchaseProFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainViewModel(appContext: Context) : ViewModel() {

    private val _autoHideShortcut3 = MutableStateFlow(AppsUtils.isLockShortcut3(appContext))
    private val _autoHideShortcut4 = MutableStateFlow(AppsUtils.isLockShortcut4(appContext))

    val autoHideShortcutFlow: StateFlow<Boolean> get() = _autoHideShortcut3
    val autoHideShortcutFlow2: StateFlow<Boolean> get() = _autoHideShortcut4

    fun setAutoHideShortcut(show: Boolean) {
        _autoHideShortcut3.value = show
    }
    fun setAutoHideShortcut2(show: Boolean) {
        _autoHideShortcut4.value = show
    }

    init {
        // collectLatest cancels a still-running block when a newer value arrives; a false value
        // changes nothing, so locks that are already on stay on.
        viewModelScope.launch {
            // A pro purchase turns both shortcut locks on
            AppBillingClient.getInstance().isPurchaseProFlow().collectLatest { isPro ->
                if (isPro) {
                    AppsUtils.setLockShortcut3(appContext, true)
                    AppsUtils.setLockShortcut4(appContext, true)
                    _autoHideShortcut3.value = true
                    _autoHideShortcut4.value = true
                }
            }
        }
    }


    private val _monetSelected = MutableStateFlow<Set<Int>>(emptySet())
    val monetSelected = _monetSelected.asStateFlow()

    fun toggleMonet(id: Int) {
        // Toggles membership by building a new immutable set, so the StateFlow sees an unequal
        // value and emits: {1,2} with 2 gives {1}, with 3 gives {1,2,3}.
        _monetSelected.value = if (id in _monetSelected.value) _monetSelected.value - id else _monetSelected.value + id
    }
    private val _purchased = MutableStateFlow(false)
    val purchased = _purchased

    private val _adsReady = MutableStateFlow(false)
    val adsReady = _adsReady

    fun setPurchased(value: Boolean) {
        _purchased.value = value
    }

    fun setAdsReady(value: Boolean) {
        _adsReady.value = value
    }
}
