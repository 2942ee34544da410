package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Text control id that also names the editor made for it (its editor id as a string), so that both sides refer to
 * the same editor.
 */
class KernelAwareTextControlId (
    val kernelEditorId: String,
    documentId: RdDocumentId,
    tabIndex: Int,
    kind: TextControlLocation,
    clientId: String,
    projectId: RdProjectId?
) : TextControlId (
    documentId,
    tabIndex,
    kind,
    clientId,
    projectId
) {
    //companion

    companion object : IMarshaller<KernelAwareTextControlId> {
        override val _type: KClass<KernelAwareTextControlId> = KernelAwareTextControlId::class
        override val id: RdId get() = RdId(-6302532937123785447L)

        /**
         * Wire order is projectId, documentId, tabIndex, kind, clientId, kernelEditorId, which
         * differs from the constructor's order; write must keep exactly this sequence.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KernelAwareTextControlId  {
            val projectId = buffer.readNullable { RdProjectId.read(ctx, buffer) }
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val tabIndex = buffer.readInt()
            // kind travels as its ordinal. With three constants the accepted range is 0..2; any
            // other value fails the require with an IllegalArgumentException naming the range.
            val kind = buffer.readInt().let {
                val values = TextControlLocation.values()
                require(it in 0..values.lastIndex) { "'$it' not in range of ${TextControlLocation::class.simpleName} values: [0..${values.lastIndex}]" }
                values[it]
            }
            val clientId = buffer.readString()
            val kernelEditorId = buffer.readString()
            return KernelAwareTextControlId(kernelEditorId, documentId, tabIndex, kind, clientId, projectId)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KernelAwareTextControlId)  {
            buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeInt(value.tabIndex)
            buffer.writeInt(value.kind.ordinal)
            buffer.writeString(value.clientId)
            buffer.writeString(value.kernelEditorId)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (!super.equals(other)) return false
        // The cast relies on super.equals having returned false for objects of another class.
        return kernelEditorId == (other as KernelAwareTextControlId).kernelEditorId
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Example: a base hash of 7 and a kernelEditorId hash of 2 give 7*31 + 2 = 219.
        return super.hashCode()*31 + kernelEditorId.hashCode()
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("KernelAwareTextControlId (")
        printer.indent {
            print("kernelEditorId = "); kernelEditorId.print(printer); println()
            print("documentId = "); documentId.print(printer); println()
            print("tabIndex = "); tabIndex.print(printer); println()
            print("kind = "); kind.print(printer); println()
            print("clientId = "); clientId.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}
