/*
 * Exposes a remote call that takes a Long and answers with an InvisibleBraceHintModel or null,
 * hung on a MarkupModelExtension under a string key. The secondary constructor builds a fresh
 * RdCall with the Long and nullable-model serializers. The private constructor lets read and
 * deepClone pass in an existing call. The init block registers the call as a bindable child, and
 * the marshaller writes the rd id, then the key, then the call, in that fixed order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InvisibleBraceHintProviderModel private constructor(
    private val _getInvisibleBraceHint: RdCall<Long, InvisibleBraceHintModel?>,
    key: String
) : MarkupModelExtension(key)
 {
    //companion
    
    companion object : IMarshaller<InvisibleBraceHintProviderModel> {
        override val _type: KClass<InvisibleBraceHintProviderModel> = InvisibleBraceHintProviderModel::class
        
        override val id: RdId get() = RdId(1540799100618812408)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InvisibleBraceHintProviderModel  {
            // The id is read first and put back with withId, so the rebuilt instance keeps the
            // identity that write recorded.
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            // Uses the same Long request and nullable response serializers as the secondary
            // constructor, so a call read from the wire treats null answers the same way as a new
            // one.
            val getInvisibleBraceHint = RdCall.read(ctx, buffer, FrameworkMarshallers.Long, __InvisibleBraceHintModelNullableSerializer)
            return InvisibleBraceHintProviderModel(getInvisibleBraceHint, key).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InvisibleBraceHintProviderModel) {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdCall.write(ctx, buffer, value._getInvisibleBraceHint)
        }
        
        /**
         * read and the secondary constructor share this serializer; nullable() wraps the model's
         * marshaller so that a null answer can be encoded.
         */
        private val __InvisibleBraceHintModelNullableSerializer = InvisibleBraceHintModel.nullable()
    }
    //fields
    val getInvisibleBraceHint: RdCall<Long, InvisibleBraceHintModel?> get() = _getInvisibleBraceHint
    //initializer
    init {
        // Registers the call under its name, so binding this extension also binds the call.
        bindableChildren.add("getInvisibleBraceHint" to _getInvisibleBraceHint)
    }
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdCall<Long, InvisibleBraceHintModel?>(FrameworkMarshallers.Long, __InvisibleBraceHintModelNullableSerializer),
        key
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InvisibleBraceHintProviderModel (")
        printer.indent {
            print("getInvisibleBraceHint = "); _getInvisibleBraceHint.print(printer); println()
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): InvisibleBraceHintProviderModel   {
        // Clones the call with deepClonePolymorphic and reuses the same key string.
        return InvisibleBraceHintProviderModel(
            _getInvisibleBraceHint.deepClonePolymorphic(),
            key
        )
    }
}
