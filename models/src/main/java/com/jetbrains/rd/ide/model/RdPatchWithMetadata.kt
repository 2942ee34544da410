/*
 * Wraps an RdPatch together with metadata about the change: a reason, optional extra text and a
 * batch size. Defaults let callers give only the patch. The companion marshaller writes the patch,
 * then the reason's ordinal, the nullable string and the size, and read takes them back in the
 * same order. equals and hashCode are written out by hand over all four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * No toString is defined here, so Kotlin's data-class toString is used rather than the
 * PrettyPrinter form from print.
 */
data class RdPatchWithMetadata (
    val patch: RdPatch,
    val changeReason: ChangeReason = ChangeReason.UNKNOWN,
    val changeReasonExtra: String? = null,
    val batchSize: Int = 0
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdPatchWithMetadata> {
        override val _type: KClass<RdPatchWithMetadata> = RdPatchWithMetadata::class
        override val id: RdId get() = RdId(3914240521385639768L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchWithMetadata  {
            val patch = RdPatch.read(ctx, buffer)
            // rejects ordinals outside the enum's range with IllegalArgumentException
            val changeReason = buffer.readEnum<ChangeReason>()
            // A null marker lets a missing changeReasonExtra come back as null rather than as an
            // empty string.
            val changeReasonExtra = buffer.readNullable { buffer.readString() }
            val batchSize = buffer.readInt()
            return RdPatchWithMetadata(patch, changeReason, changeReasonExtra, batchSize)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchWithMetadata) {
            RdPatch.write(ctx, buffer, value.patch)
            // The reason goes out as its Int ordinal, which readEnum decodes in read. Reordering
            // ChangeReason constants therefore changes which reason a peer sees for the same
            // number.
            buffer.writeInt(value.changeReason.ordinal)
            // A value built with only a patch writes the UNKNOWN ordinal, a null marker and 0
            // after the patch.
            buffer.writeNullable(value.changeReasonExtra) { buffer.writeString(it) }
            buffer.writeInt(value.batchSize)
        }
        
    }
    
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdPatchWithMetadata
        
        if (patch != other.patch) return false
        if (changeReason != other.changeReason) return false
        if (changeReasonExtra != other.changeReasonExtra) return false
        if (batchSize != other.batchSize) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + patch.hashCode()
        __r = __r*31 + changeReason.hashCode()
        // A null changeReasonExtra adds 0 to the running hash.
        __r = __r*31 + if (changeReasonExtra != null) changeReasonExtra.hashCode() else 0
        // An Int hashes to itself, so a batchSize of 3 adds exactly 3 at this last step.
        __r = __r*31 + batchSize.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchWithMetadata (")
        printer.indent {
            printFields(printer)
        }
        printer.print(")")
    }
    
    private fun printFields(printer: PrettyPrinter)  {
        printer.print("patch = "); patch.print(printer); printer.println()
        printer.print("changeReason = "); changeReason.print(printer); printer.println()
        printer.print("changeReasonExtra = "); changeReasonExtra.print(printer); printer.println()
        printer.print("batchSize = "); batchSize.print(printer); printer.println()
    }
}
