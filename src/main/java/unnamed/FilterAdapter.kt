/*
 * Binds a mixed list in which FilterLabel entries become centred text rows (view type 1) and every
 * other entry becomes a FilterItemView (type 0). selectedPos is the only selection state:
 * setGroupFilter recomputes it from a FilterConfig, and a tap moves it and rebinds just the old
 * and new rows. Previews are rendered synchronously during binding, from renderBitmap through
 * RenderEngine. The map from item key to owning pack is built on the first tap and reused
 * afterwards.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * A row of filter items with their section labels. A tap on an item picks it: the listener gets
 * it with the pack it belongs to. A tap on the picked item again asks for its strength slider.
 * With showIcon false, or for lookups once a photo thumbnail is set, an item shows the thumbnail
 * rendered with it instead of its icon.
 */
class FilterAdapter(private val list: List<BaseFilterInfo>, private val showIcon: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: FilterListener? = null
    /**
     * The photo thumbnail used for previews; null until setRenderBitmap runs, and while null no
     * item gets a preview.
     */
    private var renderBitmap: Bitmap? = null
    /**
     * -1 while nothing is picked, a value that matches no position.
     */
    private var selectedPos = -1
    /**
     * Map from item key to pack; null until the first tap builds it.
     */
    private var groups: Map<String, FilterGroup>? = null

    fun setFilterListener(listener: FilterListener?) {
        this.listener = listener
    }

    /** The config the list edits; the item it holds is the one shown as picked. */
    fun setGroupFilter(config: FilterConfig?) {
        if (config != null) {
            // Compares base names, so config lookup "lut/warm.png" picks the item whose resource
            // is "lut/warm.png" or "other/warm.jpg". No match gives -1 and clears the pick. Only
            // the first match is picked. Labels and kinds chosenName doesn't handle give null and
            // never match. An empty config resource matches the first item whose resource is also
            // empty.
            selectedPos = list.indexOfFirst { chosenName(config, it) == baseName(it.resource) }
        }
        // Runs even for a null config, which keeps the current pick but rebinds everything.
        notifyDataSetChanged()
    }

    fun setRenderBitmap(bitmap: Bitmap) {
        renderBitmap = bitmap
        // Rebinding every row re-renders every lookup and 3D preview from the new bitmap.
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    /**
     * onCreateViewHolder relies on 1 meaning a label.
     */
    override fun getItemViewType(position: Int) = if (list[position] is FilterLabel) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(if (viewType == 1) labelView(parent.context) else FilterItemView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = list[position]
        val view = holder.itemView
        // Anything that is not a FilterItemView is a label row made by labelView.
        if (view !is FilterItemView) {
            (view as TextView).text = info.curString
            return
        }
        // The preview is rendered here on the binding thread, each time the row is bound.
        view.bind(info, position == selectedPos, previewOf(info))
        view.setOnClickListener {
            // Reads the position at tap time, because the position captured at bind goes stale
            // once rows move; NO_POSITION during a pending layout drops the tap.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (pos == selectedPos) {
                listener?.setCurSliderState(view)
                return@setOnClickListener
            }
            val old = selectedPos
            selectedPos = pos
            // Only the two affected rows rebind, so the highlight moves without re-rendering every
            // preview.
            notifyItemChanged(old)
            notifyItemChanged(pos)
            // The pack is found by the item's key, so the listener gets null for an empty key or
            // for a key no pack holds.
            listener?.onFilterSelected(groupOf(view.context, list[pos]), list[pos], pos)
        }
    }

    private fun previewOf(info: BaseFilterInfo): Bitmap? {
        val bitmap = renderBitmap ?: return null
        return when {
            // 3D items render whatever showIcon is, with their index at full strength 100.
            info is ThreeDFilter -> RenderEngine.getInstance().render(bitmap, "@special ${info.index} 100")
            // An item with no resource gets an empty rule string instead of a LUT step; any other
            // lookup gets its LUT at 100.
            info is LookupFilter -> RenderEngine.getInstance().render(bitmap, if (info.resource.isEmpty()) "" else "@adjust lut ${info.resource} 100")
            // The plain thumbnail is shown only when icons are off; with icons on, other items get
            // null and fall back to their icon.
            !showIcon -> bitmap
            else -> null
        }
    }

    /** The pack (lookup, light leak, dust or a collage type) that holds an item with this key. */
    private fun groupOf(context: Context, info: BaseFilterInfo): FilterGroup? {
        // Built once with the Context of the first tap. Lookup packs come before collage types,
        // and putIfAbsent keeps the first pack seen, so a key that both hold maps to its lookup
        // pack.
        val map = groups ?: HashMap<String, FilterGroup>().also { map ->
            for (group in FilterCatalog.buildLookupPacks() + TypeCatalog.getTypeList(context)) {
                (group as? FilterPack)?.filters?.forEach { if (it.key.isNotEmpty()) map.putIfAbsent(it.key, group) }
            }
            groups = map
        }
        return map[info.key]
    }

    companion object {
        /**
         * Kinds other than these four yield null, so setGroupFilter can never mark them as picked.
         */
        private fun chosenName(config: FilterConfig, info: BaseFilterInfo): String? = when (info) {
            is LookupFilter -> config.lookupName
            is LightLeakFilter -> config.lightLeakName
            is DustFilter -> config.dustName
            is GradientFilter -> config.gradientName
            else -> null
        }

        /**
         * Strips the folders and the last extension, so "a/b/warm.png" gives "warm"; a name
         * without a dot stays whole.
         */
        private fun baseName(path: String) = path.substringAfterLast('/').substringBeforeLast('.')

        /** A small text row, highlighted while selected. */
        fun labelView(context: Context): TextView = TextView(context).apply {
            val pad = DensityUtil.dip2px(context, 8f)
            setPadding(pad, pad, pad, pad)
            gravity = Gravity.CENTER
            setTextColor(context.resources.getColorStateList(R.color.list_text))
            // Fills the row's height so that the centred label lines up with the items beside it.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}

/** One filter item: its picture (icon, swatch, asset or rendered preview), title and ad badge. */
class FilterItemView(context: Context) : LinearLayout(context) {
    private val image = ImageView(context)
    private val badge = TextView(context)
    private val title = TextView(context)

    init {
        orientation = VERTICAL
        // The picture is a 56 dp square, and the item's width is that plus both paddings, so every
        // item takes the same room.
        val size = DensityUtil.dip2px(context, 56f)
        val pad = DensityUtil.dip2px(context, 3f)
        setPadding(pad, pad, pad, pad)
        layoutParams = RecyclerView.LayoutParams(size + 2 * pad, ViewGroup.LayoutParams.WRAP_CONTENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        val frame = FrameLayout(context)
        frame.addView(image, FrameLayout.LayoutParams(size, size))
        badge.setText(R.string.ad_badge)
        badge.textSize = 9f
        badge.setTextColor(Color.WHITE)
        badge.setBackgroundColor(context.resources.getColor(R.color.lock_badge))
        // Gravity.END with no vertical gravity puts the badge at the picture's top end corner.
        frame.addView(badge, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
        addView(frame)
        title.textSize = 10f
        title.gravity = Gravity.CENTER
        // Keeps long titles on one line so that every item has the same height.
        title.setSingleLine()
        title.setTextColor(context.resources.getColorStateList(R.color.list_text))
        addView(title, LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun bind(info: BaseFilterInfo, selected: Boolean, preview: Bitmap?) {
        // setSelected also reaches the children, so the title's list_text colours follow the pick.
        isSelected = selected
        setBackgroundColor(if (selected) context.resources.getColor(R.color.list_selected) else Color.TRANSPARENT)
        title.text = info.title
        // The badge shows only on watch-ad items that are not yet unlocked; no other lock type
        // shows one.
        badge.visibility = if (info.lockType == LockType.LOCK_WATCHADVIDEO &&
            !UnlockManager.isItemUnlocked(context, info.getUnlockKey())) View.VISIBLE else View.GONE
        // Cleared first because rows are recycled, so a branch that sets no image can't leave the
        // previous item's picture behind.
        image.setImageDrawable(null)
        // Every item gets a background, DKGRAY when it defines no colour, which shows wherever the
        // picture doesn't cover it.
        image.setBackgroundColor(if (info.colorRes != 0) context.resources.getColor(info.colorRes) else Color.DKGRAY)
        // The order sets priority: a colour item shows only its colour, then come the rendered
        // preview, the icon resource and the asset path; an item with none of these shows its
        // background alone.
        when {
            info is ColorFilter -> image.setBackgroundColor(info.color)
            preview != null -> image.setImageBitmap(preview)
            info.iconRes != 0 -> image.setImageResource(info.iconRes)
            info.getPreviewPath().isNotEmpty() -> Glide.with(image).load(info.getPreviewPath()).into(image)
        }
    }
}
