/*
 * Writes UTF-8 lines to a file opened at construction; if opening fails, writer stays null and
 * every later call does nothing.
 */
package com.huawei.ecs.mtk.base;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Lines written to a file (appended when asked); a file that cannot be opened takes nothing.
 */
public class FileOutStream {
    private PrintWriter writer;

    public FileOutStream(String path, boolean append) {
        try {
            // FileOutputStream reports an unopenable path with FileNotFoundException, which is an
            // IOException, so that case lands in the catch.
            writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8));
        } catch (IOException e) {
            writer = null;
        }
    }

    public void println(String line) {
        // A null writer means the file never opened.
        if (writer != null) {
            writer.println(line);
        }
    }

    public void close() {
        if (writer != null) {
            writer.close();
        }
    }
}
