/*
 * Holds a request to run an action: a fixed list of data constants, an action id, and three
 * nullable reactive properties named available, handshake and result. The properties are
 * registered as bindable children, so they take part when the request itself is bound. The
 * companion marshaller writes the request's RdId, then the list, the action id and the three
 * properties, and read restores them in the same order before reattaching the id. The public
 * constructor starts all three properties at null, while the private one takes existing properties
 * from read and deepClone.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.ArrayList
import kotlin.reflect.KClass

class ActionExecuteRequest private constructor(
    val dataContext: List<RdDataConstant>,
    val actionId: String,
    private val _available: RdProperty<Boolean?>,
    private val _handshake: RdProperty<ActionExecuteSyncHandshake?>,
    private val _result: RdProperty<Boolean?>
) : RdBindableBase() {
    
    companion object : IMarshaller<ActionExecuteRequest> {
        override val _type: KClass<ActionExecuteRequest> = ActionExecuteRequest::class
        override val id: RdId get() = RdId(4927098351847855587)
        
        /**
         * The serializers are created once and shared by read and the public constructor, so
         * properties built either way encode values the same way.
         */
        private val __BoolNullableSerializer: ISerializer<Boolean?> = FrameworkMarshallers.Bool.nullable()
        private val __ActionExecuteSyncHandshakeNullableSerializer: ISerializer<ActionExecuteSyncHandshake?> = ActionExecuteSyncHandshake.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionExecuteRequest  {
            // The id comes first, matching write, and is attached with withId only after the whole
            // object is built.
            val id = RdId.read(buffer)
            val dataContext = run {
                val length = buffer.readInt()
                // A negative length is rejected before any allocation, while a zero length yields
                // an empty list.
                if (length < 0) throw NullPointerException("Length of array is negative: $length")
                val _result = ArrayList<RdDataConstant>(length)
                for (i in 0 until length) {
                    _result.add(ctx.serializers.readPolymorphic<RdDataConstant>(ctx, buffer, RdDataConstant))
                }
                _result
            }
            val actionId = buffer.readString()
            // The three properties must be read in the same order write emits them: available,
            // handshake, result.
            val available = RdProperty.read(ctx, buffer, __BoolNullableSerializer)
            val handshake = RdProperty.read(ctx, buffer, __ActionExecuteSyncHandshakeNullableSerializer)
            val result = RdProperty.read(ctx, buffer, __BoolNullableSerializer)
            return ActionExecuteRequest(dataContext, actionId, available, handshake, result).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionExecuteRequest) {
            // The list size is written before its elements, so read knows how many polymorphic
            // values to pull.
            value.rdid.write(buffer)
            run {
                buffer.writeInt(value.dataContext.size)
                for (constant in value.dataContext) {
                    ctx.serializers.writePolymorphic(ctx, buffer, constant)
                }
            }
            buffer.writeString(value.actionId)
            RdProperty.write(ctx, buffer, value._available)
            RdProperty.write(ctx, buffer, value._handshake)
            RdProperty.write(ctx, buffer, value._result)
        }
        
        
    }
    /**
     * Exposes each private RdProperty only through the IProperty interface.
     */
    val available: IProperty<Boolean?> get() = _available
    val handshake: IProperty<ActionExecuteSyncHandshake?> get() = _handshake
    val result: IProperty<Boolean?> get() = _result
    init {
        // This is set only on the two Boolean properties, not on handshake.
        _available.optimizeNested = true
        _result.optimizeNested = true
    }
    
    init {
        // Registers the properties under the names available, handshake and result as children of
        // this bindable.
        bindableChildren.add("available" to _available)
        bindableChildren.add("handshake" to _handshake)
        bindableChildren.add("result" to _result)
    }
    /**
     * New requests start with available, handshake and result all null, and each property uses the
     * shared nullable serializer.
     */
    constructor(
        dataContext: List<RdDataConstant>,
        actionId: String
    ) : this(
        dataContext,
        actionId,
        RdProperty<Boolean?>(null, __BoolNullableSerializer),
        RdProperty<ActionExecuteSyncHandshake?>(null, __ActionExecuteSyncHandshakeNullableSerializer),
        RdProperty<Boolean?>(null, __BoolNullableSerializer)
    )
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionExecuteRequest (")
        printer.indent {
            print("dataContext = "); dataContext.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
            print("available = "); _available.print(printer); println()
            print("handshake = "); _handshake.print(printer); println()
            print("result = "); _result.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The dataContext list and actionId are passed by reference, not copied, while each property
     * is cloned with deepClonePolymorphic. No id is set on the clone here.
     */
    override fun deepClone(): ActionExecuteRequest   {
        return ActionExecuteRequest(
            dataContext,
            actionId,
            _available.deepClonePolymorphic(),
            _handshake.deepClonePolymorphic(),
            _result.deepClonePolymorphic()
        )
    }
}
