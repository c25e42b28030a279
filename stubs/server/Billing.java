/*
 * Stand-in for the outside payment providers (wxpay, alipay) of the stand-in backend: none can be reached
 * here, so every charge answers unpaid. Only test code may set answerPaid; BalanceApi clears it at each reset.
 */
package server;

public final class Billing {
    public static boolean answerPaid;

    private Billing() {
    }

    /** Whether the provider took the amount for the pay order. */
    static boolean charge(String provider, String payOrderId, String amount) throws Fail {
        if (!"wxpay".equals(provider) && !"alipay".equals(provider)) {
            throw new Fail("103", "不支持的支付方式");
        }
        return answerPaid;
    }
}
