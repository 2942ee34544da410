package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The text a table or tree shows while it has no lines.
 */
data class BeEmptyText(
    val text: RichTextModel
) : IPrintable {

    /**
     * As a data class, it takes equals and hashCode from text alone.
     */
    companion object : IMarshaller<BeEmptyText> {
        override val _type: KClass<BeEmptyText> = BeEmptyText::class
        override val id: RdId get() = RdId(539588881002917124L)

        /**
         * text is the only field. It is read and written with RichTextModel's own marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEmptyText = BeEmptyText(RichTextModel.read(ctx, buffer))

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEmptyText) {
            RichTextModel.write(ctx, buffer, value.text)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeEmptyText (")
        printer.indent {
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
}
