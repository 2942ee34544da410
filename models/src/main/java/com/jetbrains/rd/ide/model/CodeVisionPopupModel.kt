/*
 * Models a popup that holds a UI control tied to a text range in a document, as a bindable rd
 * entity. The companion marshaller writes the entity id first, then the control and the document
 * id through polymorphic serializers, then the range, and read must consume them in exactly that
 * order. The constructor registers the control as a bindable child, and deepClone copies only the
 * control deeply.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CodeVisionPopupModel(
    val control: BeControl,
    val documentId: RdDocumentId,
    val range: RdTextRange
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<CodeVisionPopupModel> {
        override val _type: KClass<CodeVisionPopupModel> = CodeVisionPopupModel::class
        override val id: RdId get() = RdId(-5934819350754328411)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionPopupModel  {
            // The id is read first because write emits it before any field; withId below attaches
            // it so the rebuilt model keeps the sender's identity.
            val id = RdId.read(buffer)
            // A polymorphic read lets any registered BeControl subtype arrive here; the cast
            // narrows it to the declared field type.
            val control = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val documentId = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) as RdDocumentId
            val range = RdTextRange.read(ctx, buffer)
            val res = CodeVisionPopupModel(control, documentId, range)
            return res.withId(id) as CodeVisionPopupModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionPopupModel)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.control)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdTextRange.write(ctx, buffer, value.range)
        }
        
        
        
    }
    //primary constructor
    init {
        // Only the control is added, so binding this model reaches the control while documentId
        // and range stay outside the child list.
        bindableChildren.add("control" to control)
    }

    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeVisionPopupModel (")
        printer.indent {
            print("control = "); control.print(printer); println()
            print("documentId = "); documentId.print(printer); println()
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeVisionPopupModel   {
        // The control is cloned through its polymorphic deep clone, while documentId and range are
        // handed to the new model as the same references.
        return CodeVisionPopupModel(
            control.deepClonePolymorphic(),
            documentId,
            range
        )
    }
}
