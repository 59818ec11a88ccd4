package app.payment

/** Which products a paywall sells: 1 in-app products, 2 subscriptions, any other code both. */
enum class PurchaseType(val code: Int) {
    IN_APP(1), SUBS(2), ALL(0);

    fun matches(productType: Int): Boolean = this == ALL || code == productType

    companion object {
        fun of(code: Int): PurchaseType = entries.firstOrNull { it.code == code } ?: ALL
    }
}
