/*
 * Builds the row model for an emoji picker: a flat list of category headers and lines that hold
 * emoji index ranges, the index of each header, and a separate search content that is rebuilt for
 * each debounced query. Default rows come from the per-category counts in pickerInfo. Frequently
 * used rows are placed in front and update reactively, and a Custom section is added at the end
 * once the loader's total count is larger than the sum of the default counts. When the lifetime
 * ends, the companion cache keeps the loaded items with keys below 500 so that the next instance's
 * loader can start from them.
 */
package circlet.m2

import circlet.client.api.EmojisSettings
import circlet.completion.emojis.EmojiPickerInfo
import circlet.platform.client.KCircletClient
import circlet.settings.ProfileSettingsVM
import circlet.ui.CircletFontIconTypeface
import kotlin.math.min
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import platform.client.ui.FontIcon
import platform.common.SkinTone
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.mapTo
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.refComparable
import runtime.reactive.property.map
import runtime.x.XSearchFieldVMImpl

class EmojiPickerVm(
    override val lifetime: Lifetime,
    internal val client: KCircletClient,
    frequentlyUsedEmojisVM: FrequentlyUsedEmojisVM,
    private val profileSettingsVM: ProfileSettingsVM,
    val pickerInfo: EmojiPickerInfo,
    val emojiPerLine: Int,
) : Lifetimed {

    companion object {
        /**
         * Shared by all instances: it is written when an instance's lifetime ends and read when
         * EmojiPickerContent builds its loader.
         */
        private var cache: VirtualizedListLoaderCache<String>? = null

        val categoriesIcons: Map<String, FontIcon> = mapOf(
            "Frequently Used" to CircletFontIconTypeface.RECENT_CATEGORY,
            "Smileys & People" to CircletFontIconTypeface.PEOPLE_CATEGORY,
            "Animals & Nature" to CircletFontIconTypeface.ANIMALS_CATEGORY,
            "Food & Drink" to CircletFontIconTypeface.FOOD_CATEGORY,
            "Activities" to CircletFontIconTypeface.ACTIVITIES_CATEGORY,
            "Travel & Places" to CircletFontIconTypeface.TRAVEL_CATEGORY,
            "Objects" to CircletFontIconTypeface.OBJECTS_CATEGORY,
            "Symbols" to CircletFontIconTypeface.SYMBOLS_CATEGORY,
            "Flags" to CircletFontIconTypeface.FLAGS_CATEGORY,
            "Custom" to CircletFontIconTypeface.CUSTOM_CATEGORY
        )
        const val searchResultsCategory = "Search results"
        const val noSearchResultsEmoji = "mag"

        /**
         * Splits count emojis into index ranges of at most emojiPerLine, so the last line may be
         * shorter; for example, totalOffset 10, count 7 and 3 per line give 10 until 13, 13 until
         * 16 and 16 until 17.
         */
        private fun MutableList<EmojiPickerLine>.addLines(totalOffset: Int, count: Int, emojiPerLine: Int) {
            var offset = 0
            while (offset < count) {
                val nextOffset = min(offset + emojiPerLine, count)
                add(EmojiPickerLine.Line((totalOffset + offset) until (totalOffset + nextOffset)))
                offset = nextOffset
            }
        }
    }

    // searchText

    val searchText = XSearchFieldVMImpl(lifetime, initialText = "")

    // defaultSkinTone

    val defaultSkinTone: MutableProperty<SkinTone> = profileSettingsVM.getMutableProperty(EmojisSettings.tone)

    // searchContent

    val searchContent: Property<EmojiContent> = map(searchText.debounced) { query: String ->
        val searchItems = mutableProperty<RefComparableList<EmojiPickerLine>>(refComparable(emptyList()))
        // Colons are stripped from both ends before whitespace, so ":smile:" becomes "smile";
        // search content never reports category positions.
        EmojiSearchContent(lifetime, searchItems, property(emptyList()), query.trim(':').trim()).apply {
            // Every change in the total count rebuilds the lines from offset 0, and a null count
            // gives an empty list.
            loader.totalCount.forEach(lifetime) { count ->
                val list = ArrayList<EmojiPickerLine>()
                if (count != null) {
                    list.addLines(0, count, emojiPerLine)
                }
                searchItems.value = refComparable(list)
            }
            // A blank query loads nothing, while any other query loads its first range at once.
            if (query.isNotBlank()) {
                loader.loadRange(0..30)
            }
        }
    }

    // defaultLines

    private val defaultLines: List<EmojiPickerLine> = ArrayList<EmojiPickerLine>().apply {
        // The offset keeps growing across categories so that the ranges use global indices; counts
        // 5 and 4 with 3 per line give a header, 0 until 3, 3 until 5, a header, 5 until 8 and 8
        // until 9.
        var totalOffset = 0
        pickerInfo.emojiCategoryCount.forEach { (category, count) ->
            add(EmojiPickerLine.Category(category))
            addLines(totalOffset, count, emojiPerLine)
            totalOffset += count
        }
    }

    // frequentlyUsedLines

    private val frequentlyUsedLines: Property<List<EmojiPickerLine>> = map(frequentlyUsedEmojisVM) { frequentlyUsed: List<String> ->
        ArrayList<EmojiPickerLine>().apply {
            if (frequentlyUsed.isNotEmpty()) {
                add(EmojiPickerLine.Category("Frequently Used"))
                // At most three rows: the list is cut to 3 * emojiPerLine names and then chunked,
                // and these rows carry names rather than index ranges.
                frequentlyUsed.take(3 * emojiPerLine).chunked(emojiPerLine).mapIndexed { chunkIndex, chunk ->
                    add(EmojiPickerLine.FrequentlyUsedLine(chunk, chunkIndex))
                }
            }
        }
    }

    internal inner class EmojiPickerContent(
        items: Property<RefComparableList<EmojiPickerLine>>,
        override val categoriesPositions: Property<List<CategoryPosition>>
    ) : EmojiContent {
        override val items = items
        /**
         * Larger batches and margin than search, and seeded from the shared cache of an earlier
         * instance.
         */
        override val loader = VirtualizedListLoader(
            lifetime = lifetime,
            batchSize = 60,
            margin = 60,
            cache = cache,
            load = EmojiPickerVmEmojiPickerContentLoaderClosure(this@EmojiPickerVm)
        )
    }

    internal inner class EmojiSearchContent(
        lifetime: Lifetime,
        items: Property<RefComparableList<EmojiPickerLine>>,
        categoriesPositions: Property<List<CategoryPosition>>,
        internal val query: String
    ) : EmojiContent {
        override val items = items
        override val categoriesPositions = categoriesPositions
        /**
         * Built without the cache, so each query's loader starts empty.
         */
        override val loader = VirtualizedListLoader(
            lifetime = lifetime,
            batchSize = 30,
            margin = 10,
            load = EmojiPickerVmEmojiSearchContentLoaderClosure(this@EmojiPickerVm, this)
        )
    }

    /**
     * Reads the main content only, never the search content.
     */
    val categoriesPositions: Property<List<CategoryPosition>>
        get() = content.categoriesPositions

    val content: EmojiContent

    interface EmojiContent {
        val loader: VirtualizedListLoader<String>
        val items: Property<RefComparableList<EmojiPickerLine>>
        val categoriesPositions: Property<List<CategoryPosition>>
    }

    init {
        // items
        val items = mutableProperty<RefComparableList<EmojiPickerLine>>(refComparable(emptyList()))
        // The first value is filled in synchronously, so items is complete before any reactive
        // update arrives.
        val all = frequentlyUsedLines.value.toMutableList().also { it.addAll(defaultLines) }

        items.value = refComparable(all)
        val categoriesPositions = mutableProperty(emptyList<CategoryPosition>())
        content = EmojiPickerContent(items, categoriesPositions)

        // custom emojis
        val defaultCount = pickerInfo.emojiCategoryCount.entries.sumOf { it.value }
        // Custom rows start right after the default emojis; a total of 1850 against 1800 defaults
        // gives a Custom header and 50 emojis from index 1800, while a null or smaller total gives
        // nothing.
        val customEmojisLines = map(content.loader.totalCount) { count: Int? ->
            val customCount = (count ?: 0) - defaultCount
            if (customCount <= 0) {
                emptyList()
            } else {
                ArrayList<EmojiPickerLine>().apply {
                    add(EmojiPickerLine.Category("Custom"))
                    addLines(defaultCount, customCount, emojiPerLine)
                }
            }
        }

        // Rebuilds items whenever the frequent or custom rows change, always in the order
        // frequent, default, custom.
        mapTo(frequentlyUsedLines, customEmojisLines, items) { frequent: List<EmojiPickerLine>, custom: List<EmojiPickerLine> ->
            refComparable(frequent.toMutableList().also {
                it.addAll(defaultLines)
                it.addAll(custom)
            })
        }
        // Positions are indices in the whole items list, so the Frequently Used header shifts
        // every later category.
        mapTo(items, categoriesPositions) { refList ->
            ArrayList<CategoryPosition>().apply {
                refList.list.withIndex().forEach { (i, item) ->
                    if (item is EmojiPickerLine.Category) {
                        add(CategoryPosition(item.name, i))
                    }
                }
            }
        }

        // keep the first loaded items for the next picker instance
        lifetime.add {
            // Stores only items with keys below 500, together with the current total count.
            cache = VirtualizedListLoaderCache(content.loader.items.filter { it.key < 500 }, content.loader.totalCount.value)
        }
    }
}
