/*
 * Holds the breadcrumbs computed for one position in a document: an offset and a timestamp set at
 * construction, plus an optional property that later receives the list of crumb models. The
 * companion marshaller writes the id, both integers and then the property, and reads them back in
 * that same order. The property uses a list serializer built from `CrumbModel`'s marshaller, and
 * it is registered as this entity's only bindable child.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CrumbSession private constructor(
    val offset: Int,
    val timestamp: Int,
    private val _crumbs: RdOptionalProperty<List<CrumbModel>>
) : RdBindableBase() {
    /**
     * Exposed as an optional property, so it can hold no value at all until a crumb list is set.
     */
    val crumbs: IOptProperty<List<CrumbModel>> get() = _crumbs
    
    //constructor
    constructor(
        offset: Int,
        timestamp: Int
    ) : this(
        offset,
        timestamp,
        RdOptionalProperty<List<CrumbModel>>(__CrumbModelListSerializer)
    )
    //initializer
    init {
        // This init block comes before the one that registers the child, and Kotlin runs init
        // blocks in order, so the property is already async when registered. It runs for every
        // constructor, so instances from `read` and `deepClone` are async too.
        _crumbs.async = true
    }
    
    init {
        bindableChildren.add("crumbs" to _crumbs)
    }
    
    //companion
    
    companion object : IMarshaller<CrumbSession> {
        override val _type: KClass<CrumbSession> = CrumbSession::class
        override val id: RdId get() = RdId(-1682156431136023602)
        
        /**
         * Wraps `CrumbModel`'s marshaller to serialize a whole list. It lives in the companion
         * object, so it already exists when the public constructor passes it to the property.
         */
        @Suppress("UNCHECKED_CAST")
        private val __CrumbModelListSerializer = CrumbModel.list()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CrumbSession {
            val id = RdId.read(buffer)
            // Offset and timestamp are plain ints read directly after the id, matching the order
            // in `write`.
            val offset = buffer.readInt()
            val timestamp = buffer.readInt()
            // The property is rebuilt with the same list serializer that the public constructor
            // gives it.
            val _crumbs = RdOptionalProperty.read(ctx, buffer, __CrumbModelListSerializer)
            return CrumbSession(offset, timestamp, _crumbs).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CrumbSession) {
            value.rdid.write(buffer)
            buffer.writeInt(value.offset)
            buffer.writeInt(value.timestamp)
            RdOptionalProperty.write(ctx, buffer, value._crumbs)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CrumbSession (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("timestamp = "); timestamp.print(printer); println()
            print("crumbs = "); _crumbs.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CrumbSession   {
        // The two ints are copied and the crumb property is deep-cloned; the clone does not take
        // this session's id.
        return CrumbSession(
            offset,
            timestamp,
            _crumbs.deepClonePolymorphic()
        )
    }
}
