/*
 * Carries a scroll request aimed at one editor, pairing a ScrollingInfo value with the
 * TextControlId inherited from RdTransparentEditorChange. The companion marshaller writes the
 * editor id polymorphically, so its concrete subtype is recorded on the wire. It then hands the
 * info to ScrollingInfo's own marshaller. toString renders the same single-line form that print
 * produces.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdScrollingRequest(val info: ScrollingInfo, editorId: TextControlId) : RdTransparentEditorChange(editorId) {
    private fun printScrollingRequestFields(value: RdScrollingRequest, printer: PrettyPrinter, __indented: PrettyPrinter) {
        __indented.print("info = ")
        value.info.print(printer)
        __indented.println()
        __indented.print("editorId = ")
        value.editorId.print(printer)
        __indented.println()
    }

    /**
     * Compares by exact runtime class, so an instance of another class never equals this one, even
     * when its fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdScrollingRequest

        if (info != other.info) return false
        if (editorId != other.editorId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + info.hashCode()
        __r = __r * 31 + editorId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdScrollingRequest (")
        printer.indent { printScrollingRequestFields(this@RdScrollingRequest, printer, this) }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()


    companion object : IMarshaller<RdScrollingRequest> {
        override val _type: KClass<RdScrollingRequest> = RdScrollingRequest::class
        override val id: RdId get() = RdId(1425846137826829983)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdScrollingRequest {
            // Reads the editor id before the info, which is the order write uses, although the
            // constructor takes them the other way round. Changing the order on only one side
            // would misparse the stream.
            val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
            val info = ScrollingInfo.read(ctx, buffer)
            return RdScrollingRequest(info, editorId)
        }


        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdScrollingRequest) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            ScrollingInfo.write(ctx, buffer, value.info)
        }
    }
}
