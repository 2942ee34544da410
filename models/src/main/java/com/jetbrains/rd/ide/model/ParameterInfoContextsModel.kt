/*
 * A bindable rd model that holds a fixed initialContext and an optional reactive context property,
 * which can be updated after binding. On the wire it carries the model's id, then the initial
 * context, then the property, and read restores them in that order before applying the id. Both
 * read and write set an intern-root serialization context on the instance. The
 * serializationContext getter throws until one of them has run. The property is registered as a
 * bindable child, so it is bound along with the model.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.withInternRootsHere
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ParameterInfoContextsModel private constructor(
    val initialContext: ParameterInfoContext,
    private val _context: RdOptionalProperty<ParameterInfoContext>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<ParameterInfoContextsModel> {
        override val _type: KClass<ParameterInfoContextsModel> = ParameterInfoContextsModel::class
        override val id: RdId get() = RdId(-2887090712289626975L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ParameterInfoContextsModel  {
            val id = RdId.read(buffer)
            val initialContext = ParameterInfoContext.read(ctx, buffer)
            val context = RdOptionalProperty.read(ctx, buffer, ParameterInfoContext)
            val res = ParameterInfoContextsModel(initialContext, context)
            // Applies the id read from the wire, so this instance and the sender's instance share
            // the same identity.
            res.withId(id)
            // Stores a serialization context with this model as the intern root under the
            // "ParameterInfoInternScope" key. Without it, the serializationContext getter throws.
            res.mySerializationContext = ctx.withInternRootsHere(res, "ParameterInfoInternScope")
            
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ParameterInfoContextsModel)  {
            value.rdid.write(buffer)
            ParameterInfoContext.write(ctx, buffer, value.initialContext)
            RdOptionalProperty.write(ctx, buffer, value._context)
            // The sending side sets the same kind of context on its own instance, so both ends
            // have one once the value has crossed the wire.
            value.mySerializationContext = ctx.withInternRootsHere(value, "ParameterInfoInternScope")
        }
        
        
    }
    //fields
    val context : IOptProperty<ParameterInfoContext> get() = _context
    //initializer
    init {
        // Setting this in init means it applies to instances built by read and to instances built
        // by the public constructor.
        _context.optimizeNested = true
    }
    
    init {
        // Registering the property under the key "context" makes it bound and unbound together
        // with this model.
        bindableChildren.add("context" to _context)
    }
    //secondary constructor
    constructor(
        initialContext: ParameterInfoContext
    ) : this(
        initialContext,
        RdOptionalProperty(ParameterInfoContext)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ParameterInfoContextsModel (")
        printer.indent {
            print("initialContext = "); initialContext.print(printer); println()
            print("context = "); _context.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ParameterInfoContextsModel   {
        // initialContext is passed as is, and only the property is deep-cloned. The clone starts
        // with no serialization context, so its serializationContext throws until it is read or
        // written.
        return ParameterInfoContextsModel(
            initialContext,
            _context.deepClonePolymorphic()
        )
    }
    //contextBan
    override val serializationContext: SerializationCtx
        get() = mySerializationContext ?: throw IllegalStateException("Attempting to get serialization context too soon for $location")
    /**
     * Stays null until read or write assigns it.
     */
    private var mySerializationContext : SerializationCtx? = null
    
}
