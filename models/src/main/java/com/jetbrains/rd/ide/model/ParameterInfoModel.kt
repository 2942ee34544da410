/*
 * An rd extension that exposes one reactive property, which holds either a
 * ParameterInfoContextsModel or null. The public constructor starts the property at null, using a
 * serializer that accepts null. The property is registered as a bindable child, so it binds with
 * the extension. The companion registers no extra serializers and supplies the fixed
 * serializationHash that the extension reports.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter

class ParameterInfoModel private constructor(
    private val _parameterInfo: RdProperty<ParameterInfoContextsModel?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        /**
         * Wraps the model's marshaller so that a null value can be written and read. The public
         * constructor hands it to the property.
         */
        private val __ParameterInfoContextsModelNullableSerializer = ParameterInfoContextsModel.nullable()
        
        const val serializationHash = 4217074869279833281L
        
    }
    override val serializersOwner: ISerializersOwner get() = ParameterInfoModel
    override val serializationHash: Long get() = ParameterInfoModel.serializationHash
    //fields
    val parameterInfo : IProperty<ParameterInfoContextsModel?> get() = _parameterInfo
    //initializer
    init {
        // Registering under the key "parameterInfo" binds the property whenever the extension is
        // bound.
        bindableChildren.add("parameterInfo" to _parameterInfo)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<ParameterInfoContextsModel?>(null, __ParameterInfoContextsModelNullableSerializer)
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ParameterInfoModel (")
        printer.indent {
            print("parameterInfo = "); _parameterInfo.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): ParameterInfoModel   {
        // The clone gets a deep-cloned property, including whatever value that property holds at
        // the time.
        return ParameterInfoModel(
            _parameterInfo.deepClonePolymorphic()
        )
    }
    /**
     * Reports the Default threading kind for this extension.
     */
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
