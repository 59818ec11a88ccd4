package page

/** Analytics names of an onboarding page's buttons: logged as "btn_<nextEvent>" and "btn_<skipEvent>". */
data class PageAction @JvmOverloads constructor(
    val nextEvent: String,
    val skipEvent: String = "skip"
)
