/*
 * Decodes a rich-text fragment whose concrete subtype the reader has no registered serializer for.
 * RichStringModelBase holds the shared fields: the text, three optional colors, an effect style
 * and a font style. readUnknownInstance reads those fields in a fixed order. It keeps whatever
 * bytes follow, up to the instance's declared size, and wraps everything in a
 * RichStringModelBase_Unknown, whose marshaller writes the same layout back out.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

abstract class RichStringModelBase(
    val text: String,
    val foregroundColor: AbstractColor? = null,
    val backgroundColor: AbstractColor? = null,
    val effectColor: AbstractColor? = null,
    val effectStyle: EffectStyle = EffectStyle.None,
    val fontStyle: FontStyle = FontStyle.Regular
) : IPrintable {
    /**
     * The order of reads here must match the order in which RichStringModelBase_Unknown's
     * marshaller writes, or every field after the first mismatch is decoded from the wrong bytes.
     */
    companion object : IAbstractDeclaration<RichStringModelBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RichStringModelBase {
            // The start offset is captured before any field is consumed, so the size of the
            // leftover tail can be worked out at the end.
            val position = buffer.position
            val text: String = ctx.run {
                // With no intern scope registered, the text is a plain string. Otherwise an intern
                // id comes first: a valid id is resolved through the scope, and an invalid one
                // means the string itself follows inline.
                val internRoot = internRoots["RichStringFragmentInternScope"]
                if (internRoot == null) {
                    buffer.readString()
                } else {
                    val internId = buffer.readInternId()
                    if (internId.isValid) {
                        internRoot.unIntern(internId) as String
                    } else {
                        val newvalue = buffer.readString()
                        newvalue
                    }
                }
            }
            // Each color is read through readNullable, so an absent color costs only its null
            // marker. A present color is read polymorphically, so any AbstractColor subtype
            // registered in ctx.serializers can appear.
            val foregroundColor: AbstractColor? = buffer.readNullable{ ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val backgroundColor: AbstractColor? = buffer.readNullable{ ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val effectColor: AbstractColor? = buffer.readNullable{ ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val effectStyle = buffer.readEnum<EffectStyle>()
            val fontStyle = buffer.readEnum<FontStyle>()
            // the rest of the instance up to its declared size is kept as raw bytes
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RichStringModelBase_Unknown(text, foregroundColor, backgroundColor, effectColor, effectStyle, fontStyle, unknownId, unknownBytes)
        }
    }
    
    override fun print(printer: PrettyPrinter) : Unit {
        super.print(printer)
    }
}
