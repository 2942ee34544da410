package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class KeymapShortcutsModel : IPrintable {

    companion object : IMarshaller<KeymapShortcutsModel> {
        override val _type: KClass<KeymapShortcutsModel> = KeymapShortcutsModel::class
        override val id: RdId get() = RdId(1219962081742477748L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeymapShortcutsModel = KeymapShortcutsModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeymapShortcutsModel) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("KeymapShortcutsModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
