package com.jetbrains.gateway.welcomeScreen

/** The logging category of the connector tiles (GatewayPanelComponentsKt). */
internal class GatewayPanelComponents
