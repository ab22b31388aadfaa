package unnamed

import android.graphics.Color

import com.welnodex.I967camera.R

import java.util.ArrayList

import galdevio.camera.com.commonlib.BaseApplication

class FilterCatalog {

    object FilterCache {
        /**
         * Filled once by buildAdjustFilters. A non-empty list means it is already built.
         */
        @JvmField
        val adjustList = ArrayList<BaseFilterInfo>()
        /**
         * Cleared and refilled on every buildLookupFilters call, so its contents follow the
         * containsLabel argument of the most recent call.
         */
        @JvmField
        val lookupList = ArrayList<BaseFilterInfo>()
        /**
         * Receives the nine section headers from buildLookupFilters whether or not they are also
         * placed in lookupList.
         */
        @JvmField
        val labelList = ArrayList<FilterLabel>()
        /**
         * Cleared and refilled by each buildLightLeakFilters call; the instance itself is kept.
         */
        @JvmField
        val lightLeakList = ArrayList<BaseFilterInfo>()
        /**
         * Declared var because buildDustFilters assigns a new ArrayList on its first build. Any
         * reference read from this field before that build still points at the old, empty list.
         */
        @JvmField
        var dustList = ArrayList<BaseFilterInfo>()
        /**
         * Declared var for the same reason: buildThreeDFilters replaces it with a new list on its
         * first build.
         */
        @JvmField
        var threeDList = ArrayList<BaseFilterInfo>()
        /**
         * Built once by buildGradientFilters and returned as is afterwards.
         */
        @JvmField
        val gradientList = ArrayList<BaseFilterInfo>()
        /**
         * Built once by buildColorBlendFilters. It mixes ColorFilter entries with FilterLabel
         * headers.
         */
        @JvmField
        val colorBlendList = ArrayList<BaseFilterInfo>()
        /**
         * Built once by buildMaskFilters. It mixes MaskFilter entries with FilterLabel headers.
         */
        @JvmField
        val maskList = ArrayList<BaseFilterInfo>()

    }

