/*
 * Attaches two event signals to a markup model extension keyed by a string: one carries batches of
 * text update regions and the other carries navigation events. The marshaller writes the rdid, the
 * key, the updateRegions signal and then the navigate signal. Read consumes them in that same
 * order and then restores the id. Both signals are registered as bindable children in init. The
 * public properties expose them only as ISignal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DocRenderExtModel private constructor(
    private val _updateRegions: RdSignal<List<TextUpdateModel>>,
    private val _navigate: RdSignal<DocRenderNavigateEventModel>,
    key: String
) : MarkupModelExtension(key) {
    //companion
    
    companion object : IMarshaller<DocRenderExtModel> {
        override val _type: KClass<DocRenderExtModel> = DocRenderExtModel::class
        
        override val id: RdId get() = RdId(7581687387766797507L)
        
        /**
         * One list serializer is built once and shared by read and the secondary constructor, so
         * updateRegions is encoded the same way on both paths.
         */
        private val __TextUpdateModelListSerializer = list(TextUpdateModel)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocRenderExtModel  {
            val id = RdId.read(buffer)
            val key = buffer.readString()
            val updateRegions = RdSignal.read(ctx, buffer, __TextUpdateModelListSerializer)
            val navigate = RdSignal.read(ctx, buffer, DocRenderNavigateEventModel)
            // withId gives the new object the id that was read first, so it keeps the rdid that
            // write put at the front.
            return DocRenderExtModel(updateRegions, navigate, key).withId(id) as DocRenderExtModel
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocRenderExtModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdSignal.write(ctx, buffer, value._updateRegions)
            RdSignal.write(ctx, buffer, value._navigate)
        }
        
        
    }
    //fields
    val updateRegions: ISignal<List<TextUpdateModel>> get() = _updateRegions
    val navigate: ISignal<DocRenderNavigateEventModel> get() = _navigate
    //initializer
    init {
        // Each signal is registered under the name it is exposed by, in the same order in which
        // the signals are serialized.
        bindableChildren.add("updateRegions" to _updateRegions)
        bindableChildren.add("navigate" to _navigate)
    }
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdSignal(__TextUpdateModelListSerializer),
        RdSignal(DocRenderNavigateEventModel),
        key
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DocRenderExtModel (")
        printer.indent { 
            print("updateRegions = "); _updateRegions.print(printer); println()
            print("navigate = "); _navigate.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DocRenderExtModel   {
        // The clone gets deep copies of both signals and the same key. It has no rdid, because
        // withId is not applied.
        return DocRenderExtModel(
            _updateRegions.deepClonePolymorphic(),
            _navigate.deepClonePolymorphic(),
            key
        )
    }
}
