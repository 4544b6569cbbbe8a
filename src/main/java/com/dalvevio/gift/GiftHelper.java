/*
 * Holds the gift state of the current room in one process-wide instance and wraps the gift API
 * calls. The room, live and receiving-user ids are set through refreshParam or the setters, and
 * they gate whether sendGift and sendGraffiti send anything. refreshGiftProduct serves the cached
 * GiftModel first, then replaces it with the one parsed from the TradeApi response.
 * refreshGraffitiGift changes the disabled flag of a tab's items in place, and mergePostion groups
 * drawn points by gift id into a JSON string. Results reach callers through the three listener
 * interfaces.
 */
package com.dalvevio.gift;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.TradeApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.gift.bean.GiftModel;
import com.dalvevio.gift.bean.GiftProductList;
import com.dalvevio.gift.bean.GiftProductTabs;
import com.dalvevio.gift.bean.GraffitiModel;
import com.dalvevio.gift.view.graffiti.GraffitiPosition;
import com.dalvevio.library.util.GsonUtils;
import com.dalvevio.library.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Gift相关API帮助类
 *
 */
public class GiftHelper {

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile GiftHelper mInstance;

    //礼物实体
    private GiftModel giftModel;

    /**
     * Both flags are only stored and returned here; nothing in this class reads them.
     */
    private boolean isGraffitiModel = false;
    private boolean isTouched = false;

    /**
     * All three ids are zero until set. sendGift needs all three to be non-zero, while
     * sendGraffiti needs only roomId and toUserId.
     */
    private long roomId;
    private long liveId;
    private long toUserId;

