package app.payment

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/** The activity's PurchaseViewModel for one purchase type, selling the saved "pro" ids. */
fun providePurchaseViewModel(activity: ComponentActivity, purchaseType: Int): Lazy<PurchaseViewModel> = activity.viewModels {
    viewModelFactory {
        initializer { PurchaseViewModel(PurchaseType.of(purchaseType), activity.applicationContext, emptyList()) }
    }
}
