/*
 * Exposes a single string-to-string map as a protocol extension that can be observed and changed.
 * The companion registers no serializers, because the map uses the built-in String marshallers for
 * both key and value, and it supplies a fixed serializationHash that each instance reports. The
 * internal no-argument constructor builds that map, and the init blocks then set optimizeNested on
 * it and register it as a bindable child named actionMap.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rd.util.string.PrettyPrinter

class ExternalActionBackendModel(
  private val _actionMap: RdMap<String, String>
) : RdExtBase() {
  //companion
  
  companion object : ISerializersOwner {
    
    override fun registerSerializersCore(serializers: ISerializers)  {
    }
    
    
    const val serializationHash = 7263854490489174774L
    
  }
  override val serializersOwner: ISerializersOwner get() = ExternalActionBackendModel
  
  override val serializationHash: Long get() = ExternalActionBackendModel.serializationHash
  
  //fields
  val actionMap: IMutableViewableMap<String, String> get() = _actionMap
  //initializer
  init {
    // This runs before the map is added to bindableChildren in the next init block.
    _actionMap.optimizeNested = true
  }
  
  init {
    bindableChildren.add("actionMap" to _actionMap)
  }
  
  //secondary constructor
  internal constructor(
  ) : this(
    RdMap<String, String>(FrameworkMarshallers.String, FrameworkMarshallers.String)
  )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("ExternalActionBackendModel (")
    printer.indent {
      print("actionMap = "); _actionMap.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): ExternalActionBackendModel   {
    // The clone gets a cloned map rather than the same one, so it can be bound separately from
    // this model.
    return ExternalActionBackendModel(
      _actionMap.deepClonePolymorphic()
    )
  }
  override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
