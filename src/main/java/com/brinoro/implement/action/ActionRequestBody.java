package com.brinoro.implement.action;

/**
 * What an action request sends.
 */
public class ActionRequestBody {
}
