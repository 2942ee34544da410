/*
 * Pairs an editor identifier with its editor model as one bindable entity. The marshaller writes
 * this entity's rdid, then the identifier, then the model polymorphically so its concrete subtype
 * survives the round trip, and read restores them in the same order. Only the model is registered
 * as a child, so binding reaches the model but not the identifier.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class FileEditorIdAndModel (
    val id: RdFileEditorId,
    val model: FileEditorModel
) : RdBindableBase() {
    
    companion object : IMarshaller<FileEditorIdAndModel> {
        override val _type: KClass<FileEditorIdAndModel> = FileEditorIdAndModel::class
        override val id: RdId get() = RdId(-5115754482774028951L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileEditorIdAndModel  {
            // This entity's own id is read into _id so it does not clash with the editor
            // identifier field named id, and it is reattached with withId.
            val _id = RdId.read(buffer)
            val id = RdFileEditorId.read(ctx, buffer)
            val model = ctx.serializers.readPolymorphic(ctx, buffer, FileEditorModel) as FileEditorModel
            return FileEditorIdAndModel(id, model).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileEditorIdAndModel)  {
            value.rdid.write(buffer)
            RdFileEditorId.write(ctx, buffer, value.id)
            ctx.serializers.writePolymorphic(ctx, buffer, value.model)
        }
        
        
    }
    init {
        bindableChildren.add("model" to model)
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileEditorIdAndModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("model = "); model.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The identifier is shared as the same reference and only the model is deep-cloned, with no
     * rdid copied to the clone.
     */
    override fun deepClone(): FileEditorIdAndModel   {
        return FileEditorIdAndModel(
            id,
            model.deepClonePolymorphic()
        )
    }
}
