/*
 * Declares a reactive extension model whose only state is one nullable property,
 * configureFormattingDialog, which starts as null when built with the no-argument constructor. The
 * init block registers that property as a bindable child, so it binds together with this
 * extension. The companion supplies the serializer owner and a constant serialization hash, and
 * registers no extra serializers of its own.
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

class CodeStyleSettingsModel private constructor(
    private val _configureFormattingDialog: RdProperty<ConfigureFormattingRdModel?>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Left empty: the one property type this model needs gets its serializer directly from the
         * nullable wrapper below.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Wraps the ConfigureFormattingRdModel serializer so the property can carry null; the
         * no-argument constructor passes it to every property it creates.
         */
        private val __ConfigureFormattingRdModelNullableSerializer = ConfigureFormattingRdModel.nullable()
        const val serializationHash = 7935867576307369565L
        
    }
    override val serializersOwner: ISerializersOwner get() = CodeStyleSettingsModel
    override val serializationHash: Long get() = CodeStyleSettingsModel.serializationHash
    
    //fields
    val configureFormattingDialog: IProperty<ConfigureFormattingRdModel?> get() = _configureFormattingDialog
    //initializer
    init {
        // The key string is the name the child is registered under, and it matches the name print
        // uses for the same property.
        bindableChildren.add("configureFormattingDialog" to _configureFormattingDialog)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdProperty<ConfigureFormattingRdModel?>(null, __ConfigureFormattingRdModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeStyleSettingsModel (")
        printer.indent {
            // Runs inside indent, so the property's text is printed one level deeper than the
            // surrounding parentheses.
            print("configureFormattingDialog = "); _configureFormattingDialog.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeStyleSettingsModel   {
        // Rebuilds through the private constructor with the property passed through
        // deepClonePolymorphic, so the clone does not reuse this model's property object.
        return CodeStyleSettingsModel(
            _configureFormattingDialog.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
