package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * No fields. write leaves the buffer unchanged, and read returns a new instance.
 */
class RdSingleFileCustomTool : IPrintable {

    companion object : IMarshaller<RdSingleFileCustomTool> {
        override val _type: KClass<RdSingleFileCustomTool> = RdSingleFileCustomTool::class
        override val id: RdId get() = RdId(8385479060640128130L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSingleFileCustomTool = RdSingleFileCustomTool()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSingleFileCustomTool) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality needs only the same exact class, so all instances are equal.
        return other != null && other::class == this::class
    }

    /**
     * The fixed hash matches the class-only equality.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSingleFileCustomTool (")
        printer.print(")")
    }

    override fun toString(): String {
        // The single-line printer keeps the println in print out of the result.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
