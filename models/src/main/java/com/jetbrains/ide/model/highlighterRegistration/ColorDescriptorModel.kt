/*
 * A descriptor pairing a display name with a color key and a kind, plus the marshaller that moves
 * it over the rd protocol. Write emits the name, then the color key, then the kind enum, and read
 * consumes them in that same order, so the two methods must change together. When the context has
 * a "Protocol" intern root, the color key travels as an intern id, followed by the full
 * polymorphic value only when that id is invalid. Equality and hashing cover all three fields.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.ide.model.ColorKeyModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ColorDescriptorModel (
    val presentableName: String,
    val colorKey: ColorKeyModel,
    val kind: Kind
) : IPrintable {
    
    companion object : IMarshaller<ColorDescriptorModel> {
        override val _type: KClass<ColorDescriptorModel> = ColorDescriptorModel::class
        override val id: RdId get() = RdId(-1379451697699362870)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorDescriptorModel  {
            val presentableName = buffer.readString()
            // the color key is interned through the "Protocol" root when one is registered
            val colorKey = run{ val interns = ctx.internRoots["Protocol"]
                if (interns == null)
                    ctx.serializers.readPolymorphic<ColorKeyModel>(ctx, buffer, ColorKeyModel.Companion)
                else {
                    // With an intern root present, an intern id always comes first, even if the
                    // key itself follows.
                    val internId = buffer.readInternId()
                    // A valid id resolves through the intern table; an invalid one means write put
                    // the full key right after it.
                    if (internId.isValid) interns.unIntern<ColorKeyModel>(internId) else ctx.serializers.readPolymorphic<ColorKeyModel>(ctx, buffer, ColorKeyModel.Companion)
                }
            }
            // The kind is read last, matching its position in write.
            val kind = buffer.readEnum<Kind>()
            return ColorDescriptorModel(presentableName, colorKey, kind)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorDescriptorModel)  {
            buffer.writeString(value.presentableName)
            val interns = ctx.internRoots["Protocol"]
            if (interns == null) {
                ctx.serializers.writePolymorphic(ctx, buffer, value.colorKey)
            }
            else {
                val internId = interns.intern(value.colorKey)
                buffer.writeInternId(internId)
                // An invalid id tells the reader no table entry exists, so the full key must
                // follow it.
                if (!internId.isValid) {
                    ctx.serializers.writePolymorphic(ctx, buffer, value.colorKey)
                }
            }
            buffer.writeEnum(value.kind)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class is compared, so an instance of a subclass never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as ColorDescriptorModel
        
        if (presentableName != other.presentableName) return false
        if (colorKey != other.colorKey) return false
        if (kind != other.kind) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Fields are folded as ((0*31+h(name))*31+h(key))*31+h(kind). With hashes 1, 2, 3 this
        // gives 34.
        var __r = 0
        __r = __r*31 + presentableName.hashCode()
        __r = __r*31 + colorKey.hashCode()
        __r = __r*31 + kind.hashCode()
        return __r
    }
    /**
     * Each field is printed on its own indented line, and the closing parenthesis is printed back
     * at the outer level.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ColorDescriptorModel (")
        printer.indent {
            print("presentableName = "); presentableName.print(printer); println()
            print("colorKey = "); colorKey.print(printer); println()
            print("kind = "); kind.print(printer); println()
        }
        printer.print(")")
    }
    
}
