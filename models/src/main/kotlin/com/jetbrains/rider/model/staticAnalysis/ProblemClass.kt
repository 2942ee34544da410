package com.jetbrains.rider.model.staticAnalysis

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ProblemClass : IPrintable {

    companion object : IMarshaller<ProblemClass> {
        override val _type: KClass<ProblemClass> = ProblemClass::class
        override val id: RdId get() = RdId(5817159833995350714L)

        /**
         * No fields: reading consumes nothing from the buffer and returns a fresh instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProblemClass = ProblemClass()

        /**
         * Writes no bytes, so a ProblemClass in a stream takes no space after its framing.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProblemClass) {
        }
    }

    /**
     * Equality is by exact class alone, since there are no fields to compare.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * Constant hash, consistent with every instance being equal to every other.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("ProblemClass (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
