package com.brarotro.AutoAllDiscounts.bean;

public class PushMessageBean extends RBResponse {
}
