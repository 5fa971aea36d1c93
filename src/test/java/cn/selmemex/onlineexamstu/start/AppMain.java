package cn.selmemex.onlineexamstu.start;

import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/**
 * The README's start: runs {@link AppSession} (the app under Robolectric, its host here) from a
 * command line. Arguments {@code --key=value} become system properties {@code app.key}, the only
 * way into Robolectric's class loader. Always ends with System.exit: Robolectric leaves a
 * non-daemon thread behind.
 */
public class AppMain {
    public static void main(String[] args) {
        for (String a : args) {
            if (a.startsWith("--") && a.contains("=")) {
                int i = a.indexOf('=');
                System.setProperty("app." + a.substring(2, i), a.substring(i + 1));
            }
        }
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        Result r = core.run(Request.method(AppSession.class, "run"));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
