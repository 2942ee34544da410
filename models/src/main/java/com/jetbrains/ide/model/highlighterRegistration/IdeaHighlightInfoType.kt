/*
 * Holds one highlight info type as an rd-serializable value: a severity id, an optional numeric
 * severity, a text attributes key and a flag for updating while typing. The companion writes the
 * four fields in declaration order and reads them back in the same order, so the two methods must
 * change together. print produces an indented, multi-line dump for diagnostics.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The false default only applies to Kotlin constructor calls; read always takes the flag from the
 * buffer.
 */
data class IdeaHighlightInfoType(val severityId: String,

                           val severityVal: Int?,

                           val attributesKey: TextAttributesKeyModel,
                           val needsUpdateOnTyping: Boolean = false) : IPrintable
{
    companion object : IMarshaller<IdeaHighlightInfoType> {
        override val _type: KClass<IdeaHighlightInfoType> = IdeaHighlightInfoType::class
        override val id: RdId get() = RdId(7482942625686975826)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaHighlightInfoType {
            // Kotlin evaluates arguments left to right, so fields are read as string, nullable
            // int, polymorphic key, bool, which matches write.
            return IdeaHighlightInfoType(buffer.readString(), buffer.readNullable { buffer.readInt() },
                ctx.serializers.readPolymorphic(ctx, buffer, TextAttributesKeyModel) as TextAttributesKeyModel, buffer.readBool())
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaHighlightInfoType) {
            buffer.writeString(value.severityId)
            // A null severityVal is written so that read restores null rather than an int.
            buffer.writeNullable(value.severityVal) { v -> buffer.writeInt(v) }
            // Writing through ctx.serializers records the concrete model type along with the
            // value, so read can rebuild it before the cast.
            ctx.serializers.writePolymorphic(ctx, buffer, value.attributesKey)
            buffer.writeBool(value.needsUpdateOnTyping)
        }

    }

    // Prints "IdeaHighlightInfoType (", then one indented "name = value" line per field, then ")"
    // with no trailing newline.
    override fun print(printer: PrettyPrinter) {
        printer.println("IdeaHighlightInfoType (")
        printer.indent {
            print("severityId = "); severityId.print(printer); println()
            print("severityVal = "); severityVal.print(printer); println()
            print("attributesKey = "); attributesKey.print(printer); println()
            print("needsUpdateOnTyping = "); needsUpdateOnTyping.print(printer); println()
        }
        printer.print(")")
    }
}
