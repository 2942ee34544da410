/*
 * Attaches a reactive list of text control ids to a markup model extension that is identified by a
 * string key. The marshaller writes the rdid, the key and the list in that order. Read consumes
 * them in the same order and restores the id with withId. At construction the list is registered
 * as a bindable child named readerModdedEditors. deepClone copies the list and key into a new
 * instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DocRenderDocumentExtModel private constructor(
    private val _readerModdedEditors: RdList<TextControlId>,
    key: String
) : MarkupModelExtension(key) {
    //companion
    
    companion object : IMarshaller<DocRenderDocumentExtModel> {
        override val _type: KClass<DocRenderDocumentExtModel> = DocRenderDocumentExtModel::class
        
        override val id: RdId get() = RdId(8190641930422629374L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocRenderDocumentExtModel  {
            val id = RdId.read(buffer)
            val key = buffer.readString()
            // Elements are read through AbstractPolymorphic, the same element serializer the
            // secondary constructor gives a fresh list, so both paths handle TextControlId values
            // alike.
            val readerModdedEditors = RdList.read(ctx, buffer, AbstractPolymorphic(TextControlId))
            return DocRenderDocumentExtModel(readerModdedEditors, key).withId(id) as DocRenderDocumentExtModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocRenderDocumentExtModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdList.write(ctx, buffer, value._readerModdedEditors)
        }
        
        
    }
    //fields
    val readerModdedEditors: IMutableViewableList<TextControlId> get() = _readerModdedEditors
    //initializer
    init {
        // Init blocks run in source order, so this flag is set on the list before the next block
        // registers it as a child.
        _readerModdedEditors.optimizeNested = true
    }
    
    init {
        bindableChildren.add("readerModdedEditors" to _readerModdedEditors)
    }
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdList(AbstractPolymorphic(TextControlId)),
        key
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DocRenderDocumentExtModel (")
        printer.indent { 
            print("readerModdedEditors = "); _readerModdedEditors.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DocRenderDocumentExtModel   {
        // The clone is built without withId, so it does not carry this instance's rdid.
        return DocRenderDocumentExtModel(
            _readerModdedEditors.deepClonePolymorphic(),
            key
        )
    }
}
