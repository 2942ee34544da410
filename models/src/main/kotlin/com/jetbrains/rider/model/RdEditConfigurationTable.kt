package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields, so every instance carries the same state and nothing is written for it.
 */
class RdEditConfigurationTable : IPrintable {

    companion object : IMarshaller<RdEditConfigurationTable> {
        override val _type: KClass<RdEditConfigurationTable> = RdEditConfigurationTable::class
        override val id: RdId get() = RdId(7675088856883877303L)

        /**
         * Reads no bytes, which matches write emitting nothing; changing one side requires
         * changing the other.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditConfigurationTable = RdEditConfigurationTable()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditConfigurationTable) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact runtime class is compared, so any two instances of this class are equal.
        return other != null && other::class == this::class
    }

    /**
     * Constant hash is consistent with equals treating all instances alike.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditConfigurationTable (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
