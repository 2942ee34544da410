/*
 * Holds a severity string and a map from string keys to booleans as reactive children of one
 * bindable object. The companion marshaller moves it across a buffer. `write` emits the object id,
 * then the severity property, then the map, and `read` consumes them in that same order. Both
 * children are registered in `bindableChildren` when the object is constructed. The internal
 * no-argument constructor yields severity "INFO" and an empty map.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class PencilsConfiguration private constructor(
    private val _severityValue: RdProperty<String>,
    private val _filtersEnabled: RdMap<String, Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<PencilsConfiguration> {
        override val _type: KClass<PencilsConfiguration> = PencilsConfiguration::class
        /**
         * The getter builds a new RdId on each access, always from the same constant.
         */
        override val id: RdId get() = RdId(-6775270177490676157)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PencilsConfiguration  {
            // Reads must mirror write exactly: id, property, then map. Swapping any step on either
            // side misaligns every later read from the buffer.
            val _id = RdId.read(buffer)
            val _severityValue = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _filtersEnabled = RdMap.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Bool)
            // withId gives the rebuilt object the id that was read, so it keeps the sender's
            // identity instead of getting a fresh one.
            return PencilsConfiguration(_severityValue, _filtersEnabled).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PencilsConfiguration)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._severityValue)
            RdMap.write(ctx, buffer, value._filtersEnabled)
        }
        
        
    }
    //fields
    val severityValue: IProperty<String> get() = _severityValue
    val filtersEnabled: IMutableViewableMap<String, Boolean> get() = _filtersEnabled
    //initializer
    init {
        // Runs before the second init block below, so both children already carry this flag when
        // they are registered.
        _severityValue.optimizeNested = true
        _filtersEnabled.optimizeNested = true
    }
    
    init {
        // Each child is paired with a name and handed to the base class, which treats it as part
        // of this object when binding.
        bindableChildren.add("severityValue" to _severityValue)
        bindableChildren.add("filtersEnabled" to _filtersEnabled)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdProperty("INFO", FrameworkMarshallers.String),
        RdMap<String, Boolean>(FrameworkMarshallers.String, FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PencilsConfiguration (")
        printer.indent {
            // Both children print through their own print methods rather than through plain
            // strings.
            print("severityValue = "); _severityValue.print(printer); println()
            print("filtersEnabled = "); _filtersEnabled.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PencilsConfiguration  {
        return PencilsConfiguration(
            _severityValue.deepClonePolymorphic(),
            _filtersEnabled.deepClonePolymorphic()
        )
    }
}
