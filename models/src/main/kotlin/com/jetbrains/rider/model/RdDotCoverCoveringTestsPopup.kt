package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDotCoverCoveringTestsPopup : IPrintable {

    /**
     * Write produces no bytes and read takes none; a round trip gives a new object that still
     * equals the one written.
     */
    companion object : IMarshaller<RdDotCoverCoveringTestsPopup> {
        override val _type: KClass<RdDotCoverCoveringTestsPopup> = RdDotCoverCoveringTestsPopup::class
        override val id: RdId get() = RdId(2740179756725908953L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverCoveringTestsPopup = RdDotCoverCoveringTestsPopup()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverCoveringTestsPopup) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * 0 for every instance, as required since equals makes all instances equal.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDotCoverCoveringTestsPopup (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
