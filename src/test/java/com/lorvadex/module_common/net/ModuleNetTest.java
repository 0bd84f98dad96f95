package com.lorvadex.module_common.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.*;
import com.lorvadex.module_common.net.converter.*;
import com.lorvadex.module_common.net.download.*;
import com.lorvadex.module_common.net.observer.RxAndroidCallAdapterFactory;
import com.sun.net.httpserver.HttpServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import retrofit2.*;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.http.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleNetTest {
    private HttpServer server;
    private String base;
    private final CountDownLatch release = new CountDownLatch(1);
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private final byte[] file = new byte[10000];

    static class Bean {
        Date date;
        String note;
    }

    interface Api {
        @POST("echo")
        Observable<Bean> echo(@Body Bean bean);

        @POST("echo")
        Call<String> text(@Body String text);
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            seen.add(ex.getRequestHeaders().getFirst("token") + " " + new String(body, StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/file", ex -> {
            if (ex.getRequestURI().getQuery() != null) {
                try { release.await(); } catch (InterruptedException ignored) { }
            }
            ex.sendResponseHeaders(200, file.length);
            ex.getResponseBody().write(file);
            ex.close();
        });
        server.createContext("/chunked", ex -> {
            ex.sendResponseHeaders(200, 0); // no length: chunked
            ex.getResponseBody().write(file);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        RetrofitUtils.init(RuntimeEnvironment.getApplication(), () -> Collections.singletonMap("token", "t1"));
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    @Test
    public void buildersSendHeadersLogAndConvert() throws Exception {
        Retrofit r = RetrofitUtils.getRetrofitBuilder(base).build();
        assertTrue(r.converterFactories().get(1) instanceof GsonConverterFactory);
        assertTrue(r.converterFactories().get(2) instanceof StringConverterFactory);
        assertTrue(r.callAdapterFactories().get(0) instanceof RxJava3CallAdapterFactory);
        assertTrue(r.callAdapterFactories().get(1) instanceof RxAndroidCallAdapterFactory);
        assertTrue(RetrofitUtils.getBaseRetrofitBuilder(base).build().callAdapterFactories().get(1) instanceof RxAndroidCallAdapterFactory);
        assertTrue(RetrofitUtils.getRetrofitCommonJsonBuilder(base).build().converterFactories().get(1) instanceof retrofit2.converter.gson.GsonConverterFactory);

        Bean bean = new Bean();
        bean.date = new Date(124, 0, 2, 3, 4, 5);
        Bean back = r.create(Api.class).echo(bean).blockingFirst();
        assertEquals(bean.date, back.date);
        assertEquals("t1 {\"date\":\"2024-01-02 03:04:05\",\"note\":null}", seen.get(0));

        String text = RetrofitUtils.getRetrofitStringBuilder(base).build().create(Api.class).text("plain").execute().body();
        assertEquals("plain", text);
        assertEquals("t1 plain", seen.get(1));
        assertTrue(ShadowLog.getLogsForTag(LoggingInterceptor.TAG).stream().anyMatch(l -> l.msg.equals("plain")));
    }

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final HttpDownLoadListener listener = new HttpDownLoadListener() {
        public void onDownLoadPrepare(String key) { }
        public void onDownLoadProgress(String key, int progress) { events.add(key + " " + progress); }
        public void onDownLoadPause(String key) { }
        public void onDownLoadCancel(String key) { }
        public void onDownLoadSuccess(String key, String path) { events.add(key + " ok " + path); }
        public void onDownLoadError(String key, Throwable e) { events.add(key + " error " + e.getMessage()); }
    };

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.stream().filter(e -> !e.matches(".* \\d+")).count() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadWritesFileReportsProgressAndErrors() throws Exception {
        HttpDownloadManager manager = HttpDownloadManager.getInstance();
        String id = manager.getTaskIdentifier();
        assertEquals("http_down_load" + (Integer.parseInt(id.substring(14)) + 1), manager.getTaskIdentifier());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Map<String, String> headers = new HashMap<>();

        manager.download(null, null, "a", base + "file", dir.getPath(), "a.bin", headers, listener);
        waitFor(1);
        assertEquals("a 100", events.get(events.size() - 2));
        assertTrue(events.get(0).matches("a \\d+") && !events.get(0).equals("a 100"));
        assertEquals("a ok " + dir.getPath() + "/a.bin", events.get(events.size() - 1));
        assertArrayEquals(file, Files.readAllBytes(new File(dir, "a.bin").toPath()));
        assertNull(HttpTaskDownloadPool.getInstance().getDisposableWith("a"));

        events.clear();
        manager.download(null, null, "b", base + "file", dir.getPath() + "/none", "b.bin", headers, listener);
        manager.download(null, null, "c", base + "missing", dir.getPath(), "c.bin", headers, listener);
        waitFor(2);
        assertTrue(events.contains("b error 文件夹不存在"));
        assertTrue(events.contains("c error HTTP 404 Not Found"));
        assertNull(HttpTaskDownloadPool.getInstance().getDisposableWith("c"));

        events.clear();
        manager.download(null, null, "g", base + "chunked", dir.getPath(), "g.bin", headers, listener);
        waitFor(1);
        assertEquals("g ok " + dir.getPath() + "/g.bin", events.get(events.size() - 1));
        assertArrayEquals(file, Files.readAllBytes(new File(dir, "g.bin").toPath()));

        // a live key blocks a second download
        HttpTaskDownloadPool.getInstance().addDisposable("d", Disposable.empty());
        manager.download(null, null, "d", base + "echo", dir.getPath(), "d.bin", headers, listener);
        Thread.sleep(200);
        assertTrue(seen.isEmpty());
        HttpTaskDownloadPool.getInstance().removeTask("d");
        assertNull(HttpTaskDownloadPool.getInstance().getDisposableWith("d"));
    }

    @Test
    public void downloadEndsAtTheLifecycleEvent() throws Exception {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            { registry.setCurrentState(Lifecycle.State.RESUMED); }
            public Lifecycle getLifecycle() { return registry; }
        };
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        HttpDownloadManager.getInstance().download(owner, Lifecycle.Event.ON_PAUSE, "e", base + "file?slow",
                dir.getPath(), "e.bin", new HashMap<>(), listener);
        Thread.sleep(200);
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        release.countDown();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertFalse(new File(dir, "e.bin").exists());
    }
}
