/*
 * Runs calls to INeedUserService through an RPC proxy against NeedServer under Robolectric, and
 * checks how replies, errors, re-sign-in, the mtop route and the gateway bootstrap behave. setUp
 * initializes ACDSApi and AcdsManager, registers the nested adapter classes with ServiceLocator,
 * clears the switch map, binds user 10001, resets NeedServer and builds the proxy. Each call hands
 * a Result to the proxy through wrap, then polls with await, which idles the main looper so that
 * replies posted there are delivered. The static fields SWITCHES, signedIn and CDN_URLS are shared
 * by the adapter classes, which ServiceLocator receives as classes, and by the tests.
 */
package com.taobao.acds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taobao.accs.ACCSManager;
import com.taobao.acds.acdscore.ICDNNetworkProxy;
import com.taobao.acds.acdscore.PollResult;
import com.taobao.acds.adapter.ACDSRuntimeAdapter;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.adapter.LoginAdapter;
import com.taobao.acds.adapter.ThreadExecutor;
import com.taobao.acds.api.ACDSApi;
import com.taobao.acds.api.rpc.RpcProxyFactory;
import com.taobao.acds.api.service.ACDSServiceConnection;
import com.taobao.acds.compact.ACDSBusinessService;
import com.taobao.acds.provider.aidl.IACDSBusinessService;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.acds.utils.LoginHelper;
import com.taobao.acds.utils.ServiceLocator;
import com.taobao.android.need.offerlist.vm.BrandDiscoverResponse;
import com.taobao.android.service.Services;
import com.taobao.android.tqlsdk.adapter.mtop.FetchDataListener;
import com.taobao.android.tqlsdk.context.GlobalContext;
import com.taobao.android.tqlsdk.core.network.GraphQlRequest;
import com.taobao.android.tqlsdk.service.fetchdata.FetchDataTask;
import com.taobao.need.acds.dto.BaseUserDTO;
import com.taobao.need.acds.request.NeedUserRequest;
import com.taobao.need.acds.response.NeedUserResponse;
import com.taobao.need.acds.service.INeedUserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.BaseOutDo;

import needserver.NeedServer;

