package com.taobao.acds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ali.user.mobile.login.LoginBusiness;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.acds.utils.ServiceLocator;
import com.taobao.android.need.basic.utils.NeedServiceUtils;
import com.taobao.android.need.initial.AcdsInitializer;
import com.taobao.login4android.login.LoginResultHelper;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.response.NeedUserResponse;
import com.taobao.need.acds.service.INeedUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import needserver.NeedServer;

/** Backend calls through the app's RPC path against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendCallTest {

    static class Result<T> extends ACDSRPCBizCallback<T> {
        T data;
        ACDSError error;
        boolean onMain;

        Result() {
        }

        @Override
        public void onSuccess(T d) {
            data = d;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(ACDSError e) {
            error = e;
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && data == null && error == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return this;
        }
    }

    static class UserResult extends Result<BaseUserDTO> {
    }

    static class ResponseResult extends Result<NeedUserResponse> {
    }

    INeedUserService users;

    @Before
    public void setUp() {
        NeedServer.reset();
        LoginResultHelper.saveLoginData(LoginBusiness.signIn(null));
        ShadowLooper.idleMainLooper();
        users = NeedServiceUtils.instance(INeedUserService.class);
    }

    private BaseUserDTO queryMe() throws InterruptedException {
        UserResult r = new UserResult();
        users.queryUserAcds(new NeedUserRequest(), NeedServiceUtils.wrap(r));
        r.await();
        assertNotNull("no answer: " + r.error, r.data);
        assertTrue(r.onMain);
        return r.data;
    }

    @Test
    public void queryUserReturnsStoredUserAndEditChangesIt() throws Exception {
        assertEquals(10001L, queryMe().getUserId());
        NeedUserRequest edit = new NeedUserRequest();
        edit.setUserNick("Alice");
        ResponseResult r = new ResponseResult();
        users.editUserInfoAcds(edit, NeedServiceUtils.wrap(r));
        assertTrue(r.await().data.isSuccess());
        assertEquals("Alice", queryMe().getUserNick());
        assertEquals("Alice", NeedServer.store().findUser(10001L).nick);
    }

    @Test
    public void backendErrorReachesOnError() throws Exception {
        NeedUserRequest edit = new NeedUserRequest();
        edit.setUserNick("  ");
        ResponseResult r = new ResponseResult();
        users.editUserInfoAcds(edit, NeedServiceUtils.wrap(r));
        r.await();
        assertNotNull(r.error);
        assertEquals(2013, r.error.statusCode);
        assertEquals("NICK_EMPTY", r.error.bizErrorCode);
    }

    @Test
    public void loginNeededAnswerSignsInAndRetries() throws Exception {
        AcdsManager.bindUser("0", "");
        NeedUserRequest edit = new NeedUserRequest();
        edit.setUserNick("Bob");
        ResponseResult r = new ResponseResult();
        users.editUserInfoAcds(edit, NeedServiceUtils.wrap(r));
        assertTrue("no answer: " + r.await().error, r.data.isSuccess());
        assertEquals("Bob", NeedServer.store().findUser(10001L).nick);
        assertEquals("[accs need/editUserInfo, accs need/editUserInfo]", NeedServer.received().toString());
    }

    @Test
    public void degradedRouteGoesThroughMtop() throws Exception {
        ServiceLocator.registerInstance(new ConfigAdapter() {
            public String getLocalFileConfig(String key) {
                return "";
            }

            public boolean updateLocalFileConfig(String key, String value) {
                return true;
            }

            public String getRemoteServerConfig(String key) {
                return "acds_all_delegate2mtop".equals(key) ? "1" : "";
            }
        });
        try {
            assertEquals(10001L, queryMe().getUserId());
            assertEquals("[mtop need/queryUser]", NeedServer.received().toString());
        } finally {
            ServiceLocator.registerInstance(new AcdsInitializer.ConfigAdapterImpl());
        }
    }
}
