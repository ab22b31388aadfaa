package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of blend mode names; a tap picks one and tells the listener. */
class BlendTypeAdapter(private val list: List<BlendType>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: BlendListener? = null
    private var selectedPos = 0

    fun setListener(listener: BlendListener?) {
        this.listener = listener
    }

    fun getItem(position: Int): BlendType? = list.getOrNull(position)

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(FilterAdapter.labelView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        view.text = list[position].code.uppercase()
        view.isSelected = position == selectedPos
        view.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            notifyItemChanged(selectedPos)
            selectedPos = pos
            notifyItemChanged(pos)
            listener?.onBlendTypeSelected(list[pos], pos)
        }
    }
}
