/* Stand-in for the Paytm payment gateway (a billing service that can't run here): what paytm.Paytm
 * calls. It takes no payment: every order is answered unpaid (TXN_FAILURE) with its id and amount. */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public class PaytmPGService {
    private static PaytmPGService service = new PaytmPGService();

    public static PaytmPGService getService() {
        return service;
    }

    /** Pays the order (ORDER_ID, TXN_AMOUNT) and hands the gateway's answer to the callback. */
    public void startPaymentTransaction(Context context, Map<String, String> order,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("ORDERID", order.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.get("TXN_AMOUNT"));
        callback.onTransactionResponse(response);
    }
}
