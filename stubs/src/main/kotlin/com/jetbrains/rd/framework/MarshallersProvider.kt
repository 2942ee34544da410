// Stand-in for the rd framework's MarshallersProvider: finds marshallers for ids that were not
// registered on the serializers.
package com.jetbrains.rd.framework

interface MarshallersProvider {
  fun getMarshaller(id: RdId): IMarshaller<*>?
}
