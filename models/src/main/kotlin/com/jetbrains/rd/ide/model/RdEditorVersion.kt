package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdEditorVersion : IPrintable {

    companion object : IMarshaller<RdEditorVersion> {
        override val _type: KClass<RdEditorVersion> = RdEditorVersion::class
        override val id: RdId get() = RdId(2202878481886596414L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorVersion = RdEditorVersion()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorVersion) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditorVersion (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
