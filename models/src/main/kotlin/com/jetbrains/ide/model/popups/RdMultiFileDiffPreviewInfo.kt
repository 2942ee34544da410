package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A preview of several files, each as its text before and after.
 */
class RdMultiFileDiffPreviewInfo(
    val diffs: List<RdCustomDiffPreviewInfo>
) : RdIntentionPreviewInfo() {

    companion object : IMarshaller<RdMultiFileDiffPreviewInfo> {
        override val _type: KClass<RdMultiFileDiffPreviewInfo> = RdMultiFileDiffPreviewInfo::class
        override val id: RdId get() = RdId(-4879809285132243199L)

        /**
         * Each element is read with RdCustomDiffPreviewInfo's marshaller, mirroring write. Nothing
         * rejects an empty list.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMultiFileDiffPreviewInfo =
            RdMultiFileDiffPreviewInfo(buffer.readList { RdCustomDiffPreviewInfo.read(ctx, buffer) })

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMultiFileDiffPreviewInfo) {
            buffer.writeList(value.diffs) { RdCustomDiffPreviewInfo.write(ctx, buffer, it) }
        }
    }

    /**
     * Equality and hash follow the list, so two previews are equal only with equal diffs in the
     * same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        return diffs == (other as RdMultiFileDiffPreviewInfo).diffs
    }

    override fun hashCode(): Int = diffs.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.println("RdMultiFileDiffPreviewInfo (")
        printer.indent {
            print("diffs = "); diffs.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
