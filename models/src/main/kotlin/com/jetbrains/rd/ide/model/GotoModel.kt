package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Solution extension of the goto popups: one search popup model per goto key while its popup is open.
 */
class GotoModel private constructor(
    private val _searchPopups: RdMap<GotoKey, SearchPopup>
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        /**
         * No types are registered here; the map is built with its own key and value serializers.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }


        const val serializationHash = 20921642257779L

    }
    override val serializersOwner: ISerializersOwner get() = GotoModel
    override val serializationHash: Long get() = GotoModel.serializationHash

    //fields
    val searchPopups: IMutableViewableMap<GotoKey, SearchPopup> get() = _searchPopups
    //initializer
    init {
        // Registering the map under "searchPopups" lets it bind together with this extension.
        bindableChildren.add("searchPopups" to _searchPopups)
    }

    //secondary constructor
    internal constructor(
    ) : this(
        RdMap<GotoKey, SearchPopup>(AbstractPolymorphic(GotoKey), SearchPopup)
    )

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GotoModel (")
        printer.indent {
            print("searchPopups = "); _searchPopups.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GotoModel   {
        // The map is copied through deepClonePolymorphic, so popup entries are not shared with
        // this model.
        return GotoModel(
            _searchPopups.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * The extension is stored under the name "gotoModel" and built with the internal no-argument
 * constructor when absent.
 */
val Solution.gotoModel get() = getOrCreateExtension("gotoModel", ::GotoModel)
