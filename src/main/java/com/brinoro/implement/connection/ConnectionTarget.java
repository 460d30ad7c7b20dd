package com.brinoro.implement.connection;

/**
 * The server an action request is sent to.
 */
public abstract class ConnectionTarget {
}
