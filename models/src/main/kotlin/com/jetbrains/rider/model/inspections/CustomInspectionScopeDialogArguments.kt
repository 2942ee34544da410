package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Argument type with no fields. It takes no space on the buffer, and read always returns a new
 * instance.
 */
class CustomInspectionScopeDialogArguments : IPrintable {

    companion object : IMarshaller<CustomInspectionScopeDialogArguments> {
        override val _type: KClass<CustomInspectionScopeDialogArguments> = CustomInspectionScopeDialogArguments::class
        override val id: RdId get() = RdId(-5807201932851705295L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomInspectionScopeDialogArguments = CustomInspectionScopeDialogArguments()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomInspectionScopeDialogArguments) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any two instances compare equal. The constant hashCode keeps hash-based collections
        // consistent with that.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("CustomInspectionScopeDialogArguments (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
