/*
 * Posts to the API through the shared HTTP factory and records whichever callback fires. The test
 * checks that both an error answer from the server and a refused connection reach onFailure with
 * an exception.
 */
package com.dorvalix.communityclient;

import android.support.annotation.NonNull;

import com.dorvalix.communityclient.model.Api;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.net.JHHttpFactory;
import com.dorvalix.communityclient.pojo.ProtocolModel;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

public class NetTest extends AppTest {
    private final List<Object> answers = new ArrayList<>();

    private void post(String api) {
        JHHttpFactory.getInstance().post(api, this, null, new ImpRequestCallBack<BaseResponse<ProtocolModel>>() {
            @Override
            public void onSuccess(@NonNull String result, @NonNull BaseResponse<ProtocolModel> data) {
                answers.add(data);
            }

            @Override
            public void onFailure(@NonNull String url, @NonNull Exception e) {
                answers.add(e);
            }
        });
        // Blocks until one callback has run, so callers read answers.get(0) only after this
        // returns.
        TestServer.await(() -> !answers.isEmpty());
    }

    @Test
    public void errorAnswersAndRefusedConnectionsFail() throws Exception {
        post("no/such/api");
        assertTrue(answers.get(0) instanceof Exception);
        String url = Api.URL;
        int closed;
        // Binding port 0 takes a free port, and closing the socket at once leaves that port with
        // no listener, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Api.URL = "http://127.0.0.1:" + closed + "/";
        try {
            answers.clear();
            post("magic/privacy");
            assertTrue(answers.get(0) instanceof Exception);
        } finally {
            // Restored in finally because Api.URL is static and is read by later tests.
            Api.URL = url;
        }
    }
}
