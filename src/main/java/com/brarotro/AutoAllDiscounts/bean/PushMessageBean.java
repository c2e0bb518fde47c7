package com.brarotro.AutoAllDiscounts.bean;

/**
 * The answer to registering the push alias.
 */
public class PushMessageBean extends ErrorResponse {
}
