/*
 * Runs DownLoadFile against a loopback HTTP server. One path always sends the whole file with 200;
 * the other honours the Range header and sends the rest with 206. Files are checked under the
 * external storage root. One test repeats a download; the other resumes from a 10-byte partial
 * file against both servers.
 */
package com.nordelio.games.common;

import static org.junit.Assert.assertArrayEquals;

import android.os.Environment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/** Downloads from a server on this machine's loopback: one that ignores ranges and one that serves them. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadFileTest {
	private static final byte[] APK = "0123456789abcdefghijklmnopqrstuvwxyz".getBytes();
	private HttpServer server;
	private String url;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, which is read back when the url is built.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/whole.apk", exchange -> send(exchange, 200, APK));
		server.createContext("/ranged.apk", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			// Only digits are kept, so the header must be an open range such as bytes=10-, which
			// gives start 10 and a 26-byte reply from the 36-byte APK.
			int start = Integer.parseInt(range.replaceAll("\\D", ""));
			send(exchange, 206, Arrays.copyOfRange(APK, start, APK.length));
		});
		server.start();
		url = "http://localhost:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static void send(HttpExchange pExchange, int pStatus, byte[] pBody) throws IOException {
		pExchange.sendResponseHeaders(pStatus, pBody.length);
		try (OutputStream out = pExchange.getResponseBody()) {
			out.write(pBody);
		}
	}

	private static File file(String pPath) {
		return new File(Environment.getExternalStorageDirectory(), pPath);
	}

	@Test
	public void aSecondDownloadReplacesTheFirst() throws Exception {
		DownLoadFile.downLoadFile(url + "/whole.apk", "game.apk");
		// If the second download were appended, the file would hold 72 bytes.
		DownLoadFile.downLoadFile(url + "/whole.apk", "game.apk");
		assertArrayEquals(APK, Files.readAllBytes(file("game.apk").toPath()));
	}

	@Test
	public void aResumedDownloadEndsAsTheWholeFileWhetherTheServerSendsTheRestOrAll() throws Exception {
		for (String name : new String[] { "ranged.apk", "whole.apk" }) {
			Files.write(file("game.tmp").toPath(), Arrays.copyOf(APK, 10));
			DownLoadFile.downloadBreakpoint(url + "/" + name, "game.tmp", name);
			// Waits up to 100 times 100 ms, 10 seconds in all, for the final file to appear.
			for (int i = 0; i < 100 && !file(name).exists(); i++) {
				Thread.sleep(100);
			}
			assertArrayEquals(name, APK, Files.readAllBytes(file(name).toPath()));
		}
	}
}
