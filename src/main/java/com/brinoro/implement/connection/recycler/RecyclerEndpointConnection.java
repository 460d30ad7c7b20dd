package com.brinoro.implement.connection.recycler;

/**
 * The connection to a recycler endpoint whose host its verifier checks.
 */
class RecyclerEndpointConnection {
}
