/*
 * Exercises the frame list that WorkActivity loads from FrameApplication.frameUrl. The first test
 * uses the shared frame server: the list should hold one item per file under stubs/frames, and
 * tapping an item should load a frame image into the overlay through Glide. The second test swaps
 * in its own JDK HttpServer, which holds its reply until a latch is released and then answers with
 * an empty frames array. The list should then end up with no adapter.
 */
package com.telnoza.makarsankranti.photo.frame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.sun.net.httpserver.HttpServer;
import com.telnoza.makarsankranti.photo.frame.a.FrameApplication;

import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FramesTest extends EditorTestBase {

    private static int overlayCorner(ImageView overlay) {
        // The cast holds only once Glide has delivered its bitmap, which is why the test first
        // waits for this drawable type.
        Bitmap bitmap = ((GlideBitmapDrawable) overlay.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void listShowsTheServersFramesAndATapLaysOneOverThePhoto() throws Exception {
        WorkActivity activity = openEditor();
        final RecyclerView list = activity.findViewById(R.id.frame_view);
        // More than one child means the adapter is set and at least two rows are laid out, so
        // child 1 can be tapped.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        // The list has one entry per file in the folder the server serves.
        assertEquals(new File("stubs/frames").list().length, list.getAdapter().getItemCount());

        final ImageView overlay = activity.findViewById(R.id.imageFrame);
        list.getChildAt(1).performClick();
        waitUntil(() -> overlay.getDrawable() instanceof GlideBitmapDrawable);
        // Compares the top-left pixel of the loaded overlay with the expected colour of the second
        // item's frame.
        assertEquals(Color.parseColor("#c62828"), overlayCorner(overlay));
    }

    @Test
    public void replyWithoutResultLeavesTheListWithoutAdapter() throws Exception {
        // Holds the reply back until the request-finished listener is registered, so the finish
        // cannot be missed.
        final CountDownLatch release = new CountDownLatch(1);
        // Port 0 binds any free loopback port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Status 200 with a JSON body whose frames array is empty.
            byte[] body = "{\"frames\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Overrides the URL the base class set in its Before method; the base class still stops
        // its own server afterwards.
        FrameApplication.frameUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            WorkActivity activity = openEditor();
            final AtomicBoolean finished = new AtomicBoolean();
            // Fires once Volley has finished the request; the AtomicBoolean carries that across to
            // the polling loop.
            activity.requestQueue.addRequestFinishedListener(request -> finished.set(true));
            release.countDown();
            waitUntil(finished::get);
            // An empty reply leaves the adapter unset rather than set with zero items.
            assertNull(((RecyclerView) activity.findViewById(R.id.frame_view)).getAdapter());
        } finally {
            // stop(0) closes at once without waiting for open exchanges.
            server.stop(0);
        }
    }
}
