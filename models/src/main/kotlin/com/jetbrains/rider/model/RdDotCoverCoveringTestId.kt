package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDotCoverCoveringTestId : IPrintable {

    /**
     * The type has no fields, so nothing is written or read and a deserialized value is always a
     * fresh instance.
     */
    companion object : IMarshaller<RdDotCoverCoveringTestId> {
        override val _type: KClass<RdDotCoverCoveringTestId> = RdDotCoverCoveringTestId::class
        override val id: RdId get() = RdId(-7986386705120600293L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverCoveringTestId = RdDotCoverCoveringTestId()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverCoveringTestId) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes only; any two instances of this class are therefore equal.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotCoverCoveringTestId (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
