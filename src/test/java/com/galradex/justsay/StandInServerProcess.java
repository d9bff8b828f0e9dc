package com.galradex.justsay;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;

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
        log = new File(classes.getParentFile(), "stand-in-server.log");
        // Its output goes straight to the log, so a line it prints is there before its reply is sent.
        Process process = new ProcessBuilder(java, "-cp", classes.getPath(), "server.StandInServer", keystore,
                "changeit", "443").redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 600 && process.isAlive() && !Files.readString(log.toPath()).contains("listening"); i++) {
            Thread.sleep(100);
        }
        if (!Files.readString(log.toPath()).contains("listening")) {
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
