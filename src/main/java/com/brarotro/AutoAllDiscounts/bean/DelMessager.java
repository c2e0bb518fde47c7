package com.brarotro.AutoAllDiscounts.bean;

/**
 * The answer to deleting a message.
 */
public class DelMessager extends RBResponse {
}
