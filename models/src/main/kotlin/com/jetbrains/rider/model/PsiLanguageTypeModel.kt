package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class PsiLanguageTypeModel : IPrintable {

    companion object : IMarshaller<PsiLanguageTypeModel> {
        override val _type: KClass<PsiLanguageTypeModel> = PsiLanguageTypeModel::class
        override val id: RdId get() = RdId(-5798524293476353100L)

        /**
         * Reads no bytes; adding a field would require changing read and write together.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PsiLanguageTypeModel = PsiLanguageTypeModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PsiLanguageTypeModel) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal to any instance of the same exact class; subclasses do not match.
        return other != null && other::class == this::class
    }

    /**
     * Constant hash, consistent with equality that ignores identity.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("PsiLanguageTypeModel (")
        printer.print(")")
    }

    override fun toString(): String {
        // Delegates to print so both forms show the same text.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
