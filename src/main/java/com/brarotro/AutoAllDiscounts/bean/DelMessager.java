package com.brarotro.AutoAllDiscounts.bean;

public class DelMessager extends RBResponse {
}
