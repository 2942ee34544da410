/*
 * Holds the fixed starting data for a live template session: a text control, a document version,
 * the template variables, an end offset, a template hint and the owning project id. Equality,
 * hashing and pretty printing cover all six fields. The companion marshaller turns an instance
 * into a byte stream and back, field by field. Read and write must list the fields in exactly the
 * same order. That order puts projectId first, even though the constructor lists it last, so any
 * new field has to be added at the same position on both sides.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class LiveTemplateInitialDataModel (
    val textControl: TextControlId,
    val documentVersion: AbstractDocumentVersion,
    val variables: List<LiveTemplateVariableModel>,
    val endOffset: Int,
    val templateHint: TemplateHint,
    projectId: RdProjectId,
) : RdProjectAware(projectId)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // instance, even with identical fields.
        if (other == null || other::class != this::class) return false

        other as LiveTemplateInitialDataModel

        if (textControl != other.textControl) return false
        if (documentVersion != other.documentVersion) return false
        if (variables != other.variables) return false
        if (endOffset != other.endOffset) return false
        if (templateHint != other.templateHint) return false
        if (projectId != other.projectId) return false

        return true
    }

    /**
     * Folds the field hashes in the same order that equals checks them, multiplying by 31 at each
     * step. For example, if only the first two hashes were 1 and 2 and the rest 0, the result
     * would be (1*31+2)*31^4.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r * 31 + textControl.hashCode()
        __r = __r * 31 + documentVersion.hashCode()
        __r = __r * 31 + variables.hashCode()
        __r = __r * 31 + endOffset.hashCode()
        __r = __r * 31 + templateHint.hashCode()
        __r = __r * 31 + projectId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("LiveTemplateInitialDataModel (")
        printer.indent {
            print("textControl = "); textControl.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
            print("variables = "); variables.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("templateHint = "); templateHint.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Reuses print in single-line mode, so toString always shows the same fields as the multi-line
     * form.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()

    //companion
    companion object : IMarshaller<LiveTemplateInitialDataModel> {
        override val _type: KClass<LiveTemplateInitialDataModel> = LiveTemplateInitialDataModel::class

        // Fixed type identifier for this marshaller; the getter builds a new RdId on each access.
        override val id: RdId get() = RdId(4524751280544662036)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LiveTemplateInitialDataModel  {
            // The project id is read first because write emits it first; swapping these steps
            // would misread every field after it.
            val projectId = RdProjectId.read(ctx, buffer)
            // Read polymorphically, so the concrete subtype comes from type information in the
            // stream rather than from a fixed reader.
            val textControl = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
            val documentVersion = ctx.serializers.readPolymorphic<AbstractDocumentVersion>(ctx, buffer, AbstractDocumentVersion)
            val variables = let  {
                // The list is stored as an int count followed by that many elements. A negative
                // count throws before anything is allocated, and a count of zero gives an empty
                // list.
                val _size = buffer.readInt()
                if (_size < 0) throw NullPointerException("Length of array is negative: $_size")
                val _collection = ArrayList<LiveTemplateVariableModel>(_size)
                for (_i in 0 until _size) {
                    _collection.add(LiveTemplateVariableModel.read(ctx, buffer))
                }
                _collection
            }
            val endOffset = buffer.readInt()
            val templateHint = let {
                // The enum is stored by ordinal. With three constants, ordinal 2 gives the last
                // one and ordinal 3 fails the require with an IllegalArgumentException. Reordering
                // the enum's constants changes what each stored ordinal means.
                val _ordinal = buffer.readInt()
                val _values = TemplateHint.values()
                require(_ordinal in 0.._values.lastIndex) {
                    "'$_ordinal' not in range of ${TemplateHint::class.simpleName} values: [0..${_values.lastIndex}]"
                }
                _values[_ordinal]
            }
            return LiveTemplateInitialDataModel(textControl, documentVersion, variables, endOffset, templateHint, projectId)
        }

        // Writes the fields in the same order that read consumes them, so the two methods must
        // change together.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LiveTemplateInitialDataModel)  {
            RdProjectId.write(ctx, buffer, value.projectId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.textControl)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentVersion)
            buffer.writeInt(value.variables.size)
            value.variables.forEach { v ->
                LiveTemplateVariableModel.write(ctx, buffer, v)
            }
            buffer.writeInt(value.endOffset)
            buffer.writeInt(value.templateHint.ordinal)
        }
    }
}
