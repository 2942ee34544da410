package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Solution extension of the goto popups.
 */
class GotoModel internal constructor(
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        override fun registerSerializersCore(serializers: ISerializers)  {
        }


        const val serializationHash = 20921642257779L

    }
    override val serializersOwner: ISerializersOwner get() = GotoModel
    override val serializationHash: Long get() = GotoModel.serializationHash

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GotoModel (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GotoModel   {
        return GotoModel(
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

val Solution.gotoModel get() = getOrCreateExtension("gotoModel", ::GotoModel)
