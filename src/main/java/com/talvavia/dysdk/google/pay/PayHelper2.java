/*
 * Runs Google Play Billing for one Activity. toPay stores the product id, payload and PayCallback,
 * connects when needed, queries the SKU details and launches the billing flow. purchasesListener
 * then consumes an INAPP purchase or acknowledges a SUBS one and reports through payCallback; each
 * notify method clears payCallback, so one call reports at most once. uploadPurchases connects,
 * reads the owned purchases and consumes them one at a time through consumeNext. productId,
 * payload, payCallback and connectStatus are shared by all calls, so a new toPay overwrites the
 * state of one still running; payloads are kept in the Activity's preferences under the order id.
 */
package com.talvavia.dysdk.google.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.talvavia.dysdk.common.GoogleItemType;
import com.talvavia.dysdk.common.callback.PayCallback;
import com.talvavia.dysdk.common.callback.PurchaseCallback;
import com.talvavia.dysdk.common.entity.ResultEntity;
import com.talvavia.dysdk.common.resource.ResourceHelper;
import com.talvavia.dysdk.common.utils.LogHelper;
import com.talvavia.dysdk.plugins.google.PurchaseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayHelper2 implements PurchaseQuery {

    /**
     * 成功
     */
    public static final int BILLING_RESPONSE_OK = BillingClient.BillingResponseCode.OK;

    private static final int FEATURE_NOT_SUPPORTED = BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED;

    private static final int SERVICE_DISCONNECTED = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    /**
     * 用户取消支付
     */
    private static final int USER_CANCELED = BillingClient.BillingResponseCode.USER_CANCELED;
    private static final int SERVICE_UNAVAILABLE = BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE;
    private static final int BILLING_UNAVAILABLE = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
    private static final int ITEM_UNAVAILABLE = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
    private static final int DEVELOPER_ERROR = BillingClient.BillingResponseCode.DEVELOPER_ERROR;
    private static final int BILLING_ERROR = BillingClient.BillingResponseCode.ERROR;
    private static final int ITEM_ALREADY_OWNED = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
    /**
     * 该商品还没有拥有，因此不能用消费方法
     */
    private static final int ITEM_NOT_OWNED = BillingClient.BillingResponseCode.ITEM_NOT_OWNED;


    /**
     * Maps a response code to the string-resource name that getErrorMessage uses; codes missing
     * here get a generated "Unknown error" text.
     */
    private static final HashMap<Integer, String> ERROR_MESSAGE_KEYS = new HashMap<>();

    static {


        ERROR_MESSAGE_KEYS.put(FEATURE_NOT_SUPPORTED, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_FEATURE_NOT_SUPPORTED");

        ERROR_MESSAGE_KEYS.put(SERVICE_DISCONNECTED, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_DISCONNECTED");


        // OK is mapped too, so getErrorMessage(OK) still resolves to a resource message.
        ERROR_MESSAGE_KEYS.put(BILLING_RESPONSE_OK, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_OK");
        ERROR_MESSAGE_KEYS.put(USER_CANCELED, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_USER_CANCELED");
        ERROR_MESSAGE_KEYS.put(SERVICE_UNAVAILABLE, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE");
        ERROR_MESSAGE_KEYS.put(BILLING_UNAVAILABLE, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE");
        ERROR_MESSAGE_KEYS.put(ITEM_UNAVAILABLE, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE");
        ERROR_MESSAGE_KEYS.put(DEVELOPER_ERROR, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_DEVELOPER_ERROR");
        ERROR_MESSAGE_KEYS.put(BILLING_ERROR, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ERROR");
        ERROR_MESSAGE_KEYS.put(ITEM_ALREADY_OWNED, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
        ERROR_MESSAGE_KEYS.put(ITEM_NOT_OWNED, "shunbdy_sdk_msg_BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED");

    }

    /**
     * Read before connecting or disconnecting; connectPayService sets it to CONNECTING and
     * disPayServiceConnection sets it to DISCONNECTED.
     */
    ConnectStatus connectStatus = ConnectStatus.SERVICE_CONNECT_STATUS_NOT;

    /**
     * Holds the callback of the latest connectPayService call; a second call replaces it even
     * while the first connection is still being set up.
     */
    ResultCallback<ConnectStatus> connectCallback;
    private BillingClient billingClient;
    private Activity activity;
    private PayCallback payCallback;
    private ResourceHelper resourceHelper;

    /**
     * Fallback texts used only until the constructor loads the resource strings; the private
     * constructor keeps them.
     */
    private String itemTypeErrorMessage = "itemType Error";
    private String emptyProductIdMessage = "";

    private SharedPreferences preferences;

    /**
     * Product id of the current toPay call; queryProductsForPay and launchBuyFlow read it here
     * rather than taking it as a parameter.
     */
    String productId;

    /**
     * Payload of the current toPay call; it is sent as the developer payload when the purchase is
     * consumed, and saved under its order id.
     */
    String payload;

    /**
     * Maps a SKU to a BillingClient.SkuType value. consumePurchases skips, and consumePurchase
     * fails, any purchase whose SKU has no INAPP or SUBS entry here.
     */
    Map<String, String> productTypes = new HashMap<>();

    /**
     * Leaves activity null, so the activity checks at the start of the entry points throw
     * NullPointerException on such an instance.
     */
    private PayHelper2() {

    }

    public PayHelper2(Activity activity) {
        this.activity = activity;
        // purchasesListener and connectionListener are field initializers, which run before this
        // constructor body, so both already exist when used here and in connectPayService.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build();

        resourceHelper = new ResourceHelper(activity);

        itemTypeErrorMessage = getStringResource("shunbdy_sdk_msg_pay3_item_type_error");
        emptyProductIdMessage = getStringResource("shunbdy_sdk_msg_pay3_empty_product_id");
        // The Activity's private preferences hold the payloads written by savePayload and read by
        // getSavedPayload.
        preferences = activity.getPreferences(Context.MODE_PRIVATE);

    }

    /**
     * 在合适的地方断开支付服务的连接
     */
    public void disPayServiceConnection() {
        if (this.activity == null) {
            throw new NullPointerException("activity is null");
        }
        // Only an open or opening connection is ended.
        if (this.getConnectStatus() == ConnectStatus.SERVICE_CONNECT_STATUS_SECCUSS
                || this.getConnectStatus() == ConnectStatus.SERVICE_CONNECT_STATUS_CONNECTING) {
            if (connectStatus == ConnectStatus.SERVICE_CONNECT_STATUS_DISCONNECTED) {
                LogHelper.e("disConnection", "已断开谷歌支付服务");

            } else {
                billingClient.endConnection();
                // After this, connectPayService starts a new connection, because DISCONNECTED is
                // not among its early-return states.
                connectStatus = ConnectStatus.SERVICE_CONNECT_STATUS_DISCONNECTED;
            }

        }

    }

    /**
     * 调用支付的入口
     */
    public void toPay(String productId, GoogleItemType itemType, String payload, PayCallback payCallback) {
        if (this.activity == null) {
            throw new NullPointerException("activity is null");
        }
        // These are stored before validation, so even a call rejected for a null itemType replaces
        // the previous payCallback and reports to the new one.
        this.productId = productId;
        this.payload = payload;
        this.payCallback = payCallback;

        if (itemType == null) {
            notifyFailure(getStringResource("shunbdy_sdk_msg_pay3_item_type_error"));
            return;
        } else {

            // When connected, the flow goes straight to the SKU query; otherwise
            // PayConnectCallback continues it after the connection attempt.
            if (this.getConnectStatus() == ConnectStatus.SERVICE_CONNECT_STATUS_SECCUSS) {
                queryProductsForPay(itemType);
            } else {
                connectPayService(new PayConnectCallback(this, itemType));

            }
        }
    }

    @Override
    public void uploadPurchases(GoogleItemType itemType, PurchaseCallback callback) {
        if (this.activity == null) {
            throw new NullPointerException("activity is null");
        }

        // Only INAPP and SUBS pass. For anything else the callback, if given, gets the item-type
        // error and an empty list, and no connection is made.
        if (itemType == null || !(GoogleItemType.ITEM_TYPE_INAPP.equals(itemType) || GoogleItemType.ITEM_TYPE_SUBS.equals(itemType))) {
            if (null != callback) {
                callback.onResult(getStringResource("shunbdy_sdk_msg_pay3_item_type_error"), new ArrayList<>());
            }

        } else {
            // connectPayService reports at once when already connected, so in that case the upload
            // starts right away.
            connectPayService(new UploadConnectCallback(this, callback, itemType));

        }

    }

    void queryPurchasesForUpload(GoogleItemType itemType, PurchaseCallback callback) {
        // An empty id list means no SKU filter, so every owned purchase of the type is passed on.
        queryPurchases(new ArrayList<>(), itemType, new PurchasesQueryCallback(this, callback));

    }

    private ConnectStatus getConnectStatus() {
        return connectStatus;
    }


    /**
     * Reached from toPay or from PayConnectCallback after connecting, so the item type and the
     * stored productId are checked again here.
     */
    void queryProductsForPay(GoogleItemType itemType) {
        if (this.activity == null) {
            throw new NullPointerException("activity is null");
        }

        if (itemType == null || !(GoogleItemType.ITEM_TYPE_INAPP.equals(itemType) || GoogleItemType.ITEM_TYPE_SUBS.equals(itemType))) {
            notifyFailure(itemTypeErrorMessage);
            return;
        }

        // trim also rejects ids made only of spaces, such as "  ".
        if (null == this.productId || this.productId.trim().isEmpty()) {
            notifyFailure(emptyProductIdMessage);
        } else {
            querySkuDetails(productId, itemType, new SkuDetailsCallback(this, itemType));

        }
    }


    /**
     * 查询商品信息
     */
    private void querySkuDetails(String productId, GoogleItemType itemType, ResultCallback<ResultEntity<ArrayList<SkuDetails>>> callback) {
        // Builds a one-element list; a null or blank id is dropped by the filter below, and the
        // callback then gets the empty-product-id message.
        querySkuDetails(Arrays.asList(productId), itemType, callback);

    }

    /**
     * 查询商品信息
     */
    private void querySkuDetails(List<String> productIds, GoogleItemType itemType, ResultCallback<ResultEntity<ArrayList<SkuDetails>>> callback) {

        ResultEntity<ArrayList<SkuDetails>> resultEntity = new ResultEntity<>();

        // With a null callback, rejected input is dropped without any report.
        if (!GoogleItemType.ITEM_TYPE_INAPP.equals(itemType) && !GoogleItemType.ITEM_TYPE_SUBS.equals(itemType)) {
            if (null != callback) {
                resultEntity.fail().setMessage(itemTypeErrorMessage);
                callback.onResult(resultEntity);
            }
            return;
        }

        // Only non-blank ids are queried; for example ["a", " ", null] becomes ["a"].
        ArrayList<String> skuList = new ArrayList<>();
        if (productIds != null && productIds.size() > 0) {
            for (String productId : productIds) {
                if (productId != null && !productId.trim().isEmpty()) {
                    skuList.add(productId);
                }
            }
        }

        if (skuList.size() == 0) {
            if (null != callback) {
                resultEntity.fail().setMessage(emptyProductIdMessage);
                callback.onResult(resultEntity);
            }
            return;
        }


        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // INAPP maps to SkuType.INAPP, and the only other accepted type, SUBS, maps to
        // SkuType.SUBS.
        params.setSkusList(skuList).setType(GoogleItemType.ITEM_TYPE_INAPP.equals(itemType) ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS);

        // The result arrives later through SkuDetailsListener, which is given the caller's
        // callback.
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsListener(this, callback));


    }


    /**
     * 获取订单信息
     */
    void queryPurchases(String productId, GoogleItemType itemType, ResultCallback<ResultEntity<ArrayList<Purchase>>> callback) {
        queryPurchases(Arrays.asList(productId), itemType, callback);

    }

    /**
     * 获取订单信息
     */
    private void queryPurchases(List<String> productIds, GoogleItemType itemType, ResultCallback<ResultEntity<ArrayList<Purchase>>> callback) {

        ResultEntity<ArrayList<Purchase>> resultEntity = new ResultEntity<>();

        if (!GoogleItemType.ITEM_TYPE_INAPP.equals(itemType) && !GoogleItemType.ITEM_TYPE_SUBS.equals(itemType)) {
            if (null != callback) {
                resultEntity.fail().setMessage(itemTypeErrorMessage);
                callback.onResult(resultEntity);
            }
            return;
        }

        log("======================== getPurchases start =========================");

        // Unlike querySkuDetails, this call returns its result directly, so the callback below
        // runs before this method returns.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(GoogleItemType.ITEM_TYPE_INAPP.equals(itemType) ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ArrayList<Purchase> purchases = new ArrayList<>();
            // The result is marked success with the list attached first, so an OK response with no
            // purchases yields success and an empty list.
            resultEntity.success().setData(purchases);
            if (purchasesResult.getPurchasesList() != null && purchasesResult.getPurchasesList().size() > 0) {
                for (Purchase purchase : purchasesResult.getPurchasesList()) {
                    // With ids ["a"] and owned purchases "a" and "b", only "a" is kept; a null or
                    // empty id list keeps both.
                    if (productIds == null || productIds.size() == 0) {
                        purchases.add(purchase);
                    } else {
                        if (productIds.contains(purchase.getSku())) {
                            purchases.add(purchase);
                        }
                    }
                    log(purchase.getOriginalJson());

                }


            } else {
                log("list.size= 0");
            }


        } else {
            // The message comes from ERROR_MESSAGE_KEYS through getErrorMessage.
            resultEntity.fail().setMessage(getErrorMessage(purchasesResult.getResponseCode()));

            log(purchasesResult.getResponseCode() + " " + resultEntity.getMessage());
        }


        log("======================== getPurchases end =========================");

        if (null != callback) {

            callback.onResult(resultEntity);
        }


    }


    /**
     * 消费订单
     */
    void consumePurchases(List<Purchase> purchases, ResultCallback<ResultEntity<ArrayList<Purchase>>> callback) {
        ResultEntity<ArrayList<Purchase>> resultEntity = new ResultEntity<>();

        ArrayList<Purchase> data = new ArrayList<>();
        resultEntity.setData(data);

        if (purchases == null || purchases.size() == 0) {
            if (null != callback) {

                // Empty input is a failure, with an empty data list attached.
                resultEntity.fail().setMessage(getStringResource("shunbdy_sdk_msg_pay3_empty_product_list"));
                callback.onResult(resultEntity);
            }
            return;

        }

        ArrayList<Purchase> consumePurchases = new ArrayList<>();
        for (Purchase purchase : purchases) {
            log(purchase.getOriginalJson());


            // A purchase is kept only when its SKU has a type in productTypes and it is in
            // PURCHASED state; pending ones are skipped. For example, three purchases with one
            // unmapped SKU and one pending leave one to consume.
            if (BillingClient.SkuType.INAPP.equals(productTypes.get(purchase.getSku())) || BillingClient.SkuType.SUBS.equals(productTypes.get(purchase.getSku()))) {
                log("isAcknowledged " + purchase.isAcknowledged());
                log("getPurchaseState " + purchase.getPurchaseState());
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }

                consumePurchases.add(purchase);


            }

        }

        // When nothing is eligible, the result is success with the empty data list.
        if (consumePurchases.size() == 0) {
            //无订单可消费
            resultEntity.success();
            if (null != callback) {
                callback.onResult(resultEntity);
            }

            return;
        }


        log("======================== consumePurchase start =========================");


        // consumePurchases is the list built above, so consumeNext's removals leave the caller's
        // list intact; size keeps the starting count.
        consumeNext(consumePurchases.size(), consumePurchases, data, callback, newStringList());


    }


    /**
     * 递归消费
     */
    final void consumeNext(int size, List<Purchase> consumePurchases, ArrayList<Purchase> data,
                             ResultCallback<ResultEntity<ArrayList<Purchase>>> finalCallback
            , ArrayList<String> checkProductIds) {
        // An empty list returns without calling finalCallback.
        if (consumePurchases == null || consumePurchases.size() <= 0 || data == null) {
            return;
        }

        // Removing the head shortens the list shared with ConsumeNextCallback, so each step
        // handles the next purchase.
        Purchase purchase = consumePurchases.remove(0);
        String payload = purchase.getDeveloperPayload();

        // When the purchase carries no payload, the one savePayload stored under its order id is
        // used instead. It is "" when none was saved, which consumePurchase then rejects.
        if (purchase.getDeveloperPayload() == null || purchase.getDeveloperPayload().trim().isEmpty()) {
            payload = getSavedPayload(purchase.getOrderId());
            log("get developerPayload from getValue");
        } else {
            log("get developerPayload from getDeveloperPayload");

        }
        consumePurchase(purchase, payload, new ConsumeNextCallback(this, data, purchase, consumePurchases, size, finalCallback, checkProductIds));


    }


    /**
     * 消费订单
     */
    void consumePurchase(Purchase purchase, String developerPayload, ResultCallback<ResultEntity<Purchase>> callback) {

        ResultEntity<Purchase> resultEntity;

        // A purchase with a null or blank payload is never consumed or acknowledged; the failure
        // carries the purchase as data.
        if (purchase == null || developerPayload == null || developerPayload.trim().isEmpty()) {

            if (null != callback) {
                resultEntity = new ResultEntity<>();
                resultEntity.fail().setMessage("purchase or developerPayload is null").setData(purchase);
                callback.onResult(resultEntity);
            }
            return;
        }
        // INAPP purchases are consumed so they can be bought again; SUBS purchases are
        // acknowledged, which keeps them owned.
        if (BillingClient.SkuType.INAPP.equals(productTypes.get(purchase.getSku()))) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .setDeveloperPayload(developerPayload)
                            .build();


            // The outcome reaches callback through ConsumeListener once the billing client
            // responds.
            billingClient.consumeAsync(consumeParams, new ConsumeListener(this, purchase, developerPayload, callback));

        } else if (BillingClient.SkuType.SUBS.equals(productTypes.get(purchase.getSku()))) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .setDeveloperPayload(developerPayload)
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeListener(this, purchase, callback));

        } else {

            // A SKU with no INAPP or SUBS entry in productTypes fails here, with the purchase
            // attached.
            if (null != callback) {
                resultEntity = new ResultEntity<>();
                resultEntity.fail().setMessage("skuType is error").setData(purchase);

                callback.onResult(resultEntity);
            }
        }


    }


    /**
     * 支付
     */
    void launchBuyFlow(GoogleItemType itemType, SkuDetails skuDetails) {
        // Runs only after the SKU query has completed, so the stored productId is checked again
        // before launching.
        if (this.activity == null) {
            throw new NullPointerException("activity is null");
        }

        if (itemType == null) {
            notifyFailure(itemTypeErrorMessage);
            return;
        } else {
            if (null == this.productId || this.productId.trim().isEmpty()) {
                notifyFailure(emptyProductIdMessage);
            } else {


                if (skuDetails == null) {
                    notifyFailure("skuDetails is null");
                } else {

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();

                    // onStart fires only once all checks pass, right before the flow opens; the
                    // outcome arrives through purchasesListener.
                    if (null != payCallback) {
                        payCallback.onStart();
                    }
                    log("======================== toBuy start =========================");
                    billingClient.launchBillingFlow(this.activity, flowParams);

                }
            }
        }

    }


    /**
     * Built during field initialization with this, before the constructor body runs.
     */
    private PurchasesUpdatedListener purchasesListener = new PurchaseUpdateListener(this);


    /**
     * 链接支付服务
     */
    private void connectPayService(ResultCallback<ConnectStatus> callback) {
        if (this.activity == null) {
            throw new NullPointerException("activity is null");
        }
        // Stored even when the status is reported straight away below.
        this.connectCallback = callback;

        log("currStatus " + connectStatus.name());
        // When connected, connecting or unsupported, the callback gets the current status at once
        // and no new attempt is made. A caller arriving during CONNECTING therefore receives
        // CONNECTING, which PayConnectCallback and UploadConnectCallback treat as failure.
        if (this.getConnectStatus() == ConnectStatus.SERVICE_CONNECT_STATUS_SECCUSS
                || this.getConnectStatus() == ConnectStatus.SERVICE_CONNECT_STATUS_CONNECTING
                || this.getConnectStatus() == ConnectStatus.SERVICE_CONNECT_STATUS_SUPPORT_NOT
        ) {
            if (null != callback) {
                callback.onResult(connectStatus);
            }
        } else {
            // Set before startConnection, so a second call during setup takes the early branch
            // instead of starting another connection.
            connectStatus = ConnectStatus.SERVICE_CONNECT_STATUS_CONNECTING;
            // start the connection after initializing the billing client
            // the listener will receive the onBillingSetupFinished callback when the setup is done
            billingClient.startConnection(connectionListener);
        }

    }

    private BillingClientStateListener connectionListener = new ConnectionStateListener(this);

    /**
     * 失败的时候调用
     *
     * @param message 失败信息
     */
    void notifyFailure(String message) {
        if (null != payCallback) {
            // The code passed is SERVICE_DISCONNECTED whatever the cause, so only the message
            // tells failures apart.
            payCallback.onFailure(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, message);
        }
        // Cleared so that later results for the same call cannot reach this callback again.
        payCallback = null;
    }

    /**
     * 取消的时候调用
     */
    final void notifyCancel() {
        if (null != payCallback) {
            payCallback.onCancel();
        }
        payCallback = null;
    }

    /**
     * 成功的时候调用
     *
     * @param receipt     收据
     * @param signature   签名
     * @param developerPayload 透传参数 developerPayload
     */
    void notifyPurchaseSuccess(String receipt, String signature, String developerPayload) {
        if (null != payCallback) {
            // The receipt, signature and payload are stored under the fixed keys purchaseData,
            // dataSignature and developerPayload.
            Map<String, String> payResultMap = new HashMap<>();
            payResultMap.put("purchaseData", receipt);
            payResultMap.put("dataSignature", signature);
            payResultMap.put("developerPayload", developerPayload);
            payCallback.onSuccess(payResultMap);
        }
        payCallback = null;
    }


    final String getStringResource(String key) {
        // Looks up the resource id by name through ResourceHelper, then reads the string from the
        // Activity's resources.
        return activity.getResources().getString(resourceHelper.getStringId(key));
    }

    final void log(String msg) {
        // Logs at error level, using the simple class name as the tag and a fixed prefix on the
        // message.
        LogHelper.e(getClass().getSimpleName(), "======>>" + msg);
    }


    String getErrorMessage(int code) {
        // For example, USER_CANCELED resolves to its resource text, while an unmapped code 42
        // gives "Unknown error (code= 42)".
        if (ERROR_MESSAGE_KEYS.containsKey(code)) {
            return getStringResource(ERROR_MESSAGE_KEYS.get(code));

        } else {
            return "Unknown error (code= " + code + ")";
        }


    }


    /**
     * 保存商品参数
     */
    void savePayload(String orderId, String payload) {
        // Blank order ids are not stored.
        if (orderId == null || orderId.trim().isEmpty()) {
            return;
        }

        // commit writes synchronously; a null payload is saved as "" and others are trimmed, so "
        // p1 " becomes "p1".
        preferences.edit().putString(orderId, payload == null ? "" : payload.trim()).commit();

    }

    /**
     * 获取商品参数
     */
    final String getSavedPayload(String orderId) {
        if (orderId == null || orderId.trim().isEmpty()) {
            return "";
        }
        // Returns "" when nothing was stored under the id.
        return preferences.getString(orderId, "");
    }

    private ArrayList<String> newStringList() {
        return new ArrayList<>();
    }
}
