// Stand-in for the IDE platform's ClientAppSession: a client's session at application level.
package com.intellij.openapi.client

interface ClientAppSession : ClientSession