    public static GiftHelper getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (GiftHelper.class) {
                if (mInstance == null) {
                    mInstance = new GiftHelper();
                }
            }
        }
        return mInstance;
    }

    public boolean isGraffitiModel() {
        return isGraffitiModel;
    }

    public void setGraffitiModel(boolean graffitiModel) {
        isGraffitiModel = graffitiModel;
    }

    public boolean isTouched() {
        return isTouched;
    }

    public void setTouched(boolean touched) {
        isTouched = touched;
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    public void setGiftModel(GiftModel giftModel) {
        this.giftModel = giftModel;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public void refreshParam(long roomId, long liveId, long toUserId) {
        this.roomId = roomId;
        this.liveId = liveId;
        this.toUserId = toUserId;
    }

    /**
     * 获取礼物列表，先回调缓存数据，再请求接口刷新
     *
     * @param context
     * @param onGiftListener
     */
    public void refreshGiftProduct(Context context, OnGiftListener onGiftListener) {
        // The listener can be called twice: once now with the cache, and again when the request
        // succeeds. On a failed request or an empty data string, only this cached call happens.
        if (giftModel != null && onGiftListener != null) {
            onGiftListener.giftProductList(giftModel);
        }

        TradeApi.gift_product(context, new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                if (response != null) {
                    String jsonObject = response.getDataString();
                    if (jsonObject == null || TextUtils.isEmpty(jsonObject)) {
                        return;
                    }
                    // The cache is replaced before the listener hears, so the next call serves
                    // this model at once.
                    GiftModel giftModel = GsonUtils.fromJson(jsonObject, GiftModel.class);
                    setGiftModel(giftModel);
                    if (onGiftListener != null) {
                        onGiftListener.giftProductList(giftModel);
                    }

                }
            }

            @Override
            public void apiFailed(String errorInfo) {

            }
        });
    }

    /**
     * 刷新没有涂鸦数量的礼物的置灰状态
     *
     * @param giftProductTabs
     * @param isDisable
     */
    public void refreshGraffitiGift(GiftProductTabs giftProductTabs, boolean isDisable, OnGiftListener onGiftListener) {
        if (giftProductTabs == null) {
            return;
        }
        // Only items whose graffiti count is zero or below change. Items that have a count keep
        // their flag, so passing false re-enables exactly the items that true greyed out.
        List<GiftProductList> giftFragmentModelList = giftProductTabs.getProductList();
        for (GiftProductList giftFragmentModel : giftFragmentModelList) {
            //对应大礼物状态刷新
            if (giftFragmentModel.getGraffitiNum() <= 0) {
                giftFragmentModel.setDisable(isDisable);
            }
        }
        giftProductTabs.setProductList(giftFragmentModelList);
        // The listener is called synchronously, with the same tab object whose items were just
        // edited.
        if (onGiftListener != null) {
            onGiftListener.giftProductTabs(giftProductTabs);
        }
    }

    /**
     * 礼物赠送API
     *
     * @param context
     * @param productId 产品id
     * @param count     数量
     */
    public void sendGift(final Context context, String productId, String count, OnSendGiftListener sendGiftListener) {
        // If any of the three ids is zero, the method returns with no request and no callback.
        if (getRoomId() != 0 && getLiveId() != 0 && getToUserId() != 0) {
            TradeApi.gift_send(context, getRoomId(), getLiveId(), productId, count, getToUserId(), new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    if (sendGiftListener != null) {
                        sendGiftListener.OnGiftSendOk();
                    }
                }

                @Override
                public void apiFailed(String errorInfo) {
                    // A failure only shows the server's message as a toast; the listener is not
                    // told.
                    if (!TextUtils.isEmpty(errorInfo)) {
                        Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /***
     * 涂鸦API
     * @param context
     * @param giftParam
     * @param onGraffitiGiftListener
     */
    public void sendGraffiti(final Context context, String giftParam, OnGraffitiGiftListener onGraffitiGiftListener) {
        // Here liveId may be zero; only the room and the receiving user are required.
        if (getRoomId() != 0 && getToUserId() != 0) {
            TradeApi.gift_graffiti(context, getRoomId(), getLiveId(), giftParam, getToUserId(),
                    new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse response) {
                            if (onGraffitiGiftListener != null) {
                                onGraffitiGiftListener.OnGraffitSendOk();
                            }
                        }

                        @Override
                        public void apiFailed(String errorInfo) {
                            if (!TextUtils.isEmpty(errorInfo)) {
                                Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * 按礼物Id 合成坐标
     *
     * @param list
     * @return
     */
    public String mergePostion(List<GraffitiPosition> list) {
        // A null or empty list gives an empty string rather than a JSON array.
        if (list == null || list.size() == 0) {
            return "";
        }
        // The TreeMap sorts gift ids as strings, so groups come out in key order. Points inside
        // each group keep the order of the input list.
        TreeMap<String, ArrayList<GraffitiModel.GiftPath>> kvs = new TreeMap<String, ArrayList<GraffitiModel.GiftPath>>();
        ArrayList<GraffitiModel.GiftPath> vs = new ArrayList<GraffitiModel.GiftPath>();

        for (GraffitiPosition node : list) {
            String key = node.getGId();
            GraffitiModel.GiftPath val = new GraffitiModel.GiftPath();
            val.setX(node.getX());
            val.setY(node.getY());
            if (kvs.containsKey(key)) {
                kvs.get(key).add(val);
            } else {
                vs = new ArrayList<GraffitiModel.GiftPath>();
                vs.add(val);
                kvs.put(key, vs);
            }
        }

        List list2 = new ArrayList();
        // For example, points (b,1,1), (a,5,5), (b,2,2) give two entries: "a" with one point, then
        // "b" with (1,1) and (2,2). Each entry is a TreeMap, so "giftId" is written before "path".
        for (Map.Entry entry : kvs.entrySet()) {
            TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("giftId", entry.getKey());
            treeMap.put("path", entry.getValue());
            list2.add(treeMap);
        }
        String postion = "";
        Log.e("graffitiView-->合成坐标", list2.toString());
        return postion + GsonUtils.toJson(list2);
    }


    /**
     * giftProductTabs answers refreshGraffitiGift, and giftProductList answers refreshGiftProduct;
     * each of those methods uses only its own callback.
     */
    public interface OnGiftListener {
        public void giftProductTabs(GiftProductTabs giftTab);

        public void giftProductList(GiftModel graffitiView);
    }

    public interface OnGraffitiGiftListener {
        public void OnGraffitSendOk();
    }

    public interface OnSendGiftListener {
        public void OnGiftSendOk();

    }

}
