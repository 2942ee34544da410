package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Solution extension of the backend's tool windows.
 */
class ToolWindowModel internal constructor(
) : RdExtBase() {
    //companion

    companion object : ISerializersOwner {

        /**
         * Registers nothing because this extension declares no members of its own.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }


        const val serializationHash = 28604166628703L

    }
    override val serializersOwner: ISerializersOwner get() = ToolWindowModel
    override val serializationHash: Long get() = ToolWindowModel.serializationHash

    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ToolWindowModel (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ToolWindowModel   {
        return ToolWindowModel(
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}

/**
 * Gets or creates this extension on the Solution under the key "toolWindowModel", one instance per
 * Solution.
 */
val Solution.toolWindowModel get() = getOrCreateExtension("toolWindowModel", ::ToolWindowModel)
