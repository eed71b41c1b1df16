package com.solvilin.client.data.network

/** The body of updateClientIntegrations; no caller sets any field yet. */
class ClientIntegrationsInfo
