package com.galradex.justsay;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the server stand-in (stubs/server/StandInServer) once per JVM, in a child JVM on 127.0.0.1:443, unless a
 * server already listens there (e.g. one started by hand, whose log -Djustsay.server.log names). Its output goes to
 * stand-in-server.log beside the classes directory (target/stand-in-server.log); it is stopped when this JVM exits.
 */
public final class StandInServerProcess {

    private static boolean started;

    /** Where the server writes its log (the links it would e-mail): -Djustsay.server.log for one started by hand. */
    static File log = new File(System.getProperty("justsay.server.log", "target/stand-in-server.log"));

    private StandInServerProcess() {
    }

    public static synchronized void start() {
        try {
            launch();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("the server stand-in did not start", e);
        }
    }

    private static void launch() throws Exception {
        if (started) {
            return;
        }
        if (listening()) {
            started = true;
            return;
        }
        String keystore = System.getProperty("justsay.https.keystore");
        if (keystore == null) {
            throw new IllegalStateException("system property justsay.https.keystore is not set");
        }
        File classes = new File(System.getProperty("justsay.classes", "target/classes")).getAbsoluteFile();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "-cp", classes.getPath(), "server.StandInServer", keystore,
                "changeit", "443").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        log = new File(classes.getParentFile(), "stand-in-server.log");
        CountDownLatch settled = new CountDownLatch(1);
        AtomicBoolean ready = new AtomicBoolean();
        Thread forward = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(),
                    StandardCharsets.UTF_8));
                 PrintWriter out = new PrintWriter(new FileWriter(log, StandardCharsets.UTF_8), true)) {
                for (String line; (line = in.readLine()) != null; ) {
                    out.println(line);
                    if (line.startsWith("listening")) {
                        ready.set(true);
                        settled.countDown();
                    }
                }
            } catch (Exception ignored) {
                // the server has ended
            }
            settled.countDown();
        }, "stand-in-server-log");
        forward.setDaemon(true);
        forward.start();
        settled.await(60, TimeUnit.SECONDS);
        if (!ready.get()) {
            process.destroy();
            throw new IllegalStateException("the server stand-in did not start; see " + log);
        }
        started = true;
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 1000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
