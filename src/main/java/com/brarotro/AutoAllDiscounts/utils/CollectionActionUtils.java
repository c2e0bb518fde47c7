/*
 * Posts one analytics event with the device id, an event type and a data string. For add_user the
 * caller's data is ignored and replaced with JSON holding the device model and the encoded region.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.brarotro.AutoAllDiscounts.bean.CollectionAction;
import com.brarotro.AutoAllDiscounts.utils.framework.Base64Utils;

public class CollectionActionUtils {
    public static void sendCollectionAction(Context context, String type, String data) {
        // 获取设备id
        String uuid = AppInfoUtil.getDeviceId(context);
        // type must not be null. The device id is read before this branch, so it is sent with
        // every type. It is empty when none was stored and privacy consent is off.
        if(type.equals("add_user")){
            String agent = AppInfoUtil.getDeviceModel(context);
            String regionLocal = SharedPreferencesUitl.getString(context, "provincename", "");
            String city = SharedPreferencesUitl.getString(context, "cityname", "");
            // Province and city are joined with an underscore and then Base64-encoded, so empty
            // preferences leave only the underscore to encode.
            regionLocal = regionLocal + "_" + city;
            regionLocal = Base64Utils.encode(regionLocal.getBytes());  // 存储的地址需转码
            CollectionAction collectionAction = new CollectionAction();
            collectionAction.setAgent(agent);
            collectionAction.setCity(regionLocal);
            Gson gson = new Gson();
            data = gson.toJson(collectionAction);
        }
        ((PostRequest) OkGo.post("https://apix.autodeals.example/youhui/event/home")
                .params("uuid", uuid)
                .params("type", type)
                .params("data", data)
                .tag(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {


                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

}
