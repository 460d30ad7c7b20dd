package com.brinoro.implement.action;

/**
 * What the server answered to an action request.
 */
public interface IActionResponse {
}
