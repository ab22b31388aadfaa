/*
 * Turns blend types into upper-case titles for TitleAdapter, along with the start index 0. It maps
 * TitleAdapter's position callback back to the BlendType at that position.
 */
package unnamed

/** A row of blend mode names, the first one picked; a tap picks one and tells the listener. */
class BlendTypeAdapter(private val list: List<BlendType>) :
    TitleAdapter(list.mapTo(ArrayList()) { it.code.uppercase() }, 0) {

    private var listener: BlendListener? = null

    fun setListener(listener: BlendListener?) {
        this.listener = listener
    }

    // Returns null for a position outside the list instead of throwing.
    fun getItem(position: Int): BlendType? = list.getOrNull(position)

    override fun onSelected(pos: Int) {
        listener?.onBlendTypeSelected(list[pos], pos)
    }
}
