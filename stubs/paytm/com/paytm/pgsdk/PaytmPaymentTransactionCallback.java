/* Stand-in for the Paytm payment gateway (a billing service that can't run here): what paytm.Paytm calls. */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    /** The answer of the gateway: STATUS, ORDERID and TXNAMOUNT. */
    void onTransactionResponse(Bundle response);
}
