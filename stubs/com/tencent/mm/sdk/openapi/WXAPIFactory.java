/*
 * Stand-in for the old WeChat SDK's WXAPIFactory, a sign-in service: the API it makes plays the WeChat app
 * of this device, signed in as ACCOUNT. Like WeChat once the user agrees, it answers an auth request by
 * starting the app's wxapi.WXEntryActivity with a response carrying a one-time code ("ACCOUNT.nonce"),
 * which the app's backend turns into the WeChat identity; handleIntent reads that response back.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    public static final String ACCOUNT = "wxuser";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .putExtra("wx_code", ACCOUNT + "." + UUID.randomUUID())
                        .putExtra("wx_state", ((SendAuth.Req) req).state)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra("wx_code");
                resp.state = intent.getStringExtra("wx_state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
