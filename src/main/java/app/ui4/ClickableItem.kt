package app.ui4

/**
 * Title and icon may be null, so either can be left out.
 */
internal class ClickableItem(
    val title: String?,
    val icon: e2.f_2?,
    val color: Long,
    val onClick: () -> Unit

)