/**
 * Backend calls through the RPC path (proxy, in-process business service, gateway, reply parsing,
 * main-thread delivery) against the backend stand-in. ACDS is wired as the app's AcdsInitializer
 * wires it, with a signed-in user 10001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendCallTest {

    /**
     * Remote config read by Switches. A test puts a key here, for example acds_all_delegate2mtop,
     * and setUp clears the map so the key does not carry into the next test.
     */
    static final Map<String, String> SWITCHES = new ConcurrentHashMap<String, String>();
    /**
     * The user id that SignIn reports. It is volatile so that a write made on one thread, either
     * the test thread or the main-looper task in login(), is seen by reads on other threads.
     */
    static volatile String signedIn = "10001";

    public static class Switches implements ConfigAdapter {
        public String getLocalFileConfig(String key) { return ""; }
        public boolean updateLocalFileConfig(String key, String value) { return true; }
        /**
         * A missing key answers the empty string, never null.
         */
        public String getRemoteServerConfig(String key) { return SWITCHES.containsKey(key) ? SWITCHES.get(key) : ""; }
    }

    public static class Threads implements ThreadExecutor {
        /**
         * Tasks run on four real pool threads rather than the main looper, which is why the waits
         * in this class sleep between rounds.
         */
        final ScheduledExecutorService pool = Executors.newScheduledThreadPool(4);
        /**
         * Maps each delayed task to its future so that cancel can find it. Scheduling the same
         * Runnable twice keeps only the later future.
         */
        final Map<Runnable, ScheduledFuture<?>> delayed = new ConcurrentHashMap<Runnable, ScheduledFuture<?>>();
        public void execute(Runnable r) { pool.execute(r); }
        public void execute(Runnable r, int ms) { delayed.put(r, pool.schedule(r, ms, TimeUnit.MILLISECONDS)); }
        /**
         * cancel(false) lets a task that is already running finish. A runnable that was never
         * delayed, or was already removed, is ignored.
         */
        public void cancel(Runnable r) { ScheduledFuture<?> f = delayed.remove(r); if (f != null) f.cancel(false); }
    }

    /**
     * The sign-in service: login() signs the local user in again; the result arrives later on the
     * main thread, as the app's login broadcast does.
     */
    public static class SignIn implements LoginAdapter {
        public String getUserId() { return signedIn; }
        public String getSid() { return "sid-" + signedIn; }
        public void login(boolean pop) {
            // The sign-in runs only when the main looper is idled, as await does, and pop is not
            // used. Rebinding to 10001 before reporting success lets a call that is waiting for
            // sign-in retry as that user.
            new Handler(Looper.getMainLooper()).post(() -> {
                signedIn = "10001";
                AcdsManager.bindUser(signedIn, getSid());
                LoginHelper.onLoginResult(true);
            });
        }
    }

    /**
     * Every URL asked of NoCdn, in order. It is copy-on-write because fetches may come from pool
     * threads while the test thread reads the list.
     */
    static final List<String> CDN_URLS = new CopyOnWriteArrayList<String>();

    /** The CDN cannot be reached here: every fetch fails as the app's proxy reports it (-100). */
    public static class NoCdn implements ICDNNetworkProxy {
        /**
         * Always fails with code -100 and no data, after recording the URL.
         */
        public PollResult SyncRequest(String url, Object context, String etag) {
            CDN_URLS.add(url);
            return new PollResult(-100, null, "connect CDN error url:" + url, null);
        }
    }

    public static class Runtime implements ACDSRuntimeAdapter {
        public RuntimeConfig getRuntimeConfig() {
            RuntimeConfig c = new RuntimeConfig();
            c.appName = "Need";
            c.appVersion = "1.0";
            c.deviceId = "test-device";
            c.appKey = "need";
            return c;
        }
        public Application getContext() { return RuntimeEnvironment.getApplication(); }
    }

    /**
     * Holds the outcome of one callback: data on success, error on failure, and whether onSuccess
     * ran on the main looper.
     */
    static class Result<T> extends ACDSRPCBizCallback<T> {
        T data;
        ACDSError error;
        boolean onMain;

        /**
         * onMain lets queryMe check that setMainLoopCallback in wrap moved the reply onto the main
         * thread.
         */
        public void onSuccess(T d) { onMain = Looper.myLooper() == Looper.getMainLooper(); data = d; }
        public void onError(ACDSError e) { error = e; }

        /**
         * Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds,
         * and stops early once data or error is set. On timeout it still returns this, and callers
         * assert on data and error themselves.
         */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 1000 && data == null && error == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return this;
        }
    }

    /**
     * Fixes T to BaseUserDTO in the class declaration, so the type argument is part of the
     * subclass's superclass.
     */
    static class UserResult extends Result<BaseUserDTO> {
    }

    static class ResponseResult extends Result<NeedUserResponse> {
    }

    INeedUserService users;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ACDSApi.init(app);
        AcdsManager.init(app);
        ServiceLocator.registerClass(Switches.class, Threads.class, SignIn.class, Runtime.class, NoCdn.class);
        SWITCHES.clear();
        signedIn = "10001";
        // The sid passed here has the same form as SignIn.getSid, so the bound session matches
        // what the adapter reports.
        AcdsManager.bindUser(signedIn, "sid-" + signedIn);
        NeedServer.reset();
        // The proxy is built after NeedServer.reset, once per test.
        users = RpcProxyFactory.get(app, INeedUserService.class);
    }

    /** As NeedServiceUtils.wrap: answer on the main thread, JSON serialization. */
    static <T> ACDSRPCBizCallback<T> wrap(ACDSRPCBizCallback<T> cb) {
        cb.setMainLoopCallback();
        // Serialize type 1 is used together with the main-looper delivery that Result.onMain
        // checks.
        cb.setSerializeType(1);
        return cb;
    }

    /**
     * Fails when no answer arrives within the time await allows, and shows any error in the
     * message.
     */
    private BaseUserDTO queryMe() throws InterruptedException {
        UserResult r = new UserResult();
        users.queryUserAcds(new NeedUserRequest(), wrap(r));
        r.await();
        assertNotNull("no answer: " + r.error, r.data);
        assertTrue(r.onMain);
        return r.data;
    }

    /**
     * Returns the Result without asserting, so a test can inspect either data or error.
     */
    private Result<NeedUserResponse> editNick(String nick) throws InterruptedException {
        NeedUserRequest edit = new NeedUserRequest();
        edit.setUserNick(nick);
        ResponseResult r = new ResponseResult();
        users.editUserInfoAcds(edit, wrap(r));
        return r.await();
    }

    @Test
    public void queryUserReturnsStoredUserAndEditChangesIt() throws Exception {
        assertEquals(10001L, queryMe().getUserId());
        // A successful edit is followed by a fresh query and a direct read of the store, which
        // checks both the reply and the stored state.
        assertTrue(editNick("Alice").data.isSuccess());
        assertEquals("Alice", queryMe().getUserNick());
        assertEquals("Alice", NeedServer.store().findUser(10001L).nick);
    }

    @Test
    public void callStillRunsWhenTheInHouseBinderCannotBind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, ACDSBusinessService.class);
        Intent intent = new Intent(IACDSBusinessService.class.getName()).setPackage(app.getPackageName());
        // Binding the service intent is made to return the binder that Services.get gives for
        // IACDSBusinessService. The package manager's entry for the component is then removed, and
        // the static mService is cleared so that no cached connection is used.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name,
                Services.get(app, IACDSBusinessService.class).asBinder());
        shadowOf(app.getPackageManager()).removeService(name);
        ACDSServiceConnection.mService = null;
        assertEquals(10001L, queryMe().getUserId());
    }

    @Test
    public void backendErrorReachesOnError() throws Exception {
        // A nick of two spaces is rejected by NeedServer with status 2013 and biz code NICK_EMPTY,
        // which arrive through onError.
        Result<NeedUserResponse> r = editNick("  ");
        assertNotNull(r.error);
        assertEquals(2013, r.error.statusCode);
        assertEquals("NICK_EMPTY", r.error.bizErrorCode);
    }

    @Test
    public void loginNeededAnswerSignsInAndRetries() throws Exception {
        // Signs out: user "0" with an empty sid. The first editUserInfo call is answered as
        // needing sign-in, SignIn.login rebinds 10001, and the call is sent again, so NeedServer
        // records two accs requests and the nick lands on 10001.
        signedIn = "0";
        AcdsManager.bindUser("0", "");
        Result<NeedUserResponse> r = editNick("Bob");
        assertNotNull("no answer: " + r.error, r.data);
        assertEquals("Bob", NeedServer.store().findUser(10001L).nick);
        assertEquals("[accs need/editUserInfo, accs need/editUserInfo]", NeedServer.received().toString());
    }

    @Test
    public void degradedRouteGoesThroughMtop() throws Exception {
        // The value "1" for this switch routes the call over mtop, which NeedServer records as a
        // single mtop request with no accs request.
        SWITCHES.put("acds_all_delegate2mtop", "1");
        assertEquals(10001L, queryMe().getUserId());
        assertEquals("[mtop need/queryUser]", NeedServer.received().toString());
    }

    @Test
    public void gatewayConnectionRunsBootstrap() throws Exception {
        queryMe();
        // Reporting the acds.gateway connection as up starts the bootstrap. The loop waits up to
        // 500 rounds of 10 ms for its first CDN fetch.
        ACCSManager.reportConnection("acds.gateway", true, true);
        for (int i = 0; i < 500 && CDN_URLS.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(AcdsManager.applicationInited);
        assertTrue(CDN_URLS.get(0), CDN_URLS.get(0).endsWith("/config.json"));
        // Every CDN fetch fails through NoCdn, and isDatabaseInService is expected to stay false.
        assertEquals(false, AcdsManager.isDatabaseInService);
    }

    @Test
    public void graphQlGateQueryReturnsRowsFromTheStore() throws Exception {
        // The GraphQL SDK's context is set to the same Robolectric application before the task
        // starts.
        GlobalContext.init(RuntimeEnvironment.getApplication());
        // Single-element arrays let the anonymous listener pass its result back, because captured
        // locals must be effectively final.
        final BaseOutDo[] out = new BaseOutDo[1];
        final GraphQlRequest[] failed = new GraphQlRequest[1];
        new FetchDataTask.FetchDataBuilder().setNamespace("need").setQlId("brands_list_query")
                .setExtraParam("{\"offset\":0}").setResponseClz(BrandDiscoverResponse.class)
                .setListener(new FetchDataListener() {
                    public void onSuccess(GraphQlRequest request, BaseOutDo baseOutDo) { out[0] = baseOutDo; }
                    public void onError(GraphQlRequest request) { failed[0] = request; }
                }).getTask().start();
        for (int i = 0; i < 500 && out[0] == null && failed[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // When onError fired, the failure message shows its retCode and retMsg. When neither
        // callback fired, it shows "no answer".
        assertNotNull(failed[0] == null ? "no answer" : failed[0].getRetCode() + " " + failed[0].getRetMsg(), out[0]);
        BrandDiscoverResponse brands = (BrandDiscoverResponse) out[0];
        // The reply lists exactly as many brands as NeedServer's store holds.
        assertEquals(NeedServer.store().brands.size(), brands.getData().response.brandList.size());
        assertEquals("Northwind", brands.getData().response.brandList.get(0).brandDetail.name);
    }
}
