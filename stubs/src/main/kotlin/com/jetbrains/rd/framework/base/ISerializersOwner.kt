// Stand-in for the rd framework's ISerializersOwner: registers a model's marshallers, once per serializers.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.framework.ISerializers

interface ISerializersOwner {
  fun register(serializers: ISerializers) {
    if (serializers.registerSerializersOwnerOnce(this)) registerSerializersCore(serializers)
  }

  fun registerSerializersCore(serializers: ISerializers)
}