    /**
     * Builders take no context argument. Those that need lock state fetch the application context
     * from BaseApplication themselves.
     */
    companion object {

        /**
         * Returns the eight fixed adjustment tools in display order: vignette, contrast,
         * saturation, colour temperature, sharpen, brightness, hue and exposure. The first call
         * fills FilterCache.adjustList, and every later call returns that same list because of the
         * emptiness check. None of these entries is given a lock.
         */
        @JvmStatic
        fun buildAdjustFilters(): ArrayList<BaseFilterInfo> = with(FilterCache) {
            // with is inline, so this return leaves buildAdjustFilters itself. If a caller ever
            // empties the list, the next call appends all eight entries again.
            if (adjustList.isNotEmpty()) {
                return adjustList
            }

            // apply configures the new entry and also appends it, so the list order is exactly the
            // order of these blocks.
            AdjustFilter().apply {
                iconRes = R.drawable.tool_btn_vignette
                title = "Vignette"
                filterType = FilterType.VIGNETTE
            }.also { adjustList.add(it) }

            AdjustFilter().apply {
                iconRes = R.drawable.tool_btn_contrast
                title = "Contrast"
                filterType = FilterType.CONTRAST
            }.also { adjustList.add(it) }

            AdjustFilter().apply {
                iconRes = R.drawable.tool_btn_saturation
                title = "Saturation"
                filterType = FilterType.SATURATION
            }.also { adjustList.add(it) }

            AdjustFilter().apply {
                iconRes = R.drawable.tool_btn_warmth
                title = "ColorTemp"
                // color temperature
                filterType = FilterType.Whitebalance_Temp
            }.also { adjustList.add(it) }

            AdjustFilter().apply {
                iconRes = R.drawable.tool_btn_sharpen
                title = "Sharpen"
                filterType = FilterType.SHARPEN
            }.also { adjustList.add(it) }

            AdjustFilter().apply {
                iconRes = R.drawable.tool_btn_grain
                title = "Level"
                filterType = FilterType.BRIGHTNESS
            }.also { adjustList.add(it) }

            AdjustFilter().apply {
                iconRes = R.drawable.tool_btn_highlight
                title = "HUE"
                filterType = FilterType.HUE
            }.also { adjustList.add(it) }

            AdjustFilter().apply {
                iconRes = R.drawable.tool_btn_color
                title = "Exposure"
                filterType = FilterType.EXPOSURE
            }.also { adjustList.add(it) }

            // This is the FilterCache instance itself, not a copy.
            return adjustList
        }

        /**
         * Builds nine FilterPack groups of lookup-table filters, with a new result list and new
         * entries on every call and no caching. Each pack gets a preview image path and a run of
         * LookupFilter entries numbered from 1. It also gets a cover taken from its second filter
         * and a pack-level lock. Per-filter locks go on entries past a per-pack threshold, and
         * only when islock is true. Filter ids and asset paths match those made by
         * buildLookupFilters, so an entry picked here and one picked from that list name the same
         * asset file.
         */
        @JvmStatic
        fun buildLookupPacks(): ArrayList<FilterGroup> {
            val dataList = ArrayList<FilterGroup>()
            // islock is the negation of the isAllLocked result. The per-filter locks below apply
            // only when that call returns false.
            val isActive = UnlockManager.isAllLocked(BaseApplication.getAppContext())
            val islock = !isActive
            val proPack = FilterPack()
            proPack.filterType = FilterType.FILTER_LOOKUP
            proPack.title = "PRO"
            proPack.imagePath = "kodacam/bigimage_pro.jpg"
            proPack.sourceType = SourceType.ASSET
            // Fifteen entries. The id, asset name and title all use the same 1-based counter: for
            // example, i = 3 gives id lookup_PRO_3 and asset lookup/lookup_pro3.jpg.
            for (i in 1..15) {
                val proFilter = LookupFilter()
                proFilter.filterId = "lookup_PRO_$i"
                proFilter.assetPath = "lookup/lookup_pro$i.jpg"
                // assetUrl stays empty for lookup entries; only assetPath points at the table
                // image.
                proFilter.assetUrl = ""
                proFilter.title = "FILM $i"
                proFilter.iconRes = R.drawable.icon_origin_pro
                proFilter.filterType = FilterType.FILTER_LOOKUP
                proFilter.curString = FilterType.FILTER_LOOKUP.curString
                proFilter.colorRes = R.color.bgcolor_blue
                // When islock is true, entries 11 to 15 are marked, which is five of the fifteen.
                if (i > 10 && islock) {
                    proFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                proPack.filters.add(proFilter)
            }
            // filters[1] is the second entry, so every pack must hold at least two filters or this
            // line throws IndexOutOfBoundsException. The cover is read after the loop, once that
            // filter is fully set up.
            proPack.coverPath = proPack.filters[1].getPreviewPath()
            // The pack-level lock is set on every pack regardless of islock; only the per-filter
            // flags depend on it.
            proPack.lockType = LockType.LOCK_WATCHADVIDEO
            // isNew is set to true on each of the nine packs.
            proPack.isNew = true
            dataList.add(proPack)
            val fujiPackInfo = FilterPack()
            fujiPackInfo.filterType = FilterType.FILTER_LOOKUP
            fujiPackInfo.title = "FUJI"
            fujiPackInfo.imagePath = "kodacam/bigimage_fuji.jpg"
            fujiPackInfo.sourceType = SourceType.ASSET
            // Thirteen entries; when islock is true, entries 9 to 13 are locked (five).
            for (i in 1..13) {
                val filter = LookupFilter()
                filter.filterId = "lookup_fuji_$i"
                filter.assetPath = "lookup/lookup_fuji$i.jpg"
                filter.assetUrl = ""
                filter.title = "FUJI $i"
                filter.iconRes = R.drawable.icon_origin_fuji
                filter.filterType = FilterType.FILTER_LOOKUP
                filter.curString = FilterType.FILTER_LOOKUP.curString
                filter.colorRes = R.color.bgcolor_blue
                if (i > 8 && islock) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                fujiPackInfo.filters.add(filter)
            }
            // The cover again comes from the second filter, lookup_fuji_2's preview.
            fujiPackInfo.coverPath = fujiPackInfo.filters[1].getPreviewPath()
            fujiPackInfo.lockType = LockType.LOCK_WATCHADVIDEO
            fujiPackInfo.isNew = true
            dataList.add(fujiPackInfo)
            val moodPackInfo = FilterPack()
            moodPackInfo.filterType = FilterType.FILTER_LOOKUP
            moodPackInfo.title = "MOOD"
            moodPackInfo.imagePath = "kodacam/bigimage_mood.jpg"
            moodPackInfo.sourceType = SourceType.ASSET
            // Ten entries; when islock is true, entries 7 to 10 are locked (four).
            for (i in 1..10) {
                val filter = LookupFilter()
                filter.filterId = "lookup_Mood_$i"
                filter.assetPath = "lookup/lookup_mood$i.jpg"
                filter.assetUrl = ""
                filter.title = "MOOD $i"
                filter.iconRes = R.drawable.icon_origin_mood
                filter.filterType = FilterType.FILTER_LOOKUP
                filter.colorRes = R.color.bgcolor_blue
                if (i > 6 && islock) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                moodPackInfo.filters.add(filter)
            }
            moodPackInfo.coverPath = moodPackInfo.filters[1].getPreviewPath()
            moodPackInfo.lockType = LockType.LOCK_WATCHADVIDEO
            moodPackInfo.isNew = true
            dataList.add(moodPackInfo)
            val kodakPackInfo = FilterPack()
            kodakPackInfo.filterType = FilterType.FILTER_LOOKUP
            kodakPackInfo.title = "KODAK"
            kodakPackInfo.imagePath = "kodacam/bigimage_kodak.jpg"
            kodakPackInfo.sourceType = SourceType.ASSET
            // Nine entries; when islock is true, entries 7 to 9 are locked (three).
            for (i in 1..9) {
                val filter = LookupFilter()
                filter.filterId = "lookup_kodak_$i"
                filter.assetPath = "lookup/lookup_kodak$i.jpg"
                filter.assetUrl = ""
                filter.title = "KODAK $i"
                filter.iconRes = R.drawable.icon_origin_kodak
                filter.filterType = FilterType.FILTER_LOOKUP
                filter.colorRes = R.color.bgcolor_blue
                if (i > 6 && islock) {
                    filter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                kodakPackInfo.filters.add(filter)
            }
            kodakPackInfo.coverPath = kodakPackInfo.filters[1].getPreviewPath()
            kodakPackInfo.lockType = LockType.LOCK_WATCHADVIDEO
            kodakPackInfo.isNew = true
            dataList.add(kodakPackInfo)
            val normalPackInfo = FilterPack()
            normalPackInfo.filterType = FilterType.FILTER_LOOKUP
            normalPackInfo.title = "NORMAL"
            normalPackInfo.imagePath = "kodacam/bigimage_normal.jpg"
            normalPackInfo.sourceType = SourceType.ASSET
            // Thirteen entries whose ids use the lookupfilter_ prefix; entries 9 to 13 are locked
            // when islock is true.
            for (i in 1..13) {
                val normalFilter = LookupFilter()
                normalFilter.filterId = "lookupfilter_normal_$i"
                normalFilter.assetPath = "lookup/lookup_normal$i.jpg"
                normalFilter.assetUrl = ""
                normalFilter.title = "NORMAL $i"
                normalFilter.iconRes = R.drawable.icon_origin_normal
                normalFilter.filterType = FilterType.FILTER_LOOKUP
                normalFilter.colorRes = R.color.bgcolor_orange
                if (i > 8 && islock) {
                    normalFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                normalPackInfo.filters.add(normalFilter)
            }
            normalPackInfo.coverPath = normalPackInfo.filters[1].getPreviewPath()
            normalPackInfo.lockType = LockType.LOCK_WATCHADVIDEO
            normalPackInfo.isNew = true
            dataList.add(normalPackInfo)
            val cubePackInfo = FilterPack()
            cubePackInfo.filterType = FilterType.FILTER_LOOKUP
            cubePackInfo.title = "CUBE"
            cubePackInfo.imagePath = "kodacam/bigimage_cube.jpg"
            cubePackInfo.sourceType = SourceType.ASSET
            // Ten entries; entries 6 to 10 are locked when islock is true.
            for (i in 1..10) {
                val cubeFilter = LookupFilter()
                cubeFilter.filterId = "lookupfilter_cube_$i"
                cubeFilter.assetPath = "lookup/lookup_cube$i.jpg"
                cubeFilter.assetUrl = ""
                cubeFilter.title = "CUBE $i"
                cubeFilter.iconRes = R.drawable.icon_origin_cube
                cubeFilter.filterType = FilterType.FILTER_LOOKUP
                cubeFilter.colorRes = R.color.bgcolor_lightseagreen
                if (i > 5 && islock) {
                    cubeFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                cubePackInfo.filters.add(cubeFilter)
            }
            cubePackInfo.coverPath = cubePackInfo.filters[1].getPreviewPath()
            cubePackInfo.lockType = LockType.LOCK_WATCHADVIDEO
            cubePackInfo.isNew = true
            dataList.add(cubePackInfo)
            val retroPackInfo = FilterPack()
            retroPackInfo.filterType = FilterType.FILTER_LOOKUP
            retroPackInfo.title = "RETRO"
            retroPackInfo.imagePath = "kodacam/bigimage_retro.jpg"
            retroPackInfo.sourceType = SourceType.ASSET
            // Ten entries; entries 6 to 10 are locked when islock is true.
            for (i in 1..10) {
                val retroFilter = LookupFilter()
                retroFilter.filterId = "lookupfilter_retro_$i"
                retroFilter.assetPath = "lookup/lookup_retro$i.jpg"
                retroFilter.assetUrl = ""
                retroFilter.title = "RETRO $i"
                retroFilter.iconRes = R.drawable.icon_origin_retro
                retroFilter.filterType = FilterType.FILTER_LOOKUP
                retroFilter.colorRes = R.color.bgcolor_plum
                if (i > 5 && islock) {
                    retroFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                retroPackInfo.filters.add(retroFilter)
            }
            retroPackInfo.coverPath = retroPackInfo.filters[1].getPreviewPath()
            retroPackInfo.lockType = LockType.LOCK_WATCHADVIDEO
            retroPackInfo.isNew = true
            dataList.add(retroPackInfo)
            val duotonePackInfo = FilterPack()
            duotonePackInfo.filterType = FilterType.FILTER_LOOKUP
            duotonePackInfo.title = "DUOTONE"
            duotonePackInfo.imagePath = "kodacam/bigimage_duotone.jpg"
            duotonePackInfo.sourceType = SourceType.ASSET
            // Ten entries with the same 6-to-10 lock range. The loop variable name differs but
            // works like i above.
            for (duotone_index in 1..10) {
                val duotoneFilter = LookupFilter()
                duotoneFilter.filterId = "lookupfilter_duotone_$duotone_index"
                duotoneFilter.assetPath = "lookup/lookup_duotone$duotone_index.jpg"
                duotoneFilter.assetUrl = ""
                duotoneFilter.title = "DUOTONE $duotone_index"
                duotoneFilter.iconRes = R.drawable.icon_origin_duotone
                duotoneFilter.filterType = FilterType.FILTER_LOOKUP
                duotoneFilter.colorRes = R.color.bgcolor_blue_l
                if (duotone_index > 5 && islock) {
                    duotoneFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                duotonePackInfo.filters.add(duotoneFilter)
            }
            duotonePackInfo.coverPath = duotonePackInfo.filters[1].getPreviewPath()
            duotonePackInfo.lockType = LockType.LOCK_WATCHADVIDEO
            duotonePackInfo.isNew = true
            dataList.add(duotonePackInfo)
            val palettePackInfo = FilterPack()
            palettePackInfo.filterType = FilterType.FILTER_LOOKUP
            palettePackInfo.title = "PALETTE"
            palettePackInfo.imagePath = "kodacam/bigimage_palette.jpg"
            palettePackInfo.sourceType = SourceType.ASSET
            // Ten entries with the same 6-to-10 lock range. iconRes is set before assetUrl here,
            // but none of these assignments reads another, so the order has no effect.
            for (palette_index in 1..10) {
                val paletteFilter = LookupFilter()
                paletteFilter.filterId = "lookupfilter_palette_$palette_index"
                paletteFilter.assetPath = "lookup/lookup_palette$palette_index.jpg"
                paletteFilter.iconRes = R.drawable.icon_origin_palette
                paletteFilter.assetUrl = ""
                paletteFilter.title = "PALETTE $palette_index"
                paletteFilter.filterType = FilterType.FILTER_LOOKUP
                paletteFilter.colorRes = R.color.bgcolor_salmon
                if (palette_index > 5 && islock) {
                    paletteFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
                palettePackInfo.filters.add(paletteFilter)
            }
            palettePackInfo.coverPath = palettePackInfo.filters[1].getPreviewPath()
            palettePackInfo.lockType = LockType.LOCK_WATCHADVIDEO
            palettePackInfo.isNew = true
            // Only this last pack's cover goes to PreloadManager. The call comes after coverPath
            // is assigned because it takes the computed path.
            PreloadManager.getInstance().preloadImage(palettePackInfo.coverPath)
            dataList.add(palettePackInfo)
            // Nine packs, in the same order as the sections of buildLookupFilters.
            return dataList
        }

        @JvmStatic
        fun buildLightLeakPacks(): ArrayList<FilterGroup> {
            val isActive = UnlockManager.isAllLocked(BaseApplication.getAppContext())
            val islock = !isActive
            val dataList = ArrayList<FilterGroup>()


            // The first apply sets the pack's identity and the second fills it. Inside the second,
            // this is the pack, so filters, coverPath and dataList.add(this) all act on that pack.
            FilterPack().apply {
                filterType = FilterType.LightLeak
                title = "LIGHT LEAK(NORMAL)"
                imagePath = "kodacam/bigimage_lightleak_normal.jpg"
                sourceType = SourceType.ASSET
            }.apply {
                for (normal_index in 1..11) {
                    LightLeakFilter().apply {
                        filterId = "lightleaknormalfilter_$normal_index"
                        assetPath = "lightleak/lightleak_normal$normal_index.jpg"
                        assetUrl = "file:///android_asset/" + "lightleak/lightleak_normal" + normal_index + ".jpg"
                        title = "N $normal_index"
                        filterType = FilterType.LightLeak
                        colorRes = R.color.bgcolor_tomato
                        // When islock is true, entries 9 to 11 are locked.
                        if (normal_index > 8 && islock) {
                            lockType = LockType.LOCK_WATCHADVIDEO
                        }
                    }.also { filters.add(it) }
                }
                // The second filter's preview becomes the pack cover, so each pack needs at least
                // two filters.
                coverPath = filters[1].getPreviewPath()
                lockType = LockType.LOCK_WATCHADVIDEO
                isNew = true
                dataList.add(this)
            }

            FilterPack().apply {
                filterType = FilterType.LightLeak
                title = "LIGHT LEAK(NEW)"
                imagePath = "kodacam/bigimage_lightleak_new.jpg"
                sourceType = SourceType.ASSET
            }.apply {
                // Ten entries; when islock is true, entries 6 to 10 are locked.
                for (new_index in 1..10) {
                    LightLeakFilter().apply {
                        filterId = "lightleaknewfilter_$new_index"
                        assetPath = "lightleak/lightleak_new$new_index.jpg"
                        assetUrl = "file:///android_asset/" + "lightleak/lightleak_new" + new_index + ".jpg"
                        title = "N $new_index"
                        filterType = FilterType.LightLeak
                        colorRes = R.color.bgcolor_blue_l
                        if (new_index > 5 && islock) {
                            lockType = LockType.LOCK_WATCHADVIDEO
                        }
                    }.also { filters.add(it) }
                }
                coverPath = filters[1].getPreviewPath()
                lockType = LockType.LOCK_WATCHADVIDEO
                isNew = true
                dataList.add(this)
            }


            FilterPack().apply {
                filterType = FilterType.LightLeak
                title = "LIGHT LEAK(MODEL)"
                imagePath = "kodacam/bigimage_lightleak_model.jpg"
                sourceType = SourceType.ASSET
            }.apply {
                // Thirteen entries; when islock is true, entries 6 to 13 are locked (eight).
                for (model_index in 1..13) {
                    LightLeakFilter().apply {
                        filterId = "lightleakmodelfilter_$model_index"
                        assetPath = "lightleak/lightleak_model$model_index.jpg"
                        assetUrl = "file:///android_asset/" + "lightleak/lightleak_model" + model_index + ".jpg"
                        title = "M $model_index"
                        filterType = FilterType.LightLeak
                        colorRes = R.color.bgcolor_plum
                        if (model_index > 5 && islock) {
                            lockType = LockType.LOCK_WATCHADVIDEO
                        }
                    }.also { filters.add(it) }
                }
                coverPath = filters[1].getPreviewPath()
                lockType = LockType.LOCK_WATCHADVIDEO
                isNew = true
                dataList.add(this)
            }

            // Kept in sidePack so its cover can be preloaded after the block. apply returns the
            // pack itself, so sidePack is the object already added to dataList.
            val sidePack = FilterPack().apply {
                filterType = FilterType.LightLeak
                title = "LIGHT LEAK(SIDE)"
                imagePath = "kodacam/bigimage_lightleak_side.jpg"
                sourceType = SourceType.ASSET
            }.apply {
                // Ten entries; when islock is true, entries 6 to 10 are locked.
                for (side_index in 1..10) {
                    LightLeakFilter().apply {
                        filterId = "lightleaksidefilter_$side_index"
                        assetPath = "lightleak/lightleak_side$side_index.jpg"
                        assetUrl = "file:///android_asset/" + "lightleak/lightleak_side" + side_index + ".jpg"
                        title = "S $side_index"
                        filterType = FilterType.LightLeak
                        colorRes = R.color.bgcolor_lightseagreen
                        if (side_index > 5 && islock) {
                            lockType = LockType.LOCK_WATCHADVIDEO
                        }
                    }.also { filters.add(it) }
                }
                coverPath = filters[1].getPreviewPath()
                lockType = LockType.LOCK_WATCHADVIDEO
                isNew = true
                dataList.add(this)
            }

            PreloadManager.getInstance().preloadImage(sidePack.coverPath)

            // The dust pack has type Grain rather than LightLeak, yet it is returned in the same
            // list as the light-leak packs.
            val dustPack = FilterPack().apply {
                filterType = FilterType.Grain
                title = "DUST"
                imagePath = "kodacam/bigimage_lightleak_dust.jpg"
                sourceType = SourceType.ASSET
            }.apply {
                // Twenty-one entries, with no chip colour set, unlike the light-leak packs.
                for (i in 1..21) {
                    DustFilter().apply {
                        filterId = "dustfilter_$i"
                        assetPath = "dust/dust_$i.jpg"
                        assetUrl = "file:///android_asset/" + "dust/dust_" + i + ".jpg"
                        title = "D $i"
                        filterType = FilterType.Grain
                    }.also { filters.add(it) }
                    // The lock is applied by position after the entry is added. The pack started
                    // empty, so filters[i - 1] is the entry just appended: i = 16 reaches
                    // filters[15], dust 16. Entries 16 to 21 end up locked.
                    if (i > 15 && islock) {
                        (filters[i - 1] as DustFilter).lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }
                coverPath = filters[1].getPreviewPath()
                lockType = LockType.LOCK_WATCHADVIDEO
                isNew = true
                dataList.add(this)
            }
            
            // Preloads after the dust pack's coverPath has been computed.
            PreloadManager.getInstance().preloadImage(dustPack.coverPath)
            return dataList
        }


        /**
         * Returns the solid-colour blend palette: ColorFilter entries split into sections by
         * FilterLabel headers, built once into FilterCache.colorBlendList. After all entries are
         * added, a single pass numbers the colours and gives each a chip colour based on the
         * header section it falls in. The list holds 52 colours and 9 headers.
         */
        @JvmStatic
        fun buildColorBlendFilters(): ArrayList<BaseFilterInfo> = with(FilterCache) {
            if (colorBlendList.isNotEmpty()) {
                return colorBlendList
            }

            // The first entry is white and starts selected. It comes before any header and gets no
            // chip colour in the pass below.
            ColorFilter().apply {
                color = Color.WHITE
                isSelected = true
            }.also { colorBlendList.add(it) }
            // Headers set only curString. Because they are not ColorFilter, the numbering pass
            // counts them rather than naming them.
            FilterLabel().apply {
                curString = "2"
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(0, 0, 0)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(253, 215, 207)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(246, 171, 161)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(233, 94, 103)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(199, 54, 74)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(201, 32, 45)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(249, 22, 40)
            }.also { colorBlendList.add(it) }
            FilterLabel().apply {
                curString = "2"
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(255, 240, 206)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(251, 225, 128)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(240, 174, 103)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(248, 127, 78)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(233, 67, 45)
            }.also { colorBlendList.add(it) }
            FilterLabel().apply {
                curString = "3"
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(255, 241, 242)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(253, 225, 227)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(251, 166, 186)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(251, 108, 159)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(246, 55, 123)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(231, 213, 230)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(
                    251,
                    166,
                    186
                )
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(251, 108, 159)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(246, 55, 123)
            }.also { colorBlendList.add(it) }
            FilterLabel().apply {
                curString = "2"
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(231, 213, 230)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(
                    183,
                    106,
                    172
                )
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(161, 65, 140)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(99, 44, 137)
            }.also { colorBlendList.add(it) }
            FilterLabel().apply {
                curString = "4"
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(156, 211, 245)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(133, 175, 230)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(47, 101, 164)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(21, 52, 133)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(24, 35, 126)
            }.also { colorBlendList.add(it) }
            FilterLabel().apply {
                curString = "2"
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(169, 231, 245)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(131, 227, 250)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(42, 177, 205)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(34, 141, 188)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(19, 71, 123)
            }.also { colorBlendList.add(it) }
            FilterLabel().apply {
                curString = "2"
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(222, 239, 233)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(180, 208, 196)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(85, 174, 158)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(45, 136, 123)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(27, 101, 79)
            }.also { colorBlendList.add(it) }
            FilterLabel().apply {
                curString = "2"
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(211, 227, 172)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(172, 204, 141)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(164, 173, 74)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(110, 128, 54)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(56, 96, 53)
            }.also { colorBlendList.add(it) }
            FilterLabel().apply {
                curString = "2"
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(228, 216, 194)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(212, 194, 151)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(161, 129, 95)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(113, 70, 51)
            }.also { colorBlendList.add(it) }
            ColorFilter().apply {
                color = Color.rgb(62, 49, 43)
            }.also { colorBlendList.add(it) }
            // The last entry uses a packed colour Int directly instead of Color.rgb.
            ColorFilter().apply {
                color = -7591694
            }.also { colorBlendList.add(it) }

            // i counts ColorFilter entries and becomes each one's number. j counts headers and
            // starts at -1, so the first header moves it to 0.
            var i = 0
            var j = -1
            UnlockManager.isAllLocked(BaseApplication.getAppContext())
            val size = colorBlendList.size
            // On the first build the size is 61, so this guard does not skip the pass.
            if (size > 0) {
                for (k in 0 until size) {
                    val colorFilterInfo = colorBlendList[k]
                    if (colorFilterInfo is ColorFilter) {
                        // Ids and titles use i, not k, so headers leave no gaps. The white entry
                        // becomes Color 0, and the black entry right after the first header (k =
                        // 2) becomes Color 1.
                        colorFilterInfo.filterId = "color filter $i"
                        colorFilterInfo.title = "Color $i"
                        // Skips the white entry at k = 0. j is still -1 there, and -1 % 4 is -1 in
                        // Kotlin, which no branch below matches either.
                        if (k != 0) {
                            // The chip colour cycles every four headers: j = 0 salmon, 1 sky blue,
                            // 2 tomato, 3 light blue, then j = 4 salmon again. For example, black
                            // at k = 2 follows the first header (j = 0) and gets salmon, and the
                            // six colours after the ninth header (j = 8) get salmon too.
                            when (j % 4) {
                                0 -> {
                                    colorFilterInfo.colorRes = R.color.bgcolor_salmon
                                }
                                1 -> {
                                    colorFilterInfo.colorRes = R.color.bgcolor_skyblue
                                }
                                2 -> {
                                    colorFilterInfo.colorRes = R.color.bgcolor_tomato
                                }
                                3 -> {
                                    colorFilterInfo.colorRes = R.color.bgcolor_blue_l
                                }
                            }
                        }
                        i++
                    } else {
                        // Counting headers here is what shifts the section colour for all the
                        // ColorFilter entries that follow.
                        j++
                    }
                }
            }
            // Returns the cached list. Later calls skip both the adding and the numbering, so
            // isSelected and titles keep whatever values they have by then.
            colorBlendList
        }

        /**
         * Returns 22 dust entries: an ORI entry with an empty asset path and the library origin
         * icon, then 21 .webp overlays numbered from 1. The list is built once into
         * FilterCache.dustList. Locks are decided on that first build only, so a later change in
         * unlock state does not reach the cached entries.
         */
        @JvmStatic
        fun buildDustFilters(): ArrayList<BaseFilterInfo> = with(FilterCache) {
            if (dustList.isNotEmpty()) {
                return dustList
            }
            // Replaces the field with a fresh list before filling it. A reference taken earlier
            // still points at the old, empty list.
            dustList = ArrayList()
            // ORI item
            dustList.add(DustFilter().apply {
                // The ORI entry has an empty assetPath and no filterId or assetUrl.
                assetPath = ""
                iconRes = org.wysaid.library.R.drawable.lorigin
                title = "ORI"
                filterType = FilterType.Grain
            })

            // Because ORI sits at index 0, list index equals the dust number: dustList[5] is D 5.
            for (i in 1..21) {
                dustList.add(DustFilter().apply {
                    filterId = "dustfilter_$i"
                    assetPath = "dust/dust_$i.webp"
                    assetUrl = "file:///android_asset/" + "dust/dust_" + i + ".webp"
                    title = "D $i"
                    filterType = FilterType.Grain
                })
            }
            val isActive = UnlockManager.isAllLocked(BaseApplication.getAppContext())
            val islock = !isActive

            // With 22 entries the range is 11..21, so D 11 to D 21 (eleven entries) are locked
            // when islock is true. The range counts back from the end, so adding entries changes
            // which numbers get locked.
            for (j in dustList.size - 11..dustList.size - 1) {
                val dustFilter = dustList[j]
                if (islock) {
                    dustFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // This is the new list now stored in FilterCache.dustList.
            dustList
        }

        /**
         * Returns an ORI entry plus 23 gradient overlays numbered from 0, built once into
         * FilterCache.gradientList. On that first build, the last sixteen entries are locked when
         * islock is true.
         */
        @JvmStatic
        fun buildGradientFilters(): ArrayList<BaseFilterInfo> = with(FilterCache) {
            if (gradientList.isNotEmpty()) {
                return gradientList
            }
            // ORI item
            gradientList.add(GradientFilter()
                .apply {
                    iconRes = org.wysaid.library.R.drawable.lorigin
                    title = "ORI"
                    assetPath = ""
                    filterType = FilterType.Gradient
                })

            // Numbering starts at 0, so list index is number + 1: gradientList[1] is G 0 and the
            // last, gradientList[23], is G 22.
            for (i in 0..22) {
                gradientList.add(GradientFilter().apply {
                    assetUrl =
                        "file:///android_asset/" + "gradient/gradient" + i + ".png"
                    title = "G $i"
                    // Ids have the form GRADIENT filter 0 through GRADIENT filter 22, unlike the
                    // underscore ids of the other builders.
                    filterId = "GRADIENT filter $i"
                    assetPath = "gradient/gradient$i.png"
                    filterType = FilterType.Gradient
                    colorRes = R.color.bgcolor_blue_l
                })
            }
            val isActive = UnlockManager.isAllLocked(BaseApplication.getAppContext())
            val islock = !isActive

            // A size of 24 gives the range 8..23, which covers G 7 through G 22.
            for (j in gradientList.size - 16..gradientList.size - 1) {
                val gradientFilter = gradientList[j]
                if (islock) {
                    gradientFilter.lockType = LockType.LOCK_WATCHADVIDEO
                }
            }

            gradientList
        }

        /**
         * Shortcut for the labelled form. It rebuilds FilterCache.lightLeakList and returns it.
         */
        @JvmStatic
        fun getLightLeakFilters(): ArrayList<BaseFilterInfo> = buildLightLeakFilters(true)

        /**
         * Rebuilds FilterCache.lightLeakList on every call and returns it, so a list handed out
         * earlier changes under its holder. The result is ORI, then four sections of .webp light
         * leaks with 11, 10, 13 and 10 entries. When containsLabel is true, each section is
         * preceded by a FilterLabel header, giving 49 entries instead of 45. Only the third and
         * fourth sections get per-entry locks.
         */
        @JvmStatic
        fun buildLightLeakFilters(
            containsLabel: Boolean
        ): ArrayList<BaseFilterInfo> = with(FilterCache) {
            // Clearing first stops the list from growing on repeat calls. The same instance is
            // reused, not replaced.
            lightLeakList.clear()

            val isActive = UnlockManager.isAllLocked(BaseApplication.getAppContext())
            val islock = !isActive

            // ORI item
            LightLeakFilter().apply {
                assetPath = ""
                iconRes = org.wysaid.library.R.drawable.lorigin
                title = "ORI"
                filterType = FilterType.LightLeak
            }.also{ lightLeakList.add(it)}

            // The label object is created either way but added only when containsLabel is true.
            val normalCategoryLabel = FilterLabel()
            if(containsLabel) {
                normalCategoryLabel.apply{
                    curString = "Normal"
                }.also { lightLeakList.add(it) }
            }
            // No locks are set in this section or the next one.
            for (i in 1..11) {
                LightLeakFilter().apply {
                    filterId = "lightleaknormalfilter_$i"
                    assetPath = "lightleak/lightleak_normal$i.webp"
                    assetUrl =
                        "file:///android_asset/" + "lightleak/lightleak_normal" + i + ".webp"
                    title = "Normal $i"
                    filterType = FilterType.LightLeak
                    colorRes = R.color.bgcolor_tomato
                }.also { lightLeakList.add(it) }
            }
            val newCategoryLabel = FilterLabel()
            if(containsLabel) {
                newCategoryLabel.apply{
                    curString = "New"
                }.also { lightLeakList.add(it) }
            }
            for (i in 1..10) {
                LightLeakFilter().apply {
                    filterId = "lightleaknewfilter_$i"
                    assetPath = "lightleak/lightleak_new$i.webp"
                    assetUrl = "file:///android_asset/" + "lightleak/lightleak_new" + i + ".webp"
                    title = "New $i"
                    filterType = FilterType.LightLeak
                    colorRes = R.color.bgcolor_blue_l
                }.also { lightLeakList.add(it) }
            }
            val modelCategoryLabel = FilterLabel()
            if(containsLabel) {
                modelCategoryLabel.apply{
                    curString = "Model"
                }.also { lightLeakList.add(it) }
            }
            for (i in 1..13) {
                LightLeakFilter().apply {
                    filterId = "lightleakmodelfilter_$i"
                    assetPath = "lightleak/lightleak_model$i.webp"
                    assetUrl = "file:///android_asset/" + "lightleak/lightleak_model" + i + ".webp"
                    title = "Model $i"
                    filterType = FilterType.LightLeak
                    colorRes = R.color.bgcolor_plum
                }.also { lightLeakList.add(it)}
                // lightLeakList[size - 1] is the entry just added, whether or not headers were
                // inserted, so locking by position needs no offset. Entries 6 to 13 get locked
                // (eight).
                if (i > 5 && islock) {
                    lightLeakList[lightLeakList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            val sideCategoryLabel = FilterLabel()
            if(containsLabel) {
                sideCategoryLabel.apply{
                    curString = "Side"
                }.also { lightLeakList.add(it) }
            }
            // Ten entries, the last section of the list.
            for (i in 1..10) {
                LightLeakFilter().apply {
                    filterId = "lightleaksidefilter_$i"
                    assetPath = "lightleak/lightleak_side$i.webp"
                    assetUrl = "file:///android_asset/" + "lightleak/lightleak_side" + i + ".webp"
                    title = "Side $i"
                    filterType = FilterType.LightLeak
                    colorRes = R.color.bgcolor_lightseagreen
                }.also { lightLeakList.add(it)}
                // Same just-added lookup; entries 6 to 10 get locked.
                if (i > 5 && islock) {
                    lightLeakList[lightLeakList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                }
            }
            // Returns the shared instance, which the next call will clear again.
            lightLeakList
        }

        /**
         * Shortcut for the labelled form. It rebuilds both FilterCache.lookupList and labelList.
         */
        @JvmStatic
        fun getLookupFilters(): ArrayList<BaseFilterInfo> {
            return buildLookupFilters(true)
        }

        /**
         * Rebuilds FilterCache.lookupList and labelList on every call. The list is ORI, then nine
         * sections of lookup filters with 15, 13, 10, 9, 13, 10, 10, 10 and 10 entries, whose ids
         * and asset paths match buildLookupPacks. labelList always ends up with the nine headers.
         * lookupList gets them too only when containsLabel is true, giving 110 entries instead of
         * 101. Per-entry locks apply only when islock is true.
         */
        @JvmStatic
        fun buildLookupFilters(containsLabel: Boolean): ArrayList<BaseFilterInfo> {
            // with is used as a block here rather than an expression body, so the explicit return
            // at the end supplies the result.
            with(FilterCache) {
                // Both lists are cleared together; otherwise labelList would gain another nine
                // headers on each call.
                lookupList.clear()
                labelList.clear()
                val isActive = UnlockManager.isAllLocked(BaseApplication.getAppContext())
                val islock = !isActive
                // ORI item
                LookupFilter().apply {
                    assetPath = ""
                    iconRes = R.drawable.icon_origin_pro
                    title = "ORI"
                    filterType = FilterType.FILTER_LOOKUP
                }.also { lookupList.add(it) }

                // Each header goes to labelList unconditionally, so code reading labelList sees
                // all nine even when lookupList has none.
                val filmCategoryLabel = FilterLabel().also {
                    it.apply {
                        curString = "FILM"
                    }
                    labelList.add(it)
                    if (containsLabel) {
                        lookupList.add(it)
                    }
                }
                for (i in 1..15) {
                    LookupFilter().apply {
                        filterId = "lookup_PRO_$i"
                        assetPath = "lookup/lookup_pro$i.jpg"
                        assetUrl = ""
                        title = "FILM $i"
                        iconRes = R.drawable.icon_origin_pro
                        filterType = FilterType.FILTER_LOOKUP
                        colorRes = R.color.bgcolor_blue
                    }.also { lookupList.add(it) }
                    // size - 1 is the filter just appended, header or not; entries 11 to 15 get
                    // locked.
                    if (i > 10 && islock) {
                        lookupList[lookupList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }

                val fujiCategoryLabel = FilterLabel().also {
                    it.apply {
                        curString = "FUJI"
                    }
                    labelList.add(it)
                    if (containsLabel) {
                        lookupList.add(it)
                    }
                }

                for (i in 1..13) {
                    LookupFilter().apply {
                        filterId = "lookup_fuji_$i"
                        assetPath = "lookup/lookup_fuji$i.jpg"
                        assetUrl = ""
                        title = "FUJI $i"
                        iconRes = R.drawable.icon_origin_fuji
                        filterType = FilterType.FILTER_LOOKUP
                        colorRes = R.color.bgcolor_blue
                    }.also { lookupList.add(it) }
                    // Entries 9 to 13 of this section get locked.
                    if (i > 8 && islock) {
                        lookupList[lookupList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }

                val moodCategoryLabel = FilterLabel().also {
                    it.apply {
                        curString = "MOOD"
                    }
                    labelList.add(it)
                    if (containsLabel) {
                        lookupList.add(it)
                    }
                }

                for (i in 1..10) {
                    LookupFilter().apply {
                        filterId = "lookup_Mood_$i"
                        assetPath = "lookup/lookup_mood$i.jpg"
                        assetUrl = ""
                        title = "MOOD $i"
                        iconRes = R.drawable.icon_origin_mood
                        filterType = FilterType.FILTER_LOOKUP
                        colorRes = R.color.bgcolor_blue
                    }.also { lookupList.add(it) }
                    // Entries 7 to 10 of this section get locked.
                    if (i > 6 && islock) {
                        lookupList[lookupList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }

                val kodakCategoryLabel = FilterLabel().also {
                    it.apply {
                        curString = "KODAK"
                    }
                    labelList.add(it)
                    if (containsLabel) {
                        lookupList.add(it)
                    }
                }

                for (i in 1..9) {
                    LookupFilter().apply {
                        filterId = "lookup_kodak_$i"
                        assetPath = "lookup/lookup_kodak$i.jpg"
                        assetUrl = ""
                        title = "KODAK $i"
                        iconRes = R.drawable.icon_origin_kodak
                        filterType = FilterType.FILTER_LOOKUP
                        colorRes = R.color.bgcolor_blue
                    }.also { lookupList.add(it) }
                    // Entries 7 to 9 of this section get locked.
                    if (i > 6 && islock) {
                        lookupList[lookupList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }

                val normalCategoryLabel = FilterLabel().also {
                    it.apply {
                        curString = "NORMAL"
                    }
                    labelList.add(it)
                    if (containsLabel) {
                        lookupList.add(it)
                    }
                }
                for (i in 1..13) {
                    LookupFilter().apply {
                        filterId = "lookupfilter_normal_$i"
                        assetPath = "lookup/lookup_normal$i.jpg"
                        assetUrl = ""
                        title = "NORMAL $i"
                        iconRes = R.drawable.icon_origin_normal
                        filterType = FilterType.FILTER_LOOKUP
                        colorRes = R.color.bgcolor_orange
                    }.also { lookupList.add(it) }
                    // Entries 9 to 13 of this section get locked.
                    if (i > 8 && islock) {
                        lookupList[lookupList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }

                val cubeCategoryLabel = FilterLabel().also {
                    it.apply {
                        curString = "CUBE"
                    }
                    labelList.add(it)
                    if (containsLabel) {
                        lookupList.add(it)
                    }
                }
                for (i in 1..10) {
                    LookupFilter().apply {
                        filterId = "lookupfilter_cube_$i"
                        assetPath = "lookup/lookup_cube$i.jpg"
                        assetUrl = ""
                        title = "CUBE $i"
                        iconRes = R.drawable.icon_origin_cube
                        filterType = FilterType.FILTER_LOOKUP
                        colorRes = R.color.bgcolor_lightseagreen
                    }.also { lookupList.add(it) }
                    // Entries 6 to 10 of this section get locked.
                    if (i > 5 && islock) {
                        lookupList[lookupList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }

                val retroCategoryLabel = FilterLabel().also {
                    it.apply {
                        curString = "RETRO"
                    }
                    labelList.add(it)
                    if (containsLabel) {
                        lookupList.add(it)
                    }
                }
                for (i in 1..10) {
                    LookupFilter().apply {
                        filterId = "lookupfilter_retro_$i"
                        assetPath = "lookup/lookup_retro$i.jpg"
                        assetUrl = ""
                        title = "RETRO $i"
                        iconRes = R.drawable.icon_origin_retro
                        filterType = FilterType.FILTER_LOOKUP
                        colorRes = R.color.bgcolor_plum
                    }.also { lookupList.add(it) }
                    // Entries 6 to 10 of this section get locked.
                    if (i > 5 && islock) {
                        lookupList[lookupList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }

                val duotoneCategoryLabel = FilterLabel().also {
                    it.apply {
                        curString = "DUOTONE"
                    }
                    labelList.add(it)
                    if (containsLabel) {
                        lookupList.add(it)
                    }
                }
                for (i in 1..10) {
                    LookupFilter().apply {
                        filterId = "lookupfilter_duotone_$i"
                        assetPath = "lookup/lookup_duotone$i.jpg"
                        assetUrl = ""
                        title = "DUOTONE $i"
                        iconRes = R.drawable.icon_origin_duotone
                        filterType = FilterType.FILTER_LOOKUP
                        colorRes = R.color.bgcolor_blue_l
                    }.also { lookupList.add(it) }
                    // Entries 6 to 10 of this section get locked.
                    if (i > 5 && islock) {
                        lookupList[lookupList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }

                val paletteCategoryLabel = FilterLabel().also {
                    it.apply {
                        curString = "PALETTE"
                    }
                    labelList.add(it)
                    if (containsLabel) {
                        lookupList.add(it)
                    }
                }
                for (i in 1..10) {
                    LookupFilter().apply {
                        filterId = "lookupfilter_palette_$i"
                        assetPath = "lookup/lookup_palette$i.jpg"
                        assetUrl = ""
                        title = "PALETTE $i"
                        iconRes = R.drawable.icon_origin_palette
                        filterType = FilterType.FILTER_LOOKUP
                        colorRes = R.color.bgcolor_salmon
                    }.also { lookupList.add(it) }
                    // Entries 6 to 10 of the last section get locked.
                    if (i > 5 && islock) {
                        lookupList[lookupList.size-1].lockType = LockType.LOCK_WATCHADVIDEO
                    }
                }

                // Returns the cached instance itself, not a copy.
                return lookupList
            }
        }

        /**
         * Returns ORI, a Dark header, 11 dark masks, a Light header and 10 light masks (24
         * entries), built once into FilterCache.maskList. No entry is locked here.
         */
        @JvmStatic
        fun buildMaskFilters(): ArrayList<BaseFilterInfo> = with(FilterCache) {
            UnlockManager.isAllLocked(
                BaseApplication.getAppContext()
            )
            // This size check does the same job as the isNotEmpty checks in the other builders.
            if (maskList.size > 0) {
                return maskList
            }

            // ORI item
            maskList.add(MaskFilter().apply {
                assetPath = ""
                iconRes = org.wysaid.library.R.drawable.lorigin
                title = "ORI"
                filterType = FilterType.MASKILTER
            })

            maskList.add(FilterLabel().apply {
                curString = "Dark"
            })

            for (i in 1..11) {
                maskList.add(MaskFilter().apply {
                    title = "Dk $i"
                    filterId = "$title filterId"
                    // Every mask starts at full strength, 1.0f.
                    strength = 1.0f
                    assetPath = "lomo/mask_dark$i.webp"
                    assetUrl = "file:///android_asset/$assetPath"
                    colorRes = R.color.bgcolor_coral
                })
            }

            maskList.add(FilterLabel().apply {
                curString = "Light"
            })

            // Same pattern, with Lt titles and the light mask assets.
            for (i in 1..10) {
                maskList.add(MaskFilter().apply {
                    title = "Lt $i"
                    filterId = "$title filterId"
                    strength = 1.0f
                    assetPath = "lomo/mask_light$i.webp"
                    assetUrl = "file:///android_asset/$assetPath"
                    colorRes = R.color.bgcolor_blue_l
                })
            }

            maskList
        }

        /**
         * Returns twelve 3D effect entries whose index runs from 0 to 11, matching their titles
         * and ids. They are built once into FilterCache.threeDList, which is replaced by a new
         * list on the first build. No lock is set here.
         */
        @JvmStatic
        fun buildThreeDFilters(): ArrayList<BaseFilterInfo> = with(FilterCache) {
            if (threeDList.size > 0) {
                return threeDList
            }
            // Replaces the field, so earlier references keep the old, empty list.
            threeDList = ArrayList()
            ThreeDFilter()
            for (i in 0..11) {
                threeDList.add(ThreeDFilter().apply {
                    title = "3D $i"
                    filterId = "3D filter $i"
                    // index equals both the loop counter and the list position: threeDList[4] has
                    // index 4 and title 3D 4.
                    index = i
                    filterType = FilterType.ThreeD_Effect
                    colorRes = R.color.bgcolor_plum
                    iconRes = R.drawable.icon_origin_threed
                })
            }
            UnlockManager.isAllLocked(BaseApplication.getAppContext())
            val allowIndice = intArrayOf(3, 5, 7, 10, 11)
            // Only looks the entries up; nothing is changed on them.
            for (index in allowIndice) {
                // The bounds check keeps the lookup from throwing if the list holds fewer entries
                // than the index.
                if (index < threeDList.size) {
                    threeDList[index]
                }
            }
            // Returns the new list, now stored in FilterCache.threeDList.
            threeDList
        }

    }

}
