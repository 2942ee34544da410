// Stand-in for IJent's side channel of special requests, served next to gRPC.
package com.intellij.platform.ijent.impl.base

interface IjentSpecialRequestProcessor
