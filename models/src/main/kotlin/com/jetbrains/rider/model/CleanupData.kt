package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Has no fields: write emits nothing and read returns a fresh instance, so every value serializes
 * to zero bytes.
 */
class CleanupData : IPrintable {

    companion object : IMarshaller<CleanupData> {
        override val _type: KClass<CleanupData> = CleanupData::class
        override val id: RdId get() = RdId(-4079353856460351797L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CleanupData = CleanupData()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CleanupData) {
        }
    }

    /**
     * Any two CleanupData instances are equal, which matches the constant hash code of 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("CleanupData (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
