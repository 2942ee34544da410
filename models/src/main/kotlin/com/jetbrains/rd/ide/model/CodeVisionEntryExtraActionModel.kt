package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * No fields: write puts nothing in the buffer, and read makes a new instance without touching it.
 */
class CodeVisionEntryExtraActionModel : IPrintable {

    companion object : IMarshaller<CodeVisionEntryExtraActionModel> {
        override val _type: KClass<CodeVisionEntryExtraActionModel> = CodeVisionEntryExtraActionModel::class
        override val id: RdId get() = RdId(-8569509100961856155L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionEntryExtraActionModel = CodeVisionEntryExtraActionModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionEntryExtraActionModel) {
        }
    }

    /**
     * All instances equal one another; hashCode is 0 for all of them to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("CodeVisionEntryExtraActionModel (")
        printer.print(")")
    }

    override fun toString(): String {
        // toString is the print output on a single line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
