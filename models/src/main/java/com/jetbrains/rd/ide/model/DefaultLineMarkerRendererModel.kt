/*
 * Describes a line-marker renderer by an optional text-attributes key, a thickness, a deepness
 * value and the renderer id passed to LineMarkerRendererModel. It compares, hashes and
 * pretty-prints instances by those four values. The companion marshaller sends it over an rd
 * protocol, and read must consume fields in the order write produces them: rendererId first,
 * although it is the last constructor argument. When the context has a "Protocol" intern root, the
 * id string and the attributes key are sent as intern ids. The full value follows an intern id
 * only when interning gives an invalid id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class DefaultLineMarkerRendererModel (
    val rendererTextAttributesKey: TextAttributesKeyModel?,
    val thickness: Int,
    val deepness: Int,
    rendererId: String
) : LineMarkerRendererModel(rendererId) {
    
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because this compares exact runtime classes, a subclass instance is never equal to a
        // plain DefaultLineMarkerRendererModel, even when all four values match.
        if (other == null || other.javaClass != javaClass) return false
        other as DefaultLineMarkerRendererModel
        if (rendererTextAttributesKey != other.rendererTextAttributesKey) return false
        if (thickness != other.thickness) return false
        if (deepness != other.deepness) return false
        if (rendererId != other.rendererId) return false
        return true
    }
    
    override fun hashCode(): Int  {
        // Folds the fields in the same order as equals, using factor 31; a null key, thickness 2
        // and deepness 3 give ((0*31+2)*31+3)*31 plus the rendererId hash, which is 2015 plus that
        // hash.
        var result = 0
        result = result*31 + (rendererTextAttributesKey?.hashCode() ?: 0)
        result = result*31 + thickness.hashCode()
        result = result*31 + deepness.hashCode()
        result = result*31 + rendererId.hashCode()
        return result
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("DefaultLineMarkerRendererModel (")
        printer.indent {
            print("rendererTextAttributesKey = "); rendererTextAttributesKey.print(printer); println()
            print("thickness = "); thickness.print(printer); println()
            print("deepness = "); deepness.print(printer); println()
            print("rendererId = "); rendererId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Reuses print with a single-line PrettyPrinter, so toString and print show the same fields.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
    
    companion object : IMarshaller<DefaultLineMarkerRendererModel> {
        override val _type: KClass<DefaultLineMarkerRendererModel> = DefaultLineMarkerRendererModel::class
        override val id: RdId get() = RdId(-4933301032281730326)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefaultLineMarkerRendererModel  {
            // The id is read first to mirror write; with an intern root present, the stream holds
            // an intern id, and an invalid id means the plain string comes right after it.
            val rendererId = run {
                    val rootIntern = ctx.internRoots["Protocol"]
                    if (rootIntern == null) buffer.readString() else {
                        val id = buffer.readInternId()
                        if (id.isValid) rootIntern.unIntern<String>(id) else buffer.readString()
                    }
                }
            // A false leading flag, as written by writeNullable for null, leaves the key null;
            // otherwise the key is decoded with the same intern-or-polymorphic choice that write
            // makes.
            val rendererTextAttributesKey = if (!buffer.readBoolean()) null else {
                        val rootIntern = ctx.internRoots["Protocol"]
                        if (rootIntern == null) ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel) else {
                            val id = buffer.readInternId()
                            if (id.isValid) rootIntern.unIntern<TextAttributesKeyModel>(id) else ctx.serializers.readPolymorphic<TextAttributesKeyModel>(ctx, buffer, TextAttributesKeyModel)
                        }
                    }
            // thickness and then deepness are read last, matching the last two writes.
            val thickness = buffer.readInt()
            val deepness = buffer.readInt()
            return DefaultLineMarkerRendererModel(rendererTextAttributesKey, thickness, deepness, rendererId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefaultLineMarkerRendererModel)  {
            run { val rootIntern = ctx.internRoots["Protocol"]
                if (rootIntern == null) buffer.writeString(value.rendererId)
                else {
                    // Interning can return an invalid id; the reader then expects the plain string
                    // right after it, which is why it is written here.
                    val id = rootIntern.intern(value.rendererId)
                    buffer.writeInternId(id)
                    if (!id.isValid) buffer.writeString(value.rendererId)
                }}
            buffer.writeNullable(value.rendererTextAttributesKey) { 
                run { val rootIntern = ctx.internRoots["Protocol"]
                    if (rootIntern == null) ctx.serializers.writePolymorphic(ctx, buffer, it)
                    else {
                        val id = rootIntern.intern(it)
                        buffer.writeInternId(id)
                        if (!id.isValid) ctx.serializers.writePolymorphic(ctx, buffer, it)
                    }}
            }
            buffer.writeInt(value.thickness)
            buffer.writeInt(value.deepness)
        }
        
    }
}
