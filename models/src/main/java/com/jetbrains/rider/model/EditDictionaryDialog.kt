/*
 * A dialog model with a nullable `content` property and a `save` call that takes a
 * `SaveDictionaryRequest` and returns `Unit`. The companion marshaller writes the entity id, then
 * the property, then the call, and `read` consumes them in that order. Both members are registered
 * as bindable children, so they bind with the dialog. The public no-argument constructor starts
 * with `content` set to null.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class EditDictionaryDialog private constructor(
    private val _content: RdProperty<EditDictionaryDialogContent?>,
    private val _save: RdCall<SaveDictionaryRequest, Unit>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<EditDictionaryDialog> {
        override val _type: KClass<EditDictionaryDialog> = EditDictionaryDialog::class
        /**
         * A constant type id for polymorphic serialization, which both sides must share.
         */
        override val id: RdId get() = RdId(1270645422923242587)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EditDictionaryDialog  {
            // The id is read first to match `write`, then assigned with `withId` so that the
            // rebuilt dialog keeps it.
            val _id = RdId.read(buffer)
            val _content = RdProperty.read(ctx, buffer, __EditDictionaryDialogContentNullableSerializer)
            // The call needs two serializers: one for the request it receives and `Void` for its
            // `Unit` result.
            val _save = RdCall.read(ctx, buffer, SaveDictionaryRequest as ISerializer<SaveDictionaryRequest>, FrameworkMarshallers.Void)
            val res = EditDictionaryDialog(_content, _save)
            res.withId(_id)
            return res
        }
        
        /**
         * The write order must stay in step with `read`.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EditDictionaryDialog) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._content)
            RdCall.write(ctx, buffer, value._save)
        }
        
        private val __EditDictionaryDialogContentNullableSerializer = EditDictionaryDialogContent.nullable()
    }
    val content: IProperty<EditDictionaryDialogContent?> get() = _content
    /**
     * `save` is exposed with its concrete `RdCall` type, not through an interface like `content`.
     */
    val save: RdCall<SaveDictionaryRequest, Unit> get() = _save
    //initializer
    init {
        // Without these entries the property and the call would not bind when the dialog binds.
        bindableChildren.add("content" to _content)
        bindableChildren.add("save" to _save)
    }
    
    //secondary constructor
    constructor() : this(
        RdProperty<EditDictionaryDialogContent?>(null, __EditDictionaryDialogContentNullableSerializer),
        RdCall<SaveDictionaryRequest, Unit>( SaveDictionaryRequest as ISerializer<SaveDictionaryRequest>, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("EditDictionaryDialog (")
        printer.indent {
            print("content = "); _content.print(printer); println()
            print("save = "); _save.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): EditDictionaryDialog   {
        // Each member is deep-cloned, and the clone gets no id here.
        return EditDictionaryDialog(
            _content.deepClonePolymorphic(),
            _save.deepClonePolymorphic()
        )
    }
}
