package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no data. read returns a new instance and write writes nothing, leaving the type id as
 * the only thing sent.
 */
class AttributeDescriptorModel : IPrintable {

    companion object : IMarshaller<AttributeDescriptorModel> {
        override val _type: KClass<AttributeDescriptorModel> = AttributeDescriptorModel::class
        override val id: RdId get() = RdId(1406011874012950149L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AttributeDescriptorModel = AttributeDescriptorModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AttributeDescriptorModel) {
        }
    }

    /**
     * Any two instances of this exact class compare equal, so a constant hashCode of 0 stays
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("AttributeDescriptorModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
