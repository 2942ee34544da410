/*
 * Holds the state of a popup's filter: a nullable search string and an optional validity flag,
 * both kept as reactive properties that bind together with this object. The no-argument
 * constructor starts with a null search string and no validity value, while read and deepClone
 * pass ready-made properties to the private constructor. Serialization writes the RdId, then
 * searchString, then isValid, and read must consume them in that same order.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdFilterModel private constructor(
        private val _searchString: RdProperty<String?>,
        private val _isValid: RdOptionalProperty<Boolean>
) : RdBindableBase()
{
    //companion
    
    companion object : IMarshaller<RdFilterModel> {
        override val _type: KClass<RdFilterModel> = RdFilterModel::class
        override val id: RdId get() = RdId(-3832756988732704852)
        
        /**
         * This shared nullable-String marshaller is used both when read rebuilds the property and
         * when the secondary constructor creates it, so both paths use the same value format.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFilterModel {
            val _id = RdId.read(buffer)
            val searchString = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // Unlike searchString, isValid is not nullable: an optional property can simply hold
            // no value yet, so the plain Bool marshaller is enough.
            val isValid = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return RdFilterModel(searchString, isValid).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFilterModel)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._searchString)
            RdOptionalProperty.write(ctx, buffer, value._isValid)
        }
        
        
    }
    //fields
    val searchString : IProperty<String?> get() = _searchString
    val isValid : IOptProperty<Boolean> get() = _isValid
    //initializer
    init {
        // optimizeNested is set on both properties before they are added as bindable children, so
        // the flag is already in place when this object binds.
        _searchString.optimizeNested = true
        _isValid.optimizeNested = true
        bindableChildren.add("searchString" to _searchString)
        bindableChildren.add("isValid" to _isValid)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<String?>(null, __StringNullableSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFilterModel (")
        printer.indent {
            print("searchString = "); _searchString.print(printer); println()
            print("isValid = "); _isValid.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdFilterModel   {
        // Each property is deep-cloned on its own rather than shared with the original instance.
        return RdFilterModel(
            _searchString.deepClonePolymorphic(),
            _isValid.deepClonePolymorphic()
        )
    }
}
