/*
 * Models solution-level settings as two reactive properties: a nullable active
 * configuration-and-platform, and an optional list of all the available ones. Instances are built
 * either empty through the public constructor or from a buffer by the companion marshaller. The
 * marshaller reads an id and then both properties in a fixed order that write must match. Both
 * properties are registered as named bindable children during construction, so binding this object
 * takes them along. The public fields expose them only through the reactive property interfaces.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdSolutionProperties private constructor(
    private val _activeConfigurationPlatform: RdProperty<RdConfigurationAndPlatform?>,
    private val _configurationsAndPlatformsCollection: RdOptionalProperty<List<RdConfigurationAndPlatform>>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdSolutionProperties> {
        override val _type: KClass<RdSolutionProperties> = RdSolutionProperties::class
        override val id: RdId = RdId(-2484156225245429231)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSolutionProperties  {
            val id = RdId.read(buffer)
            // Each property is read with the same serializer the public constructor gives it, so
            // objects built either way encode alike.
            val activeConfigurationPlatform = RdProperty.read(ctx, buffer, __RdConfigurationAndPlatformNullableSerializer)
            val configurationsAndPlatformsCollection = RdOptionalProperty.read(ctx, buffer, __RdConfigurationAndPlatformListSerializer)
            // Attaching the id read first gives the rebuilt object the identity the writer sent.
            return RdSolutionProperties(activeConfigurationPlatform, configurationsAndPlatformsCollection).withId(id) as RdSolutionProperties
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSolutionProperties)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._activeConfigurationPlatform)
            RdOptionalProperty.write(ctx, buffer, value._configurationsAndPlatformsCollection)
        }
        
        /**
         * These serializers are built once in the companion and shared by read, write and the
         * public constructor.
         */
        private val __RdConfigurationAndPlatformNullableSerializer = RdConfigurationAndPlatform.nullable()
        private val __RdConfigurationAndPlatformListSerializer = RdConfigurationAndPlatform.list()
        
    }
    //fields
    val activeConfigurationPlatform: IProperty<RdConfigurationAndPlatform?> get() = _activeConfigurationPlatform
    val configurationsAndPlatformsCollection: IOptProperty<List<RdConfigurationAndPlatform>> get() = _configurationsAndPlatformsCollection
    //initializer
    init {
        // Init blocks run in declaration order, so these flags are set before the properties are
        // added as bindable children in the next block.
        _activeConfigurationPlatform.optimizeNested = true
        _configurationsAndPlatformsCollection.optimizeNested = true
    }
    
    init {
        // The string keys name each child and match the public field names.
        bindableChildren.add("activeConfigurationPlatform" to _activeConfigurationPlatform)
        bindableChildren.add("configurationsAndPlatformsCollection" to _configurationsAndPlatformsCollection)
    }
    
    //secondary constructor
    constructor() : this(
        RdProperty<RdConfigurationAndPlatform?>(null, __RdConfigurationAndPlatformNullableSerializer),
        RdOptionalProperty<List<RdConfigurationAndPlatform>>(__RdConfigurationAndPlatformListSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdSolutionProperties (")
        printer.indent {
            print("activeConfigurationPlatform = "); _activeConfigurationPlatform.print(printer); println()
            print("configurationsAndPlatformsCollection = "); _configurationsAndPlatformsCollection.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdSolutionProperties   {
        // Each property is cloned polymorphically, and the clone gets no id, unlike objects
        // produced by read.
        return RdSolutionProperties(
            _activeConfigurationPlatform.deepClonePolymorphic(),
            _configurationsAndPlatformsCollection.deepClonePolymorphic()
        )
    }
}
