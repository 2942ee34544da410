package com.jetbrains.rider.model.dialog

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Payload with no fields. write emits nothing, and read creates a fresh instance without reading.
 */
class ChooseFileType : IPrintable {

    companion object : IMarshaller<ChooseFileType> {
        override val _type: KClass<ChooseFileType> = ChooseFileType::class
        override val id: RdId get() = RdId(392841500833302992L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChooseFileType = ChooseFileType()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChooseFileType) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // All instances are equal by class, which is why hashCode is a constant 0.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("ChooseFileType (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
