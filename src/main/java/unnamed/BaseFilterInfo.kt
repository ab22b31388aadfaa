/*
 * Kotlin classes for the entries of the filter lists: BaseFilterInfo adds the shared fields to
 * TieZhiInfo, and the subclasses mark the kind of entry or add the one value that kind needs.
 */
package unnamed

import android.graphics.Color

/**
 * One entry of a filter list. It is an unlockable item: its key (the filter id) is the name a
 * rewarded ad stores its unlock expiry under, and the name the unlock list keeps while it is in
 * use. An empty assetPath marks the "ORI" entry, which removes that effect.
 */
open class BaseFilterInfo : TieZhiInfo() {
    /**
     * Has no field of its own: reading or writing it goes straight to the inherited identifier.
     */
    var filterId: String
        get() = identifier
        set(value) { identifier = value }
    var title = ""
    var assetPath = ""
    var assetUrl = ""
    var iconRes = 0
    var colorRes = 0
    var filterType = FilterType.FILTER_NONE
    var curString = ""
    var lockType = LockType.USE
    var isSelected = false

    /** The texture the renderer loads: the asset path, "" for none. */
    val resource: String
        get() = assetPath

    /** The image a list or a pack cover shows for this entry. */
    fun getPreviewPath(): String =
        if (assetUrl.isEmpty() && assetPath.isNotEmpty()) "file:///android_asset/$assetPath" else assetUrl
}

class LookupFilter : BaseFilterInfo()

class LightLeakFilter : BaseFilterInfo()

class DustFilter : BaseFilterInfo()

class GradientFilter : BaseFilterInfo()

class MaskFilter : BaseFilterInfo() {
    var strength = 1.0f
}

/** A colour swatch; white is the entry that turns the colour blend off. */
class ColorFilter : BaseFilterInfo() {
    var color = Color.WHITE

    /**
     * Channels come out as 0..255, so Color.WHITE gives 255 for each.
     */
    fun getRed(): Int = Color.red(color)

    fun getGreen(): Int = Color.green(color)

    fun getBlue(): Int = Color.blue(color)

    /**
     * Exact match with opaque white; a white with any other alpha does not count.
     */
    val isOriginal: Boolean
        get() = color == Color.WHITE
}

class ThreeDFilter : BaseFilterInfo() {
    var index = 0
}

/** An adjust tool; its filterType says which parameter the slider drives. */
class AdjustFilter : BaseFilterInfo()

/** A section label between the entries of a list; curString is its text. */
class FilterLabel : BaseFilterInfo()

/** A ready-made look given as a renderer rule string. */
class InstagramFilter(private val filterKey: String = "") : BaseFilterInfo() {
    /**
     * The key is fixed at construction, and nothing here changes it.
     */
    fun getFilterKey(): String = filterKey
}
