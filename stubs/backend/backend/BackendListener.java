package backend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener: starts the backend replacement in a JVM of its own before the tests run
 * (the tests' JVM carries Robolectric's security providers, which the JDK's TLS server can't use)
 * and stops it after them.
 */
public class BackendListener extends RunListener {
    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        List<String> cmd = new ArrayList<>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        String ip = address();
        cmd.add("-Dbackend.ip=" + ip);
        cmd.add("-Dbackend.exclusive=true");
        File ready = File.createTempFile("backend", ".ready");
        ready.delete();
        ready.deleteOnExit();
        cmd.add("-Dbackend.ready=" + ready);
        // the setting that points the app's one fixed-IP URL (intimation delete) at this server
        if (System.getProperty("intimation.delete.host") == null) {
            System.setProperty("intimation.delete.host", ip + ":8080");
        }
        for (String p : new String[]{"backend.keystore", "backend.data"}) {
            if (System.getProperty(p) != null) {
                cmd.add("-D" + p + "=" + System.getProperty(p));
            }
        }
        cmd.add("-cp");
        cmd.add(cp);
        cmd.add("backend.Backend");
        // its output goes to a file beside the build's other output: surefire's fork speaks to
        // Maven through its own stdout
        File log = new File(new File(System.getProperty("backend.ip.file", "target/backend.ip")).getParentFile(), "backend.log");
        server = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            if (!server.isAlive()) {
                throw new IllegalStateException("backend did not start (another server on " + ip + "?), see " + log);
            }
            if (ready.exists()) {
                return;
            }
            Thread.sleep(200);
        }
        throw new IllegalStateException("backend did not start");
    }

    /** The address build/backend-cert.sh chose for this build dir (the hosts file names it too). */
    static String address() throws java.io.IOException {
        String file = System.getProperty("backend.ip.file");
        if (file != null && new File(file).exists()) {
            return new String(java.nio.file.Files.readAllBytes(new File(file).toPath())).trim();
        }
        return "127.0.0.1";
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }
}
