package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no data.
 */
class BeEditorAnchor : IPrintable {

    companion object : IMarshaller<BeEditorAnchor> {
        override val _type: KClass<BeEditorAnchor> = BeEditorAnchor::class
        override val id: RdId get() = RdId(2915114512145177120L)

        /**
         * There are no fields, so read consumes nothing and returns a fresh instance, and write
         * emits nothing.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEditorAnchor = BeEditorAnchor()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEditorAnchor) {
        }
    }

    /**
     * Any two instances of the same class are equal, and hashCode is always 0 to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("BeEditorAnchor (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
