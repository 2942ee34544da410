package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class LiveTemplateSnapshotModel : IPrintable {

    /**
     * Has no fields: write emits nothing and read consumes no bytes, so the type id alone
     * identifies the value.
     */
    companion object : IMarshaller<LiveTemplateSnapshotModel> {
        override val _type: KClass<LiveTemplateSnapshotModel> = LiveTemplateSnapshotModel::class
        override val id: RdId get() = RdId(2226582409347548484L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateSnapshotModel = LiveTemplateSnapshotModel()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateSnapshotModel) {
        }
    }

    /**
     * Equality depends only on the exact class, so every instance equals every other, and hashCode
     * is the constant 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("LiveTemplateSnapshotModel (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
