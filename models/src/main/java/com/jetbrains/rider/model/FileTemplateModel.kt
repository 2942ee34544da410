/*
 * Defines a protocol extension for file templates: a map of templates keyed by Int, a map of
 * string UI tag actions, a call that fetches templates and a call that creates from a template and
 * returns nothing. The no-argument constructor builds the four members with their serializers and
 * passes them to the private constructor, whose init block sets flags and registers each member by
 * name for binding. print and deepClone visit the members in that same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

class FileTemplateModel private constructor(
    private val _itemTemplates: RdMap<Int, RdFileTemplate>,
    private val _customUiTagActions: RdMap<String, String>,
    private val _getTemplates: RdCall<RdGetTemplatesCommand, RdGetTemplatesResult>,
    private val _createFromTemplate: RdCall<RdCreateFromTemplateCommand, Unit>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Empty, because the maps and calls receive their serializers directly in the no-argument
         * constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Constant that every instance returns from serializationHash.
         */
        const val serializationHash = -7665979831157204839L
        
    }
    override val serializersOwner: ISerializersOwner get() = FileTemplateModel
    override val serializationHash: Long get() = FileTemplateModel.serializationHash
    
    //fields
    val itemTemplates: IMutableViewableMap<Int, RdFileTemplate> get() = _itemTemplates
    val customUiTagActions: IMutableViewableMap<String, String> get() = _customUiTagActions
    val getTemplates: RdCall<RdGetTemplatesCommand, RdGetTemplatesResult> get() = _getTemplates
    val createFromTemplate: RdCall<RdCreateFromTemplateCommand, Unit> get() = _createFromTemplate
    //initializer
    init {
        // Only the two maps get optimizeNested; the calls do not.
        _itemTemplates.optimizeNested = true
        _customUiTagActions.optimizeNested = true
        
        // getTemplates is the only async member; createFromTemplate is left at its default.
        _getTemplates.async = true
        
        // These names register each member with the model for binding; print uses the same labels.
        bindableChildren.add("itemTemplates" to _itemTemplates)
        bindableChildren.add("customUiTagActions" to _customUiTagActions)
        bindableChildren.add("getTemplates" to _getTemplates)
        bindableChildren.add("createFromTemplate" to _createFromTemplate)
    }
    
    //secondary constructor
    constructor(
    ) : this(
        RdMap<Int, RdFileTemplate>(FrameworkMarshallers.Int, RdFileTemplate),
        RdMap<String, String>(FrameworkMarshallers.String, FrameworkMarshallers.String),
        RdCall<RdGetTemplatesCommand, RdGetTemplatesResult>(RdGetTemplatesCommand, RdGetTemplatesResult),
        RdCall<RdCreateFromTemplateCommand, Unit>(RdCreateFromTemplateCommand, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Writes one indented line per member, then prints the closing parenthesis without a
        // trailing newline.
        printer.println("FileTemplateModel (")
        printer.indent {
            print("itemTemplates = "); _itemTemplates.print(printer); println()
            print("customUiTagActions = "); _customUiTagActions.print(printer); println()
            print("getTemplates = "); _getTemplates.print(printer); println()
            print("createFromTemplate = "); _createFromTemplate.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FileTemplateModel   {
        // Cloned members go back through the private constructor, so init reapplies the flags and
        // registrations to the copy.
        return FileTemplateModel(
            _itemTemplates.deepClonePolymorphic(),
            _customUiTagActions.deepClonePolymorphic(),
            _getTemplates.deepClonePolymorphic(),
            _createFromTemplate.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
