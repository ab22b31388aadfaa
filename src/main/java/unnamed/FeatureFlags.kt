/*
 * Rebuilds every lookup and light-leak pack from FilterCatalog on each call, keeps only the
 * FilterPack entries, and matches them by filterType. Nothing is cached.
 */
package unnamed

/** Which kinds of pack the catalogue offers; the store shows a tab only for those it has. */
object FeatureFlags {
    /** The catalogue's packs of that kind, or null when it has none. */
    @JvmStatic
    fun find(type: FilterType): List<FilterPack>? = allPacks().filter { it.filterType == type }.ifEmpty { null }

    @JvmStatic
    fun allPacks(): List<FilterPack> =
        (FilterCatalog.buildLookupPacks() + FilterCatalog.buildLightLeakPacks()).filterIsInstance<FilterPack>()
}
