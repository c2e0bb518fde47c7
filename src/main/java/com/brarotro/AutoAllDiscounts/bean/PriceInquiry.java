package com.brarotro.AutoAllDiscounts.bean;

public class PriceInquiry extends RBResponse {
}
