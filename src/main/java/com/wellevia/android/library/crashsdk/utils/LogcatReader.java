/*
 * Collects the most recent logcat lines for the current process by running the logcat binary. It
 * returns them as one string with each line ending in a newline, followed by one extra blank line.
 */
package com.wellevia.android.library.crashsdk.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LogcatReader {

    public static String getLogcat() {

        int pid = android.os.Process.myPid();

        StringBuilder log = new StringBuilder();
        String pidStr = Integer.toString(pid);
        String pidMatch = " " + pidStr + " ";
        // -d dumps the buffer and exits instead of streaming. The command takes the last 100 lines
        // in threadtime format, filtered by --pid to this process.
        ArrayList<String> cmd = new ArrayList<String>();
        cmd.add("/system/bin/logcat");
        cmd.add("-d");
        cmd.add("-v");
        cmd.add("threadtime");
        cmd.add("-t");
        cmd.add(Integer.toString(100));
        cmd.add("--pid");
        cmd.add(pidStr);

        BufferedReader bufferedReader = null;
        try {
            java.lang.Process process = new ProcessBuilder().command(cmd).start();
            // "6916  6933 I MPMJni  : 0x246c0, ret = 2, handle: 0x66dd8310"
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Reads until the child process closes its output; the exit code is not checked.
            while ((line = bufferedReader.readLine()) != null) {
                log.append(line);
                log.append("\n");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            log.append(e.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        log.append("\n");
        return log.toString();
    }
}
