/*
 * Response model that adds no members of its own; all of its content comes from ErrorResponse.
 */
package com.brarotro.AutoAllDiscounts.bean;
public class ZanNum extends ErrorResponse {
}
