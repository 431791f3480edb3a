package app.ui4

// Adds one lazy row entry per item; kind selects the item layout.
class LazyRowItems(
    private val items: List<Any?>,
    private val itemContent: () -> Unit,
    private val kind: Int,
) : Function1<f0.g_2, Unit> {
    override fun invoke(LazyRow: f0.g_2) {
        // Both branches add items.size entries; they differ only in the CentreListItem kind and
        // the key passed to n1.d_2.
        when (kind) {
            0 -> {
                val size = items.size
                val content = CentreListItem(items, itemContent, 0)
                a2.e_2.w(LazyRow, size, n1.d_2(content, true, 2139089145))
            }
            else -> {
                val size = items.size
                val content = CentreListItem(items, itemContent, 1)
                a2.e_2.w(LazyRow, size, n1.d_2(content, true, -286978303))
            }
        }
    }
}
