package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Carries no fields, so read just builds a new instance and write sends no bytes beyond the type
 * itself.
 */
class DocumentTimestampModel : IPrintable {

    companion object : IMarshaller<DocumentTimestampModel> {
        override val _type: KClass<DocumentTimestampModel> = DocumentTimestampModel::class
        override val id: RdId get() = RdId(-758906657943469463L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocumentTimestampModel = DocumentTimestampModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocumentTimestampModel) {
        }
    }

    /**
     * All instances compare equal, and hashCode is fixed at 0 so that hashed collections agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("DocumentTimestampModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
