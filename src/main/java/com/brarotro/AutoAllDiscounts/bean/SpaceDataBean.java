/*
 * Response whose payload is an untyped list of Object, so callers must cast each element.
 */
package com.brarotro.AutoAllDiscounts.bean;

import java.util.List;

public class SpaceDataBean extends ErrorResponse {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
