package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ProjectPropertyValue : IPrintable {

    companion object : IMarshaller<ProjectPropertyValue> {
        override val _type: KClass<ProjectPropertyValue> = ProjectPropertyValue::class
        override val id: RdId get() = RdId(-4080672831709142970L)

        /**
         * Consumes nothing from the buffer; this must match write, which emits nothing.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProjectPropertyValue = ProjectPropertyValue()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProjectPropertyValue) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Without fields, equality comes down to an exact runtime class match.
        return other != null && other::class == this::class
    }

    /**
     * Constant, as required when all instances are equal.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("ProjectPropertyValue (")
        printer.print(")")
    }

    override fun toString(): String {
        // Formats through print in single-line mode, so the two outputs never drift apart.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
