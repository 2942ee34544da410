/*
 * Models a progress state with a single optional boolean flag, kept in a reactive property that is
 * registered as a bindable child of this object. The companion marshaller writes the object's rd
 * id and then the property, and read restores them in that order, reattaching the id with withId.
 * The public constructor starts with an empty property. The private one wraps an existing property
 * and is used by read and deepClone.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class IndefiniteProgress private constructor(
    private val _inProgress: RdOptionalProperty<Boolean>
) : AbstractProgress()
 {
    //constructor
    constructor() : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    
    //companion
    
    companion object : IMarshaller<IndefiniteProgress> {
        override val _type: KClass<IndefiniteProgress> = IndefiniteProgress::class
        override val id: RdId get() = RdId(5138404631511845717L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IndefiniteProgress  {
            // The id is read before the property because write emits rdid first. Reordering either
            // side would misread the stream.
            val id = RdId.read(buffer)
            val inProgress = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return IndefiniteProgress(inProgress).withId(id) as IndefiniteProgress
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IndefiniteProgress)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._inProgress)
        }
        
        
    }
    //fields
    val inProgress: IOptProperty<Boolean> get() = _inProgress
    //initializer
    init {
        // This sits in init, so it applies whether the object comes from the public constructor,
        // read or deepClone.
        _inProgress.optimizeNested = true
        // Registers the property under the name "inProgress" among this object's bindable
        // children, on every construction path.
        bindableChildren.add("inProgress" to _inProgress)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("IndefiniteProgress (")
        printer.indent {
            print("inProgress = "); _inProgress.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): IndefiniteProgress   {
        // Builds a new object around a deep copy of the property. Unlike read, it attaches no id.
        return IndefiniteProgress(
            _inProgress.deepClonePolymorphic()
        )
    }
}
