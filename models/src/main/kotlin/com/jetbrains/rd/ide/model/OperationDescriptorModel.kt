package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no fields, so nothing goes on the wire and read always builds a new empty instance.
 */
class OperationDescriptorModel : IPrintable {

    companion object : IMarshaller<OperationDescriptorModel> {
        override val _type: KClass<OperationDescriptorModel> = OperationDescriptorModel::class
        override val id: RdId get() = RdId(4763914013001374350L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OperationDescriptorModel = OperationDescriptorModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OperationDescriptorModel) {
        }
    }

    /**
     * Equal to any object of the same class. hashCode returns a constant 0 to match this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("OperationDescriptorModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
