/*
 * Receives payment callbacks: signed request data, success, coded error or cancel.
 */
package uni.UNI40CA5F1.pay;

public interface PayListener {
    void onUUPay(String token,String timestamp,String sign);
    void onPaySuccess();
    void onPayError(int errorCode,String errorMsg);
    void onPayCancel();
}
