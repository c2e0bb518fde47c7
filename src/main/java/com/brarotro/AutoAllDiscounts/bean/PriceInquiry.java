package com.brarotro.AutoAllDiscounts.bean;

/**
 * The answer to a price inquiry.
 */
public class PriceInquiry extends ErrorResponse {
}
